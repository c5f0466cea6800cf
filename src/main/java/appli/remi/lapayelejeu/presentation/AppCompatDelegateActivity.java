/*
 * Lets a PreferenceActivity use AppCompat features such as a support action bar and Toolbar. It
 * routes content-view, menu, title, configuration and lifecycle calls to one AppCompatDelegate
 * created lazily for this activity. The delegate is built on the first getDelegate call, which
 * onCreate makes, so every later forward reaches the same instance. Lifecycle hooks keep a fixed
 * order relative to the superclass call, and findCachedView memoizes findViewById lookups per id
 * for the activity's lifetime.
 */
package appli.remi.lapayelejeu.presentation;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class AppCompatDelegateActivity extends PreferenceActivity {
    private HashMap cachedViews;
    /**
     * Holds a single delegate, built by DelegateFactory on first access and reused by every later
     * getDelegate call.
     */
    private final Lazy delegate = LazyKt.lazy(new DelegateFactory());

    // Lazily creates the AppCompat delegate bound to this activity.
    private final class DelegateFactory extends Lambda implements Function0 {
        DelegateFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return createDelegate();
        }

        public final AppCompatDelegate createDelegate() {
            // Passes null as the AppCompatCallback, so the delegate is created without a separate
            // callback object.
            return AppCompatDelegate.create((Activity) AppCompatDelegateActivity.this, null);
        }
    }

    private final AppCompatDelegate getDelegate() {
        return (AppCompatDelegate) delegate.getValue();
    }

    /**
     * Returns the view for the id, looking it up once and storing it in cachedViews keyed by the
     * boxed id; the map itself is created on first use.
     */
    public View findCachedView(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A lookup that finds nothing stores null, and because null reads as a miss on the next
        // call, that id is searched again each time.
        view = findViewById(i);
        this.cachedViews.put(Integer.valueOf(i), view);
        return view;
    }

    public final ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public final void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Rejects a null view or null params with an exception before the delegate sees either.
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(layoutParams, "params");
        getDelegate().addContentView(view, layoutParams);
    }

    public MenuInflater getMenuInflater() {
        MenuInflater menuInflater = getDelegate().getMenuInflater();
        // Fails fast if the delegate returns no inflater, since callers of getMenuInflater expect
        // a non-null result.
        Intrinsics.checkExpressionValueIsNotNull(menuInflater, "delegate.menuInflater");
        return menuInflater;
    }

    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkParameterIsNotNull(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        getDelegate().onConfigurationChanged(configuration);
    }

    protected void onCreate(Bundle bundle) {
        // The view factory is installed and the delegate created before super.onCreate, as
        // AppCompat requires, so views inflated from then on get their AppCompat versions.
        getDelegate().installViewFactory();
        getDelegate().onCreate(bundle);
        super.onCreate(bundle);
    }

    protected void onDestroy() {
        // Here and in onPostCreate, onPostResume and onStop, the superclass hook runs first and
        // the delegate follows.
        super.onDestroy();
        getDelegate().onDestroy();
    }

    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        getDelegate().onPostCreate(bundle);
    }

    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    protected void onTitleChanged(CharSequence charSequence, int i) {
        Intrinsics.checkParameterIsNotNull(charSequence, "title");
        super.onTitleChanged(charSequence, i);
        // Keeps the delegate's action bar title in step whenever the activity title changes.
        getDelegate().setTitle(charSequence);
    }

    public void setContentView(int i) {
        // Content goes through the delegate rather than super, so it is placed inside the
        // AppCompat decor that hosts the support action bar.
        getDelegate().setContentView(i);
    }

    public void setContentView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        getDelegate().setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(layoutParams, "params");
        getDelegate().setContentView(view, layoutParams);
    }
}
