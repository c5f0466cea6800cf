/*
 * Row actions come back from LoanAdapter, and screen changes go to the hosting activity through
 * DisplayPlayerCallback. onAttach stores the callback. onCreateView fills the list or the
 * empty-list title and wires the new-loan button. A refund request removes the loan in GameManager
 * and asks the activity to show the loan tab again. The host activity must implement
 * DisplayPlayerCallback.
 */
package appli.remi.lapayelejeu.presentation.displayplayer.callback

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appli.remi.lapayelejeu.AppResources
import appli.remi.lapayelejeu.R
import appli.remi.lapayelejeu.adapter.LoanAdapter
import appli.remi.lapayelejeu.adapter.LoanListCallback
import appli.remi.lapayelejeu.extras.ArgKeys
import appli.remi.lapayelejeu.game.GameManager

/**
 * Loans tab for one player. Humans can refund a loan or take a new one; AI players only see the
 * list.
 */
class PlayerLoanFragment : Fragment(), LoanListCallback {

    companion object {
        fun newInstance(playerIndex: Int): PlayerLoanFragment {
            val playerLoanFragment = PlayerLoanFragment()
            val args = Bundle()
            args.putInt(ArgKeys.instance.playerIndexKey, playerIndex)
            playerLoanFragment.arguments = args
            return playerLoanFragment
        }
    }
    /**
     * Set in onAttach, which runs before onCreateView, so both the click listener and
     * onRefundRequested can use it.
     */
    private lateinit var callback: DisplayPlayerCallback
    /**
     * Kept as a field because onRefundRequested needs the index after the view has been made.
     */
    private var playerIndex: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.player_loan_fragment, container, false)
        playerIndex = arguments?.getInt(ArgKeys.instance.playerIndexKey) ?: 0
        val player = GameManager.INSTANCE.playerList[playerIndex]

        // Only one of the list and the empty-list title is made visible.
        if (player.loanList.size > 0) {
            val recyclerView = rootView.findViewById<RecyclerView>(AppResources.ViewIds.playerLoanRecyclerView)
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // The fragment serves as the adapter's LoanListCallback, so refund clicks come back
            // through onRefundRequested; isAI is passed so the adapter can tell AI players apart.
            recyclerView.adapter = LoanAdapter(requireContext(), player.loanList, this, player.isAI)
        } else {
            rootView.findViewById<TextView>(AppResources.ViewIds.loanEmptyListTitle).visibility = View.VISIBLE
        }
        if (player.isAI) {
            rootView.findViewById<Button>(AppResources.ViewIds.newLoanButton).visibility = View.GONE
        } else {
            rootView.findViewById<Button>(AppResources.ViewIds.newLoanButton)
                .setOnClickListener { callback.openNewLoan() }
        }
        return rootView
    }

    /**
     * The loan's full value is paid back, then the tabs are rebuilt on the loan tab.
     */
    override fun onRefundRequested(position: Int) {
        // position is passed as the adapter reports it, together with the player index kept from
        // onCreateView.
        GameManager.INSTANCE.removeLoan(position, playerIndex)
        callback.showLoanTab()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails here, at attach time, with a
            // message naming the host, rather than later at the first click.
            callback = context as DisplayPlayerCallback
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$context must implement DisplayPlayerCallback"
            )
        }
    }
}
