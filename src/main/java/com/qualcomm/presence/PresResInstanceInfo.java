package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresResInstanceInfo implements Parcelable {

    public static final Parcelable.Creator<PresResInstanceInfo> CREATOR
            = new Parcelable.Creator<PresResInstanceInfo>() {
        public PresResInstanceInfo createFromParcel(Parcel in) {
            return new PresResInstanceInfo();
        }

        public PresResInstanceInfo[] newArray(int size) {
            return new PresResInstanceInfo[size];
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
