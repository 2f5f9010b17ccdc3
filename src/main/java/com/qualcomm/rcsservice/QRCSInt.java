package com.qualcomm.rcsservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable integer value used by the RCSService and its client. A client can
 * create an object of QRCSInt using getQRCSIntInstance(). Set/Get methods give
 * access to the value and to the client ID; a result can be passed back in the
 * same object by overwriting the value using setQRCSInt.
 */
public class QRCSInt implements Parcelable {

    /* the value of nQRCSInt can be changed by the client */
    private int nQRCSInt;

    /**
     * Stays 1001 until the client sets its own ID.
     */
    private int nClientID = 1001;

    public static final Parcelable.Creator<QRCSInt> CREATOR
            = new Parcelable.Creator<QRCSInt>() {
        public QRCSInt createFromParcel(Parcel in) {
            return new QRCSInt(in);
        }

        public QRCSInt[] newArray(int size) {
            return new QRCSInt[size];
        }
    };

    public QRCSInt() {
    }

    /**
     * Used by CREATOR to rebuild the object on the receiving side.
     */
    private QRCSInt(Parcel in) {
        readFromParcel(in);
    }

    public int getQRCSInt() {
        return nQRCSInt;
    }

    public void setQRCSInt(int nRCSInt) {
        this.nQRCSInt = nRCSInt;
    }

    public int getClientID() {
        return nClientID;
    }

    public void setClientID(int nClientID) {
        this.nClientID = nClientID;
    }

    public static QRCSInt getQRCSIntInstance() {
        return new QRCSInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcel(dest);
    }

    // local usage function
    private void writeToParcel(Parcel out) {
        // Write order must match readFromParcel: value first, then client ID.
        out.writeInt(nQRCSInt);
        out.writeInt(nClientID);
    }

    /**
     * Public so an AIDL out or inout parameter can be refilled in place with the returned value.
     */
    public void readFromParcel(Parcel in) {
        nQRCSInt = in.readInt();
        nClientID = in.readInt();
    }
}
