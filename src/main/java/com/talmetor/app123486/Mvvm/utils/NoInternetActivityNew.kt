/*
 * The screen colours its status bar and retry button from the selected store's base style, passing
 * each colour through Helper.colorcodeverify before Color.parseColor.
 */
package com.talmetor.app123486.Mvvm.utils

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * Tells the user there is no connection. Retry closes it once the device is back online, so the
 * screen that opened it loads again.
 */
class NoInternetActivityNew : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
        // The status bar colour shows only once system bar backgrounds are drawn and translucency
        // is cleared, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
        val retry = findViewById<Button>(R.id.retry)
        retry.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
        retry.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
        retry.setOnClickListener {
            // While still offline the tap does nothing, and the screen stays open for another try.
            if (Helper.isConnected(this)) finish()
        }
    }
}
