package com.qualcomm.presence;

import com.qualcomm.presence.PresCmdStatus;
import com.qualcomm.presence.PresPublishTriggerType;
import com.qualcomm.presence.PresResInfo;
import com.qualcomm.presence.PresRlmiInfo;
import com.qualcomm.presence.PresSipResponse;
import com.qualcomm.presence.PresTupleInfo;
import com.qualcomm.rcsservice.QRCSInt;
import com.qualcomm.rcsservice.QRCSString;
import com.qualcomm.rcsservice.StatusCode;

interface IQPresListener {
    void IQPresListener_GetVersion(int pPresListenerHandle, in QRCSString pVersion, in QRCSInt pVersionLen);
    void IQPresListener_ServiceAvailable(int pPresListenerHandle, in StatusCode statusCode);
    void IQPresListener_ServiceUnAvailable(int pPresListenerHandle, in StatusCode statusCode);
    void IQPresListener_PublishTriggering(int pPresListenerHandle, in PresPublishTriggerType publishTrigger);
    void IQPresListener_CMDStatus(int pPresListenerHandle, in PresCmdStatus pCmdStatus);
    void IQPresListener_SipResponseReceived(int pPresListenerHandle, in PresSipResponse pSipResponse);
    void IQPresListener_CapInfoReceived(int pPresListenerHandle, in QRCSString pPresentityURI, in PresTupleInfo[] pTupleInfo);
    void IQPresListener_ListCapInfoReceived(int pPresListenerHandle, in PresRlmiInfo pRlmiInfo, in PresResInfo[] pResInfo);
}
