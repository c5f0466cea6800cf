/*
 * Formats the current moment as two-digit day, month, four-digit year, then 24-hour hours and
 * minutes, using the French locale.
 */
package appli.remi.lapayelejeu.extras;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter {

  public static final DateFormatter instance = new DateFormatter();

  private DateFormatter() {}

  public final String currentDateTime() {
    // A new formatter is built on each call, so callers share no formatter state.
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
    String formattedDate = dateFormat.format(new Date());
    Intrinsics.checkExpressionValueIsNotNull(formattedDate, "dateFormat.format(Date())");
    return formattedDate;
  }

}
