package com.qualcomm.rcsservice;

interface IQFTServiceListener {
}
