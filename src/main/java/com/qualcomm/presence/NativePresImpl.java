/*
 * Declares the presence calls that run in native code. Each takes the presence service handle
 * first and answers with a StatusCode, and the requests that carry an int pUserData hand it on
 * with the request.
 */
package com.qualcomm.presence;

import com.qualcomm.rcsservice.QRCSInt;
import com.qualcomm.rcsservice.QRCSString;
import com.qualcomm.rcsservice.StatusCode;

/**
 * Native entry points of the presence service, in the libraries that QRCSService loads.
 */
public class NativePresImpl
{
    /**
     * Gives the version back through the two holders. The presence test expects pVersionLen to
     * equal the string's length.
     */
    public native StatusCode QPresServiceGetVersion(int pPresServiceHdl, QRCSString pVersion, QRCSInt pVersionLen);
    public native StatusCode QPresServiceAddListener(int pPresServiceHdl, IQPresListener pPresServiceListener, QRCSInt pPresServiceListenerHdl);
    public native StatusCode QPresServiceRemoveListener(int pPresServiceHdl, QRCSInt pPresServiceListenerHdl);
    public native StatusCode QPresServiceReenableService(int pPresServiceHdl);
    public native StatusCode QPresServicePublishMyCap(int pPresServiceHdl, PresCapInfo pMyCapInfo, int pUserData);
    public native StatusCode QPresServiceGetContactCap(int pPresServiceHdl, String pRemoteURI, int pUserData);
    public native StatusCode QPresServiceGetContactListCap(int pPresServiceHdl, String[] pRemoteURIList, int pUserData);
    public native StatusCode QPresServicSetNewFeatureTag(int pPresServiceHdl, String pFeatureTag, PresServiceInfo pServiceInfo, int pUserData);
}
