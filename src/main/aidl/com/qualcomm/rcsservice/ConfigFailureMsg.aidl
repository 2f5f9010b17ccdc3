package com.qualcomm.rcsservice;

parcelable ConfigFailureMsg;
