package com.talmetor.app123486.Mvvm.model

class CustomerProductRatingResponse
