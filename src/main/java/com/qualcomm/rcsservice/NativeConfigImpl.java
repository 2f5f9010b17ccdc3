package com.qualcomm.rcsservice;

/**
 * Native entry points of the config service, in the libraries that QRCSService loads.
 */
public class NativeConfigImpl
{
    public native StatusCode QConfigServiceAcceptEvent(int pConfigServiceHdl, boolean accept);
}
