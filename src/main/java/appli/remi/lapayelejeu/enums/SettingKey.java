/*
 * Maps each app setting to the string key it is stored under in SharedPreferences, and offers
 * readers for three of the boolean switches.
 */
package appli.remi.lapayelejeu.enums;

import android.content.SharedPreferences;

public enum SettingKey {
    ACTIVATE_ADS_REWARDS("adRewardSwitch"),
    ACTIVATE_ROLL_DICE("rollDiceVisibilitySwitch"),
    ACTIVATE_IA_ACTIONS("iaActionsSwitch"),
    ROLL_DICE_DURATION("rollDiceDurationSeekBar"),
    REINITIALIZE_SAVED_GAME_BUTTON("reinitializeSaveGameButton"),
    CONFIDENTIALITY_POLICY_BUTTON("confidentialityPolicyButton");

    /**
     * Preference key string. Renaming one leaves values already saved under the old key unread.
     */
    private final String key;

    SettingKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {
        }

        /**
         * getBoolean returns the given default when the key was never written, so ads rewards and
         * dice rolling default to on. It throws ClassCastException if a non-boolean is stored
         * under the key.
         */
        public final boolean isAdRewardsEnabled(SharedPreferences sharedPref) {
            return sharedPref.getBoolean(SettingKey.ACTIVATE_ADS_REWARDS.getKey(), true);
        }

        public final boolean isRollDiceEnabled(SharedPreferences sharedPref) {
            return sharedPref.getBoolean(SettingKey.ACTIVATE_ROLL_DICE.getKey(), true);
        }

        /**
         * Unlike the two readers above, this switch defaults to off when nothing has been saved.
         */
        public final boolean isIaActionsEnabled(SharedPreferences sharedPref) {
            return sharedPref.getBoolean(SettingKey.ACTIVATE_IA_ACTIONS.getKey(), false);
        }

    }
}
