/*
 * Displays the confidentiality policy page inside a WebView: onCreate inflates the layout,
 * configures the toolbar, then points the web view at the address held in a string resource. Views
 * are fetched through findCachedViewById, which caches each lookup, so the layout has to be set
 * before either setup method runs.
 */
package appli.remi.lapayelejeu.presentation;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;

import java.util.HashMap;

public final class ConfidentialityPolicyActivity extends AppCompatActivity {
   private HashMap viewCache;

   private final void setupWebView() {
      WebView webView = (WebView)this.findCachedViewById(AppResources.ViewIds.confidentialityPolicyWebView);
      // The settings are changed before loadUrl so that they apply to the page as it loads.
      WebSettings settings = webView.getSettings();
      settings.setJavaScriptEnabled(true);
      ((WebView)this.findCachedViewById(AppResources.ViewIds.confidentialityPolicyWebView)).loadUrl(this.getString(R.string.confidentiality_policy_link));
   }

   private final void setupToolbar() {
      Toolbar toolbar = (Toolbar)this.findCachedViewById(AppResources.ViewIds.toolbar);
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle((CharSequence)this.getString(R.string.confidentiality_policy_activity_title));
      }

      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      // Below API 21 the recent-apps entry and the status bar keep their default look.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.setTaskDescription(new ActivityManager.TaskDescription(this.getString(R.string.app_name), BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), ContextCompat.getColor((Context)this, R.color.colorPrimary)));
         Window it = this.getWindow();
         it.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorPrimaryDark));
      }

   }

   /**
    * Caches each found view in a map keyed by its id and created on first use; a null result is
    * not reused, because get returns null and the lookup runs again.
    */
   public View findCachedViewById(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflated first, so that the toolbar and the web view can be found.
      this.setContentView(R.layout.activity_confidentiality_policy);
      this.setupToolbar();
      this.setupWebView();
   }
}
