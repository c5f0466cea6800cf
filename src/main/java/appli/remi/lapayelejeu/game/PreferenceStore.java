/*
 * Reads and writes string values, normally JSON from Gson, in the app's default SharedPreferences,
 * and manages the saved-game keys. hasSavedGame parses the stored flag. clearSavedGame deletes
 * each saved-game key and then stores false as the flag, so a later hasSavedGame returns false.
 */
package appli.remi.lapayelejeu.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

/** objet Helpers */
public final class PreferenceStore {
    public static final PreferenceStore instance = new PreferenceStore();

    private PreferenceStore() {}

    public final String readPreference(Context context, String name) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields an empty string rather than null.
        return sharedPref.getString(name, "");
    }

    public final void writePreference(Context context, String jsonToSave, String name) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(name, jsonToSave);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following read already sees the new value.
        editor.apply();
    }

    private void removePreference(Context context, String name) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(name);
        editor.apply();
    }

    public final boolean hasSavedGame(Context context) {
        Gson gson = new Gson();
        String hasGameSavedJson = readPreference(context, "hasGameSavedPref");
        // Reads the JSON boolean that clearSavedGame writes and the save flow stores. No flag
        // stored yet reads as false.
        return Boolean.TRUE.equals(gson.fromJson(hasGameSavedJson, Boolean.class));
    }

    /**
     * Each removal and the final flag write is applied as its own edit, one per key; the flag is
     * written last, as the JSON text for false.
     */
    public final void clearSavedGame(Context context) {
        removePreference(context, "playerListPref");
        removePreference(context, "lotoCurrentValuePref");
        removePreference(context, "cagnottePref");
        removePreference(context, "monthGameDurationPref");
        removePreference(context, "currentPlayerIndexPref");
        removePreference(context, "nextStepIsRollDicePref");
        removePreference(context, "eventListPref");
        removePreference(context, "mailListPref");
        removePreference(context, "purchaseListPref");
        removePreference(context, "previousStepDescriptionPref");
        removePreference(context, "nextStepDescriptionPref");
        removePreference(context, "previousStepColorPref");
        removePreference(context, "nextStepColorPref");

        String hasGameSavedJson = new Gson().toJson(false);
        writePreference(context, hasGameSavedJson, "hasGameSavedPref");
    }

}
