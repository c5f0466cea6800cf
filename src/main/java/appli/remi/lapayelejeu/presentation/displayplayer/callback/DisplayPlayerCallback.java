/*
 * Actions that the player screen's tab fragments ask of their host activity.
 */
package appli.remi.lapayelejeu.presentation.displayplayer.callback;

public interface DisplayPlayerCallback {

    void openNewLoan();
    void showLoanTab();
    void showSavingsTab();

    void showInsuranceTab();

    void refreshSavingsTab();
}
