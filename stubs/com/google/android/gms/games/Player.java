// Stand-in for the Play Games player (play-services-games is not served): the signed-in account's
// display name, and its photo as the player's icon.
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Player {
    private final String displayName;
    private final Uri iconImageUri;

    Player(GoogleSignInAccount account) {
        displayName = account.getDisplayName();
        iconImageUri = account.getPhotoUrl();
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return iconImageUri;
    }
}
