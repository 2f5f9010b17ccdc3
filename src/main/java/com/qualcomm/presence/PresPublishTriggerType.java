package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresPublishTriggerType implements Parcelable {

    public static final Parcelable.Creator<PresPublishTriggerType> CREATOR
            = new Parcelable.Creator<PresPublishTriggerType>() {
        public PresPublishTriggerType createFromParcel(Parcel in) {
            return new PresPublishTriggerType();
        }

        public PresPublishTriggerType[] newArray(int size) {
            return new PresPublishTriggerType[size];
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
