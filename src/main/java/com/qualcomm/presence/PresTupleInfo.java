package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresTupleInfo implements Parcelable {

    public static final Parcelable.Creator<PresTupleInfo> CREATOR
            = new Parcelable.Creator<PresTupleInfo>() {
        public PresTupleInfo createFromParcel(Parcel in) {
            return new PresTupleInfo();
        }

        public PresTupleInfo[] newArray(int size) {
            return new PresTupleInfo[size];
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
