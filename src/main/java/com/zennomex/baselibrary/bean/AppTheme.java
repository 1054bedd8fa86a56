package com.zennomex.baselibrary.bean;

/**
 * Theme of the home screen for an organization: tab icons and colours, launcher icon preset and
 * the "me" page images. It is also posted on the RxBus, with success telling whether a theme was
 * loaded.
 */
public class AppTheme {
    // set by the app, not sent by the server
    private boolean success;
    // tab icons (selected / unselected image URLs) and text colours (#rrggbb) per home tab
    private String contactIcon;
    private String unSelectContactIcon;
    private String selectContactColor;
    private String unSelectContactColor;
    private String mainIcon;
    private String unSelectMainIcon;
    private String selectMainColor;
    private String unSelectMainColor;
    private String myIcon;
    private String unSelectMyIcon;
    private String selectMyColor;
    private String unSelectMyColor;
    private String messageIcon;
    private String unSelectMessageIcon;
    private String selectMessageColor;
    private String unSelectMessageColor;
    // code of the preset launcher icon to switch to
    private String presetIconCode;
    // background of the business card on the "me" page (gif or still image URL)
    private String myImage;
    private String avatarBorder;

    public boolean isSuccess() {
        return success;
    }

    /**
     * A new instance starts with success false. Set it true once a theme is loaded, so RxBus
     * listeners can tell a real theme from none.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Icon fields hold image URLs, unlike the colour fields beside them.
     */
    public String getContactIcon() {
        return contactIcon;
    }

    public String getUnSelectContactIcon() {
        return unSelectContactIcon;
    }

    /**
     * Colours come back as the raw strings; parsing them, and handling a missing one, is left to
     * the caller.
     */
    public String getSelectContactColor() {
        return selectContactColor;
    }

    public String getUnSelectContactColor() {
        return unSelectContactColor;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public String getUnSelectMainIcon() {
        return unSelectMainIcon;
    }

    public String getSelectMainColor() {
        return selectMainColor;
    }

    public String getUnSelectMainColor() {
        return unSelectMainColor;
    }

    public String getMyIcon() {
        return myIcon;
    }

    public String getUnSelectMyIcon() {
        return unSelectMyIcon;
    }

    public String getSelectMyColor() {
        return selectMyColor;
    }

    public String getUnSelectMyColor() {
        return unSelectMyColor;
    }

    public String getMessageIcon() {
        return messageIcon;
    }

    public String getUnSelectMessageIcon() {
        return unSelectMessageIcon;
    }

    public String getSelectMessageColor() {
        return selectMessageColor;
    }

    public String getUnSelectMessageColor() {
        return unSelectMessageColor;
    }

    public String getPresetIconCode() {
        return presetIconCode;
    }

    public String getMyImage() {
        return myImage;
    }

    public String getAvatarBorder() {
        return avatarBorder;
    }
}
