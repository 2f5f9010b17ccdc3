package com.qualcomm.rcsservice;

parcelable ConfigSuccessMsg;
