/*
 * Shows a book's reader text and plays its audio summary, downloading the audio file on the first
 * listen. onCreate reads the book from the intent's "data" extra. The reader text comes either
 * from the JSON stored on the book or from a request, and updateUI renders it and saves the book
 * to recents. A tap on the listen button runs playAudioBookSummaryFromUri, which plays a file that
 * is already downloaded, waits on a download in progress, or asks the server for an audio URL and
 * then downloads it. The flags isDownloading, isDownloadingCompleted and downloadThenPlayEnabled
 * carry that state across the callbacks, and a new MediaPlayer built on downloadedFileUri replaces
 * the old one each time playback starts or stops.
 */
package com.ixnonor.crafts.updatektx.activities

import android.Manifest
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Layout
import android.util.Log
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.ixnonor.crafts.AnalyticsApplication
import com.ixnonor.crafts.R
import com.ixnonor.crafts.updatektx.adapters.StringBlueNumAdapter
import com.ixnonor.crafts.updatektx.models.BookDetailsData
import com.ixnonor.crafts.updatektx.models.BookReaderData
import com.ixnonor.crafts.updatektx.utils.AppUtils
import com.ixnonor.crafts.updatektx.utils.DloadModel
import com.ixnonor.crafts.updatektx.web_service.APIExecutor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class BookReaderActivity : AppCompatActivity() {
    /**
     * Parsed from the intent extra in onCreate; updateUI changes its recentAddedTime and
     * premiumEnabled before saving it.
     */
    lateinit var bookdata: BookDetailsData
    var isDownloading = false
    /**
     * Set once a file exists at downloadedFileUri; it is the only flag that lets
     * playAudioBookSummaryFromUri play straight away.
     */
    var isDownloadingCompleted = false
    /**
     * Set by a listen tap and never cleared in this class, so from then on every finished download
     * calls playAudioBookSummaryFromUri.
     */
    var downloadThenPlayEnabled = false
    /**
     * True only while the user drags the seek bar, so progress set by the one-second tick does not
     * seek the player.
     */
    var fromUser = false
    /**
     * Set in onPause and cleared in onResume; while it is true playMediaPlayer does nothing, so a
     * download that finishes in the background does not start sound.
     */
    var isReaderPaused = false

    companion object {
        /**
         * Codes passed to setMediaPlayerState; any other value leaves the player and the views
         * untouched.
         */
        var MEDIA_PLAY = 1
        var MEDIA_PAUSE = 2
        var MEDIA_STOP = 3
    }

    /**
     * Created in onCreate so stopPlayer and onBackPressed always have an instance, and replaced on
     * every play and stop.
     */
    lateinit var mediaPlayer: MediaPlayer
    private var readerDisposables: CompositeDisposable? = null
    private var wavDisposables: CompositeDisposable? = null
    private var currentWavUrl: String = ""
    private val handler = Handler()

    /**
     * Absolute path of the downloaded audio; every new MediaPlayer in playMediaPlayer and
     * MEDIA_STOP is prepared on it.
     */
    var downloadedFileUri: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)

        setContentView(R.layout.activity_book_reader)


        // Created before the try so the lateinit player exists even when the setup below fails.
        mediaPlayer = MediaPlayer()
        PRDownloader.initialize(applicationContext)


        // Any failure while setting up (bad JSON, null fields) shows a message, and the screen
        // stays as the layout left it.
        try {
            bookdata = AnalyticsApplication.gson.fromJson(intent.getStringExtra("data"), BookDetailsData::class.java)

            // An empty readerData means nothing is stored, so the text is requested; the loading
            // view then stays up until that request ends.
            if (bookdata.readerData!!.isEmpty()) {
                getBookReaderDataFromApi(bookdata)
            } else {
                val data = AnalyticsApplication.gson.fromJson(bookdata.readerData, BookReaderData::class.java)
                showLoading(false)

                // On this path updateUI runs before the premium check below and has already set
                // premiumEnabled to "1", so moving these calls changes which badge state the check
                // sees.
                updateUI(data)
            }

            findViewById<TextView>(R.id.tvAuthorName).text = bookdata.author
            findViewById<TextView>(R.id.tvTitleName).text = bookdata.name

            // The font size comes from the title string, so it must be set after the text.
            findViewById<TextView>(R.id.tvTitleName).textSize = AnalyticsApplication.appUtils.getFontSize(bookdata.name!!)

            AnalyticsApplication.appUtils.showImage(bookdata.imageUrl!!, findViewById(R.id.imageBookArt), applicationContext)

            // Premium users never see the badge; for others it shows only when the book's
            // premiumEnabled is "1".
            if (AnalyticsApplication.appPref.isUserHasPremium()) {
                findViewById<RelativeLayout>(R.id.layoutTvPrem).visibility = View.GONE
            } else {
                if (bookdata.premiumEnabled == "1") {
                    findViewById<RelativeLayout>(R.id.layoutTvPrem).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(R.id.layoutTvPrem).visibility = View.GONE
                }
            }

            initialize()
            showWhatsInside(bookdata.whats_inside_string)
        } catch (e: Exception) {
            AnalyticsApplication.appUtils.showToast("Something went wrong")
        }
    }

    // whats_inside_string is a JSON array of strings: one numbered row each, as the JSON text
    // that StringBlueNumAdapter unquotes.
    private fun showWhatsInside(whatsInside: String?) {
        val items = JsonParser.parseString(whatsInside ?: "")
        if (items.isJsonArray) {
            val list = findViewById<RecyclerView>(R.id.rvWhatsInside)
            list.layoutManager = LinearLayoutManager(this)
            // Each element's toString is its JSON text, so string elements keep their quotes here;
            // the row click callback does nothing.
            list.adapter = StringBlueNumAdapter(ArrayList(items.asJsonArray.map { it.toString() }), this) { _, _ -> }
        }
    }

    fun initialize() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            // Closing stops playback and hides the player; it does not finish the screen.
            stopPlayer()
        }
        findViewById<RelativeLayout>(R.id.clickPlayAudio).setOnClickListener {
            Log.e("salkdlksdfj", "clicked")
            // A playing summary is stopped before the tap goes through the download-or-play path
            // again.
            if (mediaPlayer != null && mediaPlayer.isPlaying)
                mediaPlayer.stop()
            downloadThenPlayEnabled = true
            playAudioBookSummaryFromUri()


        }
    }

    fun playMediaPlayer() {
        if (!isReaderPaused) {
            // A fresh player is built on each play, so a second play restarts the file from the
            // start instead of resuming.
            if (mediaPlayer != null && mediaPlayer.isPlaying)
                mediaPlayer.stop()
            mediaPlayer.release()
            mediaPlayer = MediaPlayer()

            mediaPlayer.setDataSource(downloadedFileUri)
            // prepare is synchronous, and any failure here is caught by the caller, which shows a
            // toast.
            mediaPlayer.prepare()

            // Listeners are bound to the new instance, which is why they are attached after every
            // rebuild.
            initMediaPlayerListeners()

            setMediaPlayerState(MEDIA_PLAY)
            showDownloadLoading(false)
        }
    }


    /**
     * The block runs only after both storage permissions are granted; the callbacks in
     * downloadToFile call this again so they come back through the same checks.
     */
    fun playAudioBookSummaryFromUri() = runWithPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE) {

        findViewById<TextView>(R.id.tvPlayerTitle).text = "${bookdata.name} - ${bookdata.author}"
        // Three cases in order: a finished file plays now; a running download only turns on
        // play-when-done and shows the spinner; otherwise a new request is started.
        if (isDownloadingCompleted && downloadedFileUri.length > 0) {
            try {
                playMediaPlayer()
            } catch (e: Exception) {
                AnalyticsApplication.appUtils.showToast("cant play this summary, Try again later")
            }
        } else  if(isDownloading){
            Log.e("testlinkdownload","in progress")
            downloadThenPlayEnabled=true
            showDownloadLoading(true)
        }else {
            showDownloadLoading(true)
            Log.e("testlinkdownload","calling api to download again")
            getWavDataFromApi(bookdata)

        }
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }


    private fun getBookReaderDataFromApi(bookdata: BookDetailsData) {
        // A new CompositeDisposable is made per request, and onDestroy disposes it so a late
        // response does not touch views that are gone.
        readerDisposables = CompositeDisposable()

        val apiService = APIExecutor.getApiService(
            applicationContext.cacheDir,
            1
        )
        val apiCall = apiService.getBookReaderData(bookdata.blogLink!!)


        readerDisposables?.add(
            apiCall
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { showLoading(true) }
                .doFinally { showLoading(false) }
                .subscribe(
                    { resp ->
                        respBookReaderDataApi(resp)
                    },
                    { error ->
                        respErrorBookReaderApi(error)
                    }
                )
        )
    }

    private fun respBookReaderDataApi(response: Response<JsonObject?>) {
        // A response that is not successful leaves the content as it is, with no message.
        if (response.isSuccessful) {


            val data = AnalyticsApplication.gson.fromJson(response.body(), BookReaderData::class.java)
            updateUI(data)

        }
    }

    private fun respErrorBookReaderApi(error: Throwable?) {
        Log.e("api_request", error?.message.toString())
        try {
            // The !! throws when the message is null, and the catch drops it, so only non-null
            // messages reach this second log.
            Log.e("api_request", error?.message!!)
        } catch (e: Exception) {
        }
    }

    private fun updateUI(book: BookReaderData) {
        val timeInSecond = System.currentTimeMillis() / 1000
        // The time is stored in seconds since the epoch, as an Int.
        bookdata.recentAddedTime = timeInSecond.toInt()
        bookdata.premiumEnabled = "1"

        // The save runs on every render, including when the text came from the stored JSON.
        saveBookToRecents(bookdata)

        findViewById<TextView>(R.id.tvBookName).text = bookdata.name

        // The first character of the first paragraph is shown on its own in tvFirstLetter; this
        // throws when the list or its first paragraph is empty.
        val firstLetter = book.decsription[0].substring(0, 1)
        findViewById<TextView>(R.id.tvFirstLetter).text = firstLetter
        findViewById<TextView>(R.id.tvFirstParagraph).visibility = View.GONE
        var s = ""
        // Empty paragraphs are skipped and the others are joined by a blank line, e.g. ["One", "",
        // "Two"] gives "One\n\nTwo".
        for (i in 0 until book.decsription.size) {
            if (book.decsription[i].length > 0)
                if (i == 0)
                    s = "$s${book.decsription[i]}"
                else
                    s = "$s\n\n${book.decsription[i]}"


        }
        findViewById<TextView>(R.id.tvDescription1).text = s

        // Inter-word justification exists only from API 26, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById<TextView>(R.id.tvFirstParagraph).justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            findViewById<TextView>(R.id.tvFirstLetter).justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            findViewById<TextView>(R.id.tvDescription1).justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD


        }
        Log.e("alkjshdkjas", AnalyticsApplication.gson.toJson(book.decsription))
    }



    fun showLoading(stat: Boolean) {
        if (stat) {
            // The loading view and the scrolling content are shown one at a time.
            findViewById<LinearLayout>(R.id.layoutLoading).visibility = View.VISIBLE
            findViewById<NestedScrollView>(R.id.contentLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layoutLoading).visibility = View.GONE
            findViewById<NestedScrollView>(R.id.contentLayout).visibility = View.VISIBLE
        }
    }

    private fun getWavDataFromApi(bookdata: BookDetailsData) = runWithPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE) {

        Log.e("testlinkdownload","getWavDataFromApi() called")
        // This is set before the request so a second tap takes the "in progress" branch instead of
        // starting another request. It is cleared when the request or the download fails and when
        // the file is ready.
        isDownloading = true
        wavDisposables = CompositeDisposable()
        val apiService = APIExecutor.getApiService(
            applicationContext.cacheDir,
            2
        )
        // The book's blogLink is sent together with fixed arguments; the response is read in
        // respWavDataApi.
        val apiCall = apiService.getTtsToWave(bookdata.blogLink!!,"en-US","wavenet","F","0.40","0.85","handset-class-device","","1")


        wavDisposables?.add(
            apiCall
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { }
                .doFinally { }
                .subscribe(
                    { resp ->
                        respWavDataApi(resp)
                    },
                    { error ->
                        respErrorWavApi(error)
                    }
                )
        )
    }

    private fun respWavDataApi(response: Response<JsonObject?>) {
        Log.e("tesresponset", "res = > ${response.body()}")
        if (response.isSuccessful && response.body() != null) {

            var data = response.body()!!
            // The body must hold a string "audio_url"; if it is missing, this throws in the
            // subscriber.
            currentWavUrl = data.get("audio_url").asString
            // The file is named "author_name" and goes into the "book_summary" group of the model;
            // isDownloading stays true until downloadToFile ends it.
            downloadToFile(DloadModel(applicationContext, "book_summary","${bookdata.author}_${bookdata.name}",currentWavUrl))
            if (bookdata.autoPlayEnabled == "1") {
            }
        } else {
            // A failed or empty response clears the in-progress flag, so the next tap sends a new
            // request.
            isDownloading = false
            showDownloadLoading(false)
            AnalyticsApplication.appUtils.showToast("cant play this summary, Try again later")
        }
    }

    private fun respErrorWavApi(error: Throwable?) {
        Log.e("api_request2", error?.message.toString())
        isDownloading = false
        showDownloadLoading(false)
        AnalyticsApplication.appUtils.showToast("cant play this summary, Try again later")
        try {
            Log.e("api_request2", error?.message!!)
        } catch (e: Exception) {
        }
    }

    fun showPlayer(stat: Boolean) {
        if (stat) {
            findViewById<RelativeLayout>(R.id.audioPlayerView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.extraPAdding).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.audioPlayerView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.extraPAdding).visibility = View.GONE
        }
    }

    fun slideUp(view: View) {
        view.visibility = View.VISIBLE
        // The view starts shifted down by its own height and moves up to its place over 500 ms;
        // fillAfter keeps the end position.
        val animate = TranslateAnimation(0f, 0f, view.height.toFloat(), 0f)
        animate.duration = 500
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    /**
     * Moves the view down by its own height and leaves it there, but does not change its
     * visibility.
     */
    fun slideDown(view: View) {
        val animate = TranslateAnimation(0f, 0f, 0f, view.height.toFloat())
        animate.duration = 500
        animate.fillAfter = true
        view.startAnimation(animate)
    }

    fun downloadToFile(dloadData: DloadModel) {
        val position = dloadData.downloadUrl.lastIndexOf(".")
        val ext = dloadData.downloadUrl.substring(position)
        val appUtils = AppUtils(dloadData.context)
        Log.e("testlinkdownload", dloadData.downloadUrl)
        // Spaces, commas and dots are removed from the name, e.g. "Author Name_A Book, Vol. 2"
        // becomes "AuthorName_ABookVol2", and the extension is added after.
        dloadData.fileName = dloadData.fileName.replace(" ", "").replace(",", "").replace(".", "")
        // Files go into a hidden ".BookSummaries" folder under the public Downloads directory.
        var downloadPath = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/.BookSummaries/"

        PRDownloader.initialize(dloadData.context)
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30_000)
            .setConnectTimeout(30_000)
            .build()
        // Initializing again with this config turns on the downloader's database and sets
        // 30-second read and connect timeouts before the download.
        PRDownloader.initialize(dloadData.context, config)

        val fName = "${dloadData.fileName}${ext}"
        Log.e("testlinkdownload","downloadPath -> ${downloadPath}/${fName}")
        val fullPath="${downloadPath}/${fName}"
        // A file already on disk under the same name is reused without a download, so the same
        // author and title share one cached file.
        if (File(fullPath).exists() ) {
            Log.e("testlinkdownload1","file exists")
            downloadedFileUri="${downloadPath}/${fName}"
            isDownloading=false
            isDownloadingCompleted=true
            if(downloadThenPlayEnabled) {
                playAudioBookSummaryFromUri()
                Log.e("testlinkdownload1","downloadThenPlayEnabled true")
            } else {
                Log.e("testlinkdownload1","downloadThenPlayEnabled false")
            }
        } else {
            Log.e("testlinkdownload1","file  NOT exists")
            PRDownloader.download(dloadData.downloadUrl, downloadPath, fName)
                .build()
                .setOnStartOrResumeListener { }
                .setOnPauseListener { }
                .setOnCancelListener {}
                .setOnProgressListener { }
                .start(object : OnDownloadListener {
                    // The listener runs as the download's callback and updates the same flags as
                    // the file-exists branch, then plays only if a tap asked for it.
                    override fun onDownloadComplete() {
                        showDownloadLoading(false)
                        Log.e("testlinkdownload", "$downloadPath/${dloadData.fileName}")

                        downloadedFileUri = "$downloadPath/${fName}"

                        isDownloading=false
                        isDownloadingCompleted=true
                        if(downloadThenPlayEnabled)
                        playAudioBookSummaryFromUri()

                    }

                    // A failed download clears the in-progress flag and hides the spinner;
                    // isDownloadingCompleted stays false, so the next tap asks the server again.
                    override fun onError(error: Error?) {
                        isDownloading = false
                        showDownloadLoading(false)
                        Log.e("testlinkdownload", AnalyticsApplication.gson.toJson(error))
                    }
                })
        }

    }

    fun showDownloadLoading(stat: Boolean) {
        if (stat) {
            findViewById<RelativeLayout>(R.id.listenLoading).visibility = View.VISIBLE
            // INVISIBLE keeps the layout space of the hidden view, so the listen button keeps its
            // size while the spinner shows.
            findViewById<RelativeLayout>(R.id.listenButtonContent).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.listenLoading).visibility = View.INVISIBLE
            findViewById<RelativeLayout>(R.id.listenButtonContent).visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // The player is stopped after super, then the new instance built by MEDIA_STOP is
        // released.
        super.onBackPressed()
        stopPlayer()
        mediaPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        isReaderPaused = true
        // Stopping on pause releases the player and hides it, so coming back shows no player until
        // the next tap, which starts from zero.
        stopPlayer()
    }


    override fun onResume() {
        super.onResume()
        isReaderPaused = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending seek-bar tick, which would otherwise keep re-posting itself every
        // second.
        handler.removeCallbacksAndMessages(null)
        readerDisposables?.dispose()
        wavDisposables?.dispose()
    }

    private fun stopPlayer() {
        try {
            // MEDIA_STOP prepares a new player on downloadedFileUri, which can throw; the catch
            // makes sure showPlayer(false) still runs.
            setMediaPlayerState(MEDIA_STOP)
        } catch (e: Exception) {
        }
        showPlayer(false)
    }


    fun initMediaPlayerListeners() {
        // The seek bar counts whole seconds, e.g. a 125,400 ms file gives max 125 and a label of
        // "2:05".
        findViewById<SeekBar>(R.id.mediaSeekBar).max = (mediaPlayer.duration / 1000)
        findViewById<TextView>(R.id.tvMaxDuration).text = millisecondsToTime(mediaPlayer.duration.toLong())

        // Clears the tick left by a previous player before a new one starts, so only one loop
        // runs.
        handler.removeCallbacksAndMessages(null)
        // The first tick runs at once on the UI thread, then the runnable re-posts itself every
        // 1000 ms until the next play replaces it or the screen is destroyed. An
        // IllegalStateException from a player in the wrong state is swallowed so the loop keeps going.
        runOnUiThread(object : Runnable {
            override fun run() {
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.currentPosition != 0) {
                            // Position in whole seconds, e.g. 95,400 ms sets progress 95.
                            var seekDuration = mediaPlayer.currentPosition / 1000
                            findViewById<SeekBar>(R.id.mediaSeekBar).progress = seekDuration
                        } else {
                            findViewById<SeekBar>(R.id.mediaSeekBar).progress = 0
                        }
                        findViewById<TextView>(R.id.tvCurrentDuration).text = millisecondsToTime(mediaPlayer.currentPosition.toLong())

                    }
                } catch (e: IllegalStateException) {
                }
                handler.postDelayed(this, 1000)
            }
        })

        mediaPlayer.setOnCompletionListener {
            // On completion the player goes back to zero and shows the play icon, so the next play
            // starts from the beginning.
            mediaPlayer.seekTo(0)
            setMediaPlayerState(MEDIA_PAUSE)
        }

        findViewById<SeekBar>(R.id.mediaSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromTouch: Boolean) {
                // Only drags move the player: progress in seconds becomes milliseconds, e.g. 30
                // seeks to 30,000, and playback resumes.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress * 1000)
                    setMediaPlayerState(BookReaderActivity.MEDIA_PLAY)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                fromUser = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                fromUser = false
            }
        })

        findViewById<ImageView>(R.id.imgPlayM).setOnClickListener({
            setMediaPlayerState(BookReaderActivity.MEDIA_PLAY)
        })
        findViewById<ImageView>(R.id.imgPauseM).setOnClickListener({
            setMediaPlayerState(BookReaderActivity.MEDIA_PAUSE)
        })

        findViewById<ImageView>(R.id.imgNextM).setOnClickListener {
            // Skips 15 s ahead; if that reaches the end, e.g. 50,000 ms into a 60,000 ms file, it
            // goes back to zero and pauses.
            val position = mediaPlayer.currentPosition + 15000
            if (mediaPlayer.duration > position) {
                mediaPlayer.seekTo(position)
            } else {
                mediaPlayer.seekTo(0)
                setMediaPlayerState(BookReaderActivity.MEDIA_PAUSE)
            }
        }

        findViewById<ImageView>(R.id.imgPrevM).setOnClickListener {
            val position = mediaPlayer.currentPosition - 15000
            // Skips 15 s back and stops at zero, e.g. 10,000 ms gives -5,000 and seeks to 0.
            if (position <= 0) {
                mediaPlayer.seekTo(0)
            } else {
                mediaPlayer.seekTo(position)
            }
        }
    }

    fun setMediaPlayerState(playerStatus: Int) {
        Log.e("ajdhsjlkahd", playerStatus.toString())
        if (playerStatus == MEDIA_PLAY) {
            // Playing shows the pause icon and hides the play icon; pausing does the reverse and
            // leaves the player view visible.
            mediaPlayer.start()
            findViewById<RelativeLayout>(R.id.audioPlayerView).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.imgPauseM).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgPlayM).visibility = View.GONE
            showPlayer(true)
        } else if (playerStatus == MEDIA_PAUSE) {
            mediaPlayer.pause()
            findViewById<RelativeLayout>(R.id.audioPlayerView).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.imgPauseM).visibility = View.GONE
            findViewById<ImageView>(R.id.imgPlayM).visibility = View.VISIBLE
        } else if (playerStatus == MEDIA_STOP) {
            // STOP releases the player and swaps in a new one prepared on the same file, so the
            // next play starts from the beginning. It also hides the player view.
            mediaPlayer.pause()
            mediaPlayer.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(downloadedFileUri)
            mediaPlayer.prepare()

            findViewById<RelativeLayout>(R.id.audioPlayerView).visibility = View.GONE
        }
    }

    fun getClockTimeFromMilliSeconds(longMill: Long): String {
        var minutes = TimeUnit.MILLISECONDS.toMinutes(longMill)
        var seconds = TimeUnit.MILLISECONDS.toSeconds(longMill)

        var sSec = String.format("%02d", seconds)
        sSec = sSec.substring(sSec.length - 2)

        var sMin = String.format("%02d", minutes)

        return "$sMin:$sSec"

    }

    private fun millisecondsToTime(milliseconds: Long): String {
        val seconds: Long = milliseconds / 1000
        // Minutes are not padded and seconds get a leading zero, e.g. 65,000 ms gives "1:05" and
        // 600,000 ms gives "10:00".
        val minutes: Long = seconds / 60

        val s = (seconds % 60).toString()

        var sec = s
        if (s.length >= 2) {
            sec = s.substring(0, 2)
        } else {
            sec = "0$s"
        }
        return "$minutes:$sec"
    }


    private fun saveBookToRecents(bookDetailsData: BookDetailsData) {


        // The insert runs on the IO dispatcher, off the main thread, and only the log goes back to
        // Main.
        MainScope().launch {
            withContext(Dispatchers.IO) {
                AnalyticsApplication.appDbTemp.bookDetailDao().insertUniqueBook(bookDetailsData)

                withContext(Dispatchers.Main) {
                    Log.e("databaseeee", "book_inserted ${bookDetailsData.name}")
                }
            }

        }
    }


}
