package com.talmetor.app123486.Mvvm.model.response.Coupon

class CouponResponseModel
