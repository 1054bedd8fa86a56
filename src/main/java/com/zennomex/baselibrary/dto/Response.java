package com.zennomex.baselibrary.dto;

/**
 * Common body of the REST server's answers: "failed" is true when the server refused the request,
 * and "message" then says why (on success it may carry a notice to show).
 */
public class Response {
    private boolean failed;
    private String message;

    /**
     * Check this before reading a subclass's fields, which may be unset on failure.
     */
    public boolean isFailed() {
        return failed;
    }

    public String getMessage() {
        return message;
    }
}
