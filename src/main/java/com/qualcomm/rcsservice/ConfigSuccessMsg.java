/*
 * Carries the auto-configuration success message across a Parcel in a fixed order: the two button
 * flags, then title, message, validity and version. The CREATOR builds instances through the
 * private Parcel constructor, which reuses readFromParcel, so that single read sequence must stay
 * in step with writeToParcel. A new field has to go into both at the same position.
 */
package com.qualcomm.rcsservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Auto-configuration success message that the native stack fills: which buttons the user is
 * offered, and the title, text, validity and version of the message to show.
 */
public class ConfigSuccessMsg implements Parcelable {

    /**
     * The two flags decide which answers the dialog can send; in the activity test, pressing OK
     * sends nothing when neither is set.
     */
    private boolean bAcceptBtn;
    private boolean bRejectBtn;
    private String sTitle;
    private String sMessage;
    private int nValidity;
    /**
     * Kept as text; the activity test expects versions "0" and "-1" to send no answer even when
     * both buttons are offered.
     */
    private String sVersion;

    public static final Parcelable.Creator<ConfigSuccessMsg> CREATOR
            = new Parcelable.Creator<ConfigSuccessMsg>() {
        public ConfigSuccessMsg createFromParcel(Parcel in) {
            return new ConfigSuccessMsg(in);
        }

        public ConfigSuccessMsg[] newArray(int size) {
            return new ConfigSuccessMsg[size];
        }
    };

    public ConfigSuccessMsg() {
    }

    private ConfigSuccessMsg(Parcel in) {
        readFromParcel(in);
    }

    public boolean isAcceptBtn() {
        return bAcceptBtn;
    }

    public void setAcceptBtn(boolean bAcceptBtn) {
        this.bAcceptBtn = bAcceptBtn;
    }

    public boolean isRejectBtn() {
        return bRejectBtn;
    }

    public void setRejectBtn(boolean bRejectBtn) {
        this.bRejectBtn = bRejectBtn;
    }

    public String getTitle() {
        return sTitle;
    }

    public void setTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getMessage() {
        return sMessage;
    }

    public void setMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public int getValidity() {
        return nValidity;
    }

    public void setValidity(int nValidity) {
        this.nValidity = nValidity;
    }

    public String getVersion() {
        return sVersion;
    }

    public void setVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel.
        dest.writeInt(bAcceptBtn ? 1 : 0);
        dest.writeInt(bRejectBtn ? 1 : 0);
        dest.writeString(sTitle);
        dest.writeString(sMessage);
        dest.writeInt(nValidity);
        dest.writeString(sVersion);
    }

    public void readFromParcel(Parcel in) {
        bAcceptBtn = in.readInt() != 0;
        bRejectBtn = in.readInt() != 0;
        sTitle = in.readString();
        sMessage = in.readString();
        nValidity = in.readInt();
        sVersion = in.readString();
    }
}
