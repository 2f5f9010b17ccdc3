package com.qualcomm.presence;

parcelable PresServiceInfo;
