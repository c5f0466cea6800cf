/*
 * Ends a game: onCreate computes the players' results from GameManager, starts loading an
 * interstitial ad, builds the score repository and, on a fresh start only, submits leaderboard and
 * achievement progress for the signed-in player. Pressing the winner button hides it and plays a
 * one-shot animation whose end callback fills the results list, reveals the validate button and
 * sets animationFinished. Validating merges the new scores into the stored top 20 on an IO thread,
 * then returns to the main menu on the main thread. exitToMainMenu is also used by back and the
 * toolbar, and it refuses to leave until animationFinished is true.
 */
package appli.remi.lapayelejeu.presentation;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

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

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.SequencesKt;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FinishGameActivity extends AppCompatActivity {
   /**
    * Set only by the animation end callback; it gates every exit path in exitToMainMenu.
    */
   private boolean animationFinished;
   /**
    * Created in loadInterstitialAd; its listener shows it as soon as it has loaded.
    */
   private InterstitialAd interstitialAd;
   private ScorePlayerDatabase scorePlayerDatabase;
   /**
    * Built in onCreate only when the database instance is non-null; saveScore and its stream
    * stages rely on it.
    */
   private ScorePlayerRepository scorePlayerRepository;
   private PlayerResultAdapter playerAdapter;
   /**
    * Replaced in onCreate by GameManager's results; the adapter is given this same list, so both
    * show the same entries.
    */
   private ArrayList<PlayerResult> playerResults = new ArrayList<>();
   private HashMap viewCache;

   /**
    * Runs only for a signed-in account. It loads the player's current leaderboard score and lets
    * LeaderboardScoreListener submit that score plus this result, so the leaderboard value grows
    * over games.
    */
   private final void submitScoreToLeaderboard(PlayerResult playerResult) {
      GoogleSignInAccount signedInAccount = GoogleGamesHelper.instance.getLastSignedInAccount((Activity)this);
      if (signedInAccount != null) {
         Games.getLeaderboardsClient((Context)this.getApplicationContext(), (GoogleSignInAccount)signedInAccount).loadCurrentPlayerLeaderboardScore(this.getString(R.string.leaderboard_meilleurs_joueurs), 2, 0).addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener)(new LeaderboardScoreListener(signedInAccount, this, playerResult)));
      }

   }

   private final void setupButtons() {
      ViewTinter viewTinter = ViewTinter.instance;
      Button displayWinnerButton = (Button)this.findCachedViewById(AppResources.ViewIds.displayWinner);
      viewTinter.setWhiteTint((View)displayWinnerButton, (AppCompatActivity)this);
      ((Button)this.findCachedViewById(AppResources.ViewIds.displayWinner)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            Button button = (Button)FinishGameActivity.this.findCachedViewById(AppResources.ViewIds.displayWinner);
            // Hiding the button means the animation can be started only once.
            button.setVisibility(View.GONE);
            FinishGameActivity.this.playWinnerAnimation();
         }
      }));
      viewTinter = ViewTinter.instance;
      Button validActionButton = (Button)this.findCachedViewById(AppResources.ViewIds.validAction);
      viewTinter.setWhiteTint((View)validActionButton, (AppCompatActivity)this);
      ((Button)this.findCachedViewById(AppResources.ViewIds.validAction)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            FinishGameActivity.this.onValidAction();
         }
      }));
   }

   private final void playWinnerAnimation() {
      LottieAnimations animations = LottieAnimations.instance;
      LottieAnimationView winnerAnimation = (LottieAnimationView)this.findCachedViewById(AppResources.ViewIds.winnerAnimation);

      // Shows the results list and enables leaving once the animation has ended
      final class WinnerAnimationEnd extends Lambda implements Function0 {
         WinnerAnimationEnd() {
            super(0);
         }

         /**
          * Follows Kotlin's Function0 contract: it does the work, then returns Unit to the caller.
          */
         public Object invoke() {
            onAnimationEnd();
            return Unit.INSTANCE;
         }

         public final void onAnimationEnd() {
            FinishGameActivity.this.setupPlayersList();
            Button validActionButton = (Button)FinishGameActivity.this.findCachedViewById(AppResources.ViewIds.validAction);
            validActionButton.setVisibility(View.VISIBLE);
            FinishGameActivity.this.animationFinished = true;
         }
      }

      // Plays the animation a single time through the helper, with the end callback above.
      LottieAnimations.playOnce$default(animations, winnerAnimation, 0.0F, false, (Function0)(new WinnerAnimationEnd()), 6, null);
   }

   /**
    * Called only from the animation end callback, so the results list stays empty on screen until
    * then; it shows a vertical list with dividers backed by playerResults.
    */
   private final void setupPlayersList() {
      RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView);
      recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)this)));
      ((RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView)).addItemDecoration((RecyclerView.ItemDecoration)(new DividerItemDecoration((Context)this, DividerItemDecoration.VERTICAL)));
      this.playerAdapter = new PlayerResultAdapter((Context)this, this.playerResults);
      RecyclerView playersView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView);
      PlayerResultAdapter adapter = this.playerAdapter;
      playersView.setAdapter((RecyclerView.Adapter)adapter);
      playersView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView);
      playersView.setItemAnimator((RecyclerView.ItemAnimator)(new DefaultItemAnimator()));
      playersView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView);
      playersView.setNestedScrollingEnabled(false);
   }

   /**
    * Validating only saves; leaving happens in the save's success callback.
    */
   private final void onValidAction() {
      this.saveScore();
   }

   private final void exitToMainMenu() {
      Intent intent;
      // Leaving is only allowed once the winner animation has been played
      if (!this.animationFinished) {
         String message = this.getString(R.string.finish_game_action_first);
         this.showToast(message);
      } else {
         intent = new Intent((Context)this, MainActivity.class);
         // NEW_TASK with CLEAR_TASK discards the current task's back stack, so the main menu
         // starts alone and back cannot return to this screen.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         this.startActivity(intent);
      }

   }

   /**
    * The listener is attached after loadAd is called; it shows the ad whenever loading completes.
    */
   private final void loadInterstitialAd() {
      this.interstitialAd = new InterstitialAd((Context)this);
      InterstitialAd ad = this.interstitialAd;
      ad.setAdUnitId(this.getString(R.string.admob_ad_finish_game));
      ad = this.interstitialAd;
      ad.loadAd((new AdRequest.Builder()).build());
      ad = this.interstitialAd;
      ad.setAdListener((AdListener)(new AdListener() {
         public void onAdLoaded() {
            FinishGameActivity.this.interstitialAd.show();
         }
      }));
   }

   // Merges the new results into the saved scores, keeping only the 20 best
   private final void saveScore() {
      // The bar is hidden again only in the success callback.
      ProgressBar progressBar = (ProgressBar)this.findCachedViewById(AppResources.ViewIds.progressSaveScore);
      progressBar.setVisibility(View.VISIBLE);
      // Built from playerResults in result order, so the first entry belongs to the first player
      // and is not necessarily the highest.
      List newEntities = this.buildScoreList();
      // Ref holders let the anonymous stages below read and change these values, which carry state
      // from one stage to the next.
      Ref.BooleanRef shouldSave = new Ref.BooleanRef();
      shouldSave.element = false;
      Ref.ObjectRef savedEntities = new Ref.ObjectRef();
      savedEntities.element = CollectionsKt.emptyList();
      ScorePlayerRepository repository = this.scorePlayerRepository;

      repository.getScores().flatMap((Function)(new Function() {
         public final Single apply(List scorePlayerEntityList) throws Exception {
            // The stored scores are sorted highest first, so the last one is the lowest kept.
            savedEntities.element = CollectionsKt.sortedWith((Iterable)scorePlayerEntityList, (Comparator)(new ScoreRankComparator()));
            // Only a full table of 20 is compared. For example, a lowest stored 5000 against a
            // first new amount of 7000 sets shouldSave, while 7000 against a lowest stored 9000
            // does not. Fewer than 20 stored scores always save. If newEntities is empty here,
            // first throws and the error consumer drops it, so the progress bar stays shown.
            if (!((Collection)scorePlayerEntityList).isEmpty() && scorePlayerEntityList.size() == 20) {
               ScorePlayerEntity savedEntity = (ScorePlayerEntity)CollectionsKt.last((List)savedEntities.element);
               ScorePlayerEntity newEntity = (ScorePlayerEntity)CollectionsKt.first(newEntities);
               if (savedEntity.getScoreAmount() < newEntity.getScoreAmount()) {
                  shouldSave.element = true;
               }
            } else {
               shouldSave.element = true;
            }

            Single result;
            Iterator iterator;
            if (shouldSave.element) {
               iterator = ((Iterable)newEntities).iterator();

               // Appends every new entity, not only the first; the merged list is then re-sorted
               // and cut below.
               while(iterator.hasNext()) {
                  ScorePlayerEntity entity = (ScorePlayerEntity)iterator.next();
                  savedEntities.element = CollectionsKt.plus((Collection)((List)savedEntities.element), (Object)entity);
               }

               // Keeps the 20 highest of old plus new: 20 stored and 3 new give 23 sorted entries,
               // and the 3 lowest are dropped.
               savedEntities.element = SequencesKt.toList(SequencesKt.take(SequencesKt.sortedWith(CollectionsKt.asSequence((Iterable)((List)savedEntities.element)), (Comparator)(new ScoreRankComparator())), 20));
               // All previously stored rows are deleted so that the trimmed list can be inserted
               // in the next stage.
               result = FinishGameActivity.this.scorePlayerRepository.deleteScores(scorePlayerEntityList);
            } else {
               // Nothing is deleted; the next stage still runs, with savedEntities holding the
               // sorted stored scores.
               result = Single.just(0);
            }

            return result;
         }

         // Bridge for the raw Function interface that delegates to the typed method.
         public Object apply(Object value) throws Exception {
            return this.apply((List)value);
         }
      })).flatMap((Function)(new Function() {
         public final Single saveTopScores(Object it) {
            // Runs in both cases and inserts whatever savedEntities holds at this point.
            return FinishGameActivity.this.scorePlayerRepository.insertScores((List)savedEntities.element);
         }

         public Object apply(Object value) {
            return this.saveTopScores(value);
         }
      })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)(new Consumer() {
         public void accept(Object value) {
            this.accept((List)value);
         }

         // Runs on the main thread because of observeOn, after the database work on the IO
         // scheduler. It hides the progress bar and tries to leave, which shows a toast instead if
         // the animation has not finished.
         public final void accept(List ids) {
            ProgressBar bar = (ProgressBar)FinishGameActivity.this.findCachedViewById(AppResources.ViewIds.progressSaveScore);
            bar.setVisibility(View.GONE);
            FinishGameActivity.this.exitToMainMenu();
         }
      }), (Consumer)IgnoreErrorConsumer.INSTANCE);
   }

   /**
    * Turns each player result into a new score entity stamped with the same current date and the
    * game's month duration. The list is rebuilt for each player and stays empty when there are no
    * results.
    */
   private final List<ScorePlayerEntity> buildScoreList() {
      List scoreList = CollectionsKt.emptyList();
      String currentDate = DateFormatter.instance.currentDateTime();
      Iterator iterator = ((Iterable)this.playerResults).iterator();

      while(iterator.hasNext()) {
         PlayerResult playerResult = (PlayerResult)iterator.next();
         List previousList = scoreList;
         ScorePlayerEntity entity = new ScorePlayerEntity(null, playerResult.getName(), playerResult.getFinalAmount(), GameManager.INSTANCE.getMonthGameDuration(), currentDate, playerResult.isAI(), 1, null);
         scoreList = CollectionsKt.plus((Collection)previousList, entity);
      }

      return scoreList;
   }

   /**
    * Finds the first player marked connected; with none, nothing is submitted. The amount-based
    * steps use division by 1000, so a final amount of 57800 counts as 57. The other two steps add
    * 1, and the last of them only for a winner.
    */
   private final void unlockAchievements() {
      Iterator iterator = ((Iterable)this.playerResults).iterator();

      Object candidate;
      Object found;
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
         GoogleGamesHelper gamesHelper = GoogleGamesHelper.instance;
         Activity activity = (Activity)this;
         gamesHelper.submitScore(activity, connectedPlayer.getFinalAmount() / 1000, R.string.achievement_le_roi_de_linvestissement);
         GoogleGamesHelper.instance.submitScore(activity, connectedPlayer.getFinalAmount() / 1000, R.string.achievement_dbutant__cumuler_50_000);
         GoogleGamesHelper.instance.submitScore(activity, 1, R.string.achievement_accro_au_jeu);
         if (connectedPlayer.isWinner()) {
            GoogleGamesHelper.instance.submitScore(activity, 1, R.string.achievement_le_maitre_du_jeu);
         }
      }

   }

   /**
    * Sets the given title and the up arrow when an action bar exists. On API 21 or later it also
    * sets the recent-apps label, icon and colour, plus the status bar colour.
    */
   public final void setupToolbar(Toolbar toolbar, String toolbarTitle) {
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle((CharSequence)toolbarTitle);
      }

      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.setTaskDescription(new ActivityManager.TaskDescription(this.getString(R.string.app_name), BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), ContextCompat.getColor((Context)this, R.color.colorPrimary)));
         Window win = this.getWindow();
         win.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorPrimaryDark));
      }

   }

   public final void showToast(String message) {
      Toast.makeText((Context)this, (CharSequence)message, Toast.LENGTH_SHORT).show();
   }

   /**
    * Looks each id up once and caches the view in a map created on first use; a null result is
    * retried, because get returns null for it.
    */
   public View findCachedViewById(int viewId) {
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
    * Back goes through the same gate as the other exits, so before the animation ends it only
    * shows a toast.
    */
   public void onBackPressed() {
      this.exitToMainMenu();
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_finish_game);
      Toolbar toolbar = (Toolbar)this.findCachedViewById(AppResources.ViewIds.toolbar);
      String title = this.getString(R.string.finish_game_activity_title);
      this.setupToolbar(toolbar, title);
      this.loadInterstitialAd();
      // The results must be set before the buttons and the list use them.
      this.playerResults = GameManager.INSTANCE.computeResults();
      this.setupButtons();
      // When getInstance returns null, the repository is left unset.
      this.scorePlayerDatabase = ScorePlayerDatabase.Companion.getInstance((Context)this);
      ScorePlayerDatabase database = this.scorePlayerDatabase;
      if (database != null) {
         ScorePlayerRepository repository = new ScorePlayerRepository(database.scorePlayerDao());
         this.scorePlayerRepository = repository;
      }

      // Only on the first onCreate, so a recreated activity does not submit the achievements and
      // leaderboard score again.
      if (savedInstanceState == null) {
         // Runs after the results are computed, since it searches them for the connected player.
         this.unlockAchievements();
      }
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // Every selected item is reported as handled, but only this id leads to the exit check.
      if (item.getItemId() == 16908332) {
         this.exitToMainMenu();
      }

      return true;
   }
}
