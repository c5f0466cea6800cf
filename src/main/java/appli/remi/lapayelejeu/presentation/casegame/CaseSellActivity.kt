/*
 * Runs the sell case of the board: the current player sells one purchase, then every player in the
 * game rolls dice for that sale's commission. If the player owns purchases, a human picks one from
 * the list, whose clicks reach onSellClick. An AI's choice comes from AiStrategy through a reveal
 * button and also ends in onSellClick. onSellClick stores the commission and swaps the list for
 * the roll button, whose click runs rollCommissionForAll through showCommissionResult. The
 * commissionDone flag gates every exit: tryFinish lets the back action and the validate button
 * close the screen only after the roll, or straight away when there is nothing to sell.
 */
package appli.remi.lapayelejeu.presentation.casegame

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appli.remi.lapayelejeu.AppResources
import appli.remi.lapayelejeu.R
import appli.remi.lapayelejeu.adapter.PurchaseAdapter
import appli.remi.lapayelejeu.adapter.PurchaseClickListener
import appli.remi.lapayelejeu.enums.BoardCase
import appli.remi.lapayelejeu.extras.ViewTinter
import appli.remi.lapayelejeu.game.AiStrategy
import appli.remi.lapayelejeu.game.GameManager
import appli.remi.lapayelejeu.model.PlayerRollDice

/**
 * Implements PurchaseClickListener so the adapter's sell buttons call back into onSellClick.
 */
class CaseSellActivity : BaseCaseActivity(), PurchaseClickListener {

    private lateinit var gameCase: BoardCase

    /**
     * Set after the commission roll, or immediately when the player owns nothing; tryFinish
     * refuses to close the screen until it is true.
     */
    private var commissionDone = false
    /**
     * Commission of the purchase sold in onSellClick, later paid to whoever wins the roll; it
     * stays 0 until a sale happens.
     */
    private var commission = 0

    override fun onSellClick(purchaseIndex: Int) {
        // Read before sellPurchase so the value comes from the list entry as it was when clicked.
        commission = player.purchaseList[purchaseIndex].commission
        GameManager.INSTANCE.sellPurchase(playerIndex, purchaseIndex)
        refreshPlayerAmount()
        // Hiding the list allows only one sale on this screen, and the roll button takes the
        // list's place.
        findViewById<RecyclerView>(AppResources.ViewIds.sellRecyclerView).visibility = View.GONE
        findViewById<Button>(AppResources.ViewIds.rollDiceCommissionAction).visibility = View.VISIBLE
    }

    override fun onNavigateBack() {
        tryFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_case)

        // The board case at the player's positionDay supplies the image set in bindSellView, so it
        // must be assigned before that call.
        gameCase = BoardCase.Companion.fromPosition(player.positionDay)

        val toolbar: Toolbar = findViewById(AppResources.ViewIds.toolbar)
        setupToolbar(toolbar, getString(R.string.case_sell_activity_title))
        showPlayerInfo()
        bindSellView()
    }

    /* *******************************************************************************
		methods
	*******************************************************************************/

    private fun bindSellView() {
        val sellImage = findViewById<ImageView>(AppResources.ViewIds.sellImage)
        sellImage.setImageDrawable(ContextCompat.getDrawable(this, gameCase.imageSrcInt))

        val rollDiceSellTitle = findViewById<Button>(AppResources.ViewIds.rollDiceCommissionAction)
        ViewTinter.instance.setWhiteTint(rollDiceSellTitle, this)
        rollDiceSellTitle.setOnClickListener { showCommissionResult() }

        val validSellCase = findViewById<Button>(AppResources.ViewIds.validAction)
        ViewTinter.instance.setWhiteTint(validSellCase, this)
        validSellCase.setOnClickListener { tryFinish() }

        // With an empty purchase list no sale or roll can happen, so the screen is marked done and
        // only the validate button is offered.
        if (player.purchaseList.size > 0) {
            val rvSell = findViewById<RecyclerView>(AppResources.ViewIds.sellRecyclerView)
            rvSell.visibility = View.VISIBLE
            setupRecyclerView()

            // An AI's list is still built but hidden, and its choice is made only when the reveal
            // button is pressed; the button hides itself so the choice runs once.
            if (player.isAI) {
                rvSell.visibility = View.GONE
                val buttonAI = findViewById<Button>(AppResources.ViewIds.displayAIDecision)
                buttonAI.visibility = View.VISIBLE
                ViewTinter.instance.setWhiteTint(buttonAI, this)
                buttonAI.setOnClickListener {
                    buttonAI.visibility = View.GONE
                    selectAiCommission()
                }
            }
        } else {
            findViewById<TextView>(AppResources.ViewIds.sellTitle).text =
                getString(R.string.nothing_to_sell_yet)
            findViewById<Button>(AppResources.ViewIds.validAction).visibility = View.VISIBLE
            commissionDone = true
        }

        refreshPlayerAmount()
    }

    private fun refreshPlayerAmount() {
        findViewById<TextView>(AppResources.ViewIds.infoPlayerAmount).text =
            getString(R.string.player_amount, player.amount.toString())
    }

    private fun showCommissionResult() {
        val s = rollCommissionForAll()
        // Set only after rollCommissionForAll has already paid the winner.
        commissionDone = true
        findViewById<Button>(AppResources.ViewIds.rollDiceCommissionAction).visibility = View.GONE
        findViewById<TextView>(AppResources.ViewIds.sellCommissionResult).visibility = View.VISIBLE

        findViewById<TextView>(AppResources.ViewIds.sellCommissionResult).text = s

        findViewById<Button>(AppResources.ViewIds.validAction).apply {
            visibility = View.VISIBLE
            requestFocus()
        }
    }

    private fun tryFinish() {
        if (commissionDone)
            finish()
        else
            showToast(getString(R.string.finish_sell_action_first), Toast.LENGTH_SHORT)
    }

    //region Adapter methods
    private fun setupRecyclerView() {
        val rvSell = findViewById<RecyclerView>(AppResources.ViewIds.sellRecyclerView)
        rvSell.visibility = View.VISIBLE
        rvSell.layoutManager = LinearLayoutManager(this)
        // 'this' listens for clicks; the last flag is true only for human players
        val adapter = PurchaseAdapter(this, player.purchaseList, this, !player.isAI)
        rvSell.adapter = adapter
        rvSell.itemAnimator = DefaultItemAnimator()
        rvSell.isNestedScrollingEnabled = false
    }

    /* *******************************************************************************
        AI situation management
    *******************************************************************************/
    private fun selectAiCommission() {
        val indexToSell = AiStrategy.instance.findMostProfitablePurchase(player)
        onSellClick(indexToSell)
    }

    //endregion

    private fun rollCommissionForAll(): String {
        // Every player in the game takes part, not only the seller; index records each one's
        // position in playerList so the winner can be paid.
        var rollDices = ArrayList<PlayerRollDice>()
        var index = 0
        GameManager.INSTANCE.playerList.forEach { player ->
            val rollDice = PlayerRollDice()
            rollDice.name = player.name
            rollDice.index = index
            rollDices.add(rollDice)
            index++
        }

        var explanation = ""
        var end = false

        // Each round rerolls only the players still tied. Example: rolls of 4, 6 and 6 leave the
        // two players on 6, who roll again; 5 against 2 leaves one player, who is paid, and the
        // loop ends.
        while (!end) {
            rollDices.forEach { player ->
                player.rollDiceResult = GameManager.INSTANCE.rollDice()
                explanation += getString(
                    R.string.sort_commission_result_roll_dice,
                    player.name,
                    player.rollDiceResult.toString()
                )
            }
            rollDices = filterTopRollers(rollDices)
            if (rollDices.size > 1) {
                explanation += getString(R.string.sort_commission_equality) + "\n" // Equality
            } else {
                // index is the original playerList position, so addWinnings credits the correct
                // player.
                GameManager.INSTANCE.addWinnings(rollDices[0].index, commission)
                end = true
            }
        }

        explanation += "\n" + getString(
            R.string.sort_commission_winner,
            rollDices[0].name,
            commission.toString()
        )

        return explanation
    }

    private fun filterTopRollers(list: ArrayList<PlayerRollDice>): ArrayList<PlayerRollDice> {
        // Keeps every player whose roll equals the highest; one survivor means a clear winner,
        // several mean a tie.
        val maxRoll = list.maxByOrNull { it.rollDiceResult } as PlayerRollDice
        return ArrayList(list.filter { it.rollDiceResult == maxRoll.rollDiceResult })
    }
}
