package com.talmetor.app123486.Mvvm.model.response.ReviewSubmit

class SubmitReviewSubmitResponse
