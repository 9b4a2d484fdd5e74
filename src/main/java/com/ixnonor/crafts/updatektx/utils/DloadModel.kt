package com.ixnonor.crafts.updatektx.utils

import android.content.Context

/**
 * A file to download: fileName is cleaned by the downloader before use, so it can be reassigned.
 */
data class DloadModel(var context: Context, var type: String, var fileName: String, var downloadUrl: String)
