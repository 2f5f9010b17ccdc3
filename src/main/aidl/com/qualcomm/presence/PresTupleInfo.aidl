package com.qualcomm.presence;

parcelable PresTupleInfo;
