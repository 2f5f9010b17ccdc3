package com.qualcomm.presence;

import com.qualcomm.presence.IQPresListener;
import com.qualcomm.presence.PresCapInfo;
import com.qualcomm.presence.PresServiceInfo;
import com.qualcomm.rcsservice.QRCSInt;
import com.qualcomm.rcsservice.QRCSString;
import com.qualcomm.rcsservice.StatusCode;

interface IQPresService {
    StatusCode QPresService_GetVersion(int pPresServiceHdl, out QRCSString pVersion, out QRCSInt pVersionLen);
    StatusCode QPresService_AddListener(int pPresServiceHdl, IQPresListener pPresServiceListener, inout QRCSInt pPresServiceListenerHdl);
    StatusCode QPresService_RemoveListener(int pPresServiceHdl, in QRCSInt pPresServiceListenerHdl);
    StatusCode QPresService_ReenableService(int pPresServiceHdl);
    StatusCode QPresService_PublishMyCap(int pPresServiceHdl, in PresCapInfo pMyCapInfo, int pUserData);
    StatusCode QPresService_GetContactCap(int pPresServiceHdl, String pRemoteURI, int pUserData);
    StatusCode QPresService_GetContactListCap(int pPresServiceHdl, in String[] pRemoteURIList, int pUserData);
    StatusCode QPresServic_SetNewFeatureTag(int pPresServiceHdl, String pFeatureTag, in PresServiceInfo pServiceInfo, int pUserData);
}
