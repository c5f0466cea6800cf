package appli.remi.lapayelejeu.model;

/**
 * Decision that indicates if the AI must make a purchase
 * and if yes if it must take a loan or use its epargne with it
 */
public final class AIPurchaseMethod {
    private boolean purchase;
    private boolean withLoan;
    private boolean withEpargne;

    /**
     * The default decision is no purchase, and neither a loan nor the epargne.
     */
    public AIPurchaseMethod() {
        this(false, false, false);
    }

    public AIPurchaseMethod(
        boolean purchase,
        boolean withLoan,
        boolean withEpargne
    ) {
        // The three flags are stored independently. Nothing here stops withLoan or withEpargne
        // being true while purchase is false.
        this.purchase = purchase;
        this.withLoan = withLoan;
        this.withEpargne = withEpargne;
    }

    public boolean getPurchase() { return purchase; }
    public boolean getWithEpargne() { return withEpargne; }
    public boolean getWithLoan() { return withLoan; }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }
    public void setWithEpargne(boolean epargne) {
        this.withEpargne = epargne;
    }
    public void setWithLoan(boolean taken) {
        this.withLoan = taken;
    }
}
