package com.talmetor.app123486.Mvvm.model.response.PaymentMethodsResponse

class PaymentMethodsResponse
