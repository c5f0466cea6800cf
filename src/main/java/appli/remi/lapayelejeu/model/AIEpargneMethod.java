package appli.remi.lapayelejeu.model;

/**
 * Decision that indicates if the AI must make an epargne,
 * and if yes the amount to put on epargne
 */
public final class AIEpargneMethod {
    private boolean makeEpargne;
    private int value;

    /**
     * The default decision makes no epargne, with a value of 0. The value is stored as given, with
     * no range check.
     */
    public AIEpargneMethod() {
        this(false, 0);
    }

    public AIEpargneMethod(
        boolean makeEpargne,
        int value
    ) {
        this.makeEpargne = makeEpargne;
        this.value = value;
    }

    public boolean getMakeEpargne() { return makeEpargne; }
    public int getValue() { return value; }

    public void setMakeEpargne(boolean epargne) {
        this.makeEpargne = epargne;
    }
    public void setValue(int value) {
        this.value = value;
    }
}
