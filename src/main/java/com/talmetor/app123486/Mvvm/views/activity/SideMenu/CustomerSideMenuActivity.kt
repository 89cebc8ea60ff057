// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.views.activity.SideMenu

import androidx.appcompat.app.AppCompatActivity

class CustomerSideMenuActivity : AppCompatActivity() 
