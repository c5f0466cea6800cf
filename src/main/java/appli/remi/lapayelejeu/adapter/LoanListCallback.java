/*
 * Receives the row position whose refund button was pressed.
 */
package appli.remi.lapayelejeu.adapter;

public interface LoanListCallback {
    public void onRefundRequested(int position);
}
