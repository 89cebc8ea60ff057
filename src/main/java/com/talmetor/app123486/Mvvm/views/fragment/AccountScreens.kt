/*
 * Shared helpers for the account fragments. Each styling call reads the selected store's theme
 * base_style again, so it always uses the current theme, and it turns the theme's colour strings
 * into colours through Helper.colorcodeverify and Color.parseColor. Unlike the side menu, a
 * missing store or theme passes null colour strings on here instead of throwing at the lookup.
 * openLanguages is independent of the styling and only hands the stored language code to the
 * language screen.
 */
package com.talmetor.app123486.Mvvm.views.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talmetor.app123486.Mvvm.utils.Constants
import com.talmetor.app123486.Mvvm.utils.NewSharedPreference
import com.talmetor.app123486.Mvvm.views.activity.MultiLanguage.CustomerMultilanguageActivity
import com.talmetor.app123486.R
import com.talmetor.app123486.Utils.Helper

/** The account screens' toolbar (layout account_toolbar): its title, back, and the theme's colours. */
fun Fragment.setupAccountToolbar(view: View, title: String) {
    val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
    val secondary = Color.parseColor(Helper.colorcodeverify(baseStyle?.header_secondary_color))
    view.findViewById<View>(R.id.relativeToolbar).setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.header_primary_color)))
    view.findViewById<ImageView>(R.id.imgBack).drawable.setTint(secondary)
    val heading = view.findViewById<TextView>(R.id.tootlbarHeading)
    heading.text = title
    heading.setTextColor(secondary)
    // Back goes through the activity's onBackPressed rather than finish, so a fragment back stack
    // is popped before the activity closes.
    view.findViewById<View>(R.id.relateBack).setOnClickListener { requireActivity().onBackPressed() }
}

/**
 * Colours a button with the theme's button_color as background and button_text_color as text.
 */
fun styleAccountButton(button: Button) {
    val baseStyle = NewSharedPreference.getInstance().selectedNewStore?.theme?.base_style
    button.setBackgroundColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_color)))
    button.setTextColor(Color.parseColor(Helper.colorcodeverify(baseStyle?.button_text_color)))
}

/**
 * Sets the text and makes the view visible; nothing here hides it again, so callers must hide the
 * view themselves when the message no longer applies.
 */
fun showAccountMessage(view: TextView, message: String) {
    view.text = message
    view.visibility = View.VISIBLE
}

/** Opens the language list with the stored choice marked (CustomerMultiLanguageFragment reads "lang"). */
fun Fragment.openLanguages() {
    val bundle = Bundle()
    // The stored code travels under "lang" inside a bundle that is itself the intent's "extra",
    // not as a direct intent extra.
    bundle.putString("lang", NewSharedPreference.getInstance().getString(Constants.languageCode))
    startActivity(Intent(requireActivity(), CustomerMultilanguageActivity::class.java).putExtra("extra", bundle))
}
