package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of the contacts tab. type: 0 other (ContactOther), 1 organization (ContactCompany),
 * 2 frequent contacts (ContactOften), 3 blank spacer.
 * Lists of these are passed to OtherTenantContactActivity through an Intent, hence Parcelable.
 * The frequent contacts group holds local database rows and stays on this side: it is not
 * written to the parcel.
 */
public class ContactBean implements Parcelable {
    private int type;
    private ContactCompany contactCompany;
    private ContactOften contactOften;
    private ContactOther contactOther;

    public ContactBean() {
    }

    /**
     * Reads in the order writeToParcel writes: type, company, other. contactOften is not in the
     * parcel, so it is always null here, even for type 2.
     */
    protected ContactBean(Parcel in) {
        type = in.readInt();
        contactCompany = in.readParcelable(ContactCompany.class.getClassLoader());
        contactOther = in.readParcelable(ContactOther.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // A null group is written as null and read back as null, so only the part that matches
        // type needs to be set.
        dest.writeParcelable(contactCompany, flags);
        dest.writeParcelable(contactOther, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContactBean> CREATOR = new Creator<ContactBean>() {
        @Override
        public ContactBean createFromParcel(Parcel in) {
            return new ContactBean(in);
        }

        @Override
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }
    };

    public int getType() {
        return type;
    }

    /**
     * Decides which of the three groups is read; type 3 uses none of them.
     */
    public void setType(int type) {
        this.type = type;
    }

    public ContactCompany getContactCompany() {
        return contactCompany;
    }

    public void setContactCompany(ContactCompany contactCompany) {
        this.contactCompany = contactCompany;
    }

    public ContactOften getContactOften() {
        return contactOften;
    }

    public void setContactOften(ContactOften contactOften) {
        this.contactOften = contactOften;
    }

    public ContactOther getContactOther() {
        return contactOther;
    }

    public void setContactOther(ContactOther contactOther) {
        this.contactOther = contactOther;
    }
}
