/*
 * Robolectric runs MainActivity inside the JVM, and the native graphics mode makes the drawn
 * bitmap hold real pixels. The picture is saved before the visibility check, so it is written even
 * when that check fails.
 */
package appli.remi.lapayelejeu;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import appli.remi.lapayelejeu.presentation.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app's launcher, MainActivity, and writes a picture of its screen to target/main-menu.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

  @Test
  public void startsOnTheMainMenu() throws Exception {
    // setup() runs create through resume and makes the window visible, so the decor view is laid
    // out with a nonzero size for the bitmap.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    View screen = activity.getWindow().getDecorView();
    Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    // This throws if the target folder does not exist.
    try (FileOutputStream out = new FileOutputStream(new File("target", "main-menu.png"))) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    assertEquals(View.VISIBLE, activity.findViewById(AppResources.ViewIds.selectorGameActivity).getVisibility());
  }
}
