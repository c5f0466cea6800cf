/*
 * Receives the loaded current leaderboard score of the signed-in player and, on success, submits
 * that score plus the player's final amount to the same leaderboard, so the totals add up across
 * games.
 */
package appli.remi.lapayelejeu.presentation;

import android.content.Context;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.PlayerResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Adds the player's final amount to the score already on the leaderboard
final class LeaderboardScoreListener implements OnCompleteListener<AnnotatedData<LeaderboardScore>> {
   final GoogleSignInAccount account;
   final FinishGameActivity activity;
   final PlayerResult result;

   LeaderboardScoreListener(GoogleSignInAccount account, FinishGameActivity activity, PlayerResult result) {
      this.account = account;
      this.activity = activity;
      this.result = result;
   }

   public final void onComplete(Task<AnnotatedData<LeaderboardScore>> loadPlayerScoreResult) {
      // A failed load submits nothing.
      if (loadPlayerScoreResult.isSuccessful()) {
         AnnotatedData<LeaderboardScore> scoreData = loadPlayerScoreResult.getResult();
         LeaderboardScore data = scoreData != null ? scoreData.get() : null;
         // With no score loaded the base is 0, so only the final amount is sent; for example, a
         // stored 12000 and a final amount of 3000 submit 15000.
         long dataScore = data != null ? data.getRawScore() : 0L;
         Games.getLeaderboardsClient((Context)this.activity.getApplicationContext(), (GoogleSignInAccount)this.account).submitScore(this.activity.getString(R.string.leaderboard_meilleurs_joueurs), this.result.getFinalAmount() + dataScore);
      }

   }
}
