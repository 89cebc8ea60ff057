package com.talmetor.app123486.Mvvm.model.request.PortalModel

class RequestPortalGoogleSignUpModel
