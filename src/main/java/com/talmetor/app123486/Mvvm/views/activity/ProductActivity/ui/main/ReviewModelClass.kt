package com.talmetor.app123486.Mvvm.views.activity.ProductActivity.ui.main

class ReviewModelClass
