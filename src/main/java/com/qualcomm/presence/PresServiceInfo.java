package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresServiceInfo implements Parcelable {

    public static final Parcelable.Creator<PresServiceInfo> CREATOR
            = new Parcelable.Creator<PresServiceInfo>() {
        public PresServiceInfo createFromParcel(Parcel in) {
            return new PresServiceInfo();
        }

        public PresServiceInfo[] newArray(int size) {
            return new PresServiceInfo[size];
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
