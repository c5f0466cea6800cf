/*
 * Shows the about screen: onCreate inflates the layout, then sets up the toolbar and the content,
 * both of which find their views through findCachedViewById, so the layout must be set first. The
 * content step wires a rating button that opens the app's store listing, fills the version label
 * and starts a looping animation. The toolbar step sets the title and the up arrow and, from API
 * 21 on, the task's look in the recent-apps list and the status bar colour.
 */
package appli.remi.lapayelejeu.presentation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.extras.LottieAnimations;
import appli.remi.lapayelejeu.extras.ViewTinter;

import com.airbnb.lottie.LottieAnimationView;

import java.util.HashMap;

public final class AboutActivity extends AppCompatActivity {
   private HashMap viewCache;

   private final void setupContent() {
      ViewTinter viewTinter = ViewTinter.instance;
      Button noteAppButton = (Button)this.findCachedViewById(AppResources.ViewIds.aboutNoteApp);
      viewTinter.setWhiteTint((View)noteAppButton, (AppCompatActivity)this);
      ((Button)this.findCachedViewById(AppResources.ViewIds.aboutNoteApp)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         public final void onClick(View it) {
            // Falls back to the web store page when no market app can handle the link
            try {
               AboutActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=appli.example.lapayelejeu")));
            } catch (Throwable error) {
               AboutActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=appli.example.lapayelejeu")));
            }

         }
      }));
      TextView versionView = (TextView)this.findCachedViewById(AppResources.ViewIds.aboutVersion);
      // The version text comes from a format resource, with the version string filled into its
      // placeholder.
      versionView.setText((CharSequence)this.getString(R.string.about_version, new Object[]{"2.1"}));
      LottieAnimations animations = LottieAnimations.instance;
      LottieAnimationView animationView = (LottieAnimationView)this.findCachedViewById(AppResources.ViewIds.officeWorkAnimation);
      // Starts the office animation looping through the shared LottieAnimations helper.
      animations.playLooping(animationView, 2.0F);
   }

   private final void setupToolbar() {
      Toolbar toolbar = (Toolbar)this.findCachedViewById(AppResources.ViewIds.toolbar);
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      // getSupportActionBar is read and null-checked again before each use, so a missing action
      // bar only skips the title and the up arrow.
      if (actionBar != null) {
         actionBar.setTitle((CharSequence)this.getString(R.string.about_activity_title));
      }

      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      // Task description and status bar colour need API 21 (Lollipop); older devices keep the
      // defaults.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.setTaskDescription(new ActivityManager.TaskDescription(this.getString(R.string.app_name), BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher), ContextCompat.getColor((Context)this, R.color.colorPrimary)));
         Window it = this.getWindow();
         it.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorPrimaryDark));
      }

   }

   /**
    * Looks a view up once and keeps it in a map keyed by the boxed id; the map is created on the
    * first call. A null result is stored too, but since get then returns null again, the lookup is
    * simply retried on the next call.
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
      // The layout must be inflated before the setup methods run, because every view they touch is
      // found in it.
      this.setContentView(R.layout.activity_about);
      this.setupToolbar();
      this.setupContent();
   }
}
