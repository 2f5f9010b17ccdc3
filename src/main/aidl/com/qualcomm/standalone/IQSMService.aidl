package com.qualcomm.standalone;

interface IQSMService {
}
