// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.views.activity.FilterAndSort

import androidx.appcompat.app.AppCompatActivity

class CustomerSortActivity : AppCompatActivity() 
