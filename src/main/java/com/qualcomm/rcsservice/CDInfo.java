package com.qualcomm.rcsservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class CDInfo implements Parcelable {

    public static final Parcelable.Creator<CDInfo> CREATOR
            = new Parcelable.Creator<CDInfo>() {
        public CDInfo createFromParcel(Parcel in) {
            return new CDInfo();
        }

        public CDInfo[] newArray(int size) {
            return new CDInfo[size];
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
