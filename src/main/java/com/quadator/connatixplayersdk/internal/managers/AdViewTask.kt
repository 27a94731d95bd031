/*
 * Runs on the main looper to attach IMA ad playback to a ConnatixPlayer, in one of two modes. In
 * one mode it builds a transparent, invisible, full-size ad layer holding an IMAPlayerContainer,
 * creates an IMAPlayerController for the ad id, registers it and hands it its first event. In the
 * other mode it looks up an already registered controller by ad id and passes the event on. The
 * player's imaPlayerControllers list is the state the two modes share, so an event for an id
 * reaches a controller only if a create task for that id ran first.
 */
package com.quadator.connatixplayersdk.internal.managers

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerContainer
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerController
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import java.lang.ref.WeakReference

internal class AdViewTask : Runnable {

    private val mode: TaskMode
    private val connatixPlayer: ConnatixPlayer
    private val translatedEvent: IMAPlayerAdEvent
    private val adId: String
    /**
     * Event-then-id order selects HANDLE_AD. Because the two overloads are resolved by argument
     * types, swapping the argument order at a call site switches the mode.
     */
    constructor(
        connatixPlayer: ConnatixPlayer,
        translatedEvent: IMAPlayerAdEvent,
        adId: String
    ) {
        this.mode = TaskMode.HANDLE_AD
        this.connatixPlayer = connatixPlayer
        this.translatedEvent = translatedEvent
        this.adId = adId
    }
    /**
     * Id-then-event order selects CREATE_AD_VIEW.
     */
    constructor(
        connatixPlayer: ConnatixPlayer,
        adId: String,
        translatedEvent: IMAPlayerAdEvent
    ) {
        this.mode = TaskMode.CREATE_AD_VIEW
        this.connatixPlayer = connatixPlayer
        this.adId = adId
        this.translatedEvent = translatedEvent
    }

    private enum class TaskMode { CREATE_AD_VIEW, HANDLE_AD }

    override fun run()  {
        when(mode) {
            TaskMode.CREATE_AD_VIEW -> {
                // The ad layer fills the player layout, and it stays invisible until other code
                // changes its visibility.
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )

                val adView = RelativeLayout(connatixPlayer.context)
                adView.setBackgroundColor(Color.TRANSPARENT)
                adView.layoutParams = params
                adView.visibility = View.INVISIBLE
                // The !! throws if the player has no connatixRelativeLayout child, and the task
                // then fails before any controller is registered.
                connatixPlayer.findViewById<RelativeLayout>(R.id.connatixRelativeLayout)!!.addView(adView)
                // The container matches its parent's width but wraps its content vertically.
                val containerParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )

// Create the CustomView
                val customView =
                    IMAPlayerContainer(connatixPlayer.context)
                customView.layoutParams = containerParams

                adView.addView(customView)

                // The controller gets the application context rather than the player's context,
                // plus the screen density so it can convert between pixel units.
                val newController = IMAPlayerController(
                    connatixPlayer.context.applicationContext,
                    customView,
                    adId,
                    connatixPlayer.resources.displayMetrics.density
                )
                // The view holds its controller only weakly, so the strong reference comes from
                // imaPlayerControllers below. If a controller were removed from that list, the
                // view would not keep it alive.
                customView.setDelegate(
                    WeakReference(
                        newController
                    )
                )
                // A weak back-reference, so the controller does not keep the player alive.
                newController.playerRef = WeakReference(connatixPlayer)
                // The controller must be registered before later HANDLE_AD tasks for this adId
                // run, or those tasks find nothing.
                connatixPlayer.imaPlayerControllers.add(newController)
                newController.handleEvent(translatedEvent)
            }
            TaskMode.HANDLE_AD -> {
                try {
                    // If no controller has this adId, first throws NoSuchElementException, which
                    // is swallowed, so the event is silently dropped. If two controllers share an
                    // id, only the earliest registered one receives events.
                    connatixPlayer.imaPlayerControllers.first { it.adId == adId }.handleEvent(translatedEvent)
                } catch (error: Exception) {}
            }
        }
    }
}
