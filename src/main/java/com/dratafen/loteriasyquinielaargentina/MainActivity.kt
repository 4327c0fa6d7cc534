/*
 * Loads the bundled posts JSON into BlogPost objects at startup and shows them through a
 * MyAdapterServe on the recycler. Every edit of the search field is sent to that adapter's filter.
 */
package com.dratafen.loteriasyquinielaargentina

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONArray

class MainActivity : Activity() {

    object MyObject {
        /**
         * Formats the current date as a two-digit day, a two-digit month and a four-digit year
         * separated by slashes, in the device locale.
         */
        fun getDate(): String {
            return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val posts = ArrayList<BlogPost>()
        // Reads the whole raw resource as text. A malformed file, or a missing key in the loop
        // below, throws a JSONException and aborts onCreate.
        val jsonarray = JSONArray(resources.openRawResource(R.raw.posts).bufferedReader().readText())
        for (i in 0 until jsonarray.length()) {
            val jsonobject = jsonarray.getJSONObject(i)
            posts.add(BlogPost(jsonobject.getString("title"), jsonobject.getString("fecha"), jsonobject.getString("image"),
                    jsonobject.getJSONArray("number").toString(), jsonobject.getString("bolet")))
        }

        val adapter = MyAdapterServe(this, posts)
        (findViewById<View>(R.id.recycler) as RecyclerView).adapter = adapter
        (findViewById<View>(R.id.search) as EditText).doAfterTextChanged { adapter.getFilter().filter(it) }
    }

    fun loadAd() {
        AdStandIn.show(this)
    }
}
