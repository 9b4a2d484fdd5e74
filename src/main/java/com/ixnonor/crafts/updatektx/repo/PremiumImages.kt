package com.ixnonor.crafts.updatektx.repo

import com.ixnonor.crafts.updatektx.web_service.ApiService
import okhttp3.HttpUrl

/**
 * The premium pop-up images, served under /img/ by the same host as the book reader API.
 */
private val premiumPopupImages = listOf("premium1.png", "premium2.png", "premium3.png").map {
    HttpUrl.get(ApiService.APP_BOOK_READER_BASE_URL).resolve("/img/$it")!!.toString()
}

/**
 * One of the premium pop-up images, picked anew on every read.
 */
val randomPremiumPopupImageForInside: String
    get() = premiumPopupImages.random()
