package appli.remi.lapayelejeu.presentation;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import b.b_2;
import b.c_2;
import b.d.b.g;
import b.d.b.h;
import b.d.b.k;
import b.d.b.m;
import b.f.e;

import java.util.HashMap;

/**
 * Routes content, menus, the action bar and lifecycle events through an AppCompat delegate, so a
 * PreferenceActivity can use a Toolbar as its support action bar.
 */
public abstract class AppCompatDelegateActivity extends PreferenceActivity {
    static final e[] $$delegatedProperties = new e[]{(e) m.a(new k(m.a(AppCompatDelegateActivity.class), "delegate", "getDelegate()Landroidx/appcompat/app/AppCompatDelegate;"))};
    private HashMap cachedViews;
    /**
     * Built on first use. onCreate makes the first call, so the delegate exists before the
     * platform onCreate runs.
     */
    private final b_2 delegate$delegate = c_2.a((b.d.a.a_2) new DelegateFactory());

    // Lazily creates the AppCompat delegate bound to this activity.
    private final class DelegateFactory extends h implements b.d.a.a_2 {
        DelegateFactory() {
            super(0);
        }

        @Override
        public Object a() {
            return createDelegate();
        }

        public final androidx.appcompat.app.e createDelegate() {
            return androidx.appcompat.app.e.a((Activity) AppCompatDelegateActivity.this, null);
        }
    }

    private final androidx.appcompat.app.e getDelegate() {
        b_2 lazy = this.delegate$delegate;
        e property = $$delegatedProperties[0];
        return (androidx.appcompat.app.e) lazy.a();
    }

    /**
     * Caches lookups by id for the activity's lifetime, and entries are never removed. A null
     * result is stored but reads as a miss, so an absent id is looked up again on every call.
     */
    public View findCachedView(int i) {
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

    public final androidx.appcompat.app.a_2 getSupportActionBar() {
        return getDelegate().a();
    }

    public final void setSupportActionBar(Toolbar toolbar) {
        getDelegate().a(toolbar);
    }

    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        g.b(view, "view");
        g.b(layoutParams, "params");
        getDelegate().b(view, layoutParams);
    }

    public MenuInflater getMenuInflater() {
        MenuInflater b = getDelegate().b();
        g.a(b, "delegate.menuInflater");
        return b;
    }

    public void invalidateOptionsMenu() {
        getDelegate().f();
    }

    public void onConfigurationChanged(Configuration configuration) {
        g.b(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        getDelegate().a(configuration);
    }

    /**
     * The delegate is called before super.onCreate so that it is set up before the platform
     * creates the activity.
     */
    protected void onCreate(Bundle bundle) {
        getDelegate().h();
        getDelegate().a(bundle);
        super.onCreate(bundle);
    }

    protected void onDestroy() {
        super.onDestroy();
        getDelegate().g();
    }

    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        getDelegate().b(bundle);
    }

    protected void onPostResume() {
        super.onPostResume();
        getDelegate().e();
    }

    protected void onStop() {
        super.onStop();
        getDelegate().d();
    }

    protected void onTitleChanged(CharSequence charSequence, int i) {
        g.b(charSequence, "title");
        super.onTitleChanged(charSequence, i);
        getDelegate().a(charSequence);
    }

    /**
     * All three overloads hand the content to the delegate rather than to PreferenceActivity.
     */
    public void setContentView(int i) {
        getDelegate().b(i);
    }

    public void setContentView(View view) {
        g.b(view, "view");
        getDelegate().a(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        g.b(view, "view");
        g.b(layoutParams, "params");
        getDelegate().a(view, layoutParams);
    }
}
