/*
 * Shows the stored player scores as a list ordered from highest to lowest, and lets the user wipe
 * them. onCreate builds the toolbar, gets the database singleton and its repository, then loads
 * every row off the main thread. The rows come back on the main thread, are converted to
 * ScorePlayer, sorted with ScoreComparator and passed to showScores, which either fills the
 * RecyclerView or switches to the empty state. The reset button opens a confirmation dialog; its
 * positive choice reloads all rows, hands them to resetAll and closes the screen. Views are
 * fetched through findCachedViewById, which keeps each one in a per-activity map.
 */
package appli.remi.lapayelejeu.presentation;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.adapter.ScoreAdapter;
import appli.remi.lapayelejeu.extras.LottieAnimations;
import appli.remi.lapayelejeu.model.ScorePlayer;
import appli.remi.lapayelejeu.model.ScorePlayerKt;
import appli.remi.lapayelejeu.repository.ScorePlayerDatabase;
import appli.remi.lapayelejeu.repository.ScorePlayerRepository;
import appli.remi.lapayelejeu.score.ScorePlayerEntity;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class ScorePlayerActivity extends AppCompatActivity {

    /**
     * Assigned only by showScores, and only when the loaded list is not empty.
     */
    private ScoreAdapter adapter;
    /**
     * Stays null when getInstance returns null, because initDatabase then skips building it; both
     * loadScores and resetScores read it.
     */
    private ScorePlayerRepository scorePlayerRepository;
    private ScorePlayerDatabase scorePlayerDatabase;
    /**
     * Raw map from boxed view id to View, created on the first findCachedViewById call.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(appli.remi.lapayelejeu.R.layout.activity_score_player);
        setupToolbar();
        // Must run before setupListeners, because setupListeners calls loadScores, which reads
        // scorePlayerRepository.
        initDatabase();
        setupListeners();
    }

    private void initDatabase() {
        scorePlayerDatabase = ScorePlayerDatabase.Companion.getInstance(this);
        if (scorePlayerDatabase != null) {
            scorePlayerRepository = new ScorePlayerRepository(scorePlayerDatabase.scorePlayerDao());
        }
    }

    private void setupListeners() {
        // The load starts before the reset listener is attached, but it completes asynchronously,
        // so the button can be tapped while the list is still loading.
        loadScores();
        ((FloatingActionButton)findCachedViewById(AppResources.ViewIds.resetScorePlayerButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                showResetDialog();
            }
        });
    }

    /**
     * The query runs on the io scheduler and the consumer on the main thread, since showScores and
     * showEmptyState change views.
     */
    private void loadScores() {
        // Entities are mapped to ScorePlayer and sorted before display. Load errors go to
        // IgnoreErrorConsumer, and the screen keeps its current state.
        scorePlayerRepository.loadAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<? extends ScorePlayerEntity>>() {
                    @Override
                    public final void accept(List<? extends ScorePlayerEntity> scorePlayerEntityList) {
                        // Presized to the entity count; collectionSizeOrDefault uses the fallback
                        // of 10 only when the iterable is not a Collection.
                        Collection<ScorePlayer> scores = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) scorePlayerEntityList, 10));
                        for (ScorePlayerEntity entity : scorePlayerEntityList) {
                            scores.add(ScorePlayerKt.getPlayerScoreFromEntity(entity));
                        }
                        // Sorted by descending score, copied into a new list
                        ArrayList scoreList = (ArrayList) CollectionsKt.toCollection((Iterable) CollectionsKt.sortedWith((Iterable) (List) scores, (Comparator) new ScoreComparator()), (Collection) new ArrayList());
                        // Already on the main thread here because of observeOn, so views can be
                        // changed directly.
                        showScores(scoreList);
                    }
                }, (Consumer<Throwable>)IgnoreErrorConsumer.INSTANCE);
    }

    /**
     * Empty-list state: the animation plays once, scoreName is shown and the list is
     * removed from layout.
     */
    private void showEmptyState() {
        // Plays the empty-list animation a single time using the helper's default speed, loop and
        // callback arguments.
        LottieAnimations.playOnce$default(LottieAnimations.instance, (LottieAnimationView)this.findCachedViewById(AppResources.ViewIds.emptyListAnimation), 0.0F, false, (Function0)null, 14, null);
        TextView scoreName = (TextView)findCachedViewById(AppResources.ViewIds.scoreName);
        scoreName.setVisibility(View.VISIBLE);
        RecyclerView scorePlayerRecyclerView = (RecyclerView) findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
        // GONE frees the list's layout space as well as hiding it.
        scorePlayerRecyclerView.setVisibility(View.GONE);
        ((FloatingActionButton) findCachedViewById(AppResources.ViewIds.resetScorePlayerButton)).hide();
    }

    private void showScores(ArrayList<ScorePlayer> scoreList) {
        // An empty result, for example when no score rows are stored or after a reset, shows the
        // empty state instead.
        if (!scoreList.isEmpty()) {
            RecyclerView scorePlayerRecyclerView = (RecyclerView)findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
            // A RecyclerView lays out no items until it has a layout manager, so this is set
            // before the adapter.
            scorePlayerRecyclerView.setLayoutManager(new LinearLayoutManager((Context)this));
            ((RecyclerView)findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView)).addItemDecoration(new DividerItemDecoration((Context)this, DividerItemDecoration.VERTICAL));
            // The adapter is built around the sorted list itself, so its rows follow the
            // descending score order.
            this.adapter = new ScoreAdapter(scoreList);
            scorePlayerRecyclerView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
            ScoreAdapter adapter = this.adapter;
            // The field was assigned just above, so this check passes here.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapterScoreList");
            }

            scorePlayerRecyclerView.setAdapter(adapter);
            scorePlayerRecyclerView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
            scorePlayerRecyclerView.setItemAnimator(new DefaultItemAnimator());
            scorePlayerRecyclerView = (RecyclerView)this.findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
            // With nested scrolling off, a scrolling parent does not receive nested scroll events
            // from this list.
            scorePlayerRecyclerView.setNestedScrollingEnabled(false);
        } else {
            this.showEmptyState();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)this.findCachedViewById(AppResources.ViewIds.mainToolbar);
        this.setSupportActionBar(toolbar);
        ActionBar ab;
        // getSupportActionBar can return null, so each use is checked separately.
        if ((ab = this.getSupportActionBar()) != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        if ((ab = this.getSupportActionBar()) != null) {
            // The title is two string resources joined by one space.
            ab.setTitle((CharSequence)(this.getString(appli.remi.lapayelejeu.R.string.score_player_activity_title) + " " + this.getString(appli.remi.lapayelejeu.R.string.score_player_activity_title_description)));
        }

        // TaskDescription with an icon and color, and setStatusBarColor, are available from API
        // 21, so older devices keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(this.getString(appli.remi.lapayelejeu.R.string.app_name),
                    BitmapFactory.decodeResource(this.getResources(), appli.remi.lapayelejeu.R.mipmap.ic_launcher), ContextCompat.getColor(
                    (Context)this, appli.remi.lapayelejeu.R.color.colorPrimary));
            this.setTaskDescription(taskDesc);
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setStatusBarColor(ContextCompat.getColor((Context)this, appli.remi.lapayelejeu.R.color.colorPrimaryDark));
        }

    }

    private void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context)this);
        builder.setTitle((CharSequence)this.getString(appli.remi.lapayelejeu.R.string.warning))
               .setMessage((CharSequence)this.getString(appli.remi.lapayelejeu.R.string.confirmation_reset_player_score))
               .setPositiveButton(android.R.string.yes, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Only the positive button starts the reset; the cancel button's listener does
                    // nothing, and the dialog closes itself either way.
                    resetScores();
                }
        }))
               .setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener)(CancelDialogListener.INSTANCE))
               .setIcon(android.R.drawable.ic_dialog_alert)
               .show();
    }

    /**
     * Reads every stored row, passes them all to resetAll, and then shows a toast and closes the
     * screen when that succeeds. On error, IgnoreErrorConsumer is called and the screen stays open.
     */
    private void resetScores() {
        scorePlayerRepository.loadAll()
                .flatMap(new Function() {
                    public final Single apply(List scoreList) {
                        Intrinsics.checkParameterIsNotNull(scoreList, "scoreList");
                        // resetAll receives exactly the rows loaded just before, so rows added
                        // after that load are not part of this reset.
                        return scorePlayerRepository.resetAll(scoreList);
                    }

                    @Override
                    public Object apply(Object scoreList) {
                        return apply((List) scoreList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public final void accept(Integer v) {
                        String msg = getString(appli.remi.lapayelejeu.R.string.reset_score_player_done);
                        Intrinsics.checkExpressionValueIsNotNull(msg, "getString(R.string.reset_score_player_done)");
                        showMessage(msg);
                        // The toast is shown before finish, and it remains on screen after the
                        // activity closes.
                        finish();
                    }
                }, (Consumer<Throwable>)(IgnoreErrorConsumer.INSTANCE));
    }

    /**
     * Short-duration toast helper also used by the reset flow.
     */
    public final void showMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Toast.makeText((Context)this, (CharSequence)message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Lazily creates the cache, then returns the stored view for the id or looks it up once and
     * stores it. For example, the first call for resetScorePlayerButton calls findViewById and
     * later calls reuse that view. A null lookup is also stored, but get then returns null, so the
     * lookup repeats on the next call.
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

    /**
     * Shared stateless listener for the dialog's cancel button; its body is empty.
     */
    static final class CancelDialogListener implements DialogInterface.OnClickListener {
        public static final CancelDialogListener INSTANCE = new CancelDialogListener();

        @Override
        public final void onClick(DialogInterface dialog, int id) {
        }
    }

    /**
     * Stateless singleton consumer that accepts an error and does nothing with it.
     */
    static final class LoadErrorConsumer<T> implements Consumer<Throwable> {
        public static final LoadErrorConsumer INSTANCE = new LoadErrorConsumer();

        @Override
        public final void accept(Throwable error) {
        }
    }

    /**
     * Stateless singleton consumer that accepts an error and does nothing with it.
     */
    static final class ResetErrorConsumer<T> implements Consumer<Throwable> {
        public static final ResetErrorConsumer INSTANCE = new ResetErrorConsumer();

        @Override
        public final void accept(Throwable error) {
        }
    }

    // Orders players from the highest score to the lowest
    public static final class ScoreComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T player1, T player2) {
            // Arguments are swapped to get a descending order: with scores 5 (player1) and 9
            // (player2), compareValues(9, 5) is positive, so the player with 9 sorts first.
            return ComparisonsKt.compareValues(Integer.valueOf(((ScorePlayer) player2).getScore()),
                    Integer.valueOf(((ScorePlayer) player1).getScore()));
        }
    }
}
