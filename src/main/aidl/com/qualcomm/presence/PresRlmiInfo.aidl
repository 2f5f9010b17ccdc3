package com.qualcomm.presence;

parcelable PresRlmiInfo;
