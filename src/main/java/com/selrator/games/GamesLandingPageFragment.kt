/*
 * Shows the games landing page. It inflates the layout, sets the empty-state message font and
 * swaps the recycler for that message when the games list is empty. It attaches a
 * GamesLandingRecyclerAdapter over the list, then sets the page background colour. The controller
 * and vwoFmeHelper are not used here and are only handed on to the adapter.
 */
package com.selrator.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import com.selrator.MainAppController
import com.utils.Utils
import com.vwo.VwoFmeHelper
import com.evrerel.flagship.features.viewModel.GameModel
import com.evrerel.text.TypefaceCache

class GamesLandingPageFragment(
    private val controller: MainAppController,
    private val vwoFmeHelper: VwoFmeHelper,
    private val gamesList: List<GameModel>
) : Fragment() {

    private lateinit var noGamesErrorMessageTV: TextView
    private lateinit var gamesRecyclerRV: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_games_landing_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        noGamesErrorMessageTV = view.findViewById(R.id.TV_no_games_error_message)
        gamesRecyclerRV = view.findViewById(R.id.RV_games_recycler)

        // Style the message shown when there are no games to play
        noGamesErrorMessageTV.typeface = TypefaceCache.getTypeface(requireContext(), resources.getString(R.string.game_item_description_font))

        // Only the visibilities change; the adapter is still attached below and simply renders no
        // rows.
        if (gamesList.isEmpty()) {
            gamesRecyclerRV.visibility = View.GONE
            noGamesErrorMessageTV.visibility = View.VISIBLE
        }

        // Display the available list of games in the recycler
        view.findViewById<RecyclerView>(R.id.RV_games_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = GamesLandingRecyclerAdapter(controller, vwoFmeHelper, gamesList)
        }

        // Applied after the children are set up, using the sections menu background colour.
        Utils().setBackgroundColorSafe(view, requireContext().getColor(R.color.sections_menu_background))
    }

}
