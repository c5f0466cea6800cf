/*
 * Shared base for the board-case screens. onCreate reads the player index from the launching
 * intent, loads that player from GameManager and resolves the case at the player's day position,
 * so subclasses must call super.onCreate before using player or currentCase. Back presses and the
 * toolbar up arrow both lead to the abstract onNavigateBack, so each subclass decides whether
 * leaving is allowed. Helpers set up the toolbar and window colors, show toasts, cache view
 * lookups by id and fill the player info panel, which needs a layout containing the three info
 * text views.
 */
package appli.remi.lapayelejeu.presentation.casegame;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;

import java.util.HashMap;

public abstract class BaseCaseActivity extends AppCompatActivity {

    public BoardCase currentCase;
    private HashMap viewCache;
    public Player player;
    /**
     * Position of player in GameManager's player list, kept so GameManager calls can address the
     * player by index.
     */
    private int playerIndex;

    public final void setupToolbar(Toolbar toolbar, String toolbarTitle) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) toolbarTitle);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
        // Task descriptions and status bar color exist only from API 21, so older devices keep the
        // default recents entry and bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = (Context) this;
            // Sets the label, launcher icon and primary color shown for this task in the recents
            // screen.
            setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), ContextCompat.getColor(context, R.color.colorPrimary)));
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }

    public final void showToast(String message, int duration) {
        Toast.makeText((Context) this, (CharSequence) message, duration).show();
    }

    // Default-argument form: bit 2 of the mask means the duration was omitted
    public static void showToast$default(BaseCaseActivity activity, String message, int duration, int mask, Object superCall) {
        if (superCall == null) {
            if ((mask & 2) != 0) {
                // 0 equals Toast.LENGTH_SHORT, so a call with mask 2 always shows a short toast
                // whatever duration it passes; e.g. (msg, 0, 2, null) shows msg short.
                duration = 0;
            }
            activity.showToast(message, duration);
            return;
        }
        // A non-null last argument is rejected outright.
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayMessage");
    }

    public abstract void onNavigateBack();

    @Override
    public void onBackPressed() {
        onNavigateBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to index 0, the first player in the list.
        int intExtra = getIntent().getIntExtra(ArgKeys.instance.getPlayerIndexKey(), 0);
        playerIndex = intExtra;
        Object obj = GameManager.INSTANCE.getPlayerList().get(intExtra);
        player = (Player) obj;
        BoardCase.BoardCaseCompanion boardCaseCompanion = BoardCase.Companion;
        Player player = this.player;
        // currentCase is derived from the player's day position at creation time.
        currentCase = boardCaseCompanion.fromPosition(player.getPositionDay());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onNavigateBack();
        }
        // Returns true for every item, so all menu selections count as handled, not only home.
        return true;
    }

    /**
     * Finds the id once with findViewById and reuses the View afterwards. If the lookup yields
     * null, null is stored, and since get then returns null again, the next call searches once
     * more.
     */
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

    public final int getPlayerIndex() {
        return playerIndex;
    }

    public final Player getPlayer() {
        return player;
    }

    public final BoardCase getCurrentCase() {
        return currentCase;
    }

    public final void showPlayerInfo() {
        TextView infoPlayerName = (TextView) getCachedView(AppResources.ViewIds.infoPlayerName);
        // The player type is itself a string resource id, resolved before being formatted into the
        // name line.
        infoPlayerName.setText(getString(R.string.player_name_and_type, player.getName(), getString(player.getPlayerTypeAi())));
        Context context = this;
        infoPlayerName.setTextColor(ContextCompat.getColor(context, player.getColorInt()));
        TextView infoPlayerAmount = (TextView) getCachedView(AppResources.ViewIds.infoPlayerAmount);
        infoPlayerAmount.setText(getString(R.string.player_amount, String.valueOf(player.getAmount())));
        infoPlayerAmount.setTextColor(ContextCompat.getColor(context, player.getColorInt()));
        TextView infoPlayerCase = (TextView) getCachedView(AppResources.ViewIds.infoPlayerCase);
        // The case line joins the short title of the case at the player's day position with the
        // current month.
        infoPlayerCase.setText(getString(R.string.player_case, BoardCase.Companion.fromPosition(player.getPositionDay()).getShortTitle(), String.valueOf(player.getCurrentMonth())));
    }
}
