package com.talmetor.app123486.Mvvm.model.response.CustomCheckout

class CustomerCheckoutFields
