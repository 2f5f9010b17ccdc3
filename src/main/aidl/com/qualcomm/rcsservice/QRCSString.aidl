package com.qualcomm.rcsservice;

parcelable QRCSString;
