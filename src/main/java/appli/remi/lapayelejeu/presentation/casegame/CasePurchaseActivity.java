/*
 * Reads the top purchase card from GameManager once in onCreate and fills the image, the text and
 * the buttons from it. Each way of settling the choice (buy, refuse, AI decision, rewarded ad)
 * first changes GameManager and then calls markPurchaseDone. That call sets purchaseDone,
 * refreshes the cash shown and leaves only the finish button. The rewarded ad is split over the
 * listener callbacks: onRewarded records the reward and onRewardedVideoAdClosed gives the card.
 */
package appli.remi.lapayelejeu.presentation.casegame;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.PurchaseType;
import appli.remi.lapayelejeu.enums.PurchaseTypeKt;
import appli.remi.lapayelejeu.enums.SettingKey;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.extras.LottieAnimations;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.game.AiStrategy;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.AIPurchaseMethod;
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Purchase square. It shows the top purchase card: a human buys it, refuses it (the card goes to
 * the bottom of the deck) or, once per game, gets it through a rewarded ad; an AI decides with
 * AiStrategy. The screen cannot be left until a choice is made.
 */
public final class CasePurchaseActivity extends BaseCaseActivity implements RewardedVideoAdListener {

    /**
     * The card shown on screen, read once in onCreate; buy(), applyAiDecision() and the sheet
     * button compare the player's cash against its price.
     */
    private PurchaseType purchase;
    /**
     * Set only in markPurchaseDone. It gates onNavigateBack, the ad-loaded callback and the ad
     * reward, so a card is taken at most once per screen.
     */
    private boolean purchaseDone;
    /**
     * Set by onRewarded. onRewardedVideoAdClosed gives the card only when this is true, so an ad
     * closed before its reward gives nothing.
     */
    private boolean rewardGranted;
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_case);
        purchase = GameManager.INSTANCE.peekPurchase();
        setupToolbar((Toolbar) getCachedView(AppResources.ViewIds.toolbar), getString(R.string.case_purchase_activity_title));
        showPlayerInfo();
        bindViews();
    }

    private void bindViews() {
        ((ImageView) getCachedView(AppResources.ViewIds.purchaseImage)).setImageDrawable(ContextCompat.getDrawable(this, purchase.getImgSrcInt()));
        ((TextView) getCachedView(AppResources.ViewIds.purchaseText)).setText(purchase.getLabel() + "\n"
                + getString(R.string.purchase_value, String.valueOf(purchase.getPurchaseValue())) + "\n"
                + getString(R.string.purchase_sell_value, String.valueOf(purchase.getSellValue())) + "\n"
                + getString(R.string.purchase_commission, String.valueOf(purchase.getCommission())));
        int[] buttonIds = {AppResources.ViewIds.buyAction, AppResources.ViewIds.refuseAction, AppResources.ViewIds.purchaseItemWithAdAction,
                AppResources.ViewIds.openPlayerAction, AppResources.ViewIds.displayAIDecision, AppResources.ViewIds.finishAction};
        for (int id : buttonIds) {
            ViewTinter.instance.setWhiteTint(getCachedView(id), this);
        }
        getCachedView(AppResources.ViewIds.finishAction).setOnClickListener(view -> onNavigateBack());
        // The AI branch returns early, so the buy, refuse, sheet and ad listeners are never
        // attached for an AI; its only choice is the decision button.
        if (getPlayer().isAI()) {
            getCachedView(AppResources.ViewIds.buyAction).setVisibility(View.GONE);
            getCachedView(AppResources.ViewIds.refuseAction).setVisibility(View.GONE);
            getCachedView(AppResources.ViewIds.displayAIDecision).setVisibility(View.VISIBLE);
            getCachedView(AppResources.ViewIds.displayAIDecision).setOnClickListener(view -> applyAiDecision());
            return;
        }
        getCachedView(AppResources.ViewIds.buyAction).setOnClickListener(view -> buy());
        getCachedView(AppResources.ViewIds.refuseAction).setOnClickListener(view -> {
            // Refusing spends nothing. The card goes under the deck, behind every other card, as
            // CaseScreensTest checks after a refusal.
            GameManager.INSTANCE.rotatePurchaseList();
            markPurchaseDone();
        });
        // Players short of money may open their sheet to raise funds first
        if (getPlayer().getAmount() < purchase.getPurchaseValue()) {
            // This test uses the cash at creation only. Raising funds on the sheet does not hide
            // the button again; onActivityResult only refreshes the amount shown.
            getCachedView(AppResources.ViewIds.openPlayerAction).setVisibility(View.VISIBLE);
            getCachedView(AppResources.ViewIds.openPlayerAction).setOnClickListener(view -> startDisplayPlayerActivity());
        }
        // The ad button shows once the ad has loaded
        if (getPlayer().isEligibleForPurchaseItemRewardAd() && SettingKey.Companion.isAdRewardsEnabled(PreferenceManager.getDefaultSharedPreferences(this))) {
            // Loading starts here, but only onRewardedVideoAdLoaded shows the button, and a click
            // before the ad has loaded does nothing.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            rewardedVideoAd.loadAd(getString(R.string.admob_ad_purchase_item), new AdRequest.Builder().build());
            getCachedView(AppResources.ViewIds.purchaseItemWithAdAction).setOnClickListener(view -> {
                if (rewardedVideoAd.isLoaded()) {
                    rewardedVideoAd.show();
                }
            });
        }
    }

    private void buy() {
        // The cash is checked again at click time because the sheet may have changed it. For
        // example, cash 10 against a price of 3000 gives the missing-money toast and keeps the
        // screen open.
        if (getPlayer().getAmount() < purchase.getPurchaseValue()) {
            showToast(getString(R.string.case_standard_missing_money), Toast.LENGTH_SHORT);
            return;
        }
        // The choice is marked done only after a successful buy, so a player who is short can
        // still refuse or open the sheet.
        GameManager.INSTANCE.buyPurchase(getPlayerIndex());
        markPurchaseDone();
        playBuyAnimation();
    }

    /**
     * The AI draws on its savings (the withdrawal fee included) or on loans as the decision says,
     * then buys; otherwise the card goes to the bottom of the deck.
     */
    private void applyAiDecision() {
        // The decision gets a model purchase built from the card with toPurchase. Its flags say
        // whether to buy and whether savings, loans or both pay for it.
        AIPurchaseMethod method = AiStrategy.instance.decidePurchaseMethod(getPlayer(), PurchaseTypeKt.toPurchase(purchase));
        if (method.getPurchase()) {
            if (method.getWithEpargne()) {
                // Withdraws the shortfall plus 150, capped at the savings held. Cash 0, price 3000
                // and savings 3150 give min(3150, 3150) = 3150. With savings of 1000 it takes all
                // 1000, and the loan step, if chosen, covers the rest.
                GameManager.INSTANCE.withdrawEpargne(getPlayerIndex(), Math.min(getPlayer().getEpargne(), purchase.getPurchaseValue() - getPlayer().getAmount() + 150));
            }
            if (method.getWithLoan()) {
                // Takes one loan per pass until the cash reaches the price. CaseScreensTest counts
                // 1500 per loan, so cash 0 and price 3000 take two loans.
                while (getPlayer().getAmount() < purchase.getPurchaseValue()) {
                    GameManager.INSTANCE.takeLoan(getPlayerIndex());
                }
            }
            // Unlike buy(), there is no cash check here; the funding steps above are what bring
            // the cash up to the price.
            GameManager.INSTANCE.buyPurchase(getPlayerIndex());
            playBuyAnimation();
        } else {
            GameManager.INSTANCE.rotatePurchaseList();
        }
        // The message is picked by the same decision flag, and it names the AI and the card held
        // in purchase.
        showToast(getString(method.getPurchase() ? R.string.case_purchase_ai_bought : R.string.case_purchase_ai_refused, getPlayer().getName(), purchase.getLabel()), Toast.LENGTH_LONG);
        markPurchaseDone();
    }

    private void playBuyAnimation() {
        LottieAnimations.instance.playOnce((LottieAnimationView) getCachedView(AppResources.ViewIds.buyAnimation), 1.0f, true, NoOpAction.INSTANCE);
    }

    /**
     * Hiding every choice keeps the card from being taken twice.
     */
    private void markPurchaseDone() {
        purchaseDone = true;
        // Refreshes the cash line, since every path that ends here may have changed it.
        updatePlayerAmount();
        getCachedView(AppResources.ViewIds.buyAction).setVisibility(View.GONE);
        getCachedView(AppResources.ViewIds.refuseAction).setVisibility(View.GONE);
        getCachedView(AppResources.ViewIds.purchaseItemWithAdAction).setVisibility(View.GONE);
        getCachedView(AppResources.ViewIds.openPlayerAction).setVisibility(View.GONE);
        getCachedView(AppResources.ViewIds.displayAIDecision).setVisibility(View.GONE);
        getCachedView(AppResources.ViewIds.finishAction).setVisibility(View.VISIBLE);
    }

    private void updatePlayerAmount() {
        TextView infoPlayerAmount = (TextView) getCachedView(AppResources.ViewIds.infoPlayerAmount);
        infoPlayerAmount.setText(getString(R.string.player_amount, String.valueOf(getPlayer().getAmount())));
    }

    private void startDisplayPlayerActivity() {
        Intent intent = new Intent(this, DisplayPlayerActivity.class);
        intent.putExtra(ArgKeys.instance.getPlayerIndexKey(), getPlayerIndex());
        startActivityForResult(intent, ArgKeys.instance.getDisplayPlayerRequestCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The player sheet may have changed the amount
        if (requestCode == ArgKeys.instance.getDisplayPlayerRequestCode() && resultCode == RESULT_CANCELED) {
            // Only a cancelled result with the player sheet's request code refreshes the cash; any
            // other code or result is ignored.
            updatePlayerAmount();
        }
    }

    @Override
    public void onNavigateBack() {
        if (!purchaseDone) {
            showToast(getString(R.string.finish_standard_action_first), Toast.LENGTH_SHORT);
            return;
        }
        finish();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // An ad that finishes loading after the choice is made is not offered.
        if (!purchaseDone) {
            getCachedView(AppResources.ViewIds.purchaseItemWithAdAction).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Only records the reward here; the card is given in onRewardedVideoAdClosed().
        rewardGranted = true;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Both checks are needed. Without the reward flag, an ad closed early would give the card.
        // Without purchaseDone, a reward arriving after the player had bought or refused would
        // give a second card.
        if (rewardGranted && !purchaseDone) {
            // This is a separate GameManager call from buyPurchase; CaseScreensTest sees the card
            // added while the cash stays unchanged.
            GameManager.INSTANCE.buyPurchaseWithRewardAd(getPlayerIndex());
            markPurchaseDone();
            playBuyAnimation();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {}

    @Override
    public void onRewardedVideoStarted() {}

    @Override
    public void onRewardedVideoAdLeftApplication() {}

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {}

    @Override
    public void onRewardedVideoCompleted() {}
}
