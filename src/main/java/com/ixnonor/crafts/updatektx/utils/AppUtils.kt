package com.ixnonor.crafts.updatektx.utils

import android.content.Context
import android.telephony.TelephonyManager
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ixnonor.crafts.R
import java.util.Locale

class AppUtils(val context: Context) {

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The SIM's country, else the network's, else the locale's, in lower case (e.g. "in").
     */
    fun getCountryCode(): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val code = listOf(tm?.simCountryIso, tm?.networkCountryIso, Locale.getDefault().country)
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
        return code.lowercase(Locale.ROOT)
    }

    /**
     * Title text size in sp: the longer the title, the smaller the text.
     */
    fun getFontSize(text: String): Float {
        return when {
            text.length <= 15 -> 22f
            text.length <= 30 -> 18f
            else -> 15f
        }
    }

    fun showImage(url: String, view: ImageView, context: Context) {
        Glide.with(context).load(url).placeholder(R.drawable.book_cover_placeholder).into(view)
    }
}
