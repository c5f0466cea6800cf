/*
 * Drives the home screen: onCreate inflates the layout, builds the Google sign-in client, starts
 * ads, clears a saved game left by another app version and wires the buttons, and onResume tries a
 * silent Play Games sign-in each time the screen comes back. Navigation buttons open other
 * screens, while sign-in, sign-out, best-score and achievements clicks pass through small static
 * forwarders into private methods that call Google Play Games. Sign-in state is shown by swapping
 * the sign-in and sign-out buttons and showing or hiding the player icon and name. The signed-in
 * Player is held by GoogleGamesHelper so later calls can reuse it. Views are looked up through
 * findView, which caches them by id.
 */
package appli.remi.lapayelejeu.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.extras.GoogleGamesHelper;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.game.PreferenceStore;

import com.google.gson.Gson;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity {
    /**
     * Null until initSignInClient runs in onCreate; startSignInIntent and signOut read it without
     * rebuilding it.
     */
    private GoogleSignInClient signInClient;
    private GoogleSignInOptions signInOptions;
    /**
     * Lazily created by findView; maps a view id (boxed Integer) to the View found for it and is
     * never cleared.
     */
    private HashMap viewCache;

    /**
     * Called by the sign-in button's listener and forwards to the private startSignInIntent; the
     * other static methods below follow the same pattern for their listeners and callbacks.
     */
    public static final void launchSignIn(MainActivity mainActivity) {
        mainActivity.startSignInIntent();
    }

    public static final void showPlayer(MainActivity mainActivity, Player player) {
        mainActivity.updatePlayerViews(player);
    }

    /**
     * Bit 2 of mask replaces the given duration with 0, Toast.LENGTH_SHORT; every call here passes
     * mask 2 with duration 0, so these toasts are short. The marker argument is ignored.
     */
    static void showToast$default(MainActivity mainActivity, String message, int duration, int mask, Object marker) {
        if ((mask & 2) != 0) {
            duration = 0;
        }
        mainActivity.showToast(message, duration);
    }

    /**
     * The icon is loaded and shown only when the player has an icon URI; otherwise the icon keeps
     * whatever visibility it had. The name is always set and made visible.
     */
    private final void updatePlayerViews(Player player) {
        Uri iconUri = player.getIconImageUri();
        if (iconUri != null) {
            // ImageManager loads the image from the URI into the ImageView asynchronously, so the
            // picture may appear after the view is made visible.
            ImageManager.create((Context) this).loadImage((ImageView) findView(AppResources.ViewIds.playerIcon), iconUri);
            ImageView imageView = (ImageView) findView(AppResources.ViewIds.playerIcon);
            imageView.setVisibility(View.VISIBLE);
        }
        TextView textView = (TextView) findView(AppResources.ViewIds.playerName);
        textView.setText(player.getDisplayName());
        textView.setVisibility(View.VISIBLE);
    }

    private final void showToast(String message, int duration) {
        Context context = this;
        Toast.makeText(context, message, duration).show();
    }

    public static final void signOutFromButton(MainActivity mainActivity) {
        mainActivity.signOut();
    }

    public static final void onBestScoreClicked(MainActivity mainActivity) {
        mainActivity.showLeaderboard();
    }

    public static final void onAchievementsClicked(MainActivity mainActivity) {
        mainActivity.showAchievements();
    }

    public static final void loadPlayer(MainActivity mainActivity) {
        mainActivity.fetchCurrentPlayer();
    }

    public static final void showSignedInState(MainActivity mainActivity) {
        mainActivity.showSignedInViews();
    }

    public static final void showSignedOutState(MainActivity mainActivity) {
        mainActivity.showSignedOutViews();
    }

    /**
     * Must run after setContentView, because findView looks views up in the inflated layout.
     */
    private final void setupButtons() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findView(AppResources.ViewIds.layoutMainActivity);
        Drawable background = constraintLayout.getBackground();
        // Drawable alpha ranges from 0 to 255, so 30 leaves the layout background at about 12%
        // opacity.
        background.setAlpha(30);
        ViewTinter.instance.setPrimaryTint((Button) findView(AppResources.ViewIds.selectorGameActivity), this);
        ((Button) findView(AppResources.ViewIds.selectorGameActivity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SelectorGameActivity.class);
                // The restore flag is false here so the selector screen starts a new game; the
                // restore button below passes true to GameActivity instead.
                intent.putExtra(ArgKeys.instance.getRestoreGameKey(), false);
                MainActivity.this.startActivity(intent);
            }
        });
        ViewTinter.instance.setPrimaryTint((Button) findView(AppResources.ViewIds.restoreGameActivity), this);
        ((Button) findView(AppResources.ViewIds.restoreGameActivity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Starts GameActivity in restore mode only when PreferenceStore reports a saved
                // game; otherwise the player gets a short toast and stays on this screen.
                if (PreferenceStore.instance.hasSavedGame(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, GameActivity.class);
                    intent.putExtra(ArgKeys.instance.getRestoreGameKey(), true);
                    MainActivity.this.startActivity(intent);
                } else {
                    MainActivity mainActivity = MainActivity.this;
                    String string = mainActivity.getString(R.string.no_game_saved);
                    MainActivity.showToast$default(mainActivity, string, 0, 2, null);
                }
            }
        });
        ViewTinter.instance.setPrimaryTint((ImageButton) findView(AppResources.ViewIds.selectorNoticeActivity), this);
        ((ImageButton) findView(AppResources.ViewIds.selectorNoticeActivity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NoticeActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        ViewTinter.instance.setPrimaryTint((ImageButton) findView(AppResources.ViewIds.aboutActivity), this);
        ((ImageButton) findView(AppResources.ViewIds.aboutActivity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        ViewTinter.instance.setPrimaryTint((ImageButton) findView(AppResources.ViewIds.scorePlayerActivity), this);
        ((ImageButton) findView(AppResources.ViewIds.scorePlayerActivity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ScorePlayerActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        ViewTinter.instance.setPrimaryTint((ImageButton) findView(AppResources.ViewIds.settingsActivity), this);
        ((ImageButton) findView(AppResources.ViewIds.settingsActivity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        ((SignInButton) findView(AppResources.ViewIds.signInButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.launchSignIn(MainActivity.this);
            }
        });
        ViewTinter.instance.setWhiteTint((Button) findView(AppResources.ViewIds.signOutButton), this);
        ((Button) findView(AppResources.ViewIds.signOutButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.signOutFromButton(MainActivity.this);
            }
        });
        ViewTinter.instance.setPrimaryTint((Button) findView(AppResources.ViewIds.displayBestScore), this);
        ((Button) findView(AppResources.ViewIds.displayBestScore)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.onBestScoreClicked(MainActivity.this);
            }
        });
        ViewTinter.instance.setPrimaryTint((Button) findView(AppResources.ViewIds.displayAchievements), this);
        ((Button) findView(AppResources.ViewIds.displayAchievements)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.onAchievementsClicked(MainActivity.this);
            }
        });
    }

    private final void initAds() {
        // Initializes the Mobile Ads SDK with the app id read from string resources.
        MobileAds.initialize(this, getString(R.string.admob_id));
    }

    // Clears the saved game when the stored app version differs from the current one
    private final void checkSavedVersion() {
        Gson gson = new Gson();
        Context context = this;
        // Any stored value that does not decode to exactly "2.1" triggers the reset, so the first
        // launch after a version change wipes the saved-game flag and the toast is shown once.
        if (!"2.1".equals(gson.fromJson(PreferenceStore.instance.readPreference(context, "appVersionPref"), String.class))) {
            PreferenceStore preferenceStore = PreferenceStore.instance;
            String hasGameSavedJson = gson.toJson(false);
            preferenceStore.writePreference(context, hasGameSavedJson, "hasGameSavedPref");
            PreferenceStore preferenceStore2 = PreferenceStore.instance;
            String versionJson = gson.toJson("2.1");
            // The new version is written after the flag, so the next launch compares equal and
            // skips the reset.
            preferenceStore2.writePreference(context, versionJson, "appVersionPref");
            String string = getString(R.string.game_saved_was_reinitialized_with_new_version);
            showToast(string, Toast.LENGTH_LONG);
        }
    }

    /**
     * The client is built from the application context with the default games sign-in options, so
     * it does not hold a reference to this activity.
     */
    private final void initSignInClient() {
        this.signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        GoogleSignInOptions googleSignInOptions = this.signInOptions;
        if (googleSignInOptions != null) {
            this.signInClient = GoogleSignIn.getClient(getApplicationContext(), googleSignInOptions);
        }
    }

    private final void startSignInIntent() {
        GoogleSignInClient client = this.signInClient;
        // Request code 1017 is the one onActivityResult matches to read the sign-in result.
        startActivityForResult(client != null ? client.getSignInIntent() : null, 1017);
    }

    /**
     * Builds its own client from the default games options instead of using signInClient. On
     * failure nothing changes, so the sign-in button stays as the layout or an earlier call left
     * it.
     */
    private final void trySilentSignIn() {
        Activity activity = this;
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).silentSignIn()
                .addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public final void onComplete(Task<GoogleSignInAccount> task) {
                // On success the signed-in views are shown either way; if GoogleGamesHelper
                // already holds a Player it is displayed at once, otherwise fetchCurrentPlayer
                // loads it from Play Games.
                if (task.isSuccessful()) {
                    GoogleSignInAccount account = task.getResult();
                    Player player = GoogleGamesHelper.instance.getGamesClient();
                    if (player != null) {
                        MainActivity.showPlayer(MainActivity.this, player);
                    } else {
                        MainActivity.loadPlayer(MainActivity.this);
                    }
                    MainActivity.showSignedInState(MainActivity.this);
                }
            }
        });
    }

    /**
     * Does nothing when GoogleGamesHelper finds no signed-in account. Otherwise it requests the
     * current player, stores it in GoogleGamesHelper and reads it back before updating the views.
     */
    private final void fetchCurrentPlayer() {
        GoogleGamesHelper googleGamesHelper = GoogleGamesHelper.instance;
        MainActivity mainActivity = this;
        GoogleSignInAccount lastSignedInAccount = googleGamesHelper.getLastSignedInAccount(mainActivity);
        if (lastSignedInAccount != null) {
            PlayersClient playersClient = Games.getPlayersClient(getApplicationContext(), lastSignedInAccount);
            playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
                @Override
                public final void onComplete(Task<Player> currentPlayerResult) {
                    if (currentPlayerResult.isSuccessful()) {
                        GoogleGamesHelper.instance.setGamesClient(currentPlayerResult.getResult());
                        Player player = GoogleGamesHelper.instance.getGamesClient();
                        if (player != null) {
                            MainActivity.showPlayer(MainActivity.this, player);
                            MainActivity activity = MainActivity.this;
                            // The player's display name is formatted into the connexion_success
                            // string, so the toast names the player who just signed in.
                            String string = activity.getString(R.string.connexion_success, player.getDisplayName());
                            MainActivity.showToast$default(activity, string, 0, 2, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing when signInClient is null.
     */
    private final void signOut() {
        GoogleSignInClient client = this.signInClient;
        if (client != null) {
            client.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public final void onComplete(Task<Void> task) {
                    // onComplete runs whether or not the sign-out task succeeded, so the cached
                    // Player is cleared and the signed-out views are shown in both cases.
                    GoogleGamesHelper.instance.setGamesClient(null);
                    MainActivity mainActivity = MainActivity.this;
                    String string = mainActivity.getString(R.string.disconnexion_success);
                    MainActivity.showToast$default(mainActivity, string, 0, 2, null);
                    MainActivity.showSignedOutState(MainActivity.this);
                }
            });
        }
    }

    private final void showSignedInViews() {
        SignInButton signInButton = (SignInButton) findView(AppResources.ViewIds.signInButton);
        // Only one of the sign-in and sign-out buttons is shown at a time.
        signInButton.setVisibility(View.GONE);
        Button button = (Button) findView(AppResources.ViewIds.signOutButton);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the player icon and name as well, so a signed-out screen shows only the sign-in
     * button.
     */
    private final void showSignedOutViews() {
        SignInButton signInButton = (SignInButton) findView(AppResources.ViewIds.signInButton);
        signInButton.setVisibility(View.VISIBLE);
        Button button = (Button) findView(AppResources.ViewIds.signOutButton);
        button.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findView(AppResources.ViewIds.playerIcon);
        imageView.setVisibility(View.GONE);
        TextView textView = (TextView) findView(AppResources.ViewIds.playerName);
        textView.setVisibility(View.GONE);
    }

    private final void showLeaderboard() {
        GoogleGamesHelper googleGamesHelper = GoogleGamesHelper.instance;
        MainActivity mainActivity = this;
        GoogleSignInAccount lastSignedInAccount = googleGamesHelper.getLastSignedInAccount(mainActivity);
        // Falls back to the sign-in flow when no account is signed in
        if (lastSignedInAccount == null || Games.getLeaderboardsClient((Activity) mainActivity, lastSignedInAccount).getLeaderboardIntent(getString(R.string.leaderboard_meilleurs_joueurs)).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public final void onSuccess(Intent intent) {
                // Request code 1027 is not matched in onActivityResult, so returning from the
                // leaderboard only logs the code.
                MainActivity.this.startActivityForResult(intent, 1027);
            }
        }) == null) {
            startSignInIntent();
        }
    }

    private final void showAchievements() {
        GoogleGamesHelper googleGamesHelper = GoogleGamesHelper.instance;
        MainActivity mainActivity = this;
        GoogleSignInAccount lastSignedInAccount = googleGamesHelper.getLastSignedInAccount(mainActivity);
        // With an account, the achievements intent is requested and launched with request code
        // 1028 when the task succeeds.
        if (lastSignedInAccount != null) {
            AchievementsClient achievementsClient = Games.getAchievementsClient((Activity) mainActivity, lastSignedInAccount);
            if (achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public final void onSuccess(Intent intent) {
                    MainActivity.this.startActivityForResult(intent, 1028);
                }
            }) != null) {
                return;
            }
        }
        // Falls back to the sign-in flow when no account is signed in
        startSignInIntent();
    }

    /**
     * The first lookup of an id calls findViewById and caches the result, and later calls return
     * the cached View. A null result is stored too, but get then returns null again, so that id is
     * looked up anew on every call.
     */
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every returning request code is logged, including 1027 and 1028, which are not handled
        // further.
        Log.v("requestCode", Integer.toString(requestCode));
        if (requestCode == 1017) {
            // Only request 1017 comes from startSignInIntent; its result intent is decoded into a
            // GoogleSignInResult here.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            String str;
            if (result.isSuccess()) {
                result.getSignInAccount();
                // Shows the signed-in buttons before the player is fetched, so the sign-out button
                // appears even if fetchCurrentPlayer later finds no account or fails.
                showSignedInViews();
                fetchCurrentPlayer();
                return;
            }
            Status status = result.getStatus();
            String statusMessage = status.getStatusMessage();
            // An empty or missing status message falls back to the generic signin_error string, so
            // the toast always has text.
            if (statusMessage == null || statusMessage.length() == 0) {
                str = getString(R.string.signin_error);
            } else {
                str = statusMessage;
            }
            showToast$default(this, str, 0, 2, null);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before initialization so that setupButtons and findView can find their
        // views.
        setContentView(R.layout.activity_main);
        // The sign-in client is created before the buttons are wired, because the sign-in and
        // sign-out handlers read signInClient.
        initSignInClient();
        initAds();
        // The outdated saved game is cleared before the restore button becomes clickable, so a tap
        // cannot reach the outdated game.
        checkSavedVersion();
        setupButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate and each return from another
        // screen or the sign-in flow, so the signed-in views refresh without user action.
        trySilentSignIn();
    }
}
