/*
 * Reports the sell value of an insurance item after its confirmed removal.
 */
package appli.remi.lapayelejeu.adapter;

public interface InsuranceListCallback {
    public void onItemRemoved(int removedValue);
}
