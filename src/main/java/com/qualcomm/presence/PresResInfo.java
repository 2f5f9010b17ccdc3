package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresResInfo implements Parcelable {

    public static final Parcelable.Creator<PresResInfo> CREATOR
            = new Parcelable.Creator<PresResInfo>() {
        public PresResInfo createFromParcel(Parcel in) {
            return new PresResInfo();
        }

        public PresResInfo[] newArray(int size) {
            return new PresResInfo[size];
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
