/*
 * Binds GameModel entries into game_landing_item rows held by GamesLandingViewHolder. Each bind
 * sets the fonts, title and description, tap listeners that open the game, and a Glide image
 * cropped to fill and given 16 px rounded corners. For titles listed in VwoFmeHelper.trackedGames,
 * it builds a VWO user context, replaces the tap listeners with ones that also send a VWO track
 * event, and starts a background thread. Only one view type exists.
 */
package com.selrator.games

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.main.paywall.PaywallHelper
import com.main.paywall.database.DataHelper
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.MainAppController
import com.vwo.VWO
import com.vwo.VwoFmeHelper
import com.vwo.models.schemas.SettingsSchema
import com.vwo.models.user.VWOUserContext
import com.vwo.packages.logger.enums.LogLevelEnum
import com.evrerel.flagship.features.viewModel.GameModel
import com.evrerel.text.TypefaceCache
import app.storage.TrackEventOptions
import app.storage.EventTracker
import app.storage.UserIdResolver
import app.storage.ApiLog
import app.storage.VwoClient
import java.util.HashMap
import java.util.Locale
import kotlin.concurrent.thread

class GamesLandingRecyclerAdapter(
    private val controller: MainAppController,
    private val vwoFmeHelper: VwoFmeHelper,
    private val items: List<GameModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.game_landing_item, parent, false)

        return GamesLandingViewHolder(itemView, controller, vwoFmeHelper)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns a GamesLandingViewHolder.
        val viewHolder = holder as GamesLandingViewHolder
        val gameModel = items[position]

        // Set up typeface
        val context = viewHolder.context
        val titleTypeface = TypefaceCache.getTypeface(context, context.resources.getString(R.string.games_landing_title_font))
        val descriptionTypeface =
            TypefaceCache.getTypeface(context, context.resources.getString(R.string.game_item_description_font))

        viewHolder.titleView.apply {
            typeface = titleTypeface
        }
        viewHolder.descriptionView.apply {
            typeface = descriptionTypeface
        }

        // Show item details
        viewHolder.titleView.text = gameModel.title
        viewHolder.descriptionView.text = gameModel.description

        // Open the game on tapping
        viewHolder.arrowView.setOnClickListener {
            // These plain listeners are set on every bind, so a recycled row that last showed a
            // tracked game loses its tracking listener; tracked games replace them further down.
            viewHolder.openGame(gameModel)
        }
        viewHolder.backgroundLayout.setOnClickListener {
            viewHolder.openGame(gameModel)
        }

        // Apply the relevant image for the item
        Glide.with(viewHolder.itemView.context)
            .`as`(Drawable::class.java)
            .load(gameModel.imageUrl).centerCrop().dontAnimate()
            .transform(RoundedCorners(16))
            .into(viewHolder.imageView)

        // Enables VWO functions for games.
        val gameTitle = gameModel.title
        val vwoGames = VwoFmeHelper.trackedGames
        // Titles are lowercased with Locale.ROOT before the lookup, so "Crossword" matches only if
        // trackedGames holds "crossword".
        if (gameTitle.lowercase(Locale.ROOT) in vwoGames) {
            val userContext = VWOUserContext()
            val customVariables = HashMap<String, Any>()
            // The subscriber flag comes from the paywall's premium status at bind time, not at tap
            // time.
            customVariables["subscriber"] = PaywallHelper.getInstance().isPremiumUser
            // When no user is logged in, the literal fallback text becomes the context ID.
            userContext.id = if (DataHelper.getLoggedInUser() != null) DataHelper.getLoggedInUser().getUserId()
                else "No user ID found"
            userContext.customVariables = customVariables

            // Track the tap on the game as a VWO event: a followed game's taps open it and are
            // tracked.
            val trackTap = View.OnClickListener {
                // The game opens first, so tracking failures below never stop navigation; the
                // title and vwo checks are repeated at tap time.
                viewHolder.openGame(gameModel)
                if (gameModel.title.lowercase(Locale.ROOT) in vwoGames && VwoFmeHelper.vwo != null) {
                    val vwoClient: VwoClient? = VWO.c
                    // If this is null, the tap only opens the game.
                    if (vwoClient != null) {
                        val eventProperties = HashMap<String, Any>()
                        val trackResult = HashMap<String, Boolean>()
                        // Any exception is logged and recorded as false, so it never leaves
                        // the tap.
                        try {
                            ApiLog.log(LogLevelEnum.DEBUG, "API_CALLED", VwoClient.apiCalledParams())
                            val trackOptions = TrackEventOptions()
                            val userId = UserIdResolver.resolveUserId(userContext)
                            // An empty or null resolved ID is thrown and lands in the catch below,
                            // which records false.
                            if (userId == null || userId.length == 0) {
                                throw IllegalArgumentException("User ID is required. Please provide a user ID or enable device ID in VWOUserContext.")
                            }
                            // The context takes the value returned by UserIdResolver.resolveUserId if it differs.
                            if (userContext.id != userId) {
                                userContext.id = userId
                            }
                            val settings = vwoClient.settings
                            if (settings != null) {
                                SettingsSchema()
                                // The check reads vwoClient.settings again rather than the local
                                // settings value.
                                if (SettingsSchema().isSettingsValid(vwoClient.settings)) {
                                    // eventProperties is empty, so the event is sent with no extra
                                    // properties.
                                    if (EventTracker.trackEvent(settings, userContext, eventProperties, trackOptions)) {
                                        trackResult["smartFriendsTap"] = true
                                    } else {
                                        trackResult["smartFriendsTap"] = false
                                    }
                                } else {
                                    trackResult["smartFriendsTap"] = false
                                }
                            } else {
                                trackResult["smartFriendsTap"] = false
                            }
                        } catch (e: Exception) {
                            // The error details name trackEvent as the API and carry the exception
                            // text before logging.
                            val errorDetails = VwoClient.errorDetails()
                            errorDetails["apiName"] = "trackEvent"
                            errorDetails["err"] = e.toString()
                            ApiLog.log(LogLevelEnum.ERROR, "API_THROW_ERROR", errorDetails)
                            trackResult["smartFriendsTap"] = false
                        }
                    }
                }
            }
            // Replacing the plain listeners means a tap on a tracked game opens it once and tracks
            // once.
            viewHolder.arrowView.setOnClickListener(trackTap)
            viewHolder.backgroundLayout.setOnClickListener(trackTap)

            // Run the VWO request on a background thread
            if (VwoFmeHelper.vwo != null) {
                // A new thread starts on each bind of a tracked row while VwoFmeHelper.vwo is
                // non-null, so scrolling a tracked row back into view starts another thread.
                thread(block = VWO.a(userContext) { })
            }
        }
    }
}
