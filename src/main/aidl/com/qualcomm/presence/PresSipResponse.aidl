package com.qualcomm.presence;

parcelable PresSipResponse;
