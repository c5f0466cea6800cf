/*
 * Receives a row index and the number parsed from that row's input, which may be null.
 */
package appli.remi.lapayelejeu.adapter;

public interface LotoNumberCallback {
    public void onNumberChanged(int playerId, Integer number);
}
