package com.qualcomm.rcsservice;

import com.qualcomm.presence.IQPresListener;
import com.qualcomm.presence.IQPresService;
import com.qualcomm.rcsservice.IQCDListener;
import com.qualcomm.rcsservice.IQCDService;
import com.qualcomm.rcsservice.IQConfigListener;
import com.qualcomm.rcsservice.IQConfigService;
import com.qualcomm.rcsservice.IQFTService;
import com.qualcomm.rcsservice.IQFTServiceListener;
import com.qualcomm.rcsservice.IQIMService;
import com.qualcomm.rcsservice.IQIMServiceListener;
import com.qualcomm.rcsservice.IQISService;
import com.qualcomm.rcsservice.IQISServiceListener;
import com.qualcomm.rcsservice.IQRCSListener;
import com.qualcomm.rcsservice.QRCSInt;
import com.qualcomm.rcsservice.StatusCode;
import com.qualcomm.standalone.IQSMListener;
import com.qualcomm.standalone.IQSMService;

interface IQRCSService {
    boolean QRCSStartRCSService(IQRCSListener rcsListener);
    boolean QRCSStopRCSService();
    boolean QRCSIsRCSServiceStarted();
    int QRCSCreateCDService(IQCDListener pCdServiceListener, inout QRCSInt pCdListenerHandle);
    void QRCSDestroyCDService(int pCdServiceHandle);
    int QRCSCreateIMService(String pARI, IQIMServiceListener pImServiceListener, inout QRCSInt pIMListenerHandle);
    void QRCSDestroyIMService(int pIMServiceHandle);
    int QRCSCreateISService(String pARI, IQISServiceListener pIsServiceListener, inout QRCSInt pISServiceListenerHdl);
    void QRCSDestroyISService(int pIsServiceHdl);
    int QRCSCreateFTService(String pARI, IQFTServiceListener pFtServiceListener, inout QRCSInt pFTServiceListenerHdl);
    void QRCSDestroyFTService(int pFtServiceHdl);
    int QRCSCreateConfigService(IQConfigListener pConfigServiceListener, inout QRCSInt pConfigListenerHandle);
    void QRCSDestroyConfigService(int pConfigServiceHandle);
    int QRCSCreatePresService(IQPresListener pPresServiceListener, inout QRCSInt pPresServiceListenerHdl);
    void QRCSDestroyPresService(int pPresServiceHdl);
    StatusCode QRCSCreateSMService(String pARI, IQSMListener pSMServiceListener, inout QRCSInt pSMServiceListenerHdl);
    void QRCSDestroySMService(int pSMServiceHdl);
    IQSMService getSMService();
    IQPresService getPresenceService();
    IQConfigService getConfigService();
    IQCDService getCDService();
    IQIMService getIMService();
    IQFTService getFTService();
    IQISService getISService();
    boolean getServiceStatus();
    int getConfigServiceHandle();
}
