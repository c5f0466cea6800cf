package appli.remi.lapayelejeu.presentation;

import android.content.Context;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.PlayerResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.d.c;
import com.google.android.gms.d.g;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.c.e;
import com.google.android.gms.games.e_2;

// Adds the player's final amount to the score already on the leaderboard
final class LeaderboardScoreListener implements c<b_2<e>> {
   final GoogleSignInAccount account;
   final FinishGameActivity activity;
   final PlayerResult result;

   LeaderboardScoreListener(GoogleSignInAccount account, FinishGameActivity activity, PlayerResult result) {
      this.account = account;
      this.activity = activity;
      this.result = result;
   }

   public final void a(g<b_2<e>> loadPlayerScoreResult) {
      // Nothing is submitted when the load result fails this check.
      if (loadPlayerScoreResult.b()) {
         b_2<e> scoreData = loadPlayerScoreResult.d();
         e data = scoreData != null ? scoreData.a() : null;
         // A missing score container or entry counts as 0, so a first submission is just the final
         // amount.
         long dataScore = data != null ? data.e() : 0L;
         // The sum is submitted: 120,000 stored plus 45,000 now sends 165,000, so the board holds
         // a running total across games.
         e_2.a((Context)this.activity.getApplicationContext(), (GoogleSignInAccount)this.account).a(this.activity.getString(R.string.leaderboard_meilleurs_joueurs), this.result.getFinalAmount() + dataScore);
      }

   }
}
