package com.qualcomm.rcsservice;

parcelable StatusCode;
