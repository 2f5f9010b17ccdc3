package com.qualcomm.presence;

parcelable PresPublishTriggerType;
