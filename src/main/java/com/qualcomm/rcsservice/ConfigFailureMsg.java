/*
 * Carries one auto-configuration failure across a Parcel as a description followed by an integer
 * code. The CREATOR's private Parcel constructor and any caller reusing an instance both go
 * through readFromParcel, so there is one read order to keep in step with writeToParcel.
 */
package com.qualcomm.rcsservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Auto-configuration failure message that the native stack fills: its description and the
 * server's error response code.
 */
public class ConfigFailureMsg implements Parcelable {

    /**
     * Can be null; Parcel's writeString and readString carry a null through.
     */
    private String sDescription;
    /**
     * Stays 0 until set.
     */
    private int nErrorResponseCode;

    public static final Parcelable.Creator<ConfigFailureMsg> CREATOR
            = new Parcelable.Creator<ConfigFailureMsg>() {
        public ConfigFailureMsg createFromParcel(Parcel in) {
            return new ConfigFailureMsg(in);
        }

        public ConfigFailureMsg[] newArray(int size) {
            return new ConfigFailureMsg[size];
        }
    };

    public ConfigFailureMsg() {
    }

    /**
     * Private, so Parcel input builds a new instance only through CREATOR.
     */
    private ConfigFailureMsg(Parcel in) {
        readFromParcel(in);
    }

    public String getDescription() {
        return sDescription;
    }

    public void setDescription(String sDescription) {
        this.sDescription = sDescription;
    }

    public int getErrorResponseCode() {
        return nErrorResponseCode;
    }

    public void setErrorResponseCode(int nErrorResponseCode) {
        this.nErrorResponseCode = nErrorResponseCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel.
        dest.writeString(sDescription);
        dest.writeInt(nErrorResponseCode);
    }

    public void readFromParcel(Parcel in) {
        sDescription = in.readString();
        nErrorResponseCode = in.readInt();
    }
}
