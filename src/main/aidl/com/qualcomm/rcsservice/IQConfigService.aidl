package com.qualcomm.rcsservice;

import com.qualcomm.rcsservice.StatusCode;

interface IQConfigService {
    StatusCode QConfigService_AcceptEvent(int pConfigServiceHdl, boolean accept);
}
