/*
 * Gson fills these fields from the response JSON by their SerializedName keys. There are no
 * setters, so callers only read what was parsed. A successful read fills words_result, while a
 * failed one leaves it null and fills the error fields.
 */
package com.zennomex.businesscard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The words read from a business card, by field; error_code and error_msg are set instead when
 * the picture could not be read.
 */
public class BusinessCardInfo {
    @SerializedName("log_id")
    private long logId;
    @SerializedName("words_result_num")
    private int wordsResultNum;
    @SerializedName("words_result")
    private WordsResult wordsResult;
    /**
     * Integer rather than int, so a response without error_code leaves null and cannot be taken
     * for a code of 0.
     */
    @SerializedName("error_code")
    private Integer errorCode;
    @SerializedName("error_msg")
    private String errorMsg;

    /**
     * Primitive fields keep 0 when their key is missing from the JSON.
     */
    public long getLogId() {
        return logId;
    }

    public int getWordsResultNum() {
        return wordsResultNum;
    }

    public WordsResult getWordsResult() {
        return wordsResult;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Each field may hold several lines (two phone numbers, say). */
    public static class WordsResult {
        /**
         * Keys are the upper-case names in the response. A field the card lacks keeps its list
         * null rather than empty, so callers must check before reading.
         */
        @SerializedName("NAME")
        private List<String> name;
        @SerializedName("TITLE")
        private List<String> title;
        @SerializedName("COMPANY")
        private List<String> company;
        @SerializedName("ADDR")
        private List<String> addr;
        @SerializedName("PC")
        private List<String> pc;
        @SerializedName("MOBILE")
        private List<String> mobile;
        @SerializedName("TEL")
        private List<String> tel;
        @SerializedName("FAX")
        private List<String> fax;
        @SerializedName("EMAIL")
        private List<String> email;
        @SerializedName("URL")
        private List<String> url;

        /**
         * Each getter hands out the parsed list itself, so changes a caller makes are seen by
         * every other reader.
         */
        public List<String> getName() {
            return name;
        }

        public List<String> getTitle() {
            return title;
        }

        public List<String> getCompany() {
            return company;
        }

        public List<String> getAddr() {
            return addr;
        }

        public List<String> getPc() {
            return pc;
        }

        public List<String> getMobile() {
            return mobile;
        }

        public List<String> getTel() {
            return tel;
        }

        public List<String> getFax() {
            return fax;
        }

        public List<String> getEmail() {
            return email;
        }

        public List<String> getUrl() {
            return url;
        }
    }
}
