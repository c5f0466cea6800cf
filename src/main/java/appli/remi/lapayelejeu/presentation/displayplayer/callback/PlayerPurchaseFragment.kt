/*
 * Like the information tab, this reads the player index from its arguments, falling back to 0, and
 * fills the view from GameManager's player list once, when the view is created.
 */
package appli.remi.lapayelejeu.presentation.displayplayer.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appli.remi.lapayelejeu.AppResources
import appli.remi.lapayelejeu.R
import appli.remi.lapayelejeu.adapter.PurchaseAdapter
import appli.remi.lapayelejeu.extras.ArgKeys
import appli.remi.lapayelejeu.game.GameManager

/**
 * Purchases tab for one player, read-only: the sell buttons stay hidden.
 */
class PlayerPurchaseFragment : Fragment() {

    companion object {
        /**
         * The index travels in the arguments, so a recreated fragment finds the same player.
         */
        fun newInstance(playerIndex: Int): PlayerPurchaseFragment {
            val playerPurchaseFragment = PlayerPurchaseFragment()
            val args = Bundle()
            args.putInt(ArgKeys.instance.playerIndexKey, playerIndex)
            playerPurchaseFragment.arguments = args
            return playerPurchaseFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.player_purchase_fragment, container, false)
        val player = GameManager.INSTANCE.playerList[arguments?.getInt(ArgKeys.instance.playerIndexKey) ?: 0]

        // Only one of the list and the empty-list title is made visible.
        if (player.purchaseList.size > 0) {
            val recyclerView = rootView.findViewById<RecyclerView>(AppResources.ViewIds.playerPurchaseRecyclerView)
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // No callback and false are passed here, whereas PlayerLoanFragment passes itself and
            // the AI flag to its adapter; the adapter gets the player's purchase list as its rows.
            recyclerView.adapter = PurchaseAdapter(requireContext(), player.purchaseList, null, false)
        } else {
            rootView.findViewById<TextView>(AppResources.ViewIds.purchaseEmptyListTitle).visibility = View.VISIBLE
        }
        return rootView
    }
}
