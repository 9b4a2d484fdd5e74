/*
 * Shows a list of strings as numbered rows in a RecyclerView and passes a tapped row's raw string
 * to the listener. The adapter reads straight from the items list it holds. showLoading and
 * updateList change what is shown by editing or replacing that list and then asking the view to
 * redraw everything. onCreateViewHolder picks the layout from the view type, and onBindViewHolder
 * dispatches on the holder class it gets back.
 */
package com.ixnonor.crafts.updatektx.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnonor.crafts.R

class StringBlueNumAdapter(
        var items: ArrayList<String>, val mContext: Context,
        val listener: (String, Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_LOADING = 2
        const val TYPE_MESSAGE = 3
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * True appends the literal string "loading" to items. False removes its first occurrence and
     * leaves the list unchanged if there is none.
     */
    fun showLoading(stat: Boolean) {
        if (stat)
        {
            items.add("loading")
            notifyDataSetChanged()
        }
        else
        {
            items.remove("loading")
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder: RecyclerView.ViewHolder
        lateinit var view: View

        // Any view type other than TYPE_NORMAL gets the loading layout.
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_item_whatsinside, parent, false)
            holder = DefaultViewHolder(view)
        } else {

            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.loading_layout, parent, false)
            holder = LoadingViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingViewHolder) {
            holder.bind(items.get(position), mContext, listener)
        } else {

            if (holder is DefaultViewHolder) {
                holder.bind(items.get(position),position, mContext, listener)
            }
        }
    }

    fun updateList(list: ArrayList<String>) {
        items = list
        notifyDataSetChanged()
    }

    inner class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(stringText: String,position: Int,mContext: Context, listener: (String, Int) -> Unit) {
            with(itemView) {
                // Strips one pair of surrounding double quotes, then every backslash, so the
                // quoted text a\b displays as ab; the click still passes the unmodified string.
                itemView.findViewById<TextView>(R.id.tvTitle).text = stringText.removeSurrounding("\"").replace("\\","")
                // Shows a one-based row number, so position 0 displays 1.
                itemView.findViewById<TextView>(R.id.tvNumber).text = (position+1).toString()
                setOnClickListener {
                    listener(stringText, 0)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_NORMAL
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: String, mContext: Context, listener: (String, Int) -> Unit) {
            with(itemView) {

            }
        }
    }
}
