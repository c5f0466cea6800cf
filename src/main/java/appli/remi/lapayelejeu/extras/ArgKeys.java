/*
 * The sender and the receiver call the same getter, so an extra or argument written under one key
 * is read back under the same string. The request codes 1, 2 and 3 differ so that onActivityResult
 * can tell which screen answered, as CasePurchaseActivity does when it checks the player sheet
 * code.
 */
package appli.remi.lapayelejeu.extras;

/**
 * Keys of the intent extras and fragment arguments, and the request codes of the screens that the
 * game opens for a result. One value per thing.
 */
public final class ArgKeys {

  public static final ArgKeys instance = new ArgKeys();

  private ArgKeys() {}

  /** Index of the player in GameManager's player list. */
  public final String getPlayerIndexKey() {
    return "playerIndex";
  }

  /** True when GameActivity is to bring back the saved game, false for a new game. */
  public final String getRestoreGameKey() {
    return "restoreGame";
  }

  /** A case screen opened by GameManager from GameActivity. */
  public final int getRequestCode() {
    return 1;
  }

  /** The player sheet, DisplayPlayerActivity. */
  public final int getDisplayPlayerRequestCode() {
    return 2;
  }

  /** NewLoanActivity, opened from the player sheet. */
  public final int getRequestCodeNewLoan() {
    return 3;
  }
}
