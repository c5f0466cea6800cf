/*
 * Lists the 23 event cards, each with a French label, an amount from 50 to 800, a drawable
 * resource and two flags for where the money goes. In every entry exactly one of isGain and
 * isCagnotte is true. Companion.getAllEvents hands out all cards as a fresh list in declaration
 * order.
 */
package appli.remi.lapayelejeu.enums;

import appli.remi.lapayelejeu.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Every amount is one of 50, 100, 200, 300, 400, 500, 600 or 800. Declaration order is the order
 * values() and getAllEvents return.
 */
public enum EventType {
    PARC_ATTRACTION("Location parc d'attraction", false, true, 800, R.drawable.event_attraction_800),
    BABYSITTING("Baby Sitting", true, false, 300, R.drawable.event_babysitting_300),
    BALLON_SERRE("Accident de ballon", false, true, 600, R.drawable.event_ball_600),
    HAMBURGER("Concours de Hamburgers", true, false, 300, R.drawable.event_burger_300),
    ATTAQUE_CANARD("Survivant aux canards", true, false, 100, R.drawable.event_canard_100),
    NICHE_VOISIN("Niche de Fifi", false, true, 600, R.drawable.event_dog_600),
    MESSAGE_RADIO("Message radio", false, true, 300, R.drawable.event_friend_300),
    JEU_GRATTAGE("Jeu de grattage", true, false, 200, R.drawable.event_game_200),
    CONCOURS_GENOUX("Concours des genoux", true, false, 200, R.drawable.event_genoux_200),
    VOYAGE_BELLE_MERE("Voyage pour la Belle-mère", false, true, 500, R.drawable.event_godmother_500),
    ALLEE_OR("Une allée en Or", false, true, 50, R.drawable.event_gold_50),
    HERITAGE_GRAND_MERE("Héritage grand-mère", true, false, 800, R.drawable.event_grandmere_800),
    STAND_LIMONADE("Stand de limonades", false, true, 400, R.drawable.event_limonade_400),
    MAILLOT_BAIN("Maillot de bain", false, true, 100, R.drawable.event_maillot_100),
    MARATHON("Marathon", true, false, 200, R.drawable.event_marathon_200),
    LOCATION_MAISON_FILM("Location de la maison", true, false, 400, R.drawable.event_movie_400),
    SAUT_PARACHUTE("Saut en parachute", false, true, 200, R.drawable.event_parachute_200),
    PINDESEIGLE("Pindesegle", true, false, 100, R.drawable.event_pindeseigle_100),
    Poterie("Découverte de poterie", true, false, 500, R.drawable.event_poterie_500),
    DINER_PRESIDENT("Diner avec le président", false, true, 400, R.drawable.event_president_400),
    RECOMMANDATION_PROFESSEUR("Demande de recommandation", false, true, 100, R.drawable.event_teacher_100),
    SITE_INTERNET("Création de votre site", false, true, 400, R.drawable.event_website_400),
    TRAVAILLER_TARD("Travailler dur", true, false, 400, R.drawable.event_work_400);

    private final String label;

    /**
     * True when the card pays the player. It is false on every card whose isCagnotte is true.
     */
    private final boolean isGain;

    /**
     * True when the amount goes to the pot. Across the entries it is always the opposite of
     * isGain.
     */
    private final boolean isCagnotte;

    /**
     * Amount in euros, always positive; the two flags, not a sign, decide which way it moves.
     */
    private final int value;

    private final int imageSrcInt;

    public final int getImageSrcInt() {
        return this.imageSrcInt;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isCagnotte() {
        return this.isCagnotte;
    }

    public final boolean isGain() {
        return this.isGain;
    }

    /**
     * checkParameterIsNotNull throws when label is null, so a bad entry fails while the enum class
     * is being initialised.
     */
    private EventType(String label, boolean isGain, boolean isCagnotte, int value, int imageSrcInt) {
        Intrinsics.checkParameterIsNotNull(label, "label");
        this.label = label;
        this.isGain = isGain;
        this.isCagnotte = isCagnotte;
        this.value = value;
        this.imageSrcInt = imageSrcInt;
    }

    public static final EventType.EventTypeCompanion Companion = new EventType.EventTypeCompanion((DefaultConstructorMarker)null);

    public static final class EventTypeCompanion {
        private EventTypeCompanion() {}

        public EventTypeCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a new ArrayList on every call and copies every constant into it. A caller may
         * therefore shuffle or remove cards without affecting other callers or the enum. A fresh
         * list holds 23 cards, with PARC_ATTRACTION first.
         */
        public final ArrayList<EventType> getAllEvents() {
            ArrayList<EventType> allEvents = new ArrayList();
            CollectionsKt.addAll((Collection)allEvents, EventType.values());
            return allEvents;
        }

    }
}
