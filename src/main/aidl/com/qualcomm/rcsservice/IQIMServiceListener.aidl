package com.qualcomm.rcsservice;

interface IQIMServiceListener {
}
