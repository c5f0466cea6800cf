/*
 * Runs the pay-day square of the game for one player: the salary is credited, epargne interest is
 * added, the monthly loan refund is paid and pending mail is settled, with GameManager holding the
 * money state that each step changes. For a human player, each card has a button that applies its
 * effect and hides the card, and validAction or back only finishes once every card is gone and the
 * mail list is empty. For an AI player, all of this is applied at once in setupViews and
 * processAiTurn, and a text summary is shown instead. The toolbar title is refreshed after each
 * money change so it shows the current amount.
 */
package appli.remi.lapayelejeu.presentation.casegame

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appli.remi.lapayelejeu.AppResources.ViewIds
import appli.remi.lapayelejeu.R
import appli.remi.lapayelejeu.adapter.MailAdapter
import appli.remi.lapayelejeu.adapter.MailListCallback
import appli.remi.lapayelejeu.enums.MailType
import appli.remi.lapayelejeu.extras.ArgKeys
import appli.remi.lapayelejeu.extras.GoogleGamesHelper
import appli.remi.lapayelejeu.extras.ViewTinter
import appli.remi.lapayelejeu.game.AiStrategy
import appli.remi.lapayelejeu.game.GameManager
import appli.remi.lapayelejeu.model.Mail
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity
import com.airbnb.lottie.LottieAnimationView

class CasePayDayActivity : BaseCaseActivity(), MailListCallback {

    /**
     * Plays only the last part of the Lottie clip, from 35% to 100% progress, in 65% of its
     * length; a 2000 ms clip runs for 1300 ms. The salary was already credited by paySalary, so
     * updateTitle runs only on the final frame and the title changes when the animation ends.
     */
    private fun animateSalary(salaryAnimation: LottieAnimationView) {
        salaryAnimation.visibility = View.VISIBLE
        val duration = (salaryAnimation.duration * 0.65f).toLong()
        val animator = ValueAnimator.ofFloat(0.35f, 1f).setDuration(duration)
        animator.addUpdateListener {
            salaryAnimation.progress = it.animatedValue as Float
            // The final frame of ofFloat(0.35f, 1f) gives exactly 1f, so the cleanup runs once:
            // the salary card is removed, which unblocks showNextStep, and progress is reset for
            // any later play.
            if (it.animatedValue == 1f) {
                findViewById<CardView>(ViewIds.cardViewSalary).visibility = View.GONE
                salaryAnimation.progress = 0f
                salaryAnimation.visibility = View.GONE
                updateTitle()
            }
        }
        animator.start()
    }

    /**
     * Also runs again after DisplayPlayerActivity is cancelled, so it sets listeners and text only
     * and never shows a card again; cards the player already cleared stay hidden.
     */
    private fun setupViews() {
        val vt = ViewTinter.instance
        findViewById<TextView>(ViewIds.paydayTitle).text = getString(R.string.case_payday_text_title, player.name)
        // The AI branch applies the same effects as the human buttons, in the same salary,
        // epargne, loan order, and hides every card so that validAction can finish right away.
        if (player.isAI) {
            (findViewById<View>(ViewIds.openPlayerAction) as Button).visibility = View.GONE
            findViewById<CardView>(ViewIds.cardViewSalary).visibility = View.GONE
            GameManager.INSTANCE.addSalary(playerIndex)
            hideEpargneCard()
            hideLoanCard()
            processAiTurn()
        } else {
            vt.setWhiteTint(findViewById(ViewIds.openPlayerAction), this)
            (findViewById<View>(ViewIds.openPlayerAction) as Button).setOnClickListener { startDisplayPlayer() }

            (findViewById<View>(ViewIds.salaryButtonRead) as Button).let {
                vt.setWhiteTint(it, this)
                it.setOnClickListener {
                    it.visibility = View.GONE
                    paySalary()
                }
            }

            (findViewById<View>(ViewIds.epargneButtonRead) as Button).let {
                vt.setWhiteTint(it, this)
                // The interest shown here is read before the button applies it through
                // hideEpargneCard.
                findViewById<TextView>(ViewIds.epargneText).text = getString(R.string.epargne_available_text, GameManager.INSTANCE.getEpargneInterest(playerIndex).toString())
                it.setOnClickListener { hideEpargneCard() }
            }

            (findViewById<View>(ViewIds.loanButtonRead) as Button).let {
                vt.setWhiteTint(it, this)
                findViewById<TextView>(ViewIds.loanText).text = getString(R.string.loan_interests_available_text, GameManager.INSTANCE.getTotalMonthlyRefund(playerIndex).toString())
                it.setOnClickListener { hideLoanCard() }
            }

            // With no mail, the title and list stay hidden and the mail check in showNextStep
            // passes right away.
            if (player.mailList.size > 0) {
                findViewById<View>(ViewIds.mailTitle).visibility = View.VISIBLE
                setupMailList()
            }
        }

        (findViewById<View>(ViewIds.validAction) as Button).let {
            vt.setWhiteTint(it, this); it.setOnClickListener { showNextStep() }
        }
        updateTitle()
    }

    private fun updateTitle() {
        supportActionBar?.title = getString(R.string.case_payday_activity_title) + " " + getString(
            R.string.case_payday_current_player_amount,
            player.amount.toString()
        )
    }

    /**
     * Back goes through the same checks as validAction, so pressing back cannot skip an unread
     * card or mail.
     */
    override fun onNavigateBack() {
        showNextStep()
    }

    /**
     * Leaving the screen is checked in this order: salary card, then savings card, then loan
     * card, then unread mail. The screen finishes only when none of them is left.
     */
    private fun showNextStep() {
        val message = when {
            findViewById<CardView>(ViewIds.cardViewSalary).visibility == View.VISIBLE -> getString(R.string.first_get_salary)
            findViewById<CardView>(ViewIds.cardViewEpargne).visibility == View.VISIBLE -> getString(R.string.first_get_epargne)
            findViewById<CardView>(ViewIds.cardViewLoan).visibility == View.VISIBLE -> getString(R.string.first_pay_loan)
            player.mailList.size > 0 -> getString(R.string.first_read_all_your_mail)
            else -> {
                finish()
                return
            }

        }
        // Reached only when something is left to do; the else branch returns before this line.
        showToast(message, Toast.LENGTH_SHORT)
    }

    /**
     * Called back by MailAdapter, which gets this activity as its callback; mail may change the
     * amount, so the title is refreshed each time.
     */
    override fun onMailsChanged() {
        updateTitle()
        if (player.mailList.size == 0) {
            // Only the heading is hidden; the empty RecyclerView keeps its visibility.
            findViewById<TextView>(ViewIds.mailTitle).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled result rebuilds the views; any other result from DisplayPlayerActivity
        // is ignored.
        if (requestCode == ArgKeys.instance.displayPlayerRequestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                setupViews()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payday_case)
        setupToolbar(findViewById(ViewIds.toolbar), getString(R.string.case_payday_activity_title))
        setupViews()
    }

    private fun setupMailList() {
        (findViewById<View>(ViewIds.mailRecyclerView) as RecyclerView).let {
            it.visibility = View.VISIBLE
            it.layoutManager = LinearLayoutManager(this@CasePayDayActivity)
            val adapter = MailAdapter(this, player.mailList, playerIndex, this@CasePayDayActivity)
            it.adapter = adapter
            it.itemAnimator = DefaultItemAnimator()
            it.isNestedScrollingEnabled = false
            // The number of pending mails is sent as the score for the achievement_le_facteur
            // entry each time the list is built, including after a rebuild.
            GoogleGamesHelper.instance.submitScore(this, player.mailList.size, R.string.achievement_le_facteur)
        }
    }

    private fun paySalary() {
        GameManager.INSTANCE.addSalary(playerIndex)
        animateSalary(findViewById(ViewIds.salaryAnimation))
    }

    private fun hideEpargneCard() {
        findViewById<CardView>(ViewIds.cardViewEpargne).visibility = View.GONE
        GameManager.INSTANCE.addEpargneInterest(playerIndex)
        updateTitle()
    }

    private fun hideLoanCard() {
        findViewById<CardView>(ViewIds.cardViewLoan).visibility = View.GONE
        GameManager.INSTANCE.payMonthlyRefund(playerIndex)
        updateTitle()
    }

    /**
     * Settles every mail automatically. Gains are added. Bills are paid unless hasInsurance
     * matches the mail name in the insurance list. Assurance mail is bought only if AiStrategy
     * accepts it. Any other mail is dropped. For example, a gain of 100, an insured bill of 200
     * and an uninsured bill of 50 change the amount by +50 and report win 100, loss 50 and repaid
     * 200.
     */
    private fun processAiTurn() {
        findViewById<CardView>(ViewIds.cardViewAI).visibility = View.VISIBLE
        // The salary line always shows 1500 and is not read from GameManager.
        var msg = getString(R.string.case_payday_ai_text, player.name) + getString(
            R.string.case_payday_ai_salary,
            1500.toString()
        ) + "\n"
        msg += getString(
            R.string.case_payday_ai_epargne_gain,
            GameManager.INSTANCE.getEpargneInterest(playerIndex).toString()
        ) + "\n"
        msg += getString(
            R.string.case_payday_ai_loan_interest,
            GameManager.INSTANCE.getTotalMonthlyRefund(playerIndex).toString()
        ) + "\n"
        var winValuesTotal = 0
        var lossBillsValuesTotal = 0
        var ignoredBillsValuesTotal = 0
        var assuranceTotal = 0
        for (mail in player.mailList) {
            if (Mail.Companion!!.mailIsGain(mail)) {
                GameManager.INSTANCE.playerList[playerIndex].amount += mail.value
                winValuesTotal += mail.value
            } else if (Mail.Companion!!.mailIsBill(mail)) {
                if (!MailType.Companion!!.hasInsurance(
                        mail.name,
                        GameManager.INSTANCE.playerList[playerIndex].insuranceList
                    )
                ) {
                    GameManager.INSTANCE.playerList[playerIndex].amount -= mail.value
                    lossBillsValuesTotal += mail.value
                } else {
                    // An insured bill costs nothing; its value only goes into the repaid total of
                    // the summary.
                    ignoredBillsValuesTotal += mail.value
                }
            } else if (Mail.Companion!!.mailIsAssurance(mail) && AiStrategy.instance.shouldAcceptMail(
                    player,
                    mail
                )
            ) {
                GameManager.INSTANCE.playerList[playerIndex].amount -= mail.value
                // The bought assurance goes into the insurance list, so hasInsurance counts it for
                // later bills.
                GameManager.INSTANCE.playerList[playerIndex].insuranceList.add(mail)
                assuranceTotal += mail.value
            }
        }
        msg += getString(R.string.case_payday_ai_mail_value_win, winValuesTotal.toString())
        msg += getString(R.string.case_payday_ai_mail_value_loss, lossBillsValuesTotal.toString())
        msg += getString(
            R.string.case_payday_ai_mail_assurance_repay,
            ignoredBillsValuesTotal.toString()
        )
        msg += getString(R.string.case_payday_ai_mail_assurance_buy, assuranceTotal.toString())
        // The mail list is replaced with an empty one, so the mail is not settled a second time.
        player.mailList = ArrayList()
        findViewById<TextView>(ViewIds.aiActions).text = msg
    }

    private fun startDisplayPlayer() {
        val intent = Intent(this, DisplayPlayerActivity::class.java)
        intent.putExtra(ArgKeys.instance.playerIndexKey, playerIndex)
        // A cancelled result comes back through onActivityResult, which calls setupViews again.
        startActivityForResult(intent, ArgKeys.instance.displayPlayerRequestCode)
    }
}
