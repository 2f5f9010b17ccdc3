package com.qualcomm.rcsservice;

import com.qualcomm.rcsservice.ConfigFailureMsg;
import com.qualcomm.rcsservice.ConfigSuccessMsg;

interface IQConfigListener {
    void IQConfigListener_RequestSent(int pConfigServiceListenerHdl);
    void IQConfigListener_ReceivedSuccessResponse(int pConfigServiceListenerHdl, in ConfigSuccessMsg pSuccessMessage);
    void IQConfigListener_ReceivedFailureResponse(int pConfigServiceListenerHdl, in ConfigFailureMsg pFailureMessage);
}
