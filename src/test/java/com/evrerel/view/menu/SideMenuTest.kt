/*
 * Puts a MenuAdapter in a RecyclerView with a plain item, a header with two children and a More
 * item. Rows are tapped to check that the list grows and shrinks and that taps reach the listener
 * with title and position. A tap on a header counts by where it lands: on the arrow child it
 * toggles the children, and near the left edge it goes to the listener.
 */
package com.evrerel.view.menu

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbeza.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SideMenuTest {
    @Test
    fun headersAndMoreExpandAndCollapseTheirItemsAndTapsGoToTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sports = HeaderItem("Sports", "/sports", listOf(RegularItem("Giants", "/sports/giants"), RegularItem("Warriors", "/sports/warriors")))
        val tapped = ArrayList<String>()
        val menu = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = MenuAdapter(mutableListOf(RegularItem("Home", "/"), sports, ExpandItem(listOf(RegularItem("Weather", "/weather"))))) { item, position ->
                tapped.add("${item.title} $position")
            }
        }
        activity.setContentView(menu)
        // Idles the main looper first so adapter changes are laid out before the row texts are
        // read.
        fun rows(): List<String> {
            ShadowLooper.idleMainLooper()
            return texts(menu)
        }
        /** A tap at [x] in the row, as the finger lands and lifts. */
        fun tap(row: View, x: Float) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Each event has downTime 0 and y 5, so only x decides which part of the row is
                // hit.
                row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5f, 0))
            }
            ShadowLooper.idleMainLooper()
        }
        fun arrow(row: View) = (row as android.view.ViewGroup).getChildAt(1)
        rows()

        // Just inside the arrow's left edge, the tap expands Sports and inserts its two children
        // below it.
        tap(menu.getChildAt(1), arrow(menu.getChildAt(1)).left + 1f)
        assertEquals(listOf("Home", "Sports", "Giants", "Warriors", "More"), rows())
        tap(menu.getChildAt(1), arrow(menu.getChildAt(1)).left + 1f)
        assertEquals(listOf("Home", "Sports", "More"), rows())
        // At x 1 the tap misses the arrow and reaches the listener as "Sports 1" instead of
        // toggling.
        tap(menu.getChildAt(1), 1f)
        // Row 2 is More: clicking it reveals Weather and turns into Less, and clicking Less
        // restores the short list.
        menu.getChildAt(2).performClick()
        assertEquals(listOf("Home", "Sports", "Weather", "Less"), rows())
        menu.getChildAt(3).performClick()
        assertEquals(listOf("Home", "Sports", "More"), rows())
        // Only the header tap at x 1 and this click reach the listener, in that order.
        menu.getChildAt(0).performClick()
        assertEquals(listOf("Sports 1", "Home 0"), tapped)
    }
}
