/*
 * Shows the game's notice, an HTML string resource, in a WebView below a toolbar. onCreate sets
 * the layout, installs and styles the toolbar, and then loads the text. The layout has to be set
 * first, because both later steps look up views through getCachedView.
 */
package appli.remi.lapayelejeu.presentation;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;

import java.util.HashMap;

public final class NoticeActivity extends AppCompatActivity
{
  private HashMap viewCache;

  private final void loadNoticeText()
  {
    // The HTML is loaded with a null base URL as text/html in UTF-8.
    String str = getString(R.string.notice_game);
    ((WebView)getCachedView(AppResources.ViewIds.noticeWebView)).loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
  }

  private final void setupToolbar()
  {
    // The toolbar becomes the action bar, which then takes the title and shows the up arrow.
    setSupportActionBar((Toolbar)getCachedView(AppResources.ViewIds.toolbar));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle((CharSequence)getString(R.string.notice_activity_title));
    }
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // setTaskDescription and setStatusBarColor need API 21, so on older versions the recents entry
    // and the status bar keep their defaults.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      String appName = getString(R.string.app_name);
      Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
      int primaryColor = ContextCompat.getColor((Context)this, R.color.colorPrimary);
      setTaskDescription(new ActivityManager.TaskDescription(appName, icon, primaryColor));
      Window window = getWindow();
      window.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.colorPrimaryDark));
    }
  }

  // Looks views up once and keeps them by id
  public View getCachedView(int id)
  {
    // The map is created on first use; a null lookup result is stored but still counts as a miss.
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View)viewCache.get(Integer.valueOf(id));
    if (view == null)
    {
      view = findViewById(id);
      viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notice);
    setupToolbar();
    loadNoticeText();
  }
}
