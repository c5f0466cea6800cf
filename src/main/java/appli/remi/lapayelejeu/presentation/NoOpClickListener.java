/*
 * A shared dialog button listener with an empty onClick, so the dialog just closes.
 */
package appli.remi.lapayelejeu.presentation;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	public static final NoOpClickListener instance = new NoOpClickListener();

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
