package com.qualcomm.rcsservice;

interface IQIMService {
}
