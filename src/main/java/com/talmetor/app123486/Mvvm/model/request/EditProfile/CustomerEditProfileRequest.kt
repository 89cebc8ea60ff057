package com.talmetor.app123486.Mvvm.model.request.EditProfile

class CustomerEditProfileRequest
