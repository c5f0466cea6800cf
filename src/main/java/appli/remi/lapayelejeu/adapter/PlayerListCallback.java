/*
 * Receives the index of the player row that the user tapped.
 */
package appli.remi.lapayelejeu.adapter;

public interface PlayerListCallback {
    public void onPlayerClicked(int position);
}
