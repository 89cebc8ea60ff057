package com.talmetor.app123486.Mvvm.model.response.ForgetPasswordResponse

class ForgetResonse
