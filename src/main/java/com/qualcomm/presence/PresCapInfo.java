package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresCapInfo implements Parcelable {

    public static final Parcelable.Creator<PresCapInfo> CREATOR
            = new Parcelable.Creator<PresCapInfo>() {
        public PresCapInfo createFromParcel(Parcel in) {
            return new PresCapInfo();
        }

        public PresCapInfo[] newArray(int size) {
            return new PresCapInfo[size];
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
