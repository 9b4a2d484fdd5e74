/*
 * Extension and top-level helpers for an Android app. They cover theme detection, recoloring views
 * from resource ids, downloading a URL into the public Downloads folder, pulling a YouTube video
 * id from a link, opening links in another app, and picking a random index. The download and link
 * helpers report to the user through AppUtils.showToast, built from the passed Context.
 * downloadToFile sets up PRDownloader again on each call before it starts its request.
 */
package com.ixnonor.crafts.updatektx.utils

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random
import java.util.regex.Pattern

/*
* OTHER USEFUL
* */
fun Context.isDarkThemeOn(): Boolean {
    // uiMode packs several flags, and masking with UI_MODE_NIGHT_MASK keeps only the night bits so
    // the UI type bits can't spoil the comparison.
    return resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

/*
* FOR TEXT VIEW
* */
fun TextView.changeTextColor(color: Int, context: Context) {
    this.setTextColor(ContextCompat.getColor(context, color))
}

fun changeBg(view: View, drawable: Int, context: Context) {
    view.background = ContextCompat.getDrawable(context, drawable)
}

fun changeBgColor(view: View, color: Int, context: Context) {
    view.setBackgroundColor(context.resources.getColor(color))
}

fun ImageView.setLocalDrawable(context: Context, localImageResourceId: Int) {
    setImageDrawable(ResourcesCompat.getDrawable(context.resources, localImageResourceId, null))
}

fun String.downloadToFile(
    dloadData: DloadModel
) {

    // The extension is everything after the last dot, e.g. .../file.pdf gives pdf. With no dot,
    // lastIndexOf is -1 and the whole URL becomes the extension.
    val ext = this.substring(this.lastIndexOf(".") + 1)
    val utils = AppUtils(dloadData.context)
    Log.e("testlinkdownload", this)
    val rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    PRDownloader.initialize(dloadData.context)
    // Enabling database for resume support even after the application is killed:
    val config =
        PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
    // This second initialize applies the database-backed config with 30000 ms timeouts before the
    // download starts.
    PRDownloader.initialize(dloadData.context, config)

    // Saved as fileName plus the URL's extension. Only completion and error are acted on.
    PRDownloader.download(
        this, rootDir.absolutePath, dloadData.fileName + "." + ext
    )
        .build()
        .setOnStartOrResumeListener { }
        .setOnPauseListener { }
        .setOnCancelListener { }
        .setOnProgressListener { }
        .start(object : OnDownloadListener {
            override fun onDownloadComplete() {
                utils.showToast("Saved to Downloads")
            }

            override fun onError(error: Error?) {
                utils.showToast("Download failed")
                Log.e("testlinkdownload", error?.serverErrorMessage.toString())
            }
        })
}

fun String.downloadImageToFile(): File? {
    // If an IOException is thrown, or the answer is not an image, null is returned.
    var file = File("")
    try {
        val url = URL(this)
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        val input = connection.inputStream

        // use closes the stream after decoding. decodeStream gives null for data it can't decode,
        // and the next check turns that into an IOException so the catch returns null.
        val bitmap = input.use { BitmapFactory.decodeStream(it) }
        connection.disconnect()
        if (bitmap == null) throw IOException("not an image: $this")
        val millis = System.currentTimeMillis()
        val rootDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath;
        file = File(
            rootDir + "/" + millis + ".png"
        )

        val outputStream = BufferedOutputStream(FileOutputStream(file))
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.close()


    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
    return file
}

fun extractVideoId(ytUrl: String?): String? {
    val pattern = Pattern.compile(
        "^((?:https?:)?//)?((?:www|m)\\.)?((?:youtube\\.com|youtu.be|youtube-nocookie.com))(/(?:[\\w\\-]+\\?v=|feature=|watch\\?|e/|embed/|v/)?)([\\w\\-]+)(\\S+)?$",
        Pattern.CASE_INSENSITIVE
    )
    val matcher = pattern.matcher(ytUrl ?: return null)
    return if (matcher.matches()) {
        matcher.group(5)
    } else null
}

fun String.openAsWebsiteUrl(
    ctx: Context
) {
    val utils = AppUtils(ctx)
    var url = this
    if (!this.contains("http://") && !this.contains("https://")) {
        url = "http://" + this
    }
    try {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
        e.printStackTrace()
        utils.showToast("Url not found")
    }
}

fun Context.openAsUrl(
    url: String
) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/*
* RANDOM NUMBER FROM A SET
* */
fun getRandomNumberFromSize(
    size: Int
): Int {
    val random = Random()
    val min = 0;
    val max = size - 1
    return try {
        // For size 5, nextInt(5) gives 0 to 4. For size 0 or below the bound is under 1, so
        // nextInt throws and 0 is returned.
        min + random.nextInt(max - min + 1)
    } catch (e: Exception) {
        0
    }
}
