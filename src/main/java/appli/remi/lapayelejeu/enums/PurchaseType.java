/*
 * Defines the fixed catalogue of purchasable items. Each constant holds a display label, a buy
 * price, a sell price, a commission amount and a drawable resource id. The nested Companion
 * singleton returns every constant in a fresh list, and PurchaseTypeKt copies a constant into a
 * Purchase model.
 */
package appli.remi.lapayelejeu.enums;

import appli.remi.lapayelejeu.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * In every constant the sell value exceeds the purchase value. For BAGUETTE_MAGIQUE the gap is
 * 3600 - 2400 = 1200, and FORMULEUN_SENNA doubles from 5000 to 10000. Several constants share the
 * same prices and commission: CAMION_PIZZA, CLUB_FOOTBALL, TETINE_OR and VIEUX_TACOT all use 1050,
 * 1800 and 150.
 */
public enum PurchaseType {
    BAGUETTE_MAGIQUE("Baguette magique", 2400, 3600, 150, R.drawable.purchase_baguette_magique),
    BATEAU_GONFLABLE("Bateau gonflable", 1000, 1800, 100, R.drawable.purchase_bateau),
    COLLECTION_BD("Collection de BDs", 600, 1650, 50, R.drawable.purchase_bd),
    CABANE_LUXE("Cabane de luxe", 3000, 4500, 450, R.drawable.purchase_cabane),
    CAMION_PIZZA("Camion de pizza", 1050, 1800, 150, R.drawable.purchase_camion_pizza),
    CARAVANE("Caravane", 3300, 4800, 350, R.drawable.purchase_caravane),
    CHEVAL("Cheval de course", 3300, 4800, 400, R.drawable.purchase_cheval_de_course),
    CHEVEUX("Un cheveu", 4500, 7500, 300, R.drawable.purchase_cheveux),
    CLUB_FOOTBALL("Club de football", 1050, 1800, 150, R.drawable.purchase_club_football),
    COLLIER_CHIEN("Collier de chat", 2850, 3600, 300, R.drawable.purchase_collier_chien),
    DEGUISEMENT("Déguisement", 450, 1200, 100, R.drawable.purchase_deguisement),
    FOURMILIERE("Fourmilière", 1050, 1800, 100, R.drawable.purchase_fourmiliere),
    JACUZZI("Jacuzzi", 2400, 3600, 150, R.drawable.purchase_jacuzzi),
    JUMELLES_NOCTURNE("Jumelles vision nocturne", 2400, 3600, 150, R.drawable.purchase_jumelles),
    LABYRINTHE("Labyrinthe", 3000, 7500, 300, R.drawable.purchase_labyrinthe),
    OEUF_DINOSAURE("Oeuf de dinosaure", 2100, 4200, 200, R.drawable.purchase_oeuf_dinosaure),
    ROBOT_CHIEN("Robot chat", 600, 1650, 100, R.drawable.purchase_robot_chien),
    SOUSVETEMENT_LOUIS("Sous-vêtements Louis XIV", 2100, 4200, 200, R.drawable.purchase_sous_vetement),
    FORMULEUN_SENNA("Formule 1 de Senna", 5000, 10000, 500, R.drawable.purchase_formule1),
    STAND_GLACE("Stand de glace", 3000, 7500, 300, R.drawable.purchase_stand_glace),
    STYLO_GADGET("Stylo gadget", 450, 1200, 100, R.drawable.purchase_stylo),
    TETINE_OR("Tétine en or", 1050, 1800, 150, R.drawable.purchase_tetine),
    TRACTEUR_AGRICOLE("Tracteur agricole", 2850, 3600, 300, R.drawable.purchase_tracteur),
    VIEUX_TACOT("Vieux tacot", 1050, 1800, 150, R.drawable.purchase_vieux_tacot);

    /**
     * Shared singleton accessor, as in MailType; the private constructor prevents further
     * instances.
     */
    public static final Companion Companion = new Companion();
    private final String label;
    private final int purchaseValue;
    private final int sellValue;
    /**
     * Stored independently of the two prices. Nothing in this enum derives it from them or
     * subtracts it from them.
     */
    private final int commission;
    private final int imgSrcInt;

    PurchaseType(String label, int purchaseValue, int sellValue, int commission, int imgSrcInt) {
        this.label = label;
        this.purchaseValue = purchaseValue;
        this.sellValue = sellValue;
        this.commission = commission;
        this.imgSrcInt = imgSrcInt;
    }

    public final int getCommission() {
        return commission;
    }

    public final int getImgSrcInt() {
        return imgSrcInt;
    }

    public final String getLabel() {
        return label;
    }

    public final int getPurchaseValue() {
        return purchaseValue;
    }

    public final int getSellValue() {
        return sellValue;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a new ArrayList of all 24 constants in declaration order on every call, so
         * callers can modify it freely.
         */
        public final ArrayList<PurchaseType> getAll() {
            ArrayList<PurchaseType> list = new ArrayList<>();
            Collections.addAll(list, PurchaseType.values());
            return list;
        }
    }
}
