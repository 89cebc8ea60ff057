/*
 * A base screen that only inflates the variation list layout; each subclass must supply the option
 * list of strings.
 */
package com.talmetor.app123486.Mvvm.views.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.R

import java.util.ArrayList

abstract class NewVariationListActivity : AppCompatActivity() {
    abstract var option:ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_variation_list)
    }
}
