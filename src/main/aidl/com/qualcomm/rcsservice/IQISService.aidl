package com.qualcomm.rcsservice;

interface IQISService {
}
