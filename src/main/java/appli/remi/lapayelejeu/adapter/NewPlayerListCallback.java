/*
 * Receives the edits made in NewPlayerAdapter rows, each keyed by the row's adapter position.
 */
package appli.remi.lapayelejeu.adapter;

public interface NewPlayerListCallback {
    public void onTypeChanged(int position, boolean isAI);

    public void onNameChanged(int position, String name);

    public void onDeleteClicked(int position);
}
