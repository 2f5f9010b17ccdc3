package com.qualcomm.rcsservice;

interface IQCDListener {
}
