/*
 * Shows the current player a loan offer that they can take directly or, when allowed, by watching
 * a rewarded video ad. onCreate checks the player's ad eligibility and the ad-rewards setting;
 * when both allow it, it starts loading an ad, otherwise it hides the ad button. The direct button
 * takes the loan through GameManager, plays an animation and then reveals the finish button. The
 * ad path grants its effect only when the ad closes after a reward has been recorded. The title
 * shows the player's amount and is refreshed after each change; views are fetched through
 * getCachedView.
 */
package appli.remi.lapayelejeu.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.extras.GoogleGamesHelper;
import appli.remi.lapayelejeu.extras.LottieAnimations;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Loan;
import appli.remi.lapayelejeu.presentation.casegame.BaseCaseActivity;
import appli.remi.lapayelejeu.enums.SettingKey;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewLoanActivity
  extends BaseCaseActivity
  implements RewardedVideoAdListener
{
  /**
   * Set by onRewarded and read by onRewardedVideoAdClosed; nothing in this class clears it.
   */
  private boolean rewardGranted;
  private RewardedVideoAd rewardedVideoAd;
  /**
   * Raw map from view id to View, created on first use by getCachedView.
   */
  private HashMap viewCache;
  /**
   * The loan's image, name and explanation resource ids fill the screen in setupLoanViews.
   */
  private Loan loan = new Loan();

  /**
   * The ad unit id comes from a string resource; both the loaded and failed-to-load callbacks hide
   * the spinner shown here.
   */
  private final void loadRewardAd()
  {
    ProgressBar progressBar = (ProgressBar)getCachedView(AppResources.ViewIds.progressLoadAd);
    // The spinner stays up until a load callback hides it.
    progressBar.setVisibility(View.VISIBLE);
    rewardedVideoAd.loadAd(getString(R.string.admob_ad_loan_repay), new AdRequest.Builder().build());
  }

  /**
   * Runs at the end of onCreate, after the ad button has been hidden or an ad load has started; it
   * tints the three buttons white and wires their click handlers.
   */
  private final void setupLoanViews()
  {
    updateTitle();
    ((ImageView)getCachedView(AppResources.ViewIds.loanImage)).setImageDrawable(ContextCompat.getDrawable((Context)this, loan.getImgSrcInt()));
    TextView loanText = (TextView)getCachedView(AppResources.ViewIds.loanText);
    loanText.setText((CharSequence)getString(loan.getNameId()));
    TextView loanExplanation = (TextView)getCachedView(AppResources.ViewIds.loanExplanation);
    loanExplanation.setText((CharSequence)getString(loan.getExplanationId()));
    ViewTinter viewTinter = ViewTinter.instance;
    Button button = (Button)getCachedView(AppResources.ViewIds.subscribeLoanAction);
    viewTinter.setWhiteTint((View)button, (AppCompatActivity)this);
    ((Button)getCachedView(AppResources.ViewIds.subscribeLoanAction)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        Button subscribeButton = (Button)NewLoanActivity.this.getCachedView(AppResources.ViewIds.subscribeLoanAction);
        // Hiding both choices and the spinner means the loan can be taken only
        // once from this screen.
        subscribeButton.setVisibility(View.GONE);
        Button adButton = (Button)NewLoanActivity.this.getCachedView(AppResources.ViewIds.subscribeLoanWithAdAction);
        adButton.setVisibility(View.GONE);
        ProgressBar progressBar = (ProgressBar)NewLoanActivity.this.getCachedView(AppResources.ViewIds.progressLoadAd);
        progressBar.setVisibility(View.GONE);
        // The loan is taken before the animation starts, so the refreshed title already shows the
        // new amount while it plays.
        NewLoanActivity.this.handleLoanSubscribed();
        LottieAnimations lottieAnimations = LottieAnimations.instance;
        LottieAnimationView animationView = (LottieAnimationView)NewLoanActivity.this.getCachedView(AppResources.ViewIds.subscribeLoanAnimation);
        // mask 6: the float and boolean arguments take their default values
        LottieAnimations.playOnce$default(lottieAnimations, animationView, 0.0F, false, new Function0<Unit>()
        {
          @Override
          public Unit invoke()
          {
            Button finishButton = (Button)NewLoanActivity.this.getCachedView(AppResources.ViewIds.finishAction);
            finishButton.setVisibility(View.VISIBLE);
            return Unit.INSTANCE;
          }
        }, 6, null);
      }
    });
    viewTinter = ViewTinter.instance;
    button = (Button)getCachedView(AppResources.ViewIds.subscribeLoanWithAdAction);
    viewTinter.setWhiteTint((View)button, (AppCompatActivity)this);
    ((Button)getCachedView(AppResources.ViewIds.subscribeLoanWithAdAction)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // No loan is taken here; game state changes only in onRewardedVideoAdClosed, and only if a
        // reward was recorded.
        Button subscribeButton = (Button)NewLoanActivity.this.getCachedView(AppResources.ViewIds.subscribeLoanAction);
        subscribeButton.setVisibility(View.GONE);
        Button adButton = (Button)NewLoanActivity.this.getCachedView(AppResources.ViewIds.subscribeLoanWithAdAction);
        adButton.setVisibility(View.GONE);
        // If the ad has not finished loading, nothing is shown, but the finish button still
        // appears below.
        NewLoanActivity.this.showRewardedAd();
        Button finishButton = (Button)NewLoanActivity.this.getCachedView(AppResources.ViewIds.finishAction);
        finishButton.setVisibility(View.VISIBLE);
      }
    });
    viewTinter = ViewTinter.instance;
    button = (Button)getCachedView(AppResources.ViewIds.finishAction);
    viewTinter.setWhiteTint((View)button, (AppCompatActivity)this);
    ((Button)getCachedView(AppResources.ViewIds.finishAction)).setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        NewLoanActivity.this.onNavigateBack();
      }
    });
  }

  private final void showRewardedAd()
  {
    // Guards against calling show() before the ad has loaded.
    if (rewardedVideoAd.isLoaded())
    {
      rewardedVideoAd.show();
    }
  }

  private final void unlockAchievement()
  {
    GoogleGamesHelper.instance.unlockAchievement((Activity)this, R.string.achievement_le_magouilleur);
  }

  private final void updateTitle()
  {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // The title is the screen title, a comma, and the formatted string built from the player's
      // current amount.
      actionBar.setTitle((CharSequence)(getString(R.string.new_loan_activity_title) + ", " + getString(R.string.case_payday_current_player_amount, new Object[] { String.valueOf(getPlayer().getAmount()) })));
    }
  }

  private final void handleLoanSubscribed()
  {
    // GameManager updates the player at this index; updateTitle then reads the new amount through
    // getPlayer().
    GameManager.INSTANCE.takeLoan(getPlayerIndex());
    updateTitle();
  }

  @Override
  public void onRewarded(RewardItem rewardItem)
  {
    // Only records the reward here; its effects are applied in onRewardedVideoAdClosed().
    rewardGranted = true;
  }

  @Override
  public void onRewardedVideoAdFailedToLoad(int errorCode)
  {
    ProgressBar progressBar = (ProgressBar)getCachedView(AppResources.ViewIds.progressLoadAd);
    progressBar.setVisibility(View.GONE);
  }

  // Looks views up once and keeps them by id
  @Override
  public View getCachedView(int id)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View)viewCache.get(Integer.valueOf(id));
    // A null result from findViewById is stored too, but it still reads as a miss, so the lookup
    // is repeated next time.
    if (view == null)
    {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }

  @Override
  public void onNavigateBack()
  {
    finish();
  }

  @Override
  public void onRewardedVideoAdClosed()
  {
    // Closing the ad without a recorded reward leaves the game state and the title unchanged.
    if (rewardGranted)
    {
      unlockAchievement();
      // Claims the ad-based loan for this player; the title is refreshed afterwards so it shows
      // the result.
      GameManager.INSTANCE.claimLoanRewardAd(getPlayerIndex());
      updateTitle();
      String message = getString(R.string.new_loan_bank_offers_loan);
      showToast(message, Toast.LENGTH_LONG);
    }
  }

  @Override
  public void onRewardedVideoAdOpened() {}

  @Override
  public void onRewardedVideoAdLoaded()
  {
    ProgressBar progressBar = (ProgressBar)getCachedView(AppResources.ViewIds.progressLoadAd);
    progressBar.setVisibility(View.GONE);
    Button subscribeButton = (Button)getCachedView(AppResources.ViewIds.subscribeLoanAction);
    // 0 is View.VISIBLE. Both click handlers hide the subscribe button first, so a late load does
    // not bring back the ad choice after the player has already chosen.
    if (subscribeButton.getVisibility() == 0)
    {
      Button adButton = (Button)getCachedView(AppResources.ViewIds.subscribeLoanWithAdAction);
      adButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_loan);
    Toolbar toolbar = (Toolbar)getCachedView(AppResources.ViewIds.toolbar);
    String title = getString(R.string.new_loan_activity_title);
    setupToolbar(toolbar, title);
    SettingKey.Companion settingKeys = SettingKey.Companion;
    Context context = (Context)this;
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    boolean adRewardsEnabled = settingKeys.isAdRewardsEnabled(sharedPreferences);
    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
    // The listener is attached before any load starts, so every load callback reaches this
    // activity.
    rewardedVideoAd.setRewardedVideoAdListener((RewardedVideoAdListener)this);
    // The ad is loaded only when the player is eligible and ad rewards are enabled in the default
    // shared preferences.
    if ((getPlayer().isEligibleForLoanRewardAd()) && (adRewardsEnabled))
    {
      loadRewardAd();
    }
    else
    {
      Button adButton = (Button)getCachedView(AppResources.ViewIds.subscribeLoanWithAdAction);
      adButton.setVisibility(View.GONE);
    }
    setupLoanViews();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Pause, resume and destroy forward the activity's lifecycle to the ad instance and skip it
    // while that instance is null.
    if (rewardedVideoAd != null)
    {
      rewardedVideoAd.destroy((Context)this);
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    if (rewardedVideoAd != null)
    {
      rewardedVideoAd.pause((Context)this);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    if (rewardedVideoAd != null)
    {
      rewardedVideoAd.resume((Context)this);
    }
  }

  @Override
  public void onRewardedVideoStarted() {}

  @Override
  public void onRewardedVideoAdLeftApplication() {}

  @Override
  public void onRewardedVideoCompleted() {}
}
