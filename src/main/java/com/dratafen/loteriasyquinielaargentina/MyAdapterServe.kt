/*
 * Shows lottery posts as cards in a RecyclerView and filters them by title or bolet text.
 * onBindViewHolder fills each card: it colours it green when its fecha equals
 * MainActivity.MyObject.getDate(), loads its image with Glide, and parses its number field into
 * SubItem entries shown in a nested grid through MyAdapter. mData is the list on screen, while
 * mDataSearch is a copy taken at construction that searchFilter reads. publishResults then refills
 * mData in place and redraws.
 */
package com.dratafen.loteriasyquinielaargentina

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException

class MyAdapterServe(private var mContext: MainActivity, private val mData: ArrayList<BlogPost>) : RecyclerView.Adapter<MyAdapterServe.MyViewHolder>() {

    /**
     * Filtering always starts from this copy, because mData is cleared on each publish; without it
     * a second query could only narrow the previous result.
     */
    private val mDataSearch: ArrayList<BlogPost> = ArrayList<BlogPost>(mData)
    private var position = 0
    private lateinit var holder: MyViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cardview_serve, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        this.holder = holder
        this.position = position
        holder.tv_book_title.text = mData[position].title
        holder.boleto.text = mData[position].bolet
        // Both branches set the colour and the visibility because recycled holders keep the
        // previous card's state.
        if(mData[position].fecha.equals(MainActivity.MyObject.getDate())){
            holder.cardView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green))
            holder.fecha.visibility = View.VISIBLE
        } else {
            holder.cardView.setBackgroundColor(Color.WHITE)
            holder.fecha.visibility = View.GONE
        }

        Glide.with(mContext)
                .load(mData[position].image)
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.img)

        // Glide still loads, but the image is hidden whenever the image string lacks "http".
        if(!mData[position].image.contains("http")) holder.img.visibility = View.GONE
        else holder.img.visibility = View.VISIBLE

        holder.cardView.setOnClickListener { mContext.loadAd() }

        // number must be a JSON array of objects with a "numero" key, and commas are stripped, so
        // "1,234" becomes "1234"; on malformed JSON the entries parsed before the error are kept.
        val subItems = ArrayList<SubItem>()
        try {
            val jsonarray = JSONArray(mData[position].number)
            val jsonSize = jsonarray.length()
            for (i in 0 until jsonSize) {
                val jsonobject = jsonarray.getJSONObject(i)
                val name = jsonobject.getString("numero")
                val newname = name.replace(",", "")
                subItems.add(SubItem(newname))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        if(holder.recycler_num != null){

            val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true)
            holder.recycler_num!!.layoutManager = layoutManager
            holder.recycler_num!!.adapter = MyAdapter(mContext, subItems)

            // "Loto 5" gets five columns and every other title six, replacing the horizontal
            // manager set above.
            if (this.mData[position].title == "Loto 5") {
                holder.recycler_num!!.layoutManager = GridLayoutManager(mContext, 5)
            } else {
                holder.recycler_num!!.layoutManager = GridLayoutManager(mContext, 6)
            }
        }


    }



    // At most 11 entries are shown
    override fun getItemCount(): Int {
        // The cap also applies after filtering: 20 matches show 11 rows, 4 matches show 4.
        return if(mData.size >= 11) 11 else mData.size
    }

    /**
     * Caches the views of one inflated cardview_serve layout so binding avoids repeated lookups.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView
        var tv_book_title: TextView
        var blog_number: TextView
        var boleto: Button
        var fecha: Button
        var cardView: CardView
        var recycler_num: RecyclerView?


        init {
            img = itemView.findViewById<View>(R.id.blog_image) as ImageView
            tv_book_title = itemView.findViewById<View>(R.id.blog_title) as TextView
            blog_number = itemView.findViewById<View>(R.id.blog_number) as TextView
            boleto = itemView.findViewById<View>(R.id.boleto) as Button
            fecha = itemView.findViewById<View>(R.id.blog_author) as Button
            cardView = itemView.findViewById<View>(R.id.cardview_id) as CardView
            recycler_num = itemView.findViewById<View>(R.id.recycler_num) as RecyclerView
        }
    }


    private val searchFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            val books: MutableList<BlogPost> = ArrayList()
            // An empty constraint restores the full copy. A blank one such as "  " trims to "",
            // which every title contains, so it has the same effect.
            if (constraint.isEmpty()) {
                books.addAll(mDataSearch)
            } else {
                // For example, "  Loto " becomes "loto" and matches "Loto 5". A post whose title
                // matches is not checked against bolet, so it is added once.
                val query = constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                for (i in mDataSearch) {
                    if (i.title.lowercase().contains(query)) books.add(i)
                    else if (i.bolet.lowercase().contains(query)) books.add(i)
                }
            }

            val filterResults = FilterResults()
            filterResults.values = books
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // mData is emptied and refilled rather than reassigned, because the adapter holds it
            // as a val.
            mData.clear()
            mData.addAll(results.values as List<BlogPost>)
            notifyDataSetChanged()
        }
    }

    fun getFilter(): Filter {
        return searchFilter
    }

}
