package com.qualcomm.presence;

parcelable PresResInfo;
