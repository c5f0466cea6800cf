/*
 * Shows one player's details as a tabbed screen. onCreate reads the player index from the
 * launching intent, looks the player up in the shared game manager's list, titles the toolbar with
 * the name and an AI or human label, then builds the tab pager. Fragments in the pager call back
 * through DisplayPlayerCallback to open a new loan or switch tabs. Each show or refresh callback
 * rebuilds the adapter before selecting its page. Views are looked up once by id and kept in a
 * map. Back and the toolbar up button both just finish the screen.
 */
package appli.remi.lapayelejeu.presentation.displayplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.adapter2.TabPagerAdapter;
import appli.remi.lapayelejeu.enums.PlayerTab;
import appli.remi.lapayelejeu.extras.ArgKeys;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.presentation.NewLoanActivity;
import appli.remi.lapayelejeu.presentation.displayplayer.callback.DisplayPlayerCallback;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

public final class DisplayPlayerActivity extends AppCompatActivity implements DisplayPlayerCallback {
    /**
     * Created on first use by findCachedView and keyed by view id; an id whose lookup gave null is
     * looked up again on the next call, because a stored null reads back as a miss.
     */
    private HashMap viewCache;
    private Player player;
    /**
     * Position of the player in the game manager's player list; 0 when the intent carries no
     * index.
     */
    private int playerIndex;
    /**
     * Replaced by a fresh adapter on every setupTabs call.
     */
    private TabPagerAdapter pagerAdapter;



    @Override
    public void showSavingsTab() {

        // The adapter is rebuilt before the page is chosen, so the selection applies to the new
        // pages and not to the ones built earlier.
        setupTabs();

        final ViewPager viewPager = (ViewPager) findCachedView((int) AppResources.ViewIds.viewPagerDisplayPlayer);
        viewPager.setCurrentItem(PlayerTab.POSITION_EPARGNE.getPositionTabs());

    }

    @Override
    public void openNewLoan() {
        // The index makes the loan screen work on this same player; its result comes back to
        // onActivityResult under the new-loan request code.
        final Intent intent = new Intent((Context) this, NewLoanActivity.class);
        intent.putExtra(ArgKeys.instance.getPlayerIndexKey(), this.playerIndex);
        startActivityForResult(intent, ArgKeys.instance.getRequestCodeNewLoan());
    }

    @Override
    public void showLoanTab() {

        setupTabs();

        final ViewPager viewPager = (ViewPager) findCachedView((int) AppResources.ViewIds.viewPagerDisplayPlayer);
        viewPager.setCurrentItem(PlayerTab.POSITION_LOAN.getPositionTabs());

    }

    @Override
    public void showInsuranceTab() {

        setupTabs();

        final ViewPager viewPager = (ViewPager) findCachedView((int) AppResources.ViewIds.viewPagerDisplayPlayer);
        viewPager.setCurrentItem(PlayerTab.POSITION_INSURANCE.getPositionTabs());

    }


    private final void setupToolbar() {
        setSupportActionBar((Toolbar) findCachedView((int) AppResources.ViewIds.displayPlayerToolbar));
        // The title is the name, a space, then the label in parentheses: for an AI player it reads
        // the name, " (", the short_ai string, then ")".
        final String stringBuilder = new StringBuilder().append(this.player.getName()).append(' ').append(this.player.isAI() ? new StringBuilder().append("(").append(getString(R.string.short_ai)).append(")").toString() : new StringBuilder().append("(").append(getString(R.string.human)).append(")").toString()).toString();
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null, so each use of it is guarded.
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) stringBuilder);
        }
        final ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }
        // setTaskDescription and setStatusBarColor exist only from API 21, hence the version
        // check; older devices keep the default recents entry and status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), ContextCompat.getColor((Context) this, R.color.colorPrimary)));
            final Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor((Context) this, R.color.colorPrimaryDark));
        }
    }

    private final void setupTabs() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter is built from the current player index, so every call rebuilds all pages for
        // that player.
        this.pagerAdapter = new TabPagerAdapter(fragmentManager, this.playerIndex);
        ((ViewPager) findCachedView((int) AppResources.ViewIds.viewPagerDisplayPlayer)).setAdapter((PagerAdapter) this.pagerAdapter);
        ViewPager viewPager = (ViewPager) findCachedView((int) AppResources.ViewIds.viewPagerDisplayPlayer);
        TabPagerAdapter tabPagerAdapter = this.pagerAdapter;
        // With the offscreen limit equal to the page count, every tab stays built while the user
        // switches, instead of being recreated after it scrolls out of range.
        viewPager.setOffscreenPageLimit(tabPagerAdapter.getCount());
        ((TabLayout) findCachedView((int) AppResources.ViewIds.playerTabLayout)).setupWithViewPager((ViewPager) findCachedView((int) AppResources.ViewIds.viewPagerDisplayPlayer));
        // setupWithViewPager creates the tabs from the adapter; their texts are then set from each
        // PlayerTab's string id. getTabAt returns null for a position past the last tab, hence
        // each check.
        TabLayout.Tab mainInformationTab = ((TabLayout) findCachedView((int) AppResources.ViewIds.playerTabLayout)).getTabAt(PlayerTab.POSITION_MAIN_INFORMATION.getPositionTabs());
        if (mainInformationTab != null) {
            mainInformationTab.setText((CharSequence) getString(PlayerTab.POSITION_MAIN_INFORMATION.getTitleId()));
        }
        TabLayout.Tab purchaseTab = ((TabLayout) findCachedView((int) AppResources.ViewIds.playerTabLayout)).getTabAt(PlayerTab.POSITION_PURCHASE.getPositionTabs());
        if (purchaseTab != null) {
            purchaseTab.setText((CharSequence) getString(PlayerTab.POSITION_PURCHASE.getTitleId()));
        }
        TabLayout.Tab loanTab = ((TabLayout) findCachedView((int) AppResources.ViewIds.playerTabLayout)).getTabAt(PlayerTab.POSITION_LOAN.getPositionTabs());
        if (loanTab != null) {
            loanTab.setText((CharSequence) getString(PlayerTab.POSITION_LOAN.getTitleId()));
        }
        TabLayout.Tab insuranceTab = ((TabLayout) findCachedView((int) AppResources.ViewIds.playerTabLayout)).getTabAt(PlayerTab.POSITION_INSURANCE.getPositionTabs());
        if (insuranceTab != null) {
            insuranceTab.setText((CharSequence) getString(PlayerTab.POSITION_INSURANCE.getTitleId()));
        }
        TabLayout.Tab savingsTab = ((TabLayout) findCachedView((int) AppResources.ViewIds.playerTabLayout)).getTabAt(PlayerTab.POSITION_EPARGNE.getPositionTabs());
        if (savingsTab != null) {
            savingsTab.setText((CharSequence) getString(PlayerTab.POSITION_EPARGNE.getTitleId()));
        }
    }

    private final void closeScreen() {
        finish();
    }

    /**
     * Needs setContentView to have run first; before that findViewById finds nothing and the
     * lookup returns null.
     */
    public View findCachedView(int i) {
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
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_display_player);
        this.playerIndex = getIntent().getIntExtra(ArgKeys.instance.getPlayerIndexKey(), 0);
        Object obj = GameManager.INSTANCE.getPlayerList().get(this.playerIndex);
        this.player = (Player) obj;
        // Must follow the player lookup, since the toolbar title reads the player's name and AI
        // flag.
        setupToolbar();
        setupTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the new-loan request with RESULT_CANCELED rebuilds the tabs and lands on the loan
        // tab.
        if (requestCode == ArgKeys.instance.getRequestCodeNewLoan() && resultCode == RESULT_CANCELED) {
            setupTabs();
            ViewPager viewPager = (ViewPager) findCachedView((int) AppResources.ViewIds.viewPagerDisplayPlayer);
            viewPager.setCurrentItem(PlayerTab.POSITION_LOAN.getPositionTabs());
        }
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home
        if (menuItem.getItemId() == 16908332) {
            closeScreen();
        }
        // Returns true for every item, so the event counts as handled even when it was not the up
        // button.
        return true;
    }

    @Override
    public void refreshSavingsTab() {

        // Same steps as showSavingsTab: rebuild the tabs, then select the savings position.
        setupTabs();

        final ViewPager viewPager = (ViewPager) findCachedView((int) AppResources.ViewIds.viewPagerDisplayPlayer);
        viewPager.setCurrentItem(PlayerTab.POSITION_EPARGNE.getPositionTabs());

    }


}
