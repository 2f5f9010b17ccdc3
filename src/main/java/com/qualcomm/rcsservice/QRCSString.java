package com.qualcomm.rcsservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable string value used by the RCSService and its client, in the form of QRCSInt. A result
 * can be passed back in the same object by overwriting the value using setQRCSString.
 */
public class QRCSString implements Parcelable {

    private String sQRCSString;

    public static final Parcelable.Creator<QRCSString> CREATOR
            = new Parcelable.Creator<QRCSString>() {
        public QRCSString createFromParcel(Parcel in) {
            return new QRCSString(in);
        }

        public QRCSString[] newArray(int size) {
            return new QRCSString[size];
        }
    };

    public QRCSString() {
    }

    private QRCSString(Parcel in) {
        readFromParcel(in);
    }

    public String getQRCSString() {
        return sQRCSString;
    }

    public void setQRCSString(String sRCSString) {
        this.sQRCSString = sRCSString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sQRCSString);
    }

    public void readFromParcel(Parcel in) {
        sQRCSString = in.readString();
    }
}
