/*
 * Shows a mail board square to the current player: an image taken from the current case and a text
 * naming the player and the reward count from CaseRewardRules. The reward is applied by sendMail,
 * which both the validate button and back navigation call before the activity finishes.
 */
package appli.remi.lapayelejeu.presentation.casegame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import appli.remi.lapayelejeu.AppResources;
import appli.remi.lapayelejeu.R;
import appli.remi.lapayelejeu.extras.ViewTinter;
import appli.remi.lapayelejeu.presentation.casegame.rules.CaseRewardRules;

import java.util.HashMap;

public final class CaseMailActivity extends BaseCaseActivity {

    /**
     * Used both to show the reward count and to apply the reward, so the count displayed comes
     * from the same rules that apply it.
     */
    private final CaseRewardRules mailHelper = new CaseRewardRules();

    public static final void onValidClick(CaseMailActivity activity) {
        activity.sendMail();
    }

    /**
     * Shows the image and text for the current case and tints the validate button white.
     */
    private void showMail() {
        ((ImageView) getCachedView(AppResources.ViewIds.mailImage)).setImageDrawable(ContextCompat.getDrawable(this, getCurrentCase().getImageSrcInt()));
        TextView mailText = (TextView) getCachedView(AppResources.ViewIds.mailText);
        mailText.setText(getString(R.string.case_mail_text_user, getPlayer().getName(), String.valueOf(this.mailHelper.getRewardCount(getCurrentCase()))));
        ViewTinter viewTinter = ViewTinter.instance;
        Button button = (Button) getCachedView(AppResources.ViewIds.validAction);
        viewTinter.setWhiteTint(button, this);
    }

    /**
     * Applies the current case's reward to the current player, then closes the screen.
     */
    private void sendMail() {
        this.mailHelper.applyReward(getCurrentCase(), getPlayerIndex());
        finish();
    }

    private HashMap viewCache;

    /**
     * Same lazy id-to-view cache as the loto screen: findViewById runs only on a miss, and a null
     * lookup result is looked up again on the next call.
     */
    @Override
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, (view));
        }
        return (view);
    }

    /**
     * Going back still applies the reward, so it cannot be skipped by leaving.
     */
    @Override
    public void onNavigateBack() {
        sendMail();
    }

    /**
     * The layout must be set before any cached view lookup, and the validate listener is attached
     * last, after the mail content is shown.
     */
    @Override //BaseCaseActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_case);
        Toolbar toolbar = (Toolbar) getCachedView(AppResources.ViewIds.toolbar);
        String string = getString(R.string.case_mail_activity_title);
        setupToolbar(toolbar, string);
        showPlayerInfo();
        showMail();
        ((Button) getCachedView(AppResources.ViewIds.validAction)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                onValidClick(CaseMailActivity.this);
            }
        });
    }
}
