package com.zennomex.baselibrary.bean;

/**
 * A business card background the user can pick.
 */
public class BusinessCards {
    private String id;
    private String cardName;
    private String cardImage;
    // "white" for light text on a dark card; anything else means dark text
    private String textColor;

    public String getId() {
        return id;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardImage() {
        return cardImage;
    }

    /**
     * Null also counts as dark text, since it is not "white".
     */
    public String getTextColor() {
        return textColor;
    }
}
