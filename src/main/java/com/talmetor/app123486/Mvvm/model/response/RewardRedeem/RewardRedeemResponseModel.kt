package com.talmetor.app123486.Mvvm.model.response.RewardRedeem

class RewardRedeemResponseModel
