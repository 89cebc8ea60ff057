package com.talmetor.app123486.Mvvm.model.response.CustomerVerifyCart

class VerifyCartItem
