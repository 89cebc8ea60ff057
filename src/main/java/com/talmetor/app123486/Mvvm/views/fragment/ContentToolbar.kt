/*
 * Styles the shared customer_content_toolbar views, reading the theme's base_style on each call:
 * header_primary_color becomes the background, and header_secondary_color is used for the title
 * text and for the back and search icons.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/**
 * The toolbar of the post and page screens (layout customer_content_toolbar): coloured from the
 * store theme, titled, and its back control closes the screen.
 */
fun setupContentToolbar(activity: Activity, view: View, title: String?) {
    val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
    val textColour = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color))
    view.findViewById<View>(R.id._relativeToolbar)
        .setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
    val heading = view.findViewById<TextView>(R.id._tootlbarHeading)
    // A null title leaves the heading empty; the details screens pass "" and set the heading
    // themselves once the content is known.
    heading.text = title
    heading.setTextColor(textColour)
    val back = view.findViewById<ImageView>(R.id._imageBack)
    // mutate() gives this view its own drawable state, so the tint doesn't spread to other views
    // that use the same icon resource.
    back.drawable.mutate().setTint(textColour)
    back.setOnClickListener { activity.finish() }
    // The search icon is tinted but keeps the visibility the layout gives it; the blog list makes
    // it visible and adds its click only when post search is enabled.
    view.findViewById<ImageView>(R.id._imageSearch).drawable.mutate().setTint(textColour)
}
