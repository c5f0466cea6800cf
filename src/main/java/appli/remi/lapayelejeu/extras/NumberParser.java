/*
 * Parses decimal integers without throwing. On invalid text or values outside int range, such as
 * "abc" or "3000000000", parseIntOrNull returns null and parseIntOrZero returns 0.
 */
package appli.remi.lapayelejeu.extras;

import kotlin.jvm.internal.Intrinsics;

public final class NumberParser {

  public static final NumberParser instance = new NumberParser();

  private NumberParser() {}

  public final Integer parseIntOrNull(String stringToParse) {
    Intrinsics.checkParameterIsNotNull(stringToParse, "stringToParse");
    Integer result = null;
    try {
       // A leading sign is accepted, so "-12" gives -12, but surrounding spaces make parsing fail.
       result = Integer.parseInt(stringToParse);
    } catch (NumberFormatException e) {
      // not a number: keep the default value
    }
    return result;
  }

  public final int parseIntOrZero(String stringToParse) {
    Intrinsics.checkParameterIsNotNull(stringToParse, "stringToParse");
    int result = 0;
    try {
      result = Integer.parseInt(stringToParse);
    } catch (NumberFormatException e) {
      // not a number: keep the default value
    }
    return result;
  }

}
