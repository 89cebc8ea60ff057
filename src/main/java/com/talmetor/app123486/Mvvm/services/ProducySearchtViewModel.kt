// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.services

class ProducySearchtViewModel
