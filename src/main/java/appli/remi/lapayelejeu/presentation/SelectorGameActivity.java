/*
 * Lets the user set up a game before GameActivity starts: the players, each player's name and
 * human/AI type, and the game length in months. initPlayers asks GameManager for a default lineup,
 * which includes the signed-in Google Play Games player when one is available. It copies those
 * players into a local list that NewPlayerAdapter shows and edits through the
 * NewPlayerListCallback methods. Adding players stops at four, and each new player gets the first
 * free player color. Starting checks the players and the month count, then writes both back to
 * GameManager. The restart button rebuilds the default lineup and binds a new adapter to it.
 */
package appli.remi.lapayelejeu.presentation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.adapter.NewPlayerAdapter;
import appli.remi.lapayelejeu.adapter.NewPlayerListCallback;
import appli.remi.lapayelejeu.extras.ActionBarHelper;
import appli.remi.lapayelejeu.extras.GoogleGamesHelper;
import appli.remi.lapayelejeu.extras.NumberParser;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.model.Player;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class SelectorGameActivity extends AppCompatActivity implements NewPlayerListCallback {

    /**
     * Shared by reference with the adapter; initPlayers replaces the list, so setupAdapter must
     * run again afterwards.
     */
    private ArrayList<Player> players = new ArrayList<>();
    private NewPlayerAdapter adapter;
    private HashMap viewCache;

    /**
     * Inclusive upper bound on the game length; it is also put into the hint and the error
     * message.
     */
    private final int maxMonth = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_selector);
        setupToolbar();
        // Must precede setupListeners, whose setupAdapter call hands this.players to the adapter.
        initPlayers();
        setupRecyclerView();
        setupListeners();
        // Called after setupToolbar has already installed the toolbar as the support action bar.
        ActionBarHelper.instance.setupActionBar((AppCompatActivity)this);
    }

    public final void showMessage(String message) {
        Toast.makeText((Context) this, (CharSequence) message, Toast.LENGTH_SHORT).show();
    }

    private void initPlayers() {

        // A non-null result selects the lineup that includes the connected player.
        if (GoogleGamesHelper.instance.getGamesClient() != null) {
            com.google.android.gms.games.Player connectedPlayer = GoogleGamesHelper.instance.getGamesClient();
            String playerName;
            // A missing player or a null display name both fall back to an empty name.
            if (connectedPlayer == null || (playerName = connectedPlayer.getDisplayName()) == null) {
                playerName = "";
            }
            com.google.android.gms.games.Player connectedPlayerForImage = GoogleGamesHelper.instance.getGamesClient();
            // The icon URI is passed when available, otherwise null.
            GameManager.INSTANCE.createPlayers("FOUR_GAMERS_WITH_AI_AND_PLAYER_CONNECTED", playerName, connectedPlayerForImage != null ? connectedPlayerForImage.getIconImageUri() : null);
        }
        else {
            GameManager.INSTANCE.createPlayers("FOUR_GAMERS_WITH_AI", null, null);
        }

        // A fresh list holding the same Player objects, so edits to names and types reach those
        // objects, while adds and removes here stay local until startGameIfValid calls
        // setPlayerList.
        players =  new ArrayList<>();
        Iterator iterator = GameManager.INSTANCE.getPlayerList().iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            players.add(((Player) item));
        }

    }

    private void setupListeners() {
        TextInputLayout monthNumberLayout = (TextInputLayout) this.findCachedViewById(AppResources.ViewIds.monthNumberLayout);

        // The hint is filled with maxMonth, for example 60.
        monthNumberLayout.setHint((CharSequence)this.getString(R.string.selector_number_month_explanation, String.valueOf(maxMonth)));
        ViewTinter.instance.setPrimaryTint((View)(Button)this.findCachedViewById(AppResources.ViewIds.startGame), (AppCompatActivity)this);
        ((Button)this.findCachedViewById(AppResources.ViewIds.startGame)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                startGameIfValid();
            }
        });
        ViewTinter.instance.setWhiteTint((View)(Button)this.findCachedViewById(AppResources.ViewIds.restartGameConfigurationButton), (AppCompatActivity)this);
        ((Button)this.findCachedViewById(AppResources.ViewIds.restartGameConfigurationButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                restartConfiguration();
            }
        });
        // Each call to setupListeners creates a new adapter around the current players list, which
        // restartConfiguration relies on.
        this.setupAdapter();
        ((FloatingActionButton)this.findCachedViewById(AppResources.ViewIds.newPlayerButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                addPlayer();
            }
        });
    }

    private void setupRecyclerView() {
        RecyclerView playersRecyclerView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView);
        playersRecyclerView.setLayoutManager(new LinearLayoutManager((Context)this));
        ((RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView)).addItemDecoration(new DividerItemDecoration((Context)this, DividerItemDecoration.VERTICAL));
        playersRecyclerView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView);
        playersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        playersRecyclerView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView);
        playersRecyclerView.setNestedScrollingEnabled(false);
    }

    private void setupAdapter() {
        // The adapter gets this.players by reference, so changing that list and notifying the
        // adapter is enough to refresh the rows.
        this.adapter = new NewPlayerAdapter((Context)this, this.players, (NewPlayerListCallback)this);
        RecyclerView playersRecyclerView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.playersRecyclerView);
        NewPlayerAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterPlayerList");
        }
        playersRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDeleteClicked(int position) {
        // The position comes from the adapter row; notifyDataSetChanged then redraws every row, so
        // the positions of later rows shift down by one.
        this.players.remove(position);
        NewPlayerAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterPlayerList");
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNameChanged(int position, String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        // Edits the Player object in place, so no adapter notification is sent.
        this.players.get(position).setName(name);
    }

    @Override
    public void onTypeChanged(int position, boolean isIa) {
        // Sets the AI flag on the Player in place; startGameIfValid reads it to require at least
        // one human.
        this.players.get(position).setAI(isIa);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.findCachedViewById(AppResources.ViewIds.mainToolbar);
        this.setSupportActionBar(toolbar);
        ActionBar ab;
        if ((ab = this.getSupportActionBar()) != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        if ((ab = this.getSupportActionBar()) != null) {
            ab.setTitle((CharSequence)this.getString(R.string.selector_game_activity_title));
        }

        // TaskDescription with an icon and color, and setStatusBarColor, are available from API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(this.getString(R.string.app_name), BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), ContextCompat.getColor((Context)this, R.color.colorPrimary));
            this.setTaskDescription(taskDesc);
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorPrimaryDark));
        }

    }

    private void addPlayer() {
        int numberPlayer = this.players.size();
        // With 0 to 3 players a new one is added; a fifth attempt shows the maximum-players
        // message instead.
        if (numberPlayer < 4) {
            Player newPlayer = new Player();
            // Avoids giving a new player a color already held by the others.
            int nextColor = this.nextPlayerColor();
            newPlayer.setColorInt(nextColor);
            this.players.add(newPlayer);
            NewPlayerAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapterPlayerList");
            }

            adapter.notifyDataSetChanged();
        }
        else {
            String msg = this.getString(R.string.selector_number_maximum_players);
            Intrinsics.checkExpressionValueIsNotNull(msg, "getString(R.string.selec…r_number_maximum_players)");
            this.showMessage((String)msg);
        }

    }

    // First player color not taken yet, the fourth one otherwise
    private int nextPlayerColor() {
        boolean isColor1UsedByAnotherPlayer = false;
        for (Player player : this.players) {
            if (player.getColorInt() == R.color.colorPlayer1) {
                isColor1UsedByAnotherPlayer = true;
                break;
            }
        }

        // Starts at colorPlayer4 and is replaced by the first free color checked in the order 1,
        // 2, 3. For example, players holding colors 1 and 3 give colorPlayer2, and players holding
        // 1, 2 and 3 give colorPlayer4. Colors are compared as the resource ids stored in
        // colorInt.
        int nextColor = R.color.colorPlayer4;
        if (!isColor1UsedByAnotherPlayer) {
            nextColor = R.color.colorPlayer1;
        } else {
            boolean isColor2UsedByAnotherPlayer = false;
            for (Player player : this.players) {
                if (player.getColorInt() == R.color.colorPlayer2) {
                    isColor2UsedByAnotherPlayer = true;
                    break;
                }
            }

            if (!isColor2UsedByAnotherPlayer) {
                nextColor = R.color.colorPlayer2;
            } else {
                boolean isColor3UsedByAnotherPlayer = false;
                for (Player player : this.players) {
                    if (player.getColorInt() == R.color.colorPlayer3) {
                        isColor3UsedByAnotherPlayer = true;
                        break;
                    }
                }

                if (!isColor3UsedByAnotherPlayer) {
                    nextColor = R.color.colorPlayer3;
                } else {
                    // This loop only advances the iterator, so nextColor stays colorPlayer4 on
                    // this path.
                    Iterator<Player> iterator = this.players.iterator();
                    while (iterator.hasNext() && iterator.next().getColorInt() != R.color.colorPlayer4) {
                    }
                }
            }
        }

        return nextColor;
    }

    private void startGameIfValid() {
        // The typed month count; a result of 0 fails the range check further down.
        int monthGameDuration = NumberParser.instance.parseIntOrZero(((EditText)this.findCachedViewById(AppResources.ViewIds.monthNumber)).getText().toString());
        // With an empty player list the loop finds no human, so this stays true.
        boolean allPlayersAreAI = true;
        for (Player player : this.players) {
            if (!player.isAI()) {
                allPlayersAreAI = false;
                break;
            }
        }

        String msg;
        // Checks run in this order and only the first failure is reported: no human, then an empty
        // name, then an empty list, then the month range. An empty list therefore gets the
        // no-human message.
        if (allPlayersAreAI) {
            msg = this.getString(R.string.selector_need_one_or_more_human);
            Intrinsics.checkExpressionValueIsNotNull(msg, "getString(R.string.selec…r_need_one_or_more_human)");
        } else {
            boolean hasEmptyName = false;
            for (Player player : this.players) {
                // A name of length zero blocks the start; a name of spaces alone passes this
                // check.
                if (player.getName().length() == 0) {
                    hasEmptyName = true;
                    break;
                }
            }

            if (hasEmptyName) {
                msg = this.getString(R.string.selector_each_player_need_name);
                Intrinsics.checkExpressionValueIsNotNull(msg, "getString(R.string.selector_each_player_need_name)");
            } else if (this.players.isEmpty()) {
                msg = this.getString(R.string.selector_need_at_least_one_player);
                Intrinsics.checkExpressionValueIsNotNull(msg, "getString(R.string.selec…need_at_least_one_player)");
            } else {
                // Accepts 1 to 60 inclusive; for example 12 starts the game, while 0 or 61 shows
                // the valid-month message.
                if (monthGameDuration > 0 && monthGameDuration <= this.maxMonth) {
                    // GameManager takes over this list, including any players added or removed on
                    // this screen.
                    GameManager.INSTANCE.setPlayerList(this.players);
                    GameManager.INSTANCE.setMonthGameDuration(monthGameDuration);
                    Intent intent = new Intent((Context) this, GameActivity.class);
                    this.startActivity(intent);
                    // Returns early so no message is shown when the game starts.
                    return;
                }

                msg = this.getString(R.string.selector_choose_valid_month, String.valueOf(this.maxMonth));
                Intrinsics.checkExpressionValueIsNotNull(msg, "getString(R.string.selec…sGameDuration.toString())");
            }
        }
        this.showMessage(msg);
    }

    private void restartConfiguration() {
        // initPlayers replaces the players list, so setupListeners must follow to bind a new
        // adapter; it also attaches the button listeners again.
        initPlayers();
        setupListeners();
    }

    /**
     * Same lazy per-id view cache as the score screen: the first call for an id does findViewById
     * and stores the result, and later calls reuse it unless the stored value was null.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
