/*
 * Shows BookDetailsData as large 300×380 dp showcase cards in a RecyclerView, each with an
 * upper-cased title, the plain book name, the author and a cover image. The items list drives
 * getItemCount, binding and the last-position margin check. updateList replaces that list and
 * rebinds every row. When the user has premium, binding hides the premium label on each card. A
 * tap pulses the inner card for 200 ms, and when the pulse ends the book's premiumEnabled is set
 * to "1" and listener gets the book and 0.
 */
package com.ixnonor.crafts.updatektx.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.ixnonor.crafts.AnalyticsApplication
import com.ixnonor.crafts.R
import com.ixnonor.crafts.updatektx.models.BookDetailsData
import com.ixnonor.crafts.updatektx.utils.getDensityPixel

import java.util.ArrayList

/**
 * listener receives the tapped book, already marked with premiumEnabled "1", and an Int that is
 * always 0.
 */
class HomeShowCaseAdapter(
    var items: ArrayList<BookDetailsData>,
    val mContext: Context,
    val listener: (BookDetailsData, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_LOADING = 2
        const val TYPE_MESSAGE = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than TYPE_NORMAL falls to the loading layout, but getItemViewType
        // reports TYPE_NORMAL everywhere, so rows use adapter_item_big_category.
        return if (viewType == TYPE_NORMAL) {
            val v: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_big_category, parent, false)
            DefaultViewHolder(v)
        } else {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.loading_layout, parent, false)
            LoadingViewHolder(v)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    //Calls when the view holder is appearing on the screen
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Chooses the bind call by holder class. position indexes items directly, so the list must
        // still be at least that long.
        when (holder) {
            is LoadingViewHolder -> {
                holder.bind(items[position], mContext, listener)
            }
            is DefaultViewHolder -> {
                holder.bind(items[position], position, mContext, listener)
            }
        }
    }


    fun showLoading(stat: Boolean) {
    }

    //the Default View Holder
    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            book: BookDetailsData,
            position: Int,
            mContext: Context,
            listener: (BookDetailsData, Int) -> Unit
        ) {

            // The size is fixed at 300×380 dp for every card, converted to pixels for the current
            // screen density.
            val params = RelativeLayout.LayoutParams(
                getDensityPixel(300, itemView.context),
                getDensityPixel(380, itemView.context)
            )

            // Premium status is read from AnalyticsApplication.appPref on every bind, so it
            // follows whatever the preference holds at that moment.
            if (AnalyticsApplication.appPref.isUserHasPremium) {
                itemView.findViewById<RelativeLayout>(R.id.layoutTvPrem).visibility = View.GONE
            }

            // The right margin of 30 on the last card does not go through getDensityPixel, so it
            // stays 30 pixels on every density. Example with 3 items: positions 0 and 1 get only
            // the 10 dp left margin, and position 2 gets 10 dp left and 30 px right. In a one-item
            // list, position 0 wins and there is no right margin.
            if (position == 0) {
                params.setMargins(getDensityPixel(10, itemView.context), 0, 0, 0)
                // The params go on the row's root view, so the whole row takes the fixed size and
                // margins.
                itemView.layoutParams = params
            } else if (position == items.size - 1) {
                params.setMargins(getDensityPixel(10, itemView.context), 0, 30, 0)
                itemView.layoutParams = params
            } else {
                params.setMargins(getDensityPixel(10, itemView.context), 0, 0, 0)
                itemView.layoutParams = params
            }

            // tvTitleName shows the trimmed upper-case name, while tvBookName shows the name as
            // stored. The !! makes a null name or imageUrl throw.
            itemView.findViewById<TextView>(R.id.tvTitleName).text =
                book.name!!.toUpperCase().trim()
            itemView.findViewById<TextView>(R.id.tvBookName).text = book.name
            itemView.findViewById<TextView>(R.id.tvAuthorName).text = book.author
            // The font size is computed from the stored name, not from the trimmed upper-case
            // title.
            itemView.findViewById<TextView>(R.id.tvTitleName).textSize =
                AnalyticsApplication.appUtils.getFontSize(book.name!!)
            AnalyticsApplication.appUtils.showImage(
                book.imageUrl!!,
                itemView.findViewById<ImageView>(R.id.imageBookArt),
                itemView.context
            )
            // The callback waits for the 200 ms pulse, so listener runs from onAnimationEnd rather
            // than at the tap.
            itemView.setOnClickListener {

                YoYo.with(Techniques.Pulse)
                    .duration(200)
                    .withListener(object :
                        com.nineoldandroids.animation.Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: com.nineoldandroids.animation.Animator?) {

                        }

                        override fun onAnimationEnd(animation: com.nineoldandroids.animation.Animator?) {
                            // This changes the item object held in items before the callback, so
                            // the listener sees "1" and the value stays on that object afterwards.
                            book.premiumEnabled = "1"
                            listener(book, 0)
                        }

                        override fun onAnimationRepeat(animation: com.nineoldandroids.animation.Animator?) {

                        }

                        override fun onAnimationStart(animation: com.nineoldandroids.animation.Animator?) {

                        }
                    }).playOn(itemView.findViewById<CardView>(R.id.layoutBook))

            }
        }
    }

    //The Loading View Holder
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: BookDetailsData,
            mContext: Context,
            listener: (BookDetailsData, Int) -> Unit
        ) {

        }
    }

    //Replaces the list data
    fun updateList(list: ArrayList<BookDetailsData>) {
        // The passed list is held by reference, and notifyDataSetChanged rebinds every row so the
        // last-card margin follows the new size.
        this.items = list
        this.notifyDataSetChanged()
    }

    //returns the view type
    override fun getItemViewType(position: Int): Int {
        // Every position reports TYPE_NORMAL, so each row is inflated and bound as a showcase
        // card.
        return TYPE_NORMAL
    }

}
