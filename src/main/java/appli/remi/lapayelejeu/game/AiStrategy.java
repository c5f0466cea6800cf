/*
 * Makes the random choices of computer players: dice rolls, which purchase gains most, whether and
 * how to buy, whether to accept a mail item, and whether to save and how much. Each choice
 * compares a fresh number from RandomGenerator with a threshold picked from the player's amount,
 * savings and the item's value, so the same state can give different answers. All state lives in
 * the Player and item passed in; the single instance holds none.
 */
package appli.remi.lapayelejeu.game;

import appli.remi.lapayelejeu.extras.RandomGenerator;
import appli.remi.lapayelejeu.model.AIEpargneMethod;
import appli.remi.lapayelejeu.model.AIPurchaseMethod;
import appli.remi.lapayelejeu.model.Mail;
import appli.remi.lapayelejeu.model.Player;
import appli.remi.lapayelejeu.model.Purchase;

import java.util.Objects;

/** stratégie de décision des joueurs IA */
public final class AiStrategy {
    public static final AiStrategy instance = new AiStrategy();

    private AiStrategy() {}

    /** effectue un jet de dé */
    public final int rollDice() {
        return RandomGenerator.instance.randomInRange(1, 7);
    }

    /** génère un nombre entre 1 et 100 pour le choix d'achat */
    private int rollPurchasePercent() {
        return RandomGenerator.instance.randomInRange(1, 100);
    }

    /** génère un nombre entre 1 et 100 pour le choix d'assurance */
    private int rollMailPercent() {
        return RandomGenerator.instance.randomInRange(1, 100);
    }

    /** génère un nombre entre 1 et 100 pour le choix d'épargne */
    private int rollEpargnePercent() {
        return RandomGenerator.instance.randomInRange(1, 100);
    }

    /** trouve l'Achat le plus intéressant en terme de gain */
    public final int findMostProfitablePurchase(Player player) {
        // Starts at 0, so an empty list returns 0. Index 0 always sets the baseline, even with a
        // negative gain, and the strict comparison keeps the earliest of equal gains. Example:
        // gains -100, 200, 200 give index 1.
        int purchaseIndex = 0;
        int bestGain = 0;
        for (int index = 0; index < player.getPurchaseList().size(); index++) {
            int gain = player.getPurchaseList().get(index).getSellValue()
                    - player.getPurchaseList().get(index).getPurchaseValue();
            if (index == 0 || bestGain < gain) {
                purchaseIndex = index;
                bestGain = gain;
            }
        }
        // 0 si la liste est vide
        return purchaseIndex;
    }

    /** implementation de la strategie du choix d'achat */
    public final AIPurchaseMethod decidePurchaseMethod(Player player, Purchase purchaseItem) {
        // Three tiers: cash alone covers the price; cash plus savings plus a margin of 150 covers
        // it; or neither. The third flag is set only in the middle tier and the second only in the
        // last, where the odds fall as the shortfall grows. The roll must be below the threshold,
        // so 80 and 70 are the cut-offs in the first two tiers.
        if (player.getAmount() >= purchaseItem.getPurchaseValue()) {
            return new AIPurchaseMethod(rollPurchasePercent() < 80, false, false);
        } else if (player.getAmount() + player.getEpargne() + 150 >= purchaseItem.getPurchaseValue()) {
            return new AIPurchaseMethod(rollPurchasePercent() < 70, false, true);
        } else {
            // Example: amount 1000, savings 500, price 2000. 1650 is below 2000, the shortfall is
            // 1000, which is under 1500, so the roll must be below 60.
            int creditToPurchase = purchaseItem.getPurchaseValue() - player.getAmount();
            int chanceToBuyWithCredit;
            if (creditToPurchase < 1500) {
                chanceToBuyWithCredit = 60;
            } else if (creditToPurchase < 3000) {
                chanceToBuyWithCredit = 40;
            } else {
                chanceToBuyWithCredit = 10;
            }
            return new AIPurchaseMethod(rollPurchasePercent() < chanceToBuyWithCredit, true, false);
        }
    }

    /** stratégie de choix d'une valeur d'assurance à prendre ou pas */
    public final boolean shouldAcceptMail(Player player, Mail mail) {
        // Owned items are matched by name with a null-safe comparison; a match forbids acceptance
        // whatever the roll.
        boolean insuranceNotAlreadyHere = true;
        for (Mail ownedMail : player.getInsuranceList()) {
            if (Objects.equals(ownedMail.getName(), mail.getName())) {
                insuranceNotAlreadyHere = false;
                break;
            }
        }
        int chanceAcceptInsurance;
        if (player.getAmount() >= mail.getValue()) {
            chanceAcceptInsurance = 75;
        } else {
            // Example: amount 500 and value 2500 leave 2000 to cover, which is at least 1500, so
            // the roll must be below 30.
            int creditToAdd = mail.getValue() - player.getAmount();
            chanceAcceptInsurance = creditToAdd < 1500 ? 60 : 30;
        }
        // The ownership test runs first, so no roll is drawn when the player already owns the
        // item.
        return (insuranceNotAlreadyHere && rollMailPercent() < chanceAcceptInsurance);
    }

    /** stratégie d'épargne */
    public final AIEpargneMethod decideEpargneMethod(Player player) {
        // Bands by amount: 3000 or less never saves; 3001 to 4999 may save 1000, 5000 to 6999 may
        // save 3000, and 7000 and up may save 4000. Example: 5500 saves 3000 only when the roll is
        // below 10.
        int amount = player.getAmount();
        if (amount >= 3001 && amount <= 4999) {
            return new AIEpargneMethod(rollEpargnePercent() < 5, 1000);
        } else if (amount >= 5000 && amount <= 6999) {
            return new AIEpargneMethod(rollEpargnePercent() < 10, 3000);
        } else if (amount >= 7000) {
            return new AIEpargneMethod(rollEpargnePercent() < 20, 4000);
        } else {
            return new AIEpargneMethod(false, 0);
        }
    }

}
