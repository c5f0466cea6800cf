/*
 * Sets up the toolbar first, then inflates the preference list from its XML and hooks the reset
 * entry. A click on that entry wipes the saved game through PreferenceStore and confirms it with a
 * short toast. The up arrow and any other menu item go through onOptionsItemSelected.
 */
package appli.remi.lapayelejeu.presentation;

import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.enums.SettingKey;
import appli.remi.lapayelejeu.game.PreferenceStore;

/**
 * Settings screen. The switches are kept in the default SharedPreferences under the SettingKey
 * keys, where the game reads them; the policy entry opens ConfidentialityPolicyActivity.
 */
public final class SettingsActivity extends AppCompatDelegateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first so the toolbar can be found, and setSupportActionBar must
        // come before getSupportActionBar so the title and up arrow go onto this toolbar.
        setContentView(R.layout.activity_settings);
        setSupportActionBar((Toolbar) findCachedView(AppResources.ViewIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.settings_activity_title));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The reset entry is looked up by its SettingKey string after this call, so the key in the
        // XML must match it, or findPreference gives null.
        addPreferencesFromResource(R.xml.preferences);
        findPreference(SettingKey.REINITIALIZE_SAVED_GAME_BUTTON.getKey()).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                PreferenceStore.instance.clearSavedGame(SettingsActivity.this);
                Toast.makeText(SettingsActivity.this, R.string.settings_saved_game_reinitialized, Toast.LENGTH_SHORT).show();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
