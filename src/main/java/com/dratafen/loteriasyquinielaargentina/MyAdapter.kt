/*
 * Binds a list of SubItem values to a RecyclerView, inflating one item_number view per entry and
 * showing only its number string.
 */
package com.dratafen.loteriasyquinielaargentina

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class MyAdapter(private var mContext: MainActivity, private val mData: ArrayList<SubItem>) : RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_number, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.number.text = mData[position].number
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated root is cast directly to TextView, so binding fails unless item_number's
         * root is a TextView.
         */
        var number: TextView = itemView as TextView
    }
}
