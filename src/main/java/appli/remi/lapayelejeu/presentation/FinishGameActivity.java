package appli.remi.lapayelejeu.presentation;

import a.b.d.e;
import a.b.f_2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.adapter.PlayerResultAdapter;
import appli.remi.lapayelejeu.extras.DateFormatter;
import appli.remi.lapayelejeu.extras.GoogleGamesHelper;
import appli.remi.lapayelejeu.extras.LottieAnimations;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.PlayerResult;
import appli.remi.lapayelejeu.repository.ScorePlayerDatabase;
import appli.remi.lapayelejeu.repository.ScorePlayerRepository;
import appli.remi.lapayelejeu.score.ScorePlayerEntity;

import b.l;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.e_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Results screen. The winner animation plays first, then the list and validate button appear;
 * validate saves scores and leaves. Any exit is gated on animationFinished.
 */
public final class FinishGameActivity extends c {
   private boolean animationFinished;
   private h interstitialAd;
   private ScorePlayerDatabase scorePlayerDatabase;
   private ScorePlayerRepository scorePlayerRepository;
   private PlayerResultAdapter playerAdapter;
   private ArrayList<PlayerResult> playerResults = new ArrayList<>();
   private HashMap viewCache;

   private final void submitScoreToLeaderboard(PlayerResult playerResult) {
      GoogleSignInAccount signedInAccount = GoogleGamesHelper.INSTANCE.getLastSignedInAccount((Activity)this);
      // Nothing is sent when no account is signed in. The listener adds this game's amount to the
      // loaded score and resubmits the total.
      if (signedInAccount != null) {
         e_2.a((Context)this.getApplicationContext(), (GoogleSignInAccount)signedInAccount).a(this.getString(R.string.leaderboard_meilleurs_joueurs), 2, 0).a((com.google.android.gms.d.c)(new LeaderboardScoreListener(signedInAccount, this, playerResult)));
      }

   }

   private final void setupButtons() {
      ViewTinter viewTinter = ViewTinter.INSTANCE;
      Button displayWinnerButton = (Button)this._$_findCachedViewById(AppResources.ViewIds.displayWinner);
      viewTinter.setWhiteTint((View)displayWinnerButton, (c)this);
      ((Button)this._$_findCachedViewById(AppResources.ViewIds.displayWinner)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            Button button = (Button)FinishGameActivity.this._$_findCachedViewById(AppResources.ViewIds.displayWinner);
            // 8 is View.GONE. Hiding the button means the animation can be started only once.
            button.setVisibility(8);
            FinishGameActivity.this.playWinnerAnimation();
         }
      }));
      viewTinter = ViewTinter.INSTANCE;
      Button validActionButton = (Button)this._$_findCachedViewById(AppResources.ViewIds.validAction);
      viewTinter.setWhiteTint((View)validActionButton, (c)this);
      ((Button)this._$_findCachedViewById(AppResources.ViewIds.validAction)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            FinishGameActivity.this.onValidAction();
         }
      }));
   }

   private final void playWinnerAnimation() {
      LottieAnimations animations = LottieAnimations.INSTANCE;
      LottieAnimationView winnerAnimation = (LottieAnimationView)this._$_findCachedViewById(AppResources.ViewIds.winnerAnimation);

      // Shows the results list and enables leaving once the animation has ended
      final class WinnerAnimationEnd extends b.d.b.h implements b.d.a.a_2 {
         WinnerAnimationEnd() {
            super(0);
         }

         public Object a() {
            onAnimationEnd();
            return l.a;
         }

         public final void onAnimationEnd() {
            // The adapter is only created here, so playerAdapter stays null until the animation
            // ends.
            FinishGameActivity.this.setupPlayersList();
            Button validActionButton = (Button)FinishGameActivity.this._$_findCachedViewById(AppResources.ViewIds.validAction);
            validActionButton.setVisibility(0);
            // Set last, after the list and button are shown, so no exit happens before the results
            // are on screen.
            FinishGameActivity.this.animationFinished = true;
         }
      }

      LottieAnimations.playOnce(animations, winnerAnimation, 0.0F, false, (b.d.a.a_2)(new WinnerAnimationEnd()), 6, null);
   }

   private final void setupPlayersList() {
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(AppResources.ViewIds.playersRecyclerView);
      recyclerView.setLayoutManager((RecyclerView.i)(new LinearLayoutManager((Context)this)));
      ((RecyclerView)this._$_findCachedViewById(AppResources.ViewIds.playersRecyclerView)).a((RecyclerView.h)(new d((Context)this, 1)));
      this.playerAdapter = new PlayerResultAdapter((Context)this, this.playerResults);
      RecyclerView playersView = (RecyclerView)this._$_findCachedViewById(AppResources.ViewIds.playersRecyclerView);
      PlayerResultAdapter adapter = this.playerAdapter;
      playersView.setAdapter((RecyclerView.a_2)adapter);
      playersView = (RecyclerView)this._$_findCachedViewById(AppResources.ViewIds.playersRecyclerView);
      playersView.setItemAnimator((RecyclerView.f)(new androidx.recyclerview.widget.c()));
      playersView = (RecyclerView)this._$_findCachedViewById(AppResources.ViewIds.playersRecyclerView);
      playersView.setNestedScrollingEnabled(false);
   }

   /**
    * Leaving happens from the save callback, and only once the write chain succeeds.
    */
   private final void onValidAction() {
      this.saveScore();
   }

   /**
    * Back and the up arrow reach this without saving; only the validate button runs saveScore
    * first.
    */
   private final void exitToMainMenu() {
      Intent intent;
      // Leaving is only allowed once the winner animation has been played
      if (!this.animationFinished) {
         String message = this.getString(R.string.finish_game_action_first);
         this.showToast(message);
      } else {
         intent = new Intent((Context)this, MainActivity.class);
         // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so MainActivity starts
         // a fresh task and back cannot return to this finished game.
         intent.setFlags(268468224);
         this.startActivity(intent);
      }

   }

   private final void loadInterstitialAd() {
      // A new ad object is made on each onCreate. The listener reads the field when it fires, so
      // it uses whatever object the field holds then.
      this.interstitialAd = new h((Context)this);
      h ad = this.interstitialAd;
      ad.a(this.getString(R.string.admob_ad_finish_game));
      ad = this.interstitialAd;
      ad.a((new c_2.a_2()).a());
      ad = this.interstitialAd;
      ad.a((com.google.android.gms.ads.a_2)(new com.google.android.gms.ads.a_2() {
         public void a() {
            FinishGameActivity.this.interstitialAd.a();
         }
      }));
   }

   // Merges the new results into the saved scores, keeping only the 20 best
   private final void saveScore() {
      // 0 is View.VISIBLE. The bar is hidden again only in the success callback.
      ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(AppResources.ViewIds.progressSaveScore);
      progressBar.setVisibility(0);
      List newEntities = this.buildScoreList();
      // Held in holder objects because the callbacks below reassign these values after this method
      // has returned.
      b.d.b.l.a_2 shouldSave = new b.d.b.l.a_2();
      shouldSave.a = false;
      b.d.b.l.b_2 savedEntities = new b.d.b.l.b_2();
      savedEntities.a = ((b.a.g)null).a();
      ScorePlayerRepository repository = this.scorePlayerRepository;

      repository.getScores().a((e)(new e() {
         public final f_2 a(List scorePlayerEntityList) throws Throwable {
            // The stored list is sorted with the highest amount first.
            savedEntities.a = ((b.a.g)null).a((Iterable)scorePlayerEntityList, (Comparator)(new ScoreRankComparator()));
            // With a full table of exactly 20 stored rows, a write happens only if the new entry
            // beats the stored one picked below. Fewer rows, or none, always lead to a write.
            if (!((Collection)scorePlayerEntityList).isEmpty() && scorePlayerEntityList.size() == 20) {
               ScorePlayerEntity savedEntity = (ScorePlayerEntity)((b.a.g)null).d((List)savedEntities.a);
               ScorePlayerEntity newEntity = (ScorePlayerEntity)((b.a.g)null).c(newEntities);
               if (savedEntity.getScoreAmount() < newEntity.getScoreAmount()) {
                  shouldSave.a = true;
               }
            } else {
               shouldSave.a = true;
            }

            f_2 result;
            Iterator iterator;
            if (shouldSave.a) {
               iterator = ((Iterable)newEntities).iterator();

               while(iterator.hasNext()) {
                  ScorePlayerEntity entity = (ScorePlayerEntity)iterator.next();
                  savedEntities.a = ((b.a.g)null).a((Collection)((List)savedEntities.a), (Object)entity);
               }

               // The merged list is re-sorted high to low and cut to 20; for example, 18 stored
               // rows plus 4 new ones keep the top 20 of 22.
               savedEntities.a = ((b.g.d)null).a(((b.g.d)null).a(((b.g.d)null).a(((b.a.g)null).d((Iterable)((List)savedEntities.a)), (Comparator)(new ScoreTopComparator())), 20));
               // Every previously stored row is deleted; the next stage writes the merged list
               // back in their place.
               result = FinishGameActivity.this.scorePlayerRepository.deleteScores(scorePlayerEntityList);
            } else {
               // No delete here; the chain still moves on to the next stage.
               result = f_2.a(a.b.a_2.a());
            }

            return result;
         }

         public Object a(Object value) throws Throwable {
            return this.a((List)value);
         }
      })).a((e)(new e() {
         // Runs after the first stage in both branches and inserts whatever savedEntities holds at
         // that moment.
         public final f_2 saveTopScores(Object it) {
            return FinishGameActivity.this.scorePlayerRepository.insertScores((List)savedEntities.a);
         }

         public Object a(Object value) {
            return this.saveTopScores(value);
         }
      })).b(a.b.g.a_2.a()).a(a.b.a.b.a_2.a()).a((a.b.d.d)(new a.b.d.d() {
         public void a(Object value) {
            this.a((List)value);
         }

         // Success path only: hide the bar, then leave. Errors go to IgnoreErrorConsumer, so the
         // bar stays shown and the screen stays open.
         public final void a(List ids) {
            ProgressBar bar = (ProgressBar)FinishGameActivity.this._$_findCachedViewById(AppResources.ViewIds.progressSaveScore);
            bar.setVisibility(8);
            FinishGameActivity.this.exitToMainMenu();
         }
      }), (a.b.d.d)IgnoreErrorConsumer.INSTANCE);
   }

   private final List<ScorePlayerEntity> buildScoreList() {
      List scoreList = b.a.g.a();
      // Read once so that every row from this game shares the same date.
      String currentDate = DateFormatter.INSTANCE.currentDateTime();
      Iterator iterator = ((Iterable)this.playerResults).iterator();

      while(iterator.hasNext()) {
         PlayerResult playerResult = (PlayerResult)iterator.next();
         List previousList = scoreList;
         // Every player gets a row, human or AI, each with the same month count from GameManager.
         ScorePlayerEntity entity = new ScorePlayerEntity(null, playerResult.getName(), playerResult.getFinalAmount(), GameManager.INSTANCE.getMonthGameDuration(), currentDate, playerResult.isAI(), 1, null);
         scoreList = b.a.g.a((Collection)previousList, entity);
      }

      return scoreList;
   }

   private final void unlockAchievements() {
      Iterator iterator = ((Iterable)this.playerResults).iterator();

      Object candidate;
      Object found;
      // Finds the first connected player; any later connected player is ignored.
      do {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }

         candidate = iterator.next();
         if (((PlayerResult)candidate).isConnected()) {
            found = candidate;
            break;
         }
      } while(true);

      PlayerResult connectedPlayer = (PlayerResult)found;
      if (connectedPlayer != null) {
         this.submitScoreToLeaderboard(connectedPlayer);
         GoogleGamesHelper gamesHelper = GoogleGamesHelper.INSTANCE;
         Activity activity = (Activity)this;
         // Integer division: a final amount of 52,750 sends 52, and anything under 1,000 sends 0.
         gamesHelper.submitScore(activity, connectedPlayer.getFinalAmount() / 1000, R.string.achievement_le_roi_de_linvestissement);
         GoogleGamesHelper.INSTANCE.submitScore(activity, connectedPlayer.getFinalAmount() / 1000, R.string.achievement_dbutant__cumuler_50_000);
         // Sent for every finished game that has a connected player; the master achievement is
         // sent only when that player won.
         GoogleGamesHelper.INSTANCE.submitScore(activity, 1, R.string.achievement_accro_au_jeu);
         if (connectedPlayer.isWinner()) {
            GoogleGamesHelper.INSTANCE.submitScore(activity, 1, R.string.achievement_le_maitre_du_jeu);
         }
      }

   }

   public final void setupToolbar(Toolbar toolbar, String toolbarTitle) {
      this.a(toolbar);
      androidx.appcompat.app.a_2 actionBar = this.a();
      if (actionBar != null) {
         actionBar.a((CharSequence)toolbarTitle);
      }

      actionBar = this.a();
      if (actionBar != null) {
         actionBar.a(true);
      }

      if (Build.VERSION.SDK_INT >= 21) {
         this.setTaskDescription(new ActivityManager.TaskDescription(this.getString(R.string.app_name), BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), androidx.core.a.a_2.c((Context)this, R.color.colorPrimary)));
         Window win = this.getWindow();
         win.setStatusBarColor(androidx.core.a.a_2.c((Context)this, R.color.colorPrimaryDark));
      }

   }

   public final void showToast(String message) {
      Toast.makeText((Context)this, (CharSequence)message, 0).show();
   }

   public View _$_findCachedViewById(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   /**
    * Back never closes the screen directly; it goes through the same animation gate.
    */
   public void onBackPressed() {
      this.exitToMainMenu();
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_finish_game);
      Toolbar toolbar = (Toolbar)this._$_findCachedViewById(AppResources.ViewIds.toolbar);
      String title = this.getString(R.string.finish_game_activity_title);
      this.setupToolbar(toolbar, title);
      this.loadInterstitialAd();
      // Must be set before unlockAchievements and before the list is built at the end of the
      // animation.
      this.playerResults = GameManager.INSTANCE.computeResults();
      this.setupButtons();
      this.scorePlayerDatabase = ScorePlayerDatabase.Companion.getInstance((Context)this);
      ScorePlayerDatabase database = this.scorePlayerDatabase;
      // With no database the repository stays null, yet saveScore uses it.
      if (database != null) {
         ScorePlayerRepository repository = new ScorePlayerRepository(database.scorePlayerDao());
         this.scorePlayerRepository = repository;
      }

      // Runs on every onCreate, so a recreated activity submits the achievements and leaderboard
      // score again.
      this.unlockAchievements();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // 16908332 is android.R.id.home, the toolbar up arrow, and it passes the same animation gate
      // as back.
      if (item.getItemId() == 16908332) {
         this.exitToMainMenu();
      }

      // Returns true for every item, so every item counts as handled.
      return true;
   }
}
