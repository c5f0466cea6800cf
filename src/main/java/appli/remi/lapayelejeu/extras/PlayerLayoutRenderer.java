/*
 * Draws each player as a coloured dot on the game board image and shows the result in an
 * ImageView. initDimensions must run first: it stores the screen width in static fields, and the
 * board size, grid pitch and dot radius are all derived from it. Until then these values are 0 and
 * the board has no usable size. drawPlayerCircles decodes the board drawable, scales it, copies it
 * into a mutable bitmap and paints one circle per player on the board cell for that player's day,
 * shifted so that up to four players on one cell do not overlap.
 */
package appli.remi.lapayelejeu.extras;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.BoardCase;
import appli.remi.lapayelejeu.game.GameManager;
import appli.remi.lapayelejeu.model.Player;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerLayoutRenderer {

  public static final PlayerLayoutRenderer instance = new PlayerLayoutRenderer();
  private static float displayWidth = 0f;
  private static float layoutHeight = 0f;
  private static float columnSpacing = 0f;
  private static float circleRadius = 0f;

  private PlayerLayoutRenderer() {}

  public final void initDimensions(AppCompatActivity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager windowManager = activity.getWindowManager();
    Intrinsics.checkExpressionValueIsNotNull(windowManager, "activity.windowManager");
    Display display = windowManager.getDefaultDisplay();
    display.getMetrics(displayMetrics);
    displayWidth = (float) displayMetrics.widthPixels;
    // The height also comes from the width, which makes the drawn board square.
    layoutHeight = (float) displayMetrics.widthPixels;
    // The board is split into six columns. On a 1080 px wide screen the spacing is 180 and the
    // radius is 45, so a dot's diameter is half a cell.
    columnSpacing = displayWidth / 6;
    circleRadius = displayWidth / 24;
  }

  /**
   * Draw player image from an ImageView.
   * Load a BitmapFactory, resize it, load players coordinates from GameManager and draw each player.
   * @param activity  The source activity.
   * @param imageLayout  The view in which drawing players.
   */
  public final void drawPlayerCircles(AppCompatActivity activity, ImageView imageLayout) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(imageLayout, "imageLayout");
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inDither = true;
    // With inScaled off the drawable is decoded at its own pixel size, since resizeBitmap does all
    // the scaling.
    options.inScaled = false;
    options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
    options.inPurgeable = true; // Tell the bitmap to be purged if system needs more memory
    Bitmap tmpBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.la_paye_game_layout, options);
    Intrinsics.checkExpressionValueIsNotNull(tmpBitmap, "tmpBitmap");
    Bitmap bitmap = resizeBitmap(tmpBitmap, (int) displayWidth, (int) layoutHeight);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // createBitmap(bitmap) may return the same object, so the source is recycled only when a
    // different bitmap comes back.
    Bitmap mutableBitmap = android.graphics.Bitmap.createBitmap(bitmap);
    if (bitmap != mutableBitmap) {
      bitmap.recycle();
    }
    // A Canvas needs a mutable bitmap, and copying with mutable set to true guarantees one.
    mutableBitmap = mutableBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);

    Canvas canvas = new Canvas(mutableBitmap);
    int colorPosition = 0;

    // colorPosition counts players in list order and chooses which corner of the cell the dot goes
    // in.
    for (Player it: GameManager.INSTANCE.getPlayerList()) {
      paint.setColor(ContextCompat.getColor(activity, it.getColorInt()));
      canvas.drawCircle(computeCircleX(colorPosition,  it.getPositionDay()) , computeCircleY(colorPosition, it.getPositionDay()), circleRadius, paint);
      colorPosition++;
    }
    imageLayout.setAdjustViewBounds(true);
    imageLayout.setImageBitmap(mutableBitmap);
  }

  private final Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
    int sourceWidth = bitmap.getWidth();
    int sourceHeight = bitmap.getHeight();
    android.graphics.Matrix matrix = new android.graphics.Matrix();
    // Separate x and y factors stretch the image to exactly width by height without keeping its
    // aspect ratio. For example, 2000 by 1000 scaled to 1080 by 1080 uses factors 0.54 and 1.08.
    matrix.postScale((float) width / (float) sourceWidth, (float) height / (float) sourceHeight);
    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, sourceWidth, sourceHeight, matrix, false);
    // The source is recycled only when a new bitmap was returned, so the bitmap being returned is
    // never freed.
    if (!Intrinsics.areEqual(bitmap, resizedBitmap)) {
      bitmap.recycle();
    }
    Intrinsics.checkExpressionValueIsNotNull(resizedBitmap, "resizedBitmap");
    return resizedBitmap;
  }

  /**
   * X is the cell's column times the spacing plus one radius. Players 1 and 3 move right by one
   * diameter. For column 2 on a 1080 px screen this gives 405 for player 0 and 495 for player 1.
   * Index 4 or higher gets no offset and lands on player 0's spot.
   */
  private final float computeCircleX(int colorPosition, int pageId) {
    BoardCase boardCase = BoardCase.Companion.fromPosition(pageId);
    float circleX = (boardCase.getPositionX() * columnSpacing) + circleRadius;
    if (colorPosition == 1 || colorPosition == 3) {
      circleX += 2 * circleRadius;
    }
    return circleX;
  }

  /**
   * Y uses the cell's row with the same pitch. Players 2 and 3 move down by one diameter, giving a
   * two-by-two layout with 0 and 1 on top and 2 and 3 below.
   */
  private final float computeCircleY(int colorPosition, int pageId) {
    BoardCase boardCase = BoardCase.Companion.fromPosition(pageId);
    float circleY = (boardCase.getPositionY() * columnSpacing) + circleRadius;
    // Cases 2 and 3 share one body by falling through; every other position keeps the base Y.
    switch (colorPosition) {
      case 2:
      case 3:
        circleY += 2 * circleRadius;
    }
    return circleY;
  }

}
