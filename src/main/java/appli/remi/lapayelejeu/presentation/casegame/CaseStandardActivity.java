/*
 * Screen for a standard board case. onCreate resolves the case at the player's day position,
 * builds the toolbar and info panel, then binds the action button to a Function0 chosen once by
 * case kind. Ordinary cases add or take the case value; special cases 8, 10, 15 and 26 act on the
 * pot or on all players. Every action that goes through ends in onActionCompleted, which refreshes
 * the amount, sets actionDone and finishes; until then back and up only show a toast. A human
 * short of money can open the player sheet, and returning from it refreshes the amount.
 */
package appli.remi.lapayelejeu.presentation.casegame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.extras.GoogleGamesHelper;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class CaseStandardActivity extends BaseCaseActivity {

   /**
    * Separate from the base class map; since getCachedView is overridden, every lookup in this
    * activity, including the base showPlayerInfo, goes through this one.
    */
   private HashMap viewCache;
   /**
    * Stays false until an action completes; finishIfDone refuses to close the screen before then.
    */
   private boolean actionDone;
   /**
    * Case at the player's day position, set in onCreate and read by the action objects through
    * getCaseDay.
    */
   private BoardCase caseDay;

   /**
    * Needs the layout and caseDay to be set, as onCreate does before calling it.
    */
   private final void setupCaseView() {
      updatePlayerAmount();
      ((ImageView) getCachedView(AppResources.ViewIds.dayImage)).setImageDrawable(ContextCompat.getDrawable((Context) this, caseDay.getImageSrcInt()));
      TextView dayTitle = (TextView) getCachedView(AppResources.ViewIds.dayTitle);
      dayTitle.setText(caseDay.getTitle());
      ViewTinter viewTinter = ViewTinter.instance;
      Button validAction = (Button) getCachedView(AppResources.ViewIds.validAction);
      viewTinter.setWhiteTint(validAction, this);
      Button validAction2 = (Button) getCachedView(AppResources.ViewIds.validAction);
      validAction2.setText(getString(R.string.case_standard_do_action));
      // The click action is chosen once here and reused for every click.
      setupValidAction();
      // Players short of money may open their sheet to raise funds first
      if (getPlayer().getAmount() < caseDay.getValue() && !getPlayer().isAI()) {
         Button openPlayerAction = (Button) getCachedView(AppResources.ViewIds.openPlayerAction);
         ViewTinter.instance.setWhiteTint(openPlayerAction, this);
         openPlayerAction.setVisibility(View.VISIBLE);
         ((Button) getCachedView(AppResources.ViewIds.openPlayerAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               CaseStandardActivity.this.startDisplayPlayerActivity();
            }
         });
      }
   }

   private final void setupValidAction() {
      // isSpecial is checked before the gain or loss split, so special cases never take the
      // ordinary path.
      final Function0<Unit> action = caseDay.isSpecial() ? createSpecialCaseAction() : createStandardCaseAction();
      ((Button) getCachedView(AppResources.ViewIds.validAction)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            action.invoke();
         }
      });
   }

   private final Function0<Unit> createStandardCaseAction() {
      Function0<Unit> action = NoOpAction.INSTANCE;
      // Gain case: adds the case value to the player by index and completes, with no money check.
      if (caseDay.isGain()) {
         action = new Function0<Unit>() {
            public final void execute() {
               GameManager.INSTANCE.addAmount(CaseStandardActivity.this.getPlayerIndex(), CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue());
               CaseStandardActivity.onActionCompleted(CaseStandardActivity.this);
            }

            @Override
            public Unit invoke() {
               execute();
               return Unit.INSTANCE;
            }
         };
      } else if (!caseDay.isGain()) {
         action = new Function0<Unit>() {
            public final void execute() {
               // Only humans are blocked when short; e.g. amount 50 and value 80 shows a toast and
               // leaves actionDone false, while an AI player pays the 80 anyway.
               if (CaseStandardActivity.this.getPlayer().getAmount() < CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue() && !CaseStandardActivity.this.getPlayer().isAI()) {
                  String missingMoneyMsg = CaseStandardActivity.this.getString(R.string.case_standard_missing_money);
                  BaseCaseActivity.showToast$default(CaseStandardActivity.this, missingMoneyMsg, 0, 2, (Object) null);
                  return;
               }
               GameManager.INSTANCE.payAmount(CaseStandardActivity.this.getPlayerIndex(), CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue());
               CaseStandardActivity.onActionCompleted(CaseStandardActivity.this);
            }

            @Override
            public Unit invoke() {
               execute();
               return Unit.INSTANCE;
            }
         };
      }
      return action;
   }

   private final Function0<Unit> createSpecialCaseAction() {
      Function0<Unit> action;
      switch(caseDay) {
         // The extra information text becomes visible as soon as the action is built, before any
         // click.
         case CASE_DAY_8:
            TextView dayInformation = (TextView) getCachedView(AppResources.ViewIds.dayInformation);
            dayInformation.setVisibility(View.VISIBLE);
            // Every player pays the case value into the pot
            return new Function0<Unit>() {
               public final void execute() {
                  int i = 0;
                  for (Player iPlayer : GameManager.INSTANCE.getPlayerList()) {
                     GameManager.INSTANCE.payAmount(i, CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue());
                     GameManager.INSTANCE.addCagnotte(CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue());
                     // Completion sits inside the loop, so it runs once per player; finish() only
                     // schedules the close, so the loop still charges every player.
                     CaseStandardActivity.onActionCompleted(CaseStandardActivity.this);
                     i++;
                  }
               }

               @Override
               public Unit invoke() {
                  execute();
                  return Unit.INSTANCE;
               }
            };
         case CASE_DAY_10:
            TextView dayInformation2 = (TextView) getCachedView(AppResources.ViewIds.dayInformation);
            dayInformation2.setVisibility(View.VISIBLE);
            // Every other player pays the case value to the current player
            action = new Function0<Unit>() {
               public final void execute() {
                  // With one player there is nobody to collect from, so the case just completes.
                  if (GameManager.INSTANCE.getPlayerList().size() > 1) {
                     int index = 0;
                     for (Player iPlayer : GameManager.INSTANCE.getPlayerList()) {
                        // Example: three players, current index 1, value v: players 0 and 2 each
                        // pay v and the current player gains 2v.
                        if (index != CaseStandardActivity.this.getPlayerIndex()) {
                           GameManager.INSTANCE.payAmount(index, CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue());
                           GameManager.INSTANCE.addAmount(CaseStandardActivity.this.getPlayerIndex(), CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue());
                           CaseStandardActivity.onActionCompleted(CaseStandardActivity.this);
                        }
                        index++;
                     }
                  } else {
                     CaseStandardActivity.onActionCompleted(CaseStandardActivity.this);
                  }
               }

               @Override
               public Unit invoke() {
                  execute();
                  return Unit.INSTANCE;
               }
            };
            // The achievement is submitted when the action is built, that is when the screen opens
            // on this case, not when the button is pressed.
            showAnniversaryAchievement();
            return action;
         case CASE_DAY_15:
            TextView dayInformation3 = (TextView) getCachedView(AppResources.ViewIds.dayInformation);
            dayInformation3.setVisibility(View.VISIBLE);
            action = new Function0<Unit>() {
               public final void execute() {
                  // Same human-only money check as an ordinary loss case; on success the value is
                  // paid and also passed to addCagnotte.
                  if (CaseStandardActivity.this.getPlayer().getAmount() < CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue() && !CaseStandardActivity.this.getPlayer().isAI()) {
                     String missingMoneyMsg = CaseStandardActivity.this.getString(R.string.case_standard_missing_money);
                     BaseCaseActivity.showToast$default(CaseStandardActivity.this, missingMoneyMsg, 0, 2, (Object) null);
                     return;
                  }
                  GameManager.INSTANCE.payAmount(CaseStandardActivity.this.getPlayerIndex(), CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue());
                  GameManager.INSTANCE.addCagnotte(CaseStandardActivity.getCaseDay(CaseStandardActivity.this).getValue());
                  CaseStandardActivity.onActionCompleted(CaseStandardActivity.this);
               }

               @Override
               public Unit invoke() {
                  execute();
                  return Unit.INSTANCE;
               }
            };
            return action;
         case CASE_DAY_26:
            return new Function0<Unit>() {
               public final void execute() {
                  int i = 0;
                  for (Player iPlayer : GameManager.INSTANCE.getPlayerList()) {
                     // Every player, not only the current one, moves back one day; completion
                     // again runs once per player.
                     GameManager.INSTANCE.moveBackOneDay(i);
                     CaseStandardActivity.onActionCompleted(CaseStandardActivity.this);
                     i++;
                  }
               }

               @Override
               public Unit invoke() {
                  execute();
                  return Unit.INSTANCE;
               }
            };
         default:
            // Any other special case has no effect beyond completing.
            return new Function0<Unit>() {
               public final void execute() {
                  CaseStandardActivity.onActionCompleted(CaseStandardActivity.this);
               }

               @Override
               public Unit invoke() {
                  execute();
                  return Unit.INSTANCE;
               }
            };
      }
   }

   private final void showAnniversaryAchievement() {
      GoogleGamesHelper.instance.submitScore(this, 1, R.string.achievement_cest_mon_anniversaire);
   }

   /**
    * The amount is refreshed before closing; actionDone must be set before finishIfDone, or it
    * would show the toast instead of finishing.
    */
   private final void markActionDone() {
      updatePlayerAmount();
      actionDone = true;
      finishIfDone();
   }

   private final void updatePlayerAmount() {
      TextView infoPlayerAmount = (TextView) getCachedView(AppResources.ViewIds.infoPlayerAmount);
      infoPlayerAmount.setText(getString(R.string.player_amount, String.valueOf(getPlayer().getAmount())));
   }

   /**
    * Shared by back, up and action completion; only closes once an action has completed.
    */
   private final void finishIfDone() {
      if (!actionDone) {
         String finishFirstMsg = getString(R.string.finish_standard_action_first);
         // Mask 2 makes the toast short.
         BaseCaseActivity.showToast$default(this, finishFirstMsg, 0, 2, (Object) null);
         return;
      }
      finish();
   }

   private final void startDisplayPlayerActivity() {
      Intent intent = new Intent(this, DisplayPlayerActivity.class);
      intent.putExtra(ArgKeys.instance.getPlayerIndexKey(), getPlayerIndex());
      // The request code is what onActivityResult checks to recognise the return from this sheet.
      startActivityForResult(intent, ArgKeys.instance.getDisplayPlayerRequestCode());
   }

   @Override
   public View getCachedView(int i) {
      if (viewCache == null) {
         viewCache = new HashMap();
      }
      View view = (View) viewCache.get(Integer.valueOf(i));
      if (view == null) {
         view = findViewById(i);
         viewCache.put(Integer.valueOf(i), view);
      }
      return view;
   }

   @Override
   public void onNavigateBack() {
      finishIfDone();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      // The player sheet may have changed the amount
      if (requestCode == ArgKeys.instance.getDisplayPlayerRequestCode() && resultCode == RESULT_CANCELED) {
         // Only a cancelled result for this request code refreshes the label; any other result is
         // ignored.
         updatePlayerAmount();
      }
   }

   @Override
   protected void onCreate(Bundle bundle) {
      // Must run first: the base onCreate loads the player that getPlayer() reads next.
      super.onCreate(bundle);
      // The layout has to be set before any getCachedView call, since findViewById searches the
      // content view.
      setContentView((int) R.layout.activity_standard_case);
      caseDay = BoardCase.Companion.fromPosition(getPlayer().getPositionDay());
      Toolbar toolbar = (Toolbar) getCachedView(AppResources.ViewIds.toolbar);
      setupToolbar(toolbar, caseDay.getShortTitle());
      showPlayerInfo();
      setupCaseView();
   }

   /**
    * Static accessor through which the anonymous action objects read caseDay.
    */
   public static final BoardCase getCaseDay(CaseStandardActivity activity) {
      return activity.caseDay;
   }

   /**
    * Called by the action objects; marks the action done, which closes the screen.
    */
   public static final void onActionCompleted(CaseStandardActivity activity) {
      activity.markActionDone();
   }
}
