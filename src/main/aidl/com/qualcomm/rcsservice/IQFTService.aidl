package com.qualcomm.rcsservice;

interface IQFTService {
}
