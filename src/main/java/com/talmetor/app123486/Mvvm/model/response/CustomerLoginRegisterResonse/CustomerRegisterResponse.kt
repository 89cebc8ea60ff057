/*
 * Has the same fields as CustomerLoginResponse, which it extends without adding any.
 */
package com.talmetor.app123486.Mvvm.model.response.CustomerLoginRegisterResonse

class CustomerRegisterResponse : CustomerLoginResponse()
