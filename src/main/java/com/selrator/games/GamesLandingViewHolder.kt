/*
 * Holds one games landing row. Each child view is found by ID once at construction and kept for
 * every later bind. openGame logs a "Games" analytics event and navigates through the controller's
 * latMainNavigation to the game's URL, titled with its uppercased name.
 */
package com.selrator.games

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.MainAppController
import com.ixtania.android_google_analytics.AnalyticsUtils
import com.vwo.VwoFmeHelper
import com.evrerel.flagship.features.viewModel.GameModel
import java.util.Locale

class GamesLandingViewHolder(itemView: View, val controller: MainAppController, val vwoFmeHelper: VwoFmeHelper) :
    RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.IV_game_item_image)
    val titleView: TextView = itemView.findViewById(R.id.TV_game_item_title)
    val descriptionView: TextView = itemView.findViewById(R.id.TV_game_item_description)
    val arrowView: ImageView = itemView.findViewById(R.id.IV_game_item_open_arrow)
    val backgroundLayout: ConstraintLayout = itemView.findViewById(R.id.CL_game_item_bg)

    val context: Context = itemView.context

    private val analytics = AnalyticsUtils(context)

    fun openGame(model: GameModel) {
        // For the title "Word Search" the label is "Word SearchTap", and after trim and space
        // removal it becomes "WordSearchTap".
        analytics.trackEvent("Games", "${model.title}Tap".trim().replace(" ", ""))
        // The title is uppercased with Locale.ROOT, so "Sudoku" is passed as "SUDOKU"; the null
        // and true arguments are passed as they stand.
        controller.latMainNavigation.navigateTo(
            itemView.context,
            model.title.uppercase(Locale.ROOT),
            model.url,
            null,
            true,
        )
    }
}
