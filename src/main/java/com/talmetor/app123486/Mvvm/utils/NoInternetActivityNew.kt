// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.utils

import androidx.appcompat.app.AppCompatActivity

class NoInternetActivityNew : AppCompatActivity() 
