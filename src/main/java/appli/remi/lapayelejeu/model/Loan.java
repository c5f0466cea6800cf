/*
 * Mutable description of one loan: string and drawable resource ids, the borrowed amount and the
 * monthly repayment, all set to defaults at construction.
 */
package appli.remi.lapayelejeu.model;

import appli.remi.lapayelejeu.R;

public final class Loan {
    private int explanationId = R.string.loan_explanation;
    private int nameId = R.string.loan_title_with_value;
    private int initialValue = LoanKt.LOAN_VALUE;
    /**
     * Computed once from initialValue at construction: 1500 * 10 / 100 = 150. setInitialValue does
     * not recompute it later, so both setters must be called to keep the two in step.
     */
    private int monthRefundValue = initialValue * 10 / 100;
    private int imgSrcInt = R.drawable.pret;

    public int getExplanationId() { return explanationId; }
    public int getImgSrcInt() { return imgSrcInt; }
    public int getInitialValue() { return initialValue; }
    public int getMonthRefundValue() { return monthRefundValue; }
    public int getNameId() { return nameId; }

    public void setExplanationId(int explanationId) {
        this.explanationId = explanationId;
    }
    public void setImgSrcInt(int imgSrcInt) {
        this.imgSrcInt = imgSrcInt;
    }
    public void setInitialValue(int initialValue) {
        this.initialValue = initialValue;
    }
    public void setMonthRefundValue(int monthRefundValue) {
        this.monthRefundValue = monthRefundValue;
    }
    public void setNameId(int nameId) {
        this.nameId = nameId;
    }
}
