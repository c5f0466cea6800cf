/*
 * Runs the loto board square: players pick numbers, those who picked one pay into a shared pot,
 * one die roll picks the winners, and the pot is split among them. onCreate grows the pot and
 * builds one PlayerLoto per game player; the save button then keeps only players with a number and
 * charges each of them. The start button rolls the die, and showResult pays out, resets the pot
 * and sets resultShown. Validation and back navigation both go through onValidAction, so the
 * screen cannot close before the draw has been shown.
 */
package appli.remi.lapayelejeu.presentation.casegame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.adapter.LotoNumberCallback;
import appli.remi.lapayelejeu.adapter.LotoPlayerAdapter;
import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.extras.ActionBarHelper;
import appli.remi.lapayelejeu.extras.GoogleGamesHelper;
import appli.remi.lapayelejeu.extras.LottieAnimations;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.game.AiStrategy;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.model.PlayerLoto;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class CaseLotoActivity extends BaseCaseActivity implements LotoNumberCallback {

    /**
     * Set in onCreate from the current player's day position.
     */
    private BoardCase dayPosition;

    private LotoPlayerAdapter playerAdapter;

    /**
     * Built in onCreate with one entry per game player, each at its playerIndex position;
     * saveParticipation replaces it with only the players who chose a number.
     */
    private ArrayList<PlayerLoto> players = new ArrayList<>();

    /**
     * Becomes true only at the end of showResult; until then onValidAction refuses to finish the
     * activity.
     */
    private boolean resultShown;

    /**
     * Static entry points for the click listeners, each forwarding to the matching private action.
     */
    public static final void onValidClick(CaseLotoActivity activity) {
        activity.onValidAction();
    }

    public static final void onStartLotoClick(CaseLotoActivity activity) {
        activity.startLoto();
    }

    public static final void onSaveClick(CaseLotoActivity activity) {
        activity.saveParticipation();
    }

    /**
     * Runs once from onCreate, after players is filled, so the first adapter already lists every
     * player.
     */
    private void setupListeners() {
        updateTitle();
        setupRecycler();

        ViewTinter viewTinter = ViewTinter.instance;
        Button button = (Button) getCachedView(AppResources.ViewIds.saveParticipationLotoButton);
        viewTinter.setWhiteTint(button, this);

        ((Button) getCachedView(AppResources.ViewIds.saveParticipationLotoButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                onSaveClick(CaseLotoActivity.this);
            }
        });

        ViewTinter.instance.setWhiteTint(
                (Button) getCachedView(AppResources.ViewIds.startLoto),
                this
        );

        ((Button) getCachedView(AppResources.ViewIds.startLoto)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                onStartLotoClick(CaseLotoActivity.this);
            }
        });

        ViewTinter.instance.setWhiteTint(
                (Button) getCachedView(AppResources.ViewIds.validAction),
                this
        );
        ((Button) getCachedView(AppResources.ViewIds.validAction)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                onValidClick(CaseLotoActivity.this);
            }
        });
    }

    /**
     * Reads the pot from GameManager each time, so it is called again after contributions change
     * the pot.
     */
    private void updateTitle() {
        TextView lotoTitle = (TextView) getCachedView(AppResources.ViewIds.lotoTitle);
        lotoTitle.setText(getString(R.string.loto_current_value, String.valueOf(GameManager.INSTANCE.getLotoValue())));
    }

    /**
     * Both the validate button and back navigation land here; before the draw result is shown the
     * player only gets a toast.
     */
    private void onValidAction() {
        if (!resultShown) {
            String string = getString(R.string.finish_sell_action_first);
            showToast(string, Toast.LENGTH_SHORT);
        } else {
            finish();
        }
    }

    /**
     * Builds a new adapter over the players list held at call time; this activity is passed both
     * as context and as the LotoNumberCallback that receives number picks.
     */
    private void setupRecycler() {
        RecyclerView playersRecyclerView = (RecyclerView) getCachedView(AppResources.ViewIds.playersRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        playersRecyclerView.setLayoutManager(mLayoutManager);
        this.playerAdapter = new LotoPlayerAdapter(this, this.players, this);
        playersRecyclerView.setAdapter(this.playerAdapter);
        playersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        playersRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Hides the save button and shows the start button, so the pot is charged once per screen
     * before any draw.
     */
    private void saveParticipation() {
        ActionBarHelper.instance.setupActionBar(this);

        Button saveParticipationLotoButton = (Button) getCachedView(AppResources.ViewIds.saveParticipationLotoButton);
        saveParticipationLotoButton.setVisibility(View.GONE);

        Button startLotoButton = (Button) getCachedView(AppResources.ViewIds.startLoto);
        startLotoButton.setVisibility(View.VISIBLE);

        Iterator<PlayerLoto> it = this.players.iterator();
        while (it.hasNext()) {
            PlayerLoto playerLoto;
            playerLoto = it.next();
            playerLoto.setParticipate(true);
        }

        // Rebuilds the list so the adapter picks up the participate flags set just above.
        setupRecycler();

        // Only players who picked a number take part in the draw
        ArrayList<PlayerLoto> filtered = new ArrayList<>();
        for (PlayerLoto player : this.players) {
            if (player.getNumberChosen() != null) {
                filtered.add(player);
            }
        }
        this.players = filtered;

        // Each remaining player pays into the pot, and the title is refreshed afterwards to show
        // the larger pot.
        for (PlayerLoto player : this.players) {
            GameManager.INSTANCE.contributeToLoto(player.getPlayerIndex());
        }

        updateTitle();
    }

    /**
     * Hiding the start button first means the die is rolled only once; the roll value drives both
     * the result line and the winner check.
     */
    private void startLoto() {
        Button button = (Button) getCachedView(AppResources.ViewIds.startLoto);
        button.setVisibility(View.GONE);
        int value = GameManager.INSTANCE.rollDice();
        TextView lotoResult = (TextView) getCachedView(AppResources.ViewIds.lotoResult);
        lotoResult.setText(getString(R.string.loto_value_result, String.valueOf(value)));
        TextView lotoResult2 = (TextView) getCachedView(AppResources.ViewIds.lotoResult);
        lotoResult2.setVisibility(View.VISIBLE);
        showResult(value);
    }

    /**
     * Winners are the players whose chosen number equals the roll. With winners, each one is
     * credited an equal share and the win animation plays; without winners, the validate button
     * appears at once. In both cases the result text replaces the line set in startLoto.
     */
    private void showResult(int value) {
        String resultText;
        Iterable<PlayerLoto> allPlayers = this.players;
        Collection<PlayerLoto> filtered = new ArrayList<>();
        for (PlayerLoto element : allPlayers) {
            PlayerLoto it = element;
            Integer numberChosen = it.getNumberChosen();
            if (numberChosen != null && numberChosen.intValue() == value) {
                filtered.add(element);
            }
        }
        List<PlayerLoto> validPlayers = (List<PlayerLoto>) filtered;
        if (!validPlayers.isEmpty()) {
            String string = getString(R.string.loto_value_result, String.valueOf(value));
            resultText = string + String.valueOf(getString(R.string.loto_winner_are));
            for (PlayerLoto player : validPlayers) {
                resultText = resultText + String.valueOf(player.getName()) + "\n";
                // The share uses integer division: a pot of 100 with 3 winners credits 33 to each,
                // and the remaining 1 is not paid out before resetLoto.
                GameManager.INSTANCE.addAmount(player.getPlayerIndex(), GameManager.INSTANCE.getLotoValue() / validPlayers.size());
            }
            resultText = resultText + String.valueOf(getString(R.string.loto_winner_earn, String.valueOf(GameManager.INSTANCE.getLotoValue() / validPlayers.size())));
            LottieAnimationView lotoWinAnimation = (LottieAnimationView) getCachedView(AppResources.ViewIds.lotoWinAnimation);
            lotoWinAnimation.setVisibility(View.VISIBLE);
            // The validate button only shows once the win animation is over
            LottieAnimations.instance.playOnce((LottieAnimationView) getCachedView(AppResources.ViewIds.lotoWinAnimation), 1.0f, false, () -> {
                Button validButton = (Button) getCachedView(AppResources.ViewIds.validAction);
                validButton.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            });
            ((LottieAnimationView) getCachedView(AppResources.ViewIds.lotoWinAnimation)).requestFocus();

            // The pot is cleared only after the payouts and the earnings text, because both read
            // getLotoValue.
            GameManager.INSTANCE.resetLoto();
            // Looks for the first winner who is connected; the achievement is submitted at most
            // once per draw, however many connected winners there are.
            PlayerLoto connectedWinner = null;
            Iterator<PlayerLoto> iterator = validPlayers.iterator();
            while (iterator.hasNext()) {
                PlayerLoto candidate = iterator.next();
                if (candidate.isConnected()) {
                    connectedWinner = candidate;
                    break;
                }
            }
            if (connectedWinner != null) {
                GoogleGamesHelper.instance.submitScore(this, 1, R.string.achievement_gagnant_du_loto);
            }
        } else {
            // With no winner there is no animation to wait for, so validation is offered right
            // away.
            Button button = (Button) getCachedView(AppResources.ViewIds.validAction);
            button.setVisibility(View.VISIBLE);
            ((Button) getCachedView(AppResources.ViewIds.validAction)).requestFocus();
            String string2 = getString(R.string.loto_value_result, String.valueOf(value));
            resultText = string2 + String.valueOf(getString(R.string.loto_no_winner));
        }
        TextView lotoResult = (TextView) getCachedView(AppResources.ViewIds.lotoResult);
        lotoResult.setText(resultText);
        // From here on, validate and back close the screen.
        this.resultShown = true;
    }

    /**
     * Looks up the player by list position, which matches playerIndex as the list is built in
     * onCreate.
     */
    @Override
    public void onNumberChanged(int playerIndex, Integer number) {
        this.players.get(playerIndex).setNumberChosen(number);
    }

    private HashMap viewCache;

    /**
     * Lazily creates a map from view id to view and calls findViewById only on a miss; a null
     * lookup result is stored but looked up again on the next call, because get returns null for
     * it.
     */
    @Override
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, (view));
        }
        return (view);
    }

    /**
     * Back navigation follows the same rule as the validate button.
     */
    @Override
    public void onNavigateBack() {
        onValidAction();
    }

    /**
     * The pot is raised each time this screen opens, before the player list is built and the
     * listeners are wired.
     */
    @Override //BaseCaseActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loto_case);
        this.dayPosition = BoardCase.Companion.fromPosition(getPlayer().getPositionDay());
        GameManager.INSTANCE.increaseLoto();
        int count = 0;
        for (Object item : GameManager.INSTANCE.getPlayerList()) {
            int index = count + 1;
            Player el = (Player) item;
            PlayerLoto player = new PlayerLoto();
            player.setName(el.getName());
            player.setColorInt(el.getColorInt());
            player.setPlayerIndex(count);
            player.setAI(el.isAI());
            player.setConnected(el.isConnected());
            // AI players choose their number at once through AiStrategy and are marked as
            // participating; human players choose through the adapter callback.
            if (player.isAI()) {
                player.setNumberChosen(AiStrategy.instance.rollDice());
                player.setParticipate(true);
            }
            this.players.add(player);
            count = index;
        }
        Toolbar toolbar = (Toolbar) getCachedView(AppResources.ViewIds.toolbar);
        String string = getString(R.string.case_loto_activity_title);
        setupToolbar(toolbar, string);
        setupListeners();
    }
}
