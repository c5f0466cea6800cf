/*
 * Defines the fixed catalogue of mail cards. Each constant carries a display label, gain and
 * insurance flags, an insurance category string, an amount, a drawable resource id and a bonus
 * flag. The nested Companion singleton lists every constant and answers whether a player's
 * insurance mails cover a given mail. It resolves the mail by its constant name, reads that
 * constant's category, then scans the player's mails for one with the same category. MailTypeKt
 * turns a constant into a Mail model whose name is the string this lookup later resolves.
 */
package appli.remi.lapayelejeu.enums;

import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.model.Mail;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Constant order is the order getAll returns and the order findByName scans. Only ASSUR_AUTO and
 * ASSUR_MEDI pass true for isAssurance, and only EMPRUNT_AMI, INVESTISSEMENT and LOTO pass true
 * for isGain. Every constant passes false for isBonus.
 */
public enum MailType {
    /**
     * The category strings come from a set of three. hasInsurance matches the auto and medicine
     * kinds literally, and it never reports MAIL_HAS_NO_INSURANCE as covered. A misspelt category
     * would fall through to the default branch and never count as covered.
     */
    ASSUR_AUTO("Assur'Auto", false, true, "MAIL_IS_AUTO_WITH_INSURANCE", 600, R.drawable.mail_assurauto_600, false),
    DR_BARBITURIQUE("Docteur Barbe iturique", false, false, "MAIL_IS_MEDICINE_WITH_INSURANCE", 50, R.drawable.mail_barbiturique_50, false),
    REPAS_BONNE_BOUCHE("Repas Bonne Bouche", false, false, "MAIL_HAS_NO_INSURANCE", 50, R.drawable.mail_bonnebouche_50, false),
    VACANCES_CAMPING("Vacances au camping", false, false, "MAIL_HAS_NO_INSURANCE", 150, R.drawable.mail_camping_150, false),
    COIFFEUR_JARDINIER("Facture Coiffeur (jardinier)", false, false, "MAIL_HAS_NO_INSURANCE", 50, R.drawable.mail_coiffeur_jardinier_50, false),
    /**
     * Several constants carry a value of 0, such as this one, the letters and the Pub entries.
     */
    FILS_COLO("Fils en colonie", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_colo, false),
    COUPS_DE_CISEAUX("Facture coups de ciseaux", false, false, "MAIL_HAS_NO_INSURANCE", 100, R.drawable.mail_coupdeciseaux_100, false),
    DR_COURCI("Docteur Courci", false, false, "MAIL_IS_MEDICINE_WITH_INSURANCE", 300, R.drawable.mail_courci_300, false),
    COUSIN_NOEL("Mail Cousin pour Noel", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_cousin, false),
    DGLINGUE("Pare-chocs D-glingués", false, false, "MAIL_IS_AUTO_WITH_INSURANCE", 250, R.drawable.mail_dglingue_250, false),
    DOREUR("Facture Doreur", false, false, "MAIL_HAS_NO_INSURANCE", 50, R.drawable.mail_doreur_50, false),
    HIPPO_ECHAPPEMENT("Facture Hippo d'échappement", false, false, "MAIL_IS_AUTO_WITH_INSURANCE", 300, R.drawable.mail_echappement_300, false),
    ELECTRICITE("Facture d'électricité", false, false, "MAIL_HAS_NO_INSURANCE", 50, R.drawable.mail_electricite_50, false),
    EMPRUNT_AMI("Remboursement d'un ami", true, false, "MAIL_HAS_NO_INSURANCE", 50, R.drawable.mail_emprunt_ami_50, false),
    GARAGE_ROUE_LIBRE("Facture en roue libre", false, false, "MAIL_IS_AUTO_WITH_INSURANCE", 150, R.drawable.mail_garage_150, false),
    GARAGE_BELLE_BIELLE("Facture Garage belle bielle", false, false, "MAIL_IS_AUTO_WITH_INSURANCE", 450, R.drawable.mail_garage_bellebielle_450, false),
    DR_GUYLIGUILI("Docteur Guy Liguili", false, false, "MAIL_IS_MEDICINE_WITH_INSURANCE", 300, R.drawable.mail_guiliguili_300, false),
    VACANCES_GRATUITES("Vacances gratuites", false, false, "MAIL_HAS_NO_INSURANCE", 100, R.drawable.mail_holidays_100, false),
    INVESTISSEMENT("Investissement mature", true, false, "MAIL_HAS_NO_INSURANCE", 100, R.drawable.mail_investissement_100, false),
    IRMA("Madame Irma", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_irma, false),
    DR_JOESKULTE("Docteur Joe Skulte", false, false, "MAIL_IS_MEDICINE_WITH_INSURANCE", 250, R.drawable.mail_joeskulte_250, false),
    COURS_KARATE("Cours de Karaté", false, false, "MAIL_HAS_NO_INSURANCE", 300, R.drawable.mail_karate_300, false),
    COURS_LANGAGE_SIGNE("Facture cours", false, false, "MAIL_HAS_NO_INSURANCE", 100, R.drawable.mail_langage_signe_100, false),
    LOTO("Loto", true, false, "MAIL_HAS_NO_INSURANCE", 450, R.drawable.mail_loto_450, false),
    ASSUR_MEDI("Medic'Assur", false, true, "MAIL_IS_MEDICINE_WITH_INSURANCE", 450, R.drawable.mail_medic_assur_450, false),
    GARAGE_OMARTEAU("Facture O'Marteau", false, false, "MAIL_IS_AUTO_WITH_INSURANCE", 300, R.drawable.mail_omarteau_300, false),
    GARAGE_PARE_CHOC("Facture au Pare-chocs", false, false, "MAIL_IS_AUTO_WITH_INSURANCE", 100, R.drawable.mail_parechoc_100, false),
    COURS_PATISSERIE("Cours de pâtisserie", false, false, "MAIL_HAS_NO_INSURANCE", 250, R.drawable.mail_patisserie_250, false),
    POISSONNIER("Facture du poissonnier", false, false, "MAIL_HAS_NO_INSURANCE", 100, R.drawable.mail_poissonnier_100, false),
    LETTRE_PROVISEUR("Lettre au proviseur", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_proviseur, false),
    PUB_ASSURENFANT("Pub Assur'Enfant", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_pub_assurenfant, false),
    LETTRE_BELLE_MERE("Lettre à Belle-mère", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_pub_belle_mere, false),
    PUB_RAQUETTES("Pub raquettes", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_pub_raquette, false),
    PUB_VAISSELLE("Pub vaisselle", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_pub_vaisselle, false),
    PUB_VIOLON("Pub violon", false, false, "MAIL_HAS_NO_INSURANCE", 0, R.drawable.mail_pub_violon, false),
    COURS_SALSA("Cours de Salsa", false, false, "MAIL_HAS_NO_INSURANCE", 150, R.drawable.mail_salsa_150, false),
    DR_SEVERE("Docteur Sévère mais Juste", false, false, "MAIL_IS_MEDICINE_WITH_INSURANCE", 50, R.drawable.mail_severemaisjuste_50, false),
    DR_SOPHIE("Docteur Sophie Stiquey", false, false, "MAIL_IS_MEDICINE_WITH_INSURANCE", 450, R.drawable.mail_sophie_stiquey_450, false),
    FACTURE_BLABLA("Facture Bla bla", false, false, "MAIL_HAS_NO_INSURANCE", 150, R.drawable.mail_telecommunication_150, false),
    VACANCES_NEIGE("Vacances à la neige", false, false, "MAIL_HAS_NO_INSURANCE", 250, R.drawable.mail_vacance_neige_250, false),
    VACANCES_SOLEIL("Vacances au soleil", false, false, "MAIL_HAS_NO_INSURANCE", 400, R.drawable.mail_vacance_soleil_400, false),
    VOITURE_ECOLO("Voiture écolo", false, false, "MAIL_IS_AUTO_WITH_INSURANCE", 450, R.drawable.mail_voiture_ecolo_450, false);

    /**
     * Single shared instance, giving static-style access such as MailType.Companion.getAll(). The
     * private constructor keeps it the only instance.
     */
    public static final Companion Companion = new Companion();
    private final String label;
    private final boolean isGain;
    private final boolean isAssurance;
    /**
     * One of the three category strings. hasInsurance compares it with String.equals, so case and
     * spelling must match exactly.
     */
    private final String assuranceValue;
    /**
     * The amount is zero or positive in every constant; no constant carries a negative value.
     */
    private final int value;
    /**
     * Android drawable resource id from the generated R class.
     */
    private final int imageSrcInt;
    private final boolean isBonus;

    MailType(String label, boolean isGain, boolean isAssurance, String assuranceValue, int value, int imageSrcInt, boolean isBonus) {
        this.label = label;
        this.isGain = isGain;
        this.isAssurance = isAssurance;
        this.assuranceValue = assuranceValue;
        this.value = value;
        this.imageSrcInt = imageSrcInt;
        this.isBonus = isBonus;
    }

    public final String getAssuranceValue() {
        return assuranceValue;
    }

    public final int getImageSrcInt() {
        return imageSrcInt;
    }

    public final String getLabel() {
        return label;
    }

    public final int getValue() {
        return value;
    }

    public final boolean isAssurance() {
        return isAssurance;
    }

    public final boolean isBonus() {
        return isBonus;
    }

    public final boolean isGain() {
        return isGain;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds a fresh ArrayList from values() on each call, in declaration order. Callers can
         * add, remove or shuffle it without affecting the enum or other callers' lists.
         */
        public final ArrayList<MailType> getAll() {
            ArrayList<MailType> list = new ArrayList<>();
            Collections.addAll(list, MailType.values());
            return list;
        }

        // True when the player holds an insurance mail covering the kind of the given mail.
        public final boolean hasInsurance(String mailName, ArrayList<Mail> insurancePlayerList) {
            // An empty list returns false before the name is even looked up. A null list throws
            // NullPointerException on size().
            if (insurancePlayerList.size() > 0) {
                // Switches on the category of the mail being checked. Example: mailName "DGLINGUE"
                // resolves to the auto category. A player list holding a Mail whose category is
                // MAIL_IS_AUTO_WITH_INSURANCE then yields true, while a list holding only
                // medicine-category mails yields false.
                switch (findByName(mailName).getAssuranceValue()) {
                    case "MAIL_IS_AUTO_WITH_INSURANCE":
                        for (Mail mail : insurancePlayerList) {
                            if ("MAIL_IS_AUTO_WITH_INSURANCE".equals(mail.getAssuranceValue())) {
                                return true;
                            }
                        }
                        break;
                    // Mirrors the auto branch: only a held mail with the medicine category covers
                    // a medicine-kind mail.
                    case "MAIL_IS_MEDICINE_WITH_INSURANCE":
                        for (Mail mail : insurancePlayerList) {
                            if ("MAIL_IS_MEDICINE_WITH_INSURANCE".equals(mail.getAssuranceValue())) {
                                return true;
                            }
                        }
                        break;
                    // MAIL_HAS_NO_INSURANCE mails, such as LOTO, land here and yield false
                    // whatever the player holds.
                    default:
                        break;
                }
            }
            return false;
        }

        // Unknown names fall back to DR_BARBITURIQUE.
        private MailType findByName(String name) {
            for (MailType mailType : MailType.values()) {
                // Matches the constant name, not the label, and is case-sensitive: "LOTO" matches,
                // but "Loto" and "loto" do not.
                if (mailType.name().equals(name)) {
                    return mailType;
                }
            }
            // The fallback is a medicine-kind constant, so hasInsurance checks an unmatched name
            // against the player's medicine insurance.
            return MailType.DR_BARBITURIQUE;
        }
    }
}
