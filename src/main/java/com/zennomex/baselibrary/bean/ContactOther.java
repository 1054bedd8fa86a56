/*
 * Holds which screen a group opens (a CODE value), its title and an icon resource id, and carries
 * them through a Parcel. The enum is written by its constant name and read back with CODE.valueOf.
 * A null code travels as a null string.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of the contacts tab that opens another screen instead of expanding: "my groups" or the
 * other organizations. Parcelable because it is part of ContactBean.
 */
public class ContactOther implements Parcelable {
    public enum CODE {
        CODE_MY_GROUP,
        CODE_OTHER_TENANT
    }

    private CODE code;
    private String title;
    private int resIcon;

    public ContactOther() {
    }

    protected ContactOther(Parcel in) {
        String name = in.readString();
        // valueOf throws IllegalArgumentException when the name matches no constant; the null
        // check keeps an unset code from reaching it.
        code = name == null ? null : CODE.valueOf(name);
        title = in.readString();
        resIcon = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the name rather than the ordinal keeps the parcel independent of the order of
        // the constants.
        dest.writeString(code == null ? null : code.name());
        dest.writeString(title);
        dest.writeInt(resIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactOther> CREATOR = new Creator<ContactOther>() {
        @Override
        public ContactOther createFromParcel(Parcel in) {
            return new ContactOther(in);
        }

        @Override
        public ContactOther[] newArray(int size) {
            return new ContactOther[size];
        }
    };

    public CODE getCode() {
        return code;
    }

    public void setCode(CODE code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }
}
