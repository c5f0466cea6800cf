/*
 * Shows one player's savings and, for a human player, lets them move money between cash and
 * savings. newInstance stores the player index in the arguments, and onCreateView reads it back,
 * fetches the player from GameManager and wires the deposit and withdraw buttons. An AI player
 * gets a read-only view with those controls hidden. Each action parses its field, ignores results
 * that are not positive, checks the source balance, asks GameManager to move the money, and then
 * notifies the host through DisplayPlayerCallback, which onAttach requires the host to implement.
 */
package appli.remi.lapayelejeu.presentation.displayplayer.callback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import appli.remi.lapayelejeu.AppResources
import appli.remi.lapayelejeu.R
import appli.remi.lapayelejeu.extras.ArgKeys
import appli.remi.lapayelejeu.extras.GoogleGamesHelper
import appli.remi.lapayelejeu.extras.NumberParser
import appli.remi.lapayelejeu.game.GameManager
import appli.remi.lapayelejeu.model.Player
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity

class EpargneFragment : Fragment() {

    companion object {
        fun newInstance(playerIndex: Int): EpargneFragment {
            val epargneFragment = EpargneFragment()
            val args = Bundle()
            args.putInt(ArgKeys.instance.playerIndexKey, playerIndex)
            epargneFragment.arguments = args
            return epargneFragment
        }
    }
    /**
     * Assigned in onAttach, which runs before onCreateView, so it is ready by the time any button
     * can be clicked.
     */
    private lateinit var callback: DisplayPlayerCallback
    private var playerIndex: Int = 0
    private lateinit var player: Player

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.player_epargne_fragment, container, false)
        // Missing arguments fall back to player 0.
        playerIndex = arguments?.getInt(ArgKeys.instance.playerIndexKey) ?: 0
        player = GameManager.INSTANCE.playerList[playerIndex]

        rootView.findViewById<TextView>(AppResources.ViewIds.epargneAmount).text =
            getString(R.string.player_amount, player.epargne.toString())

        if (player.isAI) {
            rootView.findViewById<TextView>(AppResources.ViewIds.setEpargneTitle).visibility = View.GONE
            rootView.findViewById<EditText>(AppResources.ViewIds.setEpargneValue).visibility = View.GONE
            rootView.findViewById<Button>(AppResources.ViewIds.setEpargneButton).visibility = View.GONE

            rootView.findViewById<TextView>(AppResources.ViewIds.getEpargneTitle).visibility = View.GONE
            rootView.findViewById<EditText>(AppResources.ViewIds.getEpargneValue).visibility = View.GONE
            rootView.findViewById<Button>(AppResources.ViewIds.getEpargneButton).visibility = View.GONE
        } else {
            rootView.findViewById<Button>(AppResources.ViewIds.setEpargneButton)
                .setOnClickListener { depositEpargne() }
            rootView.findViewById<Button>(AppResources.ViewIds.getEpargneButton)
                .setOnClickListener { withdrawEpargne() }
        }
        return rootView
    }

    /* *******************************************************************************
        epargne management
    *******************************************************************************/

    private fun depositEpargne() {
        val epargneValueStr = requireView().findViewById<EditText>(AppResources.ViewIds.setEpargneValue).text.toString()
        val epargne: Int = NumberParser.instance.parseIntOrZero(epargneValueStr)
        // A parsed value of 0 or less is ignored without any message.
        if (epargne > 0) {
            // The deposit is taken from the player's cash, so it may not exceed it; an amount
            // equal to the cash is allowed and leaves the player with 0.
            if (player.amount < epargne) {
                showToast(getString(R.string.player_epargne_not_enough_money))
            } else {
                GameManager.INSTANCE.saveToEpargne(playerIndex, epargne)
                // The host is notified only after GameManager has moved the money.
                callback.showSavingsTab()
                requireView().findViewById<EditText>(AppResources.ViewIds.setEpargneValue).setText("")
                val currentEpargne = GameManager.INSTANCE.playerList[playerIndex].epargne
                // Read back from GameManager after the save. Example: savings of 9,500 plus a 600
                // deposit reach 10,100 and trigger the achievement; the check runs on every
                // deposit that ends at or above 10,000.
                if (currentEpargne >= 10000) {
                    val activity = activity as DisplayPlayerActivity
                    GoogleGamesHelper.instance.unlockAchievement(activity, R.string.achievement_lcureuil)
                }
            }
        }
    }

    private fun withdrawEpargne() {
        val epargneValueStr = requireView().findViewById<EditText>(AppResources.ViewIds.getEpargneValue).text.toString()
        val epargne: Int = NumberParser.instance.parseIntOrZero(epargneValueStr)
        if (epargne > 0) {
            // A withdrawal is bounded by savings, not by cash; asking for exactly the saved total
            // is allowed.
            if (player.epargne < epargne) {
                showToast(getString(R.string.player_epargne_not_enough_epargne))
            } else {
                GameManager.INSTANCE.withdrawEpargne(playerIndex, epargne)
                // Unlike a deposit, a withdrawal only asks the host to refresh the tab and never
                // checks the achievement.
                callback.refreshSavingsTab()
                requireView().findViewById<EditText>(AppResources.ViewIds.getEpargneValue).setText("")
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement DisplayPlayerCallback fails here with a message
            // naming it, rather than later at the first button click.
            callback = context as DisplayPlayerCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$context must implement DisplayPlayerCallback"
            )
        }
    }
}
