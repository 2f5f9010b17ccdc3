package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresCmdStatus implements Parcelable {

    public static final Parcelable.Creator<PresCmdStatus> CREATOR
            = new Parcelable.Creator<PresCmdStatus>() {
        public PresCmdStatus createFromParcel(Parcel in) {
            return new PresCmdStatus();
        }

        public PresCmdStatus[] newArray(int size) {
            return new PresCmdStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
