package com.qualcomm.rcsservice;

parcelable QRCSInt;
