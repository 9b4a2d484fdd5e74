/*
 * Holds the details of one book as a Gson-mapped data class that Java serialization can also
 * write. Most fields, flags included, are nullable strings, and several hold image or audio links.
 */
package com.ixnonor.crafts.updatektx.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the JSON key "id" is renamed, into tId. The other keys match the property names under
 * Gson's default naming. Every parameter has a default, so Kotlin generates a no-argument
 * constructor. Keys missing from the JSON then keep "" or 0, but an explicit JSON null still
 * yields null.
 */
data class BookDetailsData(@SerializedName("id") var tId: Int? = null,
                           var author: String? = "",
                           var idOld: String? = "",
                           var lang: String? = "",
                           var imageUrl: String? = "",
                           var description: String? = "",
                           var displayflag: String? = "",
                           var images: String? = "",
                           var img: String? = "",
                           var name: String? = "",
                           var premiumflag: String? = "",
                           var recipeCount: String? = "",
                           var type: String? = "",
                           var key_insights_string: String? = "",
                           var whats_inside_string: String? = "",
                           var blogLink: String? = "",
                           var audioBookLink1: String? = "",
                           var audiobookimage1: String? = "",
                           var audioBookLink2: String? = "",
                           var audiobookimage2: String? = "",
                           var audioBookLink3: String? = "",
                           var audiobookimage3: String? = "",
                           var autoPlayEnabled: String? = "",
                           var premiumEnabled: String? = "",
                           var widgetDate: String? = "",
                           var readerData: String? = "",
                           var recentAddedTime: Int? = 0) : Serializable
