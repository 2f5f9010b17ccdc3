package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresRlmiInfo implements Parcelable {

    public static final Parcelable.Creator<PresRlmiInfo> CREATOR
            = new Parcelable.Creator<PresRlmiInfo>() {
        public PresRlmiInfo createFromParcel(Parcel in) {
            return new PresRlmiInfo();
        }

        public PresRlmiInfo[] newArray(int size) {
            return new PresRlmiInfo[size];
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
