/*
 * Shows a premium purchase screen for one plan picked at random from the locally stored premium
 * packages. onCreate calls initialize, which shows the loader, creates the GetPremium helper,
 * loads the popup image, wires the close button and then starts getRandomPackage. That method
 * reads all packages off the main thread and passes one to updateUI. updateUI fills in the price
 * and billing text, binds the purchase button to getPremium.callIAP and reveals the content. If no
 * package is stored, or picking and showing one throws, the activity opens OnBoardingMainActivity
 * and finishes.
 */
package com.ixnonor.crafts.updatektx.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView

import com.ixnonor.crafts.AnalyticsApplication
import com.ixnonor.crafts.R
import com.ixnonor.crafts.onboarding_activity.GetPremium
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity
import com.ixnonor.crafts.updatektx.models.PremiumPackage
import com.ixnonor.crafts.updatektx.repo.randomPremiumPopupImageForInside

import java.util.ArrayList
import java.util.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetPremiumPage : AppCompatActivity() {

    /**
     * Set in initialize before getRandomPackage starts, so the purchase button listener always
     * finds it assigned.
     */
    lateinit var getPremium: GetPremium

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_premium_page)
        initialize()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Passing true shows the loading layout and hides the scroll content, and false does the
     * reverse; any exception from the view lookups is swallowed.
     */
    fun showLoading(stat : Boolean){
        try{
            findViewById<TextView>(R.id.tvLoadingMessage).text = "Loading Plans"
            if(stat){
                findViewById<LinearLayout>(R.id.loadinLayout).visibility = View.VISIBLE
                findViewById<NestedScrollView>(R.id.contentLayout).visibility = View.GONE
            }
            else{
                findViewById<LinearLayout>(R.id.loadinLayout).visibility = View.GONE
                findViewById<NestedScrollView>(R.id.contentLayout).visibility = View.VISIBLE
            }
        } catch (ignored: java.lang.Exception){}
    }

    fun initialize() {
        // Content stays hidden until updateUI has filled the price texts and calls
        // showLoading(false).
        showLoading(true)
        getPremium = GetPremium(applicationContext, this)

        val popupImageUrl = randomPremiumPopupImageForInside
        AnalyticsApplication.appUtils.showImage(popupImageUrl, findViewById<ImageView>(R.id.imgPremImage), applicationContext)

        findViewById<RelativeLayout>(R.id.clickClose).setOnClickListener {
            finish()
        }
        // Runs last because updateUI's button listener relies on getPremium being set above.
        getRandomPackage()

    }

    fun updateUI(premiumPackage: PremiumPackage) {
        Log.e("sakjhdkajsd", premiumPackage.productId.toString())
        var iapName = ""
        // The product id is matched against the three configured ids; an unmatched id leaves
        // iapName empty and calls showDefaultError, which finishes the activity.
        when (premiumPackage.productId) {
            AnalyticsApplication.appPref.premiumIds.sixMonth -> {
                iapName = "6month"
                findViewById<TextView>(R.id.tvPrice).text = premiumPackage.price + "/6 Months"
                findViewById<TextView>(R.id.tvSubMessage).text = "Cancel anytime. Billed every 6 Months"
            }

            AnalyticsApplication.appPref.premiumIds.monthly -> {
                iapName = "monthly"
                findViewById<TextView>(R.id.tvPrice).text = premiumPackage.price + "/monthly"
                findViewById<TextView>(R.id.tvSubMessage).text = "Cancel anytime. Billed Monthly"
            }

            AnalyticsApplication.appPref.premiumIds.lifetime -> {
                iapName = "lifetime"
                findViewById<TextView>(R.id.tvPrice).text = premiumPackage.price + "/Lifetime"
                findViewById<TextView>(R.id.tvSubMessage).text = "Lifetime"
            }

            else -> {
                Log.e("test_123", premiumPackage.productId.toString())
                showDefaultError()
            }

        }
        findViewById<Button>(R.id.btnPrem).setOnClickListener {
            getPremium.callIAP(applicationContext, premiumPackage.productId, iapName)
        }
        showLoading(false)
    }

    /**
     * Returns a uniform index from 0 to size - 1, since min is 0 and nextInt gets size; for size 3
     * that is nextInt(3), giving 0, 1 or 2. A size of 0 would make nextInt throw, so the caller
     * checks size > 0 first.
     */
    fun getRandomNumberFromSize(size: Int): Int {
        val min = 0!!
        val max = size - 1 + min!!
        return Random().nextInt(max - min + 1) + min
    }

    fun showDefaultError() {
        finish()
        AnalyticsApplication.appUtils.showToast("something went wrong")
    }

    private fun getRandomPackage() {
        // The DAO query runs on Dispatchers.Default, and the coroutine resumes on the main thread,
        // so updateUI can touch views.
        MainScope().launch {
            val ctsys =
                    withContext(Dispatchers.Default) {
                        AnalyticsApplication.appDb.premiumPackageDao().getAllPremiumPackage()
                    } as ArrayList<PremiumPackage>
            // An empty table skips the random pick and goes straight to the onboarding fallback.
            if (ctsys.size > 0) {
                try {
                    Log.e("ewqewqe", AnalyticsApplication.gson.toJson(ctsys).toString())
                    val pp = ctsys[getRandomNumberFromSize(ctsys.size)]
                    updateUI(pp)
                } catch (e: Exception) {
                    val i = Intent(applicationContext, OnBoardingMainActivity::class.java)
                    i.putExtra("fromCardView", "fromCardView")
                    i.putExtra("isBlockPremiumPop", true)
                    startActivity(i)
                    finish()

                }

            } else {
                val i = Intent(applicationContext, OnBoardingMainActivity::class.java)
                i.putExtra("fromCardView", "fromCardView")
                i.putExtra("isBlockPremiumPop", true)
                startActivity(i)
                finish()
            }
        }
    }
}
