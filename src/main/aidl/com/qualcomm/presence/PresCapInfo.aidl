package com.qualcomm.presence;

parcelable PresCapInfo;
