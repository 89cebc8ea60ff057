package com.talmetor.app123486.Mvvm.model.response.Rewards

class RewardRedeem
