package com.qualcomm.standalone;

interface IQSMListener {
}
