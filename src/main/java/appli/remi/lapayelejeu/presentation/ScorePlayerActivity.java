package appli.remi.lapayelejeu.presentation;

import a.b.d.e;
import a.b.f_2;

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

import androidx.appcompat.app.c;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.adapter.ScoreAdapter;
import appli.remi.lapayelejeu.extras.LottieAnimations;
import appli.remi.lapayelejeu.model.ScorePlayer;
import appli.remi.lapayelejeu.model.ScorePlayerKt;
import appli.remi.lapayelejeu.repository.ScorePlayerDatabase;
import appli.remi.lapayelejeu.repository.ScorePlayerRepository;
import appli.remi.lapayelejeu.score.ScorePlayerEntity;

import b.d.b.g;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Lists saved player scores from highest to lowest, shows an empty-state animation when there are
 * none, and lets the user reset every score after a confirmation.
 */
public final class ScorePlayerActivity extends c {

    private ScoreAdapter adapter;
    private ScorePlayerRepository scorePlayerRepository;
    private ScorePlayerDatabase scorePlayerDatabase;
    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(appli.remi.lapayelejeu.R.layout.activity_score_player);
        setupToolbar();
        // Must run before setupListeners, because loadScores goes through the repository created
        // here.
        initDatabase();
        setupListeners();
    }

    private void initDatabase() {
        scorePlayerDatabase = ScorePlayerDatabase.Companion.getInstance(this);
        // If getInstance gives no database, scorePlayerRepository stays null.
        if (scorePlayerDatabase != null) {
            scorePlayerRepository = new ScorePlayerRepository(scorePlayerDatabase.scorePlayerDao());
        }
    }

    private void setupListeners() {
        // The list loads once per onCreate. A reset closes the screen instead of reloading it
        // here.
        loadScores();
        ((FloatingActionButton)_$_findCachedViewById(AppResources.ViewIds.resetScorePlayerButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                showResetDialog();
            }
        });
    }

    private void loadScores() {
        // Entities are mapped to ScorePlayer and sorted before display. Load errors go to
        // LoadErrorConsumer, and the screen keeps its current state.
        scorePlayerRepository.loadAll()
                .b(a.b.g.a_2.a())
                .a(a.b.a.b.a_2.a())
                .a(new a.b.d.d<List<? extends ScorePlayerEntity>>() {
                    @Override
                    public final void a(List<? extends ScorePlayerEntity> scorePlayerEntityList) {
                        Collection<ScorePlayer> scores = new ArrayList<>(b.a.g.a((Iterable) scorePlayerEntityList, 10));
                        for (ScorePlayerEntity entity : scorePlayerEntityList) {
                            scores.add(ScorePlayerKt.getPlayerScoreFromEntity(entity));
                        }
                        // Sorted by descending score, copied into a new list
                        ArrayList scoreList = (ArrayList) b.a.g.a((Iterable) b.a.g.a((Iterable) (List) scores, (Comparator) new ScorePlayerActivity$ScoreComparator()), (Collection) new ArrayList());
                        // Gets the sorted copy, so any order the repository returned is not kept.
                        showScores(scoreList);
                    }
                }, (a.b.d.d<Throwable>)ScorePlayerActivity$LoadErrorConsumer.INSTANCE);
    }

    /**
     * Empty-list state: the animation plays once, scoreName is shown (0 is View.VISIBLE) and the
     * list is removed from layout (8 is View.GONE).
     */
    private void showEmptyState() {
        LottieAnimations.playOnce$default(LottieAnimations.INSTANCE, (LottieAnimationView)this._$_findCachedViewById(AppResources.ViewIds.emptyListAnimation), 0.0F, 2, null);
        TextView scoreName = (TextView)_$_findCachedViewById(AppResources.ViewIds.scoreName);
        scoreName.setVisibility(0);
        RecyclerView scorePlayerRecyclerView = (RecyclerView) _$_findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
        scorePlayerRecyclerView.setVisibility(8);
        ((FloatingActionButton) _$_findCachedViewById(AppResources.ViewIds.resetScorePlayerButton)).b();
    }

    /**
     * An empty list shows the empty state and creates no adapter. Otherwise the layout manager,
     * divider, adapter and item animator are set on every call.
     */
    private void showScores(ArrayList<ScorePlayer> scoreList) {
        if (!scoreList.isEmpty()) {
            RecyclerView scorePlayerRecyclerView = (RecyclerView)_$_findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
            scorePlayerRecyclerView.setLayoutManager(new LinearLayoutManager((Context)this));
            ((RecyclerView)_$_findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView)).a(new d((Context)this, 1));
            this.adapter = new ScoreAdapter(scoreList);
            scorePlayerRecyclerView = (RecyclerView)this._$_findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
            ScoreAdapter adapter = this.adapter;
            if (adapter == null) {
                g.b("mAdapterScoreList");
            }

            scorePlayerRecyclerView.setAdapter(adapter);
            scorePlayerRecyclerView = (RecyclerView)this._$_findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
            scorePlayerRecyclerView.setItemAnimator(new androidx.recyclerview.widget.c());
            scorePlayerRecyclerView = (RecyclerView)this._$_findCachedViewById(AppResources.ViewIds.scorePlayerRecyclerView);
            scorePlayerRecyclerView.setNestedScrollingEnabled(false);
        } else {
            this.showEmptyState();
        }
    }

    /**
     * Builds the title from two strings joined by a space, and styles the recents entry and status
     * bar.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)this._$_findCachedViewById(AppResources.ViewIds.mainToolbar);
        this.a(toolbar);
        androidx.appcompat.app.a_2 ab;
        if ((ab = this.a()) != null) {
            ab.a(true);
        }

        if ((ab = this.a()) != null) {
            ab.a((CharSequence)(this.getString(appli.remi.lapayelejeu.R.string.score_player_activity_title) + " " + this.getString(appli.remi.lapayelejeu.R.string.score_player_activity_title_description)));
        }

        // TaskDescription and setStatusBarColor exist only from API level 21. Older devices keep
        // the default task entry and status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(this.getString(appli.remi.lapayelejeu.R.string.app_name),
                    BitmapFactory.decodeResource(this.getResources(), appli.remi.lapayelejeu.R.mipmap.ic_launcher), androidx.core.a.a_2.c(
                    (Context)this, appli.remi.lapayelejeu.R.color.colorPrimary));
            this.setTaskDescription(taskDesc);
            Window window = this.getWindow();
            g.a(window, "window");
            window.setStatusBarColor(androidx.core.a.a_2.c((Context)this, appli.remi.lapayelejeu.R.color.colorPrimaryDark));
        }

    }

    /**
     * Scores are reset only from the positive button. Cancel leaves them untouched.
     */
    private void showResetDialog() {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2((Context)this);
        builder.a((CharSequence)this.getString(appli.remi.lapayelejeu.R.string.warning))
               .b((CharSequence)this.getString(appli.remi.lapayelejeu.R.string.confirmation_reset_player_score))
               .a(android.R.string.yes, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    resetScores();
                }
        }))
               .b(android.R.string.cancel, (DialogInterface.OnClickListener)(ScorePlayerActivity$CancelDialogListener.INSTANCE))
               .a(android.R.drawable.ic_dialog_alert)
               .c();
    }

    /**
     * Reads every stored row, passes them all to resetAll, and then shows a toast and closes the
     * screen when that succeeds. On error, ResetErrorConsumer is called and the screen stays open.
     */
    private void resetScores() {
        scorePlayerRepository.loadAll()
                .a(new e() {
                    public final f_2 a(List scoreList) {
                        g.b(scoreList, "scoreList");
                        return scorePlayerRepository.resetAll(scoreList);
                    }

                    @Override
                    public Object a(Object scoreList) {
                        return a((List) scoreList);
                    }
                })
                .b(a.b.g.a_2.a())
                .a(a.b.a.b.a_2.a())
                .a(new a.b.d.d<Integer>() {
                    @Override
                    public final void a(Integer v) {
                        String msg = getString(appli.remi.lapayelejeu.R.string.reset_score_player_done);
                        g.a(msg, "getString(R.string.reset_score_player_done)");
                        showMessage(msg);
                        // The activity closes here instead of reloading, so the reset list is
                        // never shown on this screen.
                        finish();
                    }
                }, (a.b.d.d<Throwable>)(ScorePlayerActivity$ResetErrorConsumer.INSTANCE));
    }

    public final void showMessage(String message) {
        g.b(message, "message");
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText((Context)this, (CharSequence)message, 0).show();
    }

    /**
     * Looks a view up once per id and keeps it in a lazily created map. A null lookup is stored as
     * well, but reads back as missing, so it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            _$_findViewCache.put(viewId, view);
        }
        return view;
    }
}
