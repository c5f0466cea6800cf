package appli.remi.lapayelejeu.presentation;

import android.content.DialogInterface;

/**
 * Cancel button handler. It does nothing, so choosing cancel leaves all scores unchanged.
 */
final class ScorePlayerActivity$CancelDialogListener implements DialogInterface.OnClickListener {
    public static final ScorePlayerActivity$CancelDialogListener INSTANCE = new ScorePlayerActivity$CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    }
}
