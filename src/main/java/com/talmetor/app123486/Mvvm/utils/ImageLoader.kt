package com.talmetor.app123486.Mvvm.utils

import android.content.Context
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.talmetor.app123486.R

/** Loads an image address into the view, with the default image when it is missing or fails. */
fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url).placeholder(R.drawable.defaultimage)
        .error(R.drawable.defaultimage).into(this)
}

@JvmName("loadImageInto")
fun loadImage(view: ImageView, url: String?) = view.loadImage(url)

/** A spinning circle to show while something loads. */
fun Context.getProgressDrawable(): CircularProgressDrawable {
    return CircularProgressDrawable(this).apply {
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }
}

@JvmName("progressDrawableOf")
fun getProgressDrawable(context: Context) = context.getProgressDrawable()
