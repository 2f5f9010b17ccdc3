package com.qualcomm.rcsservice;

interface IQCDService {
}
