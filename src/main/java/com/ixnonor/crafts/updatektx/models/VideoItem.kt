package com.ixnonor.crafts.updatektx.models

/**
 * What VideoWebPlayer plays: from is "bookdp" or "explorep"; bookData is the Gson JSON of a
 * BookDetailsData.
 */
data class VideoItem(var from: String? = "",
                     var title: String? = "",
                     var bookData: String? = "",
                     var videoId: String? = "")
