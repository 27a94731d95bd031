/*
 * Lets a button be dragged by changing its translation once a move passes the system touch slop,
 * then reports the drag's end to dragListener and consumes the release so no click follows; other
 * touches go to Button as usual.
 */
package com.sollario.reader_sdk.component.menu

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.Button
import kotlin.math.hypot

/** The reader's floating menu button; it can be dragged aside, and [dragListener] hears when a drag has ended. */
class PSMenuFAB(context: Context) : Button(context) {
    var dragListener: DragListener? = null
    private var startX = 0f
    private var startY = 0f
    private var dragged = false

    fun interface DragListener {
        fun notifyDragComplete()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the finger's offset from the translation so the button does not jump:
                // translation 0 and rawX 100 give startX 100, so a move to rawX 110 gives x 10.
                startX = event.rawX - translationX
                startY = event.rawY - translationY
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX - startX
                val y = event.rawY - startY
                if (dragged || hypot(x - translationX, y - translationY) > ViewConfiguration.get(context).scaledTouchSlop) {
                    dragged = true
                    translationX = x
                    translationY = y
                    return true
                }
            }
            MotionEvent.ACTION_UP -> if (dragged) {
                isPressed = false
                dragListener?.notifyDragComplete()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
