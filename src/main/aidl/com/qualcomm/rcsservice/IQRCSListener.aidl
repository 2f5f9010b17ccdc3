package com.qualcomm.rcsservice;

interface IQRCSListener {
    void IQRCSListener_SetStatus(int serviceStatusValue);
    void IQRCSListener_RcsStartTimer(int interval, int rcsTimerHandle);
    void IQRCSListener_RcsStopTimer(int rcsTimerHandle);
}
