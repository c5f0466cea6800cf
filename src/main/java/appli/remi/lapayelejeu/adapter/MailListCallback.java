/*
 * Notified after a mail row is read or cancelled and then removed.
 */
package appli.remi.lapayelejeu.adapter;

public interface MailListCallback {
    public void onMailsChanged();
}
