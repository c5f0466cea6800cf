/*
 * Callback through which a purchase row reports a sell tap by its list position.
 */
package appli.remi.lapayelejeu.adapter;

public interface PurchaseClickListener {

    void onSellClick(int position);
}
