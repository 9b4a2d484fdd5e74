/*
 * Sets up process-wide objects at application start: preferences, utilities and two databases are
 * stored in companion lateinit fields, so other code can use them only after onCreate has run.
 * Gson is created once when the companion is initialized. The analytics tracker is built lazily on
 * first request.
 */
package com.ixnonor.crafts

import android.app.Application
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.gson.Gson
import com.ixnonor.crafts.updatektx.dbRoom.AppDatabase
import com.ixnonor.crafts.updatektx.dbRoom.TempDatabase
import com.ixnonor.crafts.updatektx.utils.AppPref
import com.ixnonor.crafts.updatektx.utils.AppUtils

class AnalyticsApplication : Application() {
    private var mTracker: Tracker? = null

    override fun onCreate() {
        super.onCreate()
        appPref = AppPref(applicationContext)
        appUtils = AppUtils(applicationContext)
        // The !! makes startup fail at once if either database factory returns null.
        appDb = AppDatabase.getAppDataBase(applicationContext)!!
        appDbTemp = TempDatabase.getAppDataBase(applicationContext)!!
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker, and later calls return
     * the cached one.
     */
    @Synchronized
    fun getDefaultTracker(): Tracker {
        if (mTracker == null) {
            val analytics: GoogleAnalytics = GoogleAnalytics.getInstance(this)
            mTracker = analytics.newTracker(R.xml.global_tracker1)
        }
        return mTracker!!
    }

    companion object {

        lateinit var gson: Gson
        lateinit var appDb: AppDatabase
        lateinit var appDbTemp: TempDatabase
        lateinit var appUtils: AppUtils
        lateinit var appPref: AppPref

        init {
            gson= Gson()
        }
    }
}
