package com.talmetor.app123486.Mvvm.model

class CustomerExtraData
