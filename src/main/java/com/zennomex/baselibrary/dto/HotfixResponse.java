package com.zennomex.baselibrary.dto;

/**
 * Answer of collectHotfixSurvey: the id of the stored report, sent back with the final result.
 */
public class HotfixResponse extends Response {
    private String id;

    /**
     * Passed to Hotfix.setId for the final report.
     */
    public String getId() {
        return id;
    }
}
