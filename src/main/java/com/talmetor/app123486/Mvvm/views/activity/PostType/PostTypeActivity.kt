package com.talmetor.app123486.Mvvm.views.activity.PostType

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.fragment.CustomerPostTypeFregment
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

import dagger.hilt.android.AndroidEntryPoint

/**
 * The grid of a product tag or of a post type's term: the "extra" bundle's ID and CATEGORY_NAME,
 * with the post type and taxonomy stored under Constants.post_type and Constants.slug.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class PostTypeActivity : Hilt_PostTypeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_type)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CustomerPostTypeFregment.newInstance()).commit()
        }
        val baseStyle = NewSharedPreference.getInstance().selectedNewStore!!.theme!!.base_style
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color))
    }
}
