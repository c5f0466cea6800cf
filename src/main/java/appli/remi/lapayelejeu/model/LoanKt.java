package appli.remi.lapayelejeu.model;

/**
 * Values for a normal loan
 */
public final class LoanKt {
    /**
     * This is the default initialValue of every Loan. Its month refund is 10% of it, so 150.
     */
    public static final int LOAN_VALUE = 1500;
}
