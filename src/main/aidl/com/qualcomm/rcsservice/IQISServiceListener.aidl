package com.qualcomm.rcsservice;

interface IQISServiceListener {
}
