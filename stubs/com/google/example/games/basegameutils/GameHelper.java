package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper, which no registry here serves. The player is signed
 * out until beginUserInitiatedSignIn, which signs in at once and tells the listener; there is no
 * account, no automatic sign-in and no resolution screen.
 */
public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean signedIn;

    public GameHelper(Activity activity, int requestedClients) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    /** No automatic sign-in is made here, so the limit changes nothing. */
    public void setMaxAutoSignInAttempts(int max) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void beginUserInitiatedSignIn() {
        signedIn = true;
        if (listener != null) listener.onSignInSucceeded();
    }

    public void signOut() {
        signedIn = false;
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return signedIn;
    }
}
