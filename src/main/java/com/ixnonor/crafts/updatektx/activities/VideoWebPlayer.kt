/*
 * Plays a video inside a WebView, using a VideoItem passed as JSON in the launching intent's
 * "data" extra. onCreate parses the item and hands it to openVideoPlayer. That method configures
 * the WebView, installs a client that intercepts navigations, and loads a bundled asset page whose
 * query string depends on the item's from value. For "bookdp" items it also parses the embedded
 * book JSON, stamps it, and inserts it into the local database on a coroutine. The WebView follows
 * the activity's pause, resume and destroy callbacks.
 */
package com.ixnonor.crafts.updatektx.activities

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ixnonor.crafts.AnalyticsApplication
import com.ixnonor.crafts.R
import com.ixnonor.crafts.updatektx.models.BookDetailsData
import com.ixnonor.crafts.updatektx.models.VideoItem
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoWebPlayer : AppCompatActivity() {
    /**
     * The getter looks the view up on every access, so it only works after setContentView has run
     * in onCreate.
     */
    private val webView: WebView get() = findViewById(R.id.webView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        setContentView(R.layout.activity_video_web_player)
        try {

            // A missing extra or malformed JSON throws here; the catch below shows a toast and
            // nothing is loaded.
            val videoItem = AnalyticsApplication.gson.fromJson(intent.getStringExtra("data"), VideoItem::class.java)
            openVideoPlayer(videoItem)
            Log.e("sajdhksajdh", AnalyticsApplication.gson.toJson(videoItem))

        } catch (e: Exception) {

            e.printStackTrace()
            AnalyticsApplication.appUtils.showToast("Something went wrong")

        }

    }


    fun openVideoPlayer(vidItem: VideoItem) {

        val webSettings: WebSettings = webView.settings
        // JavaScript and DOM storage are enabled for the bundled player pages, and media may start
        // without a user tap.
        webSettings.javaScriptEnabled = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.domStorageEnabled = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        webView.webViewClient = object : android.webkit.WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }

            // Returning true stops the WebView from navigating on its own, so a page changes only
            // when handleUrl calls loadUrl itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request!!.url.toString()
                handleUrl(url)
                return true
            }

            fun handleUrl(url: String) {
                Log.e("dsfsdfdsfewr",url)
                if (url.contains("/speakwithcallback/")) {
                    val speech = url.split("speakwithcallback/")[1]
                    URLDecoder.decode(speech, "UTF-8")

                } else if (url.contains("file:///android_asset/player/playUnified")) {
                    // Player links get the dark marker appended or stripped to match the app
                    // theme. For example, with theme 2, "...playUnified.html?a=1" becomes
                    // "...playUnified.html?a=1&android&dark".
                    var themedUrl= url
                    // theme 2 is the dark theme
                    if (AnalyticsApplication.appPref.currentTheme == 2){
                        themedUrl = "$url&android&dark"
                    } else{
                        themedUrl = url.replace("&android&dark","")
                    }

                    webView.loadUrl(themedUrl)
                }

            }
        }
        // These are the fallbacks if the package lookup fails: an empty name and code 0.
        var versionName = ""

        var versionCode = 0
        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            versionName = pInfo.versionName
            // On API 28 and above, the long version code is narrowed to Int. Older versions read
            // the deprecated int field.
            versionCode = @Suppress("DEPRECATION") if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode.toInt() else pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


        Log.e("ajsdhkjasd", "country code = " + AnalyticsApplication.appUtils.getCountryCode())
        // Only the "bookdp" and "explorep" sources load a page. Any other from value leaves the
        // WebView empty.
        if (vidItem.from == "bookdp") {
            // The title must be non-null here. It is trimmed and then form-encoded, so " War and
            // Peace " becomes "War+and+Peace".
            var playLink = "file:///android_asset/player/playUnified.html?backstack=true&videos&lurl=" + URLEncoder.encode(formatLurl(vidItem.title!!), "UTF-8") + "&appname=read.books.audio.summary&lang=en"
            if (AnalyticsApplication.appPref.currentTheme == 2) {
                playLink = "$playLink&android&dark"
            } else {
                playLink.replace("&android&dark", "")
            }
            webView.loadUrl(playLink)

            val bookDetailsData: BookDetailsData =
                AnalyticsApplication.gson.fromJson(vidItem.bookData, BookDetailsData::class.java)
            // The time is stored in whole seconds, so 1700000000123 ms becomes 1700000000.
            bookDetailsData.recentAddedTime = (System.currentTimeMillis() / 1000).toInt()
            bookDetailsData.premiumEnabled = "1"
            saveBookToRecents(bookDetailsData)
        } else if (vidItem.from == "explorep") {

            // The same country code is sent as both country and simcountry.
            webView.loadUrl("file:///android_asset/community/playUnified.html?ycode=" + vidItem.videoId
                    + "&ytitle=" + URLEncoder.encode(vidItem.title.toString(), "UTF-8") + "&backstack=true&appname=com.ixnonor.booksummaries&country="
                    + AnalyticsApplication.appUtils.getCountryCode() + "&simcountry="
                    + AnalyticsApplication.appUtils.getCountryCode() + "&version=" + versionName
                    + "&versioncode=" + versionCode + "&lang=en&inputlang=en&network=wifi&loadcount=7&devtype=p&")

        }

        Log.e("adihalsd", webView.url.toString())


    }

    /**
     * This only strips leading and trailing whitespace.
     */
    fun formatLurl(lurl: String): String {
        return lurl.trim()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This plays the reverse of the entry animation set in onCreate.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun onPause() {
        // The WebView is paused before the activity and resumed after it, in onResume.
        webView.onPause()
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        webView.onResume()

    }

    override fun onDestroy() {
        // The WebView is released before the activity finishes tearing down.
        webView.destroy()
        super.onDestroy()


    }

    private fun saveBookToRecents(bookDetailsData: BookDetailsData) { // add book to recent
        // The insert runs on the IO dispatcher, and the confirmation log then switches back to the
        // main thread.
        val scope = MainScope()
        scope.launch {
            withContext(Dispatchers.IO) {
                AnalyticsApplication.appDbTemp.bookDetailDao().insertUniqueBook(bookDetailsData)
                withContext(Dispatchers.Main) {
                    Log.e("databaseeee", "book_inserted " + bookDetailsData.name)
                }
            }
        }
    }


}
