package com.qualcomm.presence;

parcelable PresCmdStatus;
