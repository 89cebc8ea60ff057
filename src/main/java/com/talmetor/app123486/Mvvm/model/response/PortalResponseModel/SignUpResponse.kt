package com.talmetor.app123486.Mvvm.model.response.PortalResponseModel

class SignUpResponse
