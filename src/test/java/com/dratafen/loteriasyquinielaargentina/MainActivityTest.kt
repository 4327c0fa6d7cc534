/*
 * Robolectric tests that start MainActivity with its bundled posts and inspect the cards
 * MyAdapterServe builds. Helpers swap in an adapter over chosen posts, force a layout so every
 * card exists, and read titles and numbers back from the views. The early tests expect the raw
 * posts file to hold Quiniela, Loto 5 and Quini 6 in that order.
 */
package com.dratafen.loteriasyquinielaargentina

import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup() drives create, start and resume, so the adapter and search listener exist before any
     * test uses them.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val recycler by lazy { activity.findViewById<View>(R.id.recycler) as RecyclerView }

    private fun show(vararg posts: BlogPost) = MyAdapterServe(activity, arrayListOf(*posts)).also { recycler.adapter = it }
    /**
     * Builds a post with an empty image and an empty number array unless a test supplies them.
     */
    private fun post(title: String, fecha: String = "", number: String = "[]", bolet: String = "") = BlogPost(title, fecha, "", number, bolet)

    private fun card(i: Int): MyAdapterServe.MyViewHolder {
        // Runs queued main-thread work first, so filter results reach the recycler before layout.
        shadowOf(getMainLooper()).idle()
        // A large exact size lets every card be laid out. An unlaid position returns null, and the
        // cast would fail.
        val size = View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY)
        recycler.measure(size, size)
        recycler.layout(0, 0, 9000, 9000)
        return recycler.findViewHolderForAdapterPosition(i) as MyAdapterServe.MyViewHolder
    }

    private fun numbers(i: Int) = card(i).recycler_num!!.let { r -> (0 until r.childCount).map { (r.getChildAt(it) as TextView).text.toString() } }
    private fun titles() = (0 until recycler.adapter!!.itemCount).map { card(it).tv_book_title.text.toString() }

    @Test fun startListsPostsAsCardsAtMost11() {
        assertEquals(listOf("Quiniela", "Loto 5", "Quini 6"), titles())
        show(*Array(12) { post("P$it") })
        // Twelve posts are supplied, but only eleven are expected to show.
        assertEquals(11, recycler.adapter!!.itemCount)
    }

    @Test fun cardShowsTicketAndNumbersInColumnsWithoutCommas() {
        assertEquals("Boleto 104", card(0).boleto.text.toString())
        assertEquals(listOf("1234", "56", "09", "33", "77", "22"), numbers(0))
        assertEquals(listOf(6, 5), (0..1).map { (card(it).recycler_num!!.layoutManager as GridLayoutManager).spanCount })
        // Entries lacking a numero key are expected to be dropped rather than shown blank.
        show(post("X", number = """[{"numero":"1"},{"bad":"2"},{"numero":"3"}]"""))
        assertEquals(listOf("1"), numbers(0))
    }

    @Test fun imageLoadsWithPlaceholderOrHidesWithoutHttp() {
        assertEquals(R.mipmap.ic_launcher, shadowOf(card(0).img.drawable).createdFromResId)
        assertEquals(View.GONE, card(2).img.visibility)
    }

    @Test fun todaysCardTurnsGreenAndShowsItsDate() {
        // The format gives today's date as dd/MM/yyyy, the text MyObject.getDate produces, so post
        // A counts as today.
        val adapter = show(post("A", "%1\$td/%1\$tm/%1\$tY".format(java.util.Date())), post("B", "01/01/2000"))
        assertEquals(activity.getColor(R.color.green), (card(0).cardView.background as ColorDrawable).color)
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { card(it).fecha.visibility })
        // Filtering to B moves it to position 0. This checks that the date's visibility is set
        // again for each bound post rather than kept from A.
        adapter.getFilter().filter("b")
        assertEquals(View.GONE, card(0).fecha.visibility)
    }

    @Test fun searchFiltersByTitleOrTicketAndEmptyRestores() {
        val search = activity.findViewById<View>(R.id.search) as EditText
        // Surrounding spaces and letter case are expected to be ignored.
        search.setText("  LOTO 5 ")
        assertEquals(listOf("Loto 5"), titles())
        search.setText("boleto 301")
        assertEquals(listOf("Quini 6"), titles())
        search.setText("")
        assertEquals(3, titles().size)
        // Both the title and the ticket match here, yet the post must be listed only once.
        show(post("Quini", bolet = "Quini 1")).getFilter().filter("quini")
        assertEquals(listOf("Quini"), titles())
    }

    @Test fun tappingACardShowsTheAd() {
        card(0).cardView.performClick()
        assertEquals("Anuncio", ShadowToast.getTextOfLatestToast())
    }

    @Test fun postsPrintInTheirOwnFormat() {
        assertEquals("BlogPost(title='t', image='i', number='n', fecha='f', bolet='b')", BlogPost("t", "f", "i", "n", "b").toString())
        assertEquals("BlogPost2(title='t',url='u', previa='p', primera='1', matutina='m', vespertina='v', tarde='a', nocturna='n')",
            BlogPost2("t", "u", "p", "1", "m", "v", "a", "n").toString())
    }
}
