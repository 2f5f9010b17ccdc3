package com.qualcomm.presence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that the native stack hands through; it carries no fields, since no code here reads one.
 */
public class PresSipResponse implements Parcelable {

    public static final Parcelable.Creator<PresSipResponse> CREATOR
            = new Parcelable.Creator<PresSipResponse>() {
        public PresSipResponse createFromParcel(Parcel in) {
            return new PresSipResponse();
        }

        public PresSipResponse[] newArray(int size) {
            return new PresSipResponse[size];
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
