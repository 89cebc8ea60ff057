package com.talmetor.app123486.Mvvm.utils

import android.app.Dialog
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity

/** A small dialog holding a spinner, shown while a list loads. */
class Progress(activity: FragmentActivity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
    }
}
