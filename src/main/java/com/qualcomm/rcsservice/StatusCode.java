/*
 * Wraps a two-value status that crosses a Parcel as the enum's ordinal and is rebuilt by indexing
 * values().
 */
package com.qualcomm.rcsservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable status that the native stack returns from its calls.
 */
public class StatusCode implements Parcelable {

    /**
     * Order matters: success is written as 0 and failure as 1, so reordering or inserting
     * constants changes what both sides read.
     */
    public enum QRCS_STATUSCODE {
        QRCS_SUCCESS,
        QRCS_FAILURE
    }

    /* a status nobody has set is not a success */
    private QRCS_STATUSCODE eStatusCode = QRCS_STATUSCODE.QRCS_FAILURE;

    public static final Parcelable.Creator<StatusCode> CREATOR
            = new Parcelable.Creator<StatusCode>() {
        public StatusCode createFromParcel(Parcel in) {
            return new StatusCode(in);
        }

        public StatusCode[] newArray(int size) {
            return new StatusCode[size];
        }
    };

    public StatusCode() {
    }

    private StatusCode(Parcel in) {
        readFromParcel(in);
    }

    public QRCS_STATUSCODE getStatusCode() {
        return eStatusCode;
    }

    public void setStatusCode(QRCS_STATUSCODE eStatusCode) {
        this.eStatusCode = eStatusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eStatusCode.ordinal());
    }

    public void readFromParcel(Parcel in) {
        // An int other than 0 or 1 makes the array lookup throw ArrayIndexOutOfBoundsException
        // instead of yielding a status.
        eStatusCode = QRCS_STATUSCODE.values()[in.readInt()];
    }
}
