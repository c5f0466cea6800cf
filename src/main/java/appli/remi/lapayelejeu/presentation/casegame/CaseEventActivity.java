/*
 * Shows the event drawn for a player landing on an event case and lets them settle it before
 * leaving. onCreate takes the next event from GameManager without removing it, and bindViews then
 * fills in the image, title and buttons. The valid button either pays the event's value into the
 * cagnotte or credits it as a gain. A successful outcome goes through markEventDone, which sets
 * eventDone, swaps the buttons and calls GameManager's rotateEventList. The finish button and back
 * navigation both close the screen only once eventDone is true, and a non-AI player can open
 * DisplayPlayerActivity, after which the balance may be refreshed.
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

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.enums.EventType;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.extras.ViewTinter;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CaseEventActivity extends BaseCaseActivity {
    private BoardCase caseType;
    private EventType event;
    /**
     * Set only by markEventDone; handleFinishAction reads it to decide whether the screen may
     * close.
     */
    private boolean eventDone;
    private HashMap cachedViews;

    // Static accessors used by the click listeners.
    public static final void onValidActionClick(CaseEventActivity caseEventActivity) {
        caseEventActivity.handleValidAction();
    }

    public static final void onFinishActionClick(CaseEventActivity caseEventActivity) {
        caseEventActivity.handleFinishAction();
    }

    public static final void onOpenPlayerActionClick(CaseEventActivity caseEventActivity) {
        caseEventActivity.openPlayerActivity();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_event_case);
        caseType = BoardCase.Companion.fromPosition(getPlayer().getPositionDay());
        // peekEvent reads the upcoming event here, and rotateEventList is called only later, in
        // markEventDone, once the event has been settled.
        EventType nextEvent = GameManager.INSTANCE.peekEvent();
        Intrinsics.checkExpressionValueIsNotNull(nextEvent, "GameManager.peekEvent()");
        event = nextEvent;
        Toolbar toolbar = (Toolbar) getCachedView(AppResources.ViewIds.toolbar);
        Intrinsics.checkExpressionValueIsNotNull((Object) toolbar, "toolbar");
        String string = getString(R.string.case_event_activity_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.case_event_activity_title)");
        setupToolbar(toolbar, string);
        showPlayerInfo();
        bindViews();
    }

    private final void bindViews() {
        updatePlayerAmount();
        ImageView imageView = (ImageView) getCachedView(AppResources.ViewIds.eventImage);
        Context context = this;
        EventType eventType = this.event;
        // event is assigned in onCreate before bindViews runs, so these checks throw only if the
        // field is read before onCreate has set it.
        if (eventType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("event");
        }
        imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, eventType.getImageSrcInt()));
        TextView textView = (TextView) getCachedView(AppResources.ViewIds.eventTitle);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "eventTitle");
        EventType eventType2 = this.event;
        if (eventType2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("event");
        }
        textView.setText((CharSequence) eventType2.getLabel());
        ViewTinter viewTinter = ViewTinter.instance;
        Button button = (Button) getCachedView(AppResources.ViewIds.validAction);
        Intrinsics.checkExpressionValueIsNotNull((Object) button, "validAction");
        View view = button;
        androidx.appcompat.app.AppCompatActivity activity = this;
        viewTinter.setWhiteTint(view, activity);
        eventType2 = this.event;
        if (eventType2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("event");
        }
        // A cagnotte event labels the button with the add-money-to-cagnotte string and shows
        // openPlayerAction; other events use the get-money label. That visibility is overridden
        // further down, where openPlayerAction ends up gone for an AI player and visible
        // otherwise.
        if (eventType2.isCagnotte()) {
            button = (Button) getCachedView(AppResources.ViewIds.validAction);
            Intrinsics.checkExpressionValueIsNotNull((Object) button, "validAction");
            button.setText((CharSequence) getString(R.string.case_event_add_money_cagnotte));
            Button openPlayerAction = (Button) getCachedView(AppResources.ViewIds.openPlayerAction);
            Intrinsics.checkExpressionValueIsNotNull((Object) openPlayerAction, "openPlayerAction");
            openPlayerAction.setVisibility(View.VISIBLE);
        } else {
            button = (Button) getCachedView(AppResources.ViewIds.validAction);
            Intrinsics.checkExpressionValueIsNotNull((Object) button, "validAction");
            button.setText((CharSequence) getString(R.string.case_event_get_money));
        }
        ((Button) getCachedView(AppResources.ViewIds.validAction)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                CaseEventActivity.onValidActionClick(CaseEventActivity.this);
            }
        });
        viewTinter = ViewTinter.instance;
        Button finishAction = (Button) getCachedView(AppResources.ViewIds.finishAction);
        Intrinsics.checkExpressionValueIsNotNull((Object) finishAction, "finishAction");
        viewTinter.setWhiteTint(finishAction, activity);
        ((Button) getCachedView(AppResources.ViewIds.finishAction)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                CaseEventActivity.onFinishActionClick(CaseEventActivity.this);
            }
        });
        // For an AI player the method returns here, so openPlayerAction stays hidden and gets
        // neither a tint nor a click listener.
        if (getPlayer().isAI()) {
            Button openPlayerAction = (Button) getCachedView(AppResources.ViewIds.openPlayerAction);
            Intrinsics.checkExpressionValueIsNotNull((Object) openPlayerAction, "openPlayerAction");
            openPlayerAction.setVisibility(View.GONE);
            return;
        }
        button = (Button) getCachedView(AppResources.ViewIds.openPlayerAction);
        Intrinsics.checkExpressionValueIsNotNull((Object) button, "openPlayerAction");
        button.setVisibility(View.VISIBLE);
        viewTinter = ViewTinter.instance;
        button = (Button) getCachedView(AppResources.ViewIds.openPlayerAction);
        Intrinsics.checkExpressionValueIsNotNull((Object) button, "openPlayerAction");
        viewTinter.setWhiteTint(button, activity);
        ((Button) getCachedView(AppResources.ViewIds.openPlayerAction)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                CaseEventActivity.onOpenPlayerActionClick(CaseEventActivity.this);
            }
        });
    }

    public void onNavigateBack() {
        // Back navigation follows the same rule as the finish button, so the player cannot leave
        // before the event is done.
        handleFinishAction();
    }

    private final void handleValidAction() {
        EventType eventType = this.event;
        if (eventType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("event");
        }
        // Cagnotte events cost the player the event's value. With a value of 500, an amount of 600
        // pays at once. An amount of 300 still pays for an AI player, who then takes a loan
        // through GameManager. A human player with 300 only sees the missing-money toast, and
        // eventDone stays false.
        if (eventType.isCagnotte()) {
            int amount = getPlayer().getAmount();
            EventType eventType2 = this.event;
            if (eventType2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("event");
            }
            if (amount >= eventType2.getValue()) {
                payCagnotte();
            } else if (getPlayer().isAI()) {
                // payCagnotte runs before takeLoan, so the debit is made while the balance is
                // still below the value.
                payCagnotte();
                GameManager.INSTANCE.takeLoan(getPlayerIndex());
            } else {
                String string = getString(R.string.event_missing_money);
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.event_missing_money)");
                // Kotlin default-argument bridge: only the message is passed explicitly.
                BaseCaseActivity.showToast$default(this, string, 0, 2, null);
            }
        } else {
            eventType = this.event;
            if (eventType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("event");
            }
            // Only gain events are credited. For an event that is neither cagnotte nor gain, the
            // click changes nothing and eventDone stays false.
            if (eventType.isGain()) {
                GameManager gameManager = GameManager.INSTANCE;
                int playerIndex = getPlayerIndex();
                EventType eventType3 = this.event;
                if (eventType3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("event");
                }
                gameManager.addAmount(playerIndex, eventType3.getValue());
                markEventDone();
            }
        }
    }

    /**
     * Debits the event's value from this player and adds the same value to the cagnotte, then
     * settles the event through markEventDone.
     */
    private final void payCagnotte() {
        GameManager gameManager = GameManager.INSTANCE;
        int playerIndex = getPlayerIndex();
        EventType eventType = this.event;
        if (eventType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("event");
        }
        gameManager.payAmount(playerIndex, eventType.getValue());
        gameManager = GameManager.INSTANCE;
        eventType = this.event;
        if (eventType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("event");
        }
        gameManager.addCagnotte(eventType.getValue());
        markEventDone();
    }

    private final void markEventDone() {
        // From here on the valid and open-player buttons are hidden, so the event cannot be
        // settled a second time from this screen and only finishAction remains.
        this.eventDone = true;
        updatePlayerAmount();
        Button button = (Button) getCachedView(AppResources.ViewIds.validAction);
        Intrinsics.checkExpressionValueIsNotNull((Object) button, "validAction");
        button.setVisibility(View.GONE);
        button = (Button) getCachedView(AppResources.ViewIds.openPlayerAction);
        Intrinsics.checkExpressionValueIsNotNull((Object) button, "openPlayerAction");
        button.setVisibility(View.GONE);
        button = (Button) getCachedView(AppResources.ViewIds.finishAction);
        Intrinsics.checkExpressionValueIsNotNull((Object) button, "finishAction");
        button.setVisibility(View.VISIBLE);
        // The event list is rotated only after the peeked event has been applied to the player.
        GameManager.INSTANCE.rotateEventList();
    }

    private final void updatePlayerAmount() {
        TextView textView = (TextView) getCachedView(AppResources.ViewIds.infoPlayerAmount);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "infoPlayerAmount");
        // Formats the player's current amount into the player_amount string. It runs at bind time,
        // after each settlement and after a cancelled return from DisplayPlayerActivity.
        textView.setText((CharSequence) getString(R.string.player_amount, new Object[]{String.valueOf(getPlayer().getAmount())}));
    }

    private final void handleFinishAction() {
        // Until an event is settled, finishing is refused with a toast instead of closing the
        // activity.
        if (!this.eventDone) {
            String string = getString(R.string.finish_standard_action_first);
            Intrinsics.checkExpressionValueIsNotNull((Object) string, "getString(R.string.finish_standard_action_first)");
            BaseCaseActivity.showToast$default(this, string, 0, 2, null);
            return;
        }
        finish();
    }

    private final void openPlayerActivity() {
        Intent intent = new Intent((Context) this, DisplayPlayerActivity.class);
        // Sends this player's index to DisplayPlayerActivity and uses the same request code that
        // onActivityResult checks.
        intent.putExtra(ArgKeys.instance.getPlayerIndexKey(), getPlayerIndex());
        startActivityForResult(intent, ArgKeys.instance.getDisplayPlayerRequestCode());
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is the default result when the started activity sets none. The balance
        // is shown again only for that result.
        if (requestCode == ArgKeys.instance.getDisplayPlayerRequestCode() && resultCode == RESULT_CANCELED) {
            updatePlayerAmount();
        }
    }

    /**
     * Same per-id cache as findCachedView in AppCompatDelegateActivity but held in this class's
     * own map. A null lookup is stored and searched again on the next call.
     */
    public View getCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.cachedViews.put(Integer.valueOf(i), view);
        return view;
    }
}
