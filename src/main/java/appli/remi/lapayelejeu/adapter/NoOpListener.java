/*
 * A single shared dialog button listener that does nothing, so the dialog simply closes when that
 * button is pressed.
 */
package appli.remi.lapayelejeu.adapter;

import android.content.DialogInterface;

final class NoOpListener implements DialogInterface.OnClickListener {
    public static final NoOpListener instance = new NoOpListener();

    private NoOpListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
