package com.talmetor.app123486.Mvvm.model.response.CustomerMyOrders

class CustomerMyOrdersModel
