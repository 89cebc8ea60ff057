package com.talmetor.app123486.Mvvm.model.response.Pages

class PagesData
