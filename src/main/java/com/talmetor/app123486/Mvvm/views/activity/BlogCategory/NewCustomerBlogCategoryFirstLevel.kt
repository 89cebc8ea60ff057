// PLACEHOLDER: replaced by its issue's real screen.
package com.talmetor.app123486.Mvvm.views.activity.BlogCategory

import androidx.appcompat.app.AppCompatActivity

class NewCustomerBlogCategoryFirstLevel : AppCompatActivity() 
