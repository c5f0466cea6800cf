/*
 * Runs one game screen on top of the shared GameManager singleton. onCreate starts or restores the
 * game, fills the player list, cagnotte and duration views, wires the next-step and save buttons,
 * then reads whether dice animations are on. A next-step tap disables the button and asks
 * GameManager for the next turn. The button is enabled again only in applyRoll, which rollDice
 * reaches either directly or after the dice animation ends. Views are fetched through
 * findCachedView, and results from the player and game screens trigger a refresh of the list and
 * cagnotte.
 */
package appli.remi.lapayelejeu.presentation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.adapter.PlayerAdapter;
import appli.remi.lapayelejeu.adapter.PlayerListCallback;
import appli.remi.lapayelejeu.enums.Dice;
import appli.remi.lapayelejeu.enums.SettingKey;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.extras.LottieAnimations;
import appli.remi.lapayelejeu.extras.PlayerLayoutRenderer;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.presentation.displayplayer.DisplayPlayerActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GameActivity extends AppCompatActivity implements PlayerListCallback {

	/**
	 * Assigned only in setupPlayerList; the accessors below throw if it is read before that.
	 */
	private PlayerAdapter playerListAdapter;

	/**
	 * Stays false until the end of onCreate, which runs after setupScreen; it picks the path
	 * rollDice takes.
	 */
	private boolean animationsEnabled;

	/**
	 * Maps a view id to its view and is created on the first lookup.
	 */
	private HashMap viewCache;

	/**
	 * These static forwarders let the anonymous listeners and the roll callback reach private
	 * methods; each one just calls the matching instance method.
	 */
	public static final /* synthetic */ void lockNextStepFromClick(GameActivity activity) {
		activity.lockNextStepButton();
	}

	public static final /* synthetic */ void showDiceResultFromCallback(GameActivity activity, int diceValue) {
		activity.showDiceResult(diceValue);
	}

	/**
	 * The restore flag is passed on to GameManager.startGame.
	 */
	private final void setupScreen(boolean isRestoreSavedGame) {
		// The player list, cagnotte and duration are read after this call, so they reflect the
		// game that was just started or restored.
		GameManager.INSTANCE.startGame(this, isRestoreSavedGame);
		setupPlayerList();
		updateCagnotteAmount();
		ViewTinter viewTinter = ViewTinter.instance;
		Button nextStepButton = (Button) findCachedView(AppResources.ViewIds.nextStepButton);
		Intrinsics.checkExpressionValueIsNotNull(nextStepButton, "nextStepButton");
		viewTinter.setPrimaryTint(nextStepButton, (AppCompatActivity) this);
		((Button) findCachedView(AppResources.ViewIds.nextStepButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
        // The button is disabled before the turn advances and stays disabled until applyRoll runs,
        // so repeated taps cannot advance several turns at once.
        GameActivity.lockNextStepFromClick(GameActivity.this);
        GameActivity.advanceTurnFromClick(GameActivity.this);
			}
		});
		Button saveGameButton = (Button) findCachedView(AppResources.ViewIds.saveGameButton);
		Intrinsics.checkExpressionValueIsNotNull(saveGameButton, "saveGameButton");
		viewTinter.setWhiteTint(saveGameButton, (AppCompatActivity) this);
		((Button) findCachedView(AppResources.ViewIds.saveGameButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
        GameActivity.saveGameFromClick(GameActivity.this);
			}
		});

		TextView playerTurn = (TextView) findCachedView(AppResources.ViewIds.monthDurationValue);
    Intrinsics.checkExpressionValueIsNotNull(playerTurn, "monthDurationValue");
    // The month count is formatted into the game_duration_value string resource.
    playerTurn.setText(getString(R.string.game_duration_value, String.valueOf(GameManager.INSTANCE.getMonthGameDuration())));
	}

	public static final /* synthetic */ void advanceTurnFromClick(GameActivity activity) {
		activity.advanceTurn();
	}

	public static final /* synthetic */ void saveGameFromClick(GameActivity activity) {
		activity.saveGame();
	}

	public static final /* synthetic */ void returnToMainFromClick(GameActivity activity) {
		activity.returnToMainMenu();
	}

	private final void showDiceResult(int rollValue) {
		// The Dice value looked up from the roll supplies the image resource shown.
		Dice dice = Dice.Companion.fromLabel(rollValue);
		((ImageView) findCachedView(AppResources.ViewIds.diceResultImage)).setImageResource(dice.getImageSrcInt());
		ImageView diceResultImage = (ImageView) findCachedView(AppResources.ViewIds.diceResultImage);
		// The fade-in starts and the view is then made visible; hideDiceResult sets it back to
		// GONE.
		diceResultImage.startAnimation(AnimationUtils.loadAnimation((Context) this, R.anim.fade_in));
		ImageView diceResultImage2 = (ImageView) findCachedView(AppResources.ViewIds.diceResultImage);
		Intrinsics.checkExpressionValueIsNotNull(diceResultImage2, "diceResultImage");
		diceResultImage2.setVisibility(View.VISIBLE);
	}

	private final void applyTaskAndStatusBarColor() {
		// Task descriptions and status bar colours need API 21, so older devices keep their
		// defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ActivityManager.TaskDescription taskDesc =
          new ActivityManager.TaskDescription(getString(R.string.app_name),
                  BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                  ContextCompat.getColor((Context) this, R.color.colorPrimary));
			setTaskDescription(taskDesc);
			Window window = getWindow();
			Intrinsics.checkExpressionValueIsNotNull(window, "window");
			window.setStatusBarColor(ContextCompat.getColor((Context) this, R.color.colorPrimaryDark));
		}
	}

	private final void advanceTurn() {
    // The logged index is the one in place before nextTurn runs.
    Log.i("LA_PAYE_LE_JEU", String.valueOf(GameManager.INSTANCE.getCurrentPlayerIndex()));
    GameManager.INSTANCE.nextTurn();
	}

	private final void showExitConfirmation() {
		// Yes leaves without saving, Save game saves and then leaves, and Cancel only closes the
		// dialog.
		new AlertDialog.Builder((Context) this)
                .setTitle((CharSequence) getString(R.string.warning))
                .setMessage((CharSequence) getString(R.string.confirmation_finish_game_activity))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
            GameActivity.returnToMainFromClick(GameActivity.this);
					}
				})
                .setNeutralButton(R.string.save_game, new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
            GameActivity.saveGameFromClick(GameActivity.this);
            GameActivity.returnToMainFromClick(GameActivity.this);
					}
				})
                .setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) NoOpClickListener.instance)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
	}

	private final void returnToMainMenu() {
		Intent intent = new Intent((Context) this, MainActivity.class);
		// CLEAR_TASK together with NEW_TASK empties the current task, so this screen is removed
		// and MainActivity becomes its root; Back from there does not return to the game.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	private final void refreshScreen() {
    // The circles are redrawn first, then the list rows, then the cagnotte text.
    updateGameLayout();
    refreshPlayerList();
    updateCagnotteAmount();
	}

	private final void updateGameLayout() {
    PlayerLayoutRenderer renderer = PlayerLayoutRenderer.instance;
    ImageView gameLayout = (ImageView) findCachedView(AppResources.ViewIds.gameLayout);
    Intrinsics.checkExpressionValueIsNotNull(gameLayout, "gameLayout");
    renderer.drawPlayerCircles((AppCompatActivity) this, gameLayout);
	}

	private final void setupPlayerList() {
		RecyclerView playerListRecyclerView = (RecyclerView) findCachedView(AppResources.ViewIds.playerListRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(playerListRecyclerView, "playerListRecyclerView");
    playerListRecyclerView.setLayoutManager(new LinearLayoutManager((Context) this));
    RecyclerView playerListRecyclerView2 = (RecyclerView) findCachedView(AppResources.ViewIds.playerListRecyclerView);
    playerListRecyclerView2.addItemDecoration(new DividerItemDecoration((Context) this, DividerItemDecoration.VERTICAL));
    // The activity is passed as the callback, so row taps arrive in onPlayerClicked.
    this.playerListAdapter = new PlayerAdapter((Context) this, GameManager.INSTANCE.getPlayerList(), (PlayerListCallback) this);
    RecyclerView playerListRecyclerView3 = (RecyclerView) findCachedView(AppResources.ViewIds.playerListRecyclerView);
    Intrinsics.checkExpressionValueIsNotNull(playerListRecyclerView3, "playerListRecyclerView");
		PlayerAdapter playerListAdapter = this.playerListAdapter;
    if (playerListAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("playerListAdapter");
    }
    playerListRecyclerView3.setAdapter(playerListAdapter);
	}

	private final void refreshPlayerList() {
		PlayerAdapter playerListAdapter = this.playerListAdapter;
    // Throws if this runs before setupPlayerList has assigned the adapter.
    if (playerListAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("playerListAdapter");
    }
    // The list is fetched again from GameManager, and notifyDataSetChanged then rebinds every row.
    playerListAdapter.setPlayers(GameManager.INSTANCE.getPlayerList());
		PlayerAdapter playerListAdapter2 = this.playerListAdapter;
    if (playerListAdapter2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("playerListAdapter");
    }
    playerListAdapter2.notifyDataSetChanged();
	}

	private final void updateCagnotteAmount() {
		TextView cagnotteAmount = (TextView) findCachedView(AppResources.ViewIds.cagnotteAmount);
    Intrinsics.checkExpressionValueIsNotNull(cagnotteAmount, "cagnotteAmount");
    // The cagnotte is turned into a string and placed into the cagnotte_value format.
    cagnotteAmount.setText(getString(R.string.cagnotte_value, String.valueOf(GameManager.INSTANCE.getCagnotte())));
	}

	private final void unlockNextStepButton() {
		Button nextStepButton = (Button) findCachedView(AppResources.ViewIds.nextStepButton);
    Intrinsics.checkExpressionValueIsNotNull(nextStepButton, "nextStepButton");
    nextStepButton.setEnabled(true);
	}

	private final void lockNextStepButton() {
		Button nextStepButton = (Button) findCachedView(AppResources.ViewIds.nextStepButton);
    Intrinsics.checkExpressionValueIsNotNull(nextStepButton, "nextStepButton");
    nextStepButton.setEnabled(false);
	}

	private final void saveGame() {
    GameManager.INSTANCE.saveState();
	  String gameSaved = getString(R.string.game_saved);
    Intrinsics.checkExpressionValueIsNotNull(gameSaved, "getString(R.string.game_saved)");
    // The toast is shown as soon as saveState returns, with no check of its outcome.
    showToast(gameSaved, Toast.LENGTH_SHORT);
	}

	public final void showToast(String message, int duration) {
		// A null message throws here before any toast is built.
		Intrinsics.checkParameterIsNotNull(message, "message");
		Toast.makeText((Context) this, (CharSequence) message, duration).show();
	}

	public final void showStepDescriptions(String previousStep, int previousColorId, String nextStep, int nextColorId) {
		Intrinsics.checkParameterIsNotNull(previousStep, "previousStep");
		Intrinsics.checkParameterIsNotNull(nextStep, "nextStep");

		TextView previousStepDescription = (TextView) findCachedView(AppResources.ViewIds.previousStepDescription);
		Intrinsics.checkExpressionValueIsNotNull(previousStepDescription, "previousStepDescription");
		previousStepDescription.setText(previousStep);
		TextView previousStepDescription2 = (TextView) findCachedView(AppResources.ViewIds.previousStepDescription);
		// Both colour arguments are resource ids, resolved through ContextCompat.getColor rather
		// than used as raw colours.
		previousStepDescription2.setTextColor(ContextCompat.getColor((Context) this, previousColorId));
		TextView nextStepDescription = (TextView) findCachedView(AppResources.ViewIds.nextStepDescription);
		Intrinsics.checkExpressionValueIsNotNull(nextStepDescription, "nextStepDescription");
		nextStepDescription.setText(nextStep);
		TextView nextStepDescription2 = (TextView) findCachedView(AppResources.ViewIds.nextStepDescription);
		nextStepDescription2.setTextColor(ContextCompat.getColor((Context) this, nextColorId));
	}

	public final void rollDice(int rollValue) {
		// With animations off, a roll of 4 goes straight to applyRoll(4) and the dice image is
		// neither updated nor shown.
		if (!animationsEnabled) {
			applyRoll(rollValue);
		} else {
			LottieAnimations lottieAnimations = LottieAnimations.instance;
			LottieAnimationView rollDiceAnimation = (LottieAnimationView) findCachedView(AppResources.ViewIds.rollDiceAnimation);
      Intrinsics.checkExpressionValueIsNotNull(rollDiceAnimation, "rollDiceAnimation");

			// Shows the rolled dice and applies it once the animation has finished
			class RollDiceAction extends Lambda implements Function0 {
				RollDiceAction() {
					super(0);
				}

				@Override
				public Object invoke() {
					onAnimationEnd();
					return Unit.INSTANCE;
				}

				public final void onAnimationEnd() {
          GameActivity.showDiceResultFromCallback(GameActivity.this, rollValue);
          GameActivity.this.applyRoll(rollValue);
				}
			}

			// The cagnotte update and the unlocking of the button wait for this animation to end.
			lottieAnimations.playOnce(rollDiceAnimation, 2.0F, false, new RollDiceAction());
		}
	}

	public final void applyRoll(int rollValue) {
    GameManager gm = GameManager.INSTANCE;
    // The cagnotte is rewarded before the texts are updated and the screen refreshed, so the
    // refresh shows the new amount; the next-step button is enabled last.
    gm.rewardCagnotte(rollValue);
    gm.updateStepTexts();
    refreshScreen();
		unlockNextStepButton();
	}

	@Override
	public void onPlayerClicked(int playerIndex) {
		Intent intent = new Intent((Context) this, DisplayPlayerActivity.class);
		// The request code is the one that onActivityResult checks for before refreshing the list
		// and cagnotte.
		intent.putExtra(ArgKeys.instance.getPlayerIndexKey(), playerIndex);
		startActivityForResult(intent, ArgKeys.instance.getDisplayPlayerRequestCode());
	}

	// Looks up views by id once and keeps them for later calls
	public View findCachedView(int param) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View view = (View) viewCache.get(param);
		// A missing view is stored as null, and the next get also returns null, so findViewById
		// runs again on every call for that id.
		if (view == null) {
			view = findViewById(param);
			viewCache.put(param, view);
		}
		return view;
	}

	public final void hideDiceResult() {
		ImageView diceResultImage = (ImageView) findCachedView(AppResources.ViewIds.diceResultImage);
		Intrinsics.checkExpressionValueIsNotNull(diceResultImage, "diceResultImage");
		diceResultImage.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The screen refreshes only when the child screen returns RESULT_CANCELED. After a game
		// screen it also checks whether every game is finished.
		if (requestCode == ArgKeys.instance.getRequestCode() && resultCode == RESULT_CANCELED) {
      refreshPlayerList();
      updateCagnotteAmount();
			// Only the game-screen branch checks for the end of all games.
			if (GameManager.INSTANCE.areAllGamesFinished()) {
        GameManager.INSTANCE.startFinishActivity();
			}
		} else if (requestCode == ArgKeys.instance.getDisplayPlayerRequestCode() && resultCode == RESULT_CANCELED) {
			// Any other request code, or a result other than RESULT_CANCELED, leaves the screen
			// unchanged.
			refreshPlayerList();
			updateCagnotteAmount();
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back never closes the screen directly; it can only leave through
		// the dialog.
		showExitConfirmation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		applyTaskAndStatusBarColor();
		// A missing extra defaults to false, which starts a new game instead of restoring one.
		setupScreen(getIntent().getBooleanExtra(ArgKeys.instance.getRestoreGameKey(), false));

    SettingKey.Companion settingKeyCompanion = SettingKey.Companion;
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context) this);
		Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
		// The setting is read once here, so later preference changes only take effect when the
		// screen is created again.
		this.animationsEnabled = settingKeyCompanion.isRollDiceEnabled(sharedPreferences);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, both gain and loss, and re-initialises the renderer's
		// dimensions before the circles are redrawn.
		PlayerLayoutRenderer.instance.initDimensions((AppCompatActivity) this);
		updateGameLayout();
	}
}
