/*
 * Shows a list of BookDetailsData in a RecyclerView as 140×200 dp book cards with author,
 * upper-cased title and cover image. The adapter keeps the list in items, which getItemCount,
 * onBindViewHolder and the edge-margin check in DefaultViewHolder.bind all read. updateList swaps
 * that list and redraws every row. Binding sizes and spaces each card by its position, then fills
 * its views through AnalyticsApplication.appUtils. A tap plays a 100 ms pulse, and listener is
 * called with the book and 0 only when that animation ends.
 */
package com.ixnonor.crafts.updatektx.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
 * listener receives the tapped book and an Int that this adapter always passes as 0.
 */
class HomePageBookListAdapter(
    var items: ArrayList<BookDetailsData>,
    val mContext: Context,
    val listener: (BookDetailsData, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_LOADING = 2
        const val TYPE_MESSAGE = 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any view type other than TYPE_NORMAL gets the loading layout, but getItemViewType
            // returns TYPE_NORMAL for every position, so rows are built from
            // adapter_item_single_book.
            return if (viewType == TYPE_NORMAL) {
                val v: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_single_book, parent, false)
                DefaultViewHolder(v)
            } else {
                val v: View = LayoutInflater.from(parent.context).inflate(R.layout.loading_layout, parent, false)
                LoadingViewHolder(v)
            }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    //Calls when the view holder is appearing on the screen
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class, not on the view type. position indexes items directly,
        // so items must still hold that index when binding runs.
        when (holder) {
            is LoadingViewHolder -> {
                holder.bind(items[position], mContext, listener)
            }
            is DefaultViewHolder -> {
                holder.bind(items[position],position, mContext, listener)
            }
        }
    }



    fun showLoading(stat: Boolean) {
    }
    //the Default View Holder
    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bookdata: BookDetailsData,position: Int,mContext: Context, listener: (BookDetailsData, Int) -> Unit) {
            // Every card gets the same 140×200 dp size and only the margins change with position.
            // Example: with 5 items, positions 0 to 3 get just a 10 dp left margin, and position 4
            // also gets 10 dp on the right.
            val params = LinearLayout.LayoutParams(getDensityPixel(140, itemView.context), getDensityPixel(200, itemView.context))
            // Position 0 is checked first, so in a one-item list that item gets no right margin
            // even though it is also the last.
            if(position==0){
                params.setMargins(getDensityPixel(10, itemView.context), 0,0,0)
                itemView.findViewById<CardView>(R.id.layoutBook).layoutParams = params
            }else
            if(position==items.size-1){
                params.setMargins(getDensityPixel(10, itemView.context), 0,getDensityPixel(10, itemView.context),0)
                itemView.findViewById<CardView>(R.id.layoutBook).layoutParams = params
            }else{
                params.setMargins(getDensityPixel(10, itemView.context), 0,0, 0)
                itemView.findViewById<CardView>(R.id.layoutBook).layoutParams = params
            }
            itemView.findViewById<TextView>(R.id.tvAuthorName).text = bookdata.author
            // The !! on name and imageUrl throws if either is null, so every bound book needs
            // both.
            itemView.findViewById<TextView>(R.id.tvTitleName).text = bookdata.name!!.toUpperCase()
            // The text size comes from getFontSize on the stored name, not on the upper-cased
            // text.
            itemView.findViewById<TextView>(R.id.tvTitleName).textSize = AnalyticsApplication.appUtils.getFontSize(bookdata.name!!)
            AnalyticsApplication.appUtils.showImage(bookdata.imageUrl!!,itemView.findViewById<ImageView>(R.id.imageBookArt),itemView.context)
            // listener runs from onAnimationEnd and not from the click itself, so it fires about
            // 100 ms after the tap, once the pulse has finished.
            itemView.setOnClickListener {
                YoYo.with(Techniques.Pulse)
                    .duration(100)
                    .withListener(object :
                        com.nineoldandroids.animation.Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: com.nineoldandroids.animation.Animator?) {

                        }

                        override fun onAnimationEnd(animation: com.nineoldandroids.animation.Animator?) {
                            listener(bookdata,0)
                        }

                        override fun onAnimationRepeat(animation: com.nineoldandroids.animation.Animator?) {

                        }

                        override fun onAnimationStart(animation: com.nineoldandroids.animation.Animator?) {

                        }
                    }).playOn(this@DefaultViewHolder.itemView)

            }

        }
    }

    //The Loading View Holder
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: BookDetailsData,mContext: Context, listener: (BookDetailsData, Int) -> Unit) {
        }
    }

    //Replaces the list data
    fun updateList(list: ArrayList<BookDetailsData>){
        // The new list is kept by reference, and notifyDataSetChanged rebinds all rows so the
        // first and last margins match the new size.
        this.items = list
        this.notifyDataSetChanged()
    }

    //returns the view type
    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

}
