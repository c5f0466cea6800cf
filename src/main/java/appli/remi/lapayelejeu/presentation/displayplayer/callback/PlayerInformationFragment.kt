/*
 * Built through newInstance, which stores the player index in the arguments. onCreateView reads
 * that index, looks the player up in GameManager's list and writes each value into its TextView
 * once. The tab therefore shows the values as they were when its view was made.
 */
package appli.remi.lapayelejeu.presentation.displayplayer.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import appli.remi.lapayelejeu.AppResources
import appli.remi.lapayelejeu.R
import appli.remi.lapayelejeu.enums.BoardCase
import appli.remi.lapayelejeu.extras.ArgKeys
import appli.remi.lapayelejeu.game.GameManager

/**
 * Main information tab for one player: name and type, cash, savings, case and month, and whether
 * the player has finished the game.
 */
class PlayerInformationFragment : Fragment() {

    companion object {
        /**
         * The index goes into the arguments rather than a constructor parameter, because the
         * framework recreates fragments with the no-argument constructor and keeps their
         * arguments.
         */
        fun newInstance(playerIndex: Int): PlayerInformationFragment {
            val playerInformationFragment = PlayerInformationFragment()
            val args = Bundle()
            args.putInt(ArgKeys.instance.playerIndexKey, playerIndex)
            playerInformationFragment.arguments = args
            return playerInformationFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.player_information_fragment, container, false)
        // Missing arguments fall back to index 0, the first player; an index past the end of the
        // list throws.
        val player = GameManager.INSTANCE.playerList[arguments?.getInt(ArgKeys.instance.playerIndexKey) ?: 0]

        rootView.findViewById<TextView>(AppResources.ViewIds.mainInfoPlayer).text =
            getString(R.string.player_name_and_type, player.name, getString(player.playerTypeAi))
        rootView.findViewById<TextView>(AppResources.ViewIds.playerAmount).text =
            getString(R.string.player_amount, player.amount.toString())
        rootView.findViewById<TextView>(AppResources.ViewIds.playerEpargneAmount).text =
            getString(R.string.finish_game_player_epargne_value, player.epargne.toString())
        rootView.findViewById<TextView>(AppResources.ViewIds.playerCase).text = getString(
            R.string.player_case,
            BoardCase.Companion.fromPosition(player.positionDay).shortTitle,
            player.currentMonth.toString()
        )
        if (player.hasFinishedGame) {
            rootView.findViewById<TextView>(AppResources.ViewIds.playerHasFinished).visibility = View.VISIBLE
        }
        return rootView
    }
}
