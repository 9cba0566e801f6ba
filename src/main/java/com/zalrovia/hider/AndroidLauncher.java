/*
 * Hosts the libGDX game on Android and implements the game's PlayServices interface through Google
 * Play Games calls, store links and a share intent. onCreate starts HiderGame with this activity
 * as its PlayServices and then builds one GameHelper. The lifecycle overrides onStart, onStop and
 * onActivityResult feed that helper in turn. Every leaderboard and achievement call takes its API
 * client from that single helper. Sign-in and sign-out are posted to the UI thread, and the
 * leaderboard submits and list screens check isSignedIn first.
 */
package com.zalrovia.hider;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class AndroidLauncher extends AndroidApplication implements PlayServices {

	/**
	 * Created in onCreate and shared by every Play Games call below. The lifecycle overrides must
	 * keep forwarding to it for its connection and sign-in flow to work.
	 */
	private GameHelper gameHelper;

    /**
     * Request code passed to startActivityForResult for the achievement and leaderboard screens;
     * their results come back through onActivityResult to gameHelper.
     */
    private final static int requestCode = 1;
    Activity activity;

    @Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Immersive mode hides the system bars so the game fills the screen.
        config.useImmersiveMode = true;

        // The game gets this activity as its PlayServices, so game code reaches sign-in, scores,
        // sharing and store links only through the interface methods below.
        initialize(new HiderGame(this), config);

        // The helper is set up here in onCreate, which the activity lifecycle runs before onStart,
        // where the helper is first started.
        gameHelper = new GameHelper(this, 1);
        gameHelper.enableDebugLog(false);

        // Both callbacks are empty, so the game learns the sign-in state only by polling
        // isSignedIn.
        GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed(){ }
            @Override
            public void onSignInSucceeded(){ }
        };
        // Automatic sign-in is tried at most once; any later attempt comes from signIn, which the
        // player triggers.
        gameHelper.setMaxAutoSignInAttempts(1);
        gameHelper.setup(gameHelperListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets the helper connect its API client while the activity is visible; onStop disconnects
        // it again.
        gameHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper needs the result of the sign-in or resolution activity it starts in order to
        // finish signing in; without this forward, sign-in begun from signIn would not complete.
        gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void signIn(){
        try {
            // Helper sign-in can show dialogs or start activities, so the call is moved from the
            // game's render thread onto the Android UI thread.
            runOnUiThread(new Runnable(){

                public void run() {
                    gameHelper.beginUserInitiatedSignIn();
                }

            });
        }catch (final Exception ex) {
            Gdx.app.log("MainActivity", "Log in failed: " + ex.getMessage() + ".");
        }
    }

    @Override
    public void signOut(){
        try {
            // Posted to the UI thread for the same reason as signIn.
            runOnUiThread(new Runnable(){

                public void run() {
                    gameHelper.signOut();
                }

            });
        }catch (final Exception ex) {
            Gdx.app.log("MainActivity", "Log out failed: " + ex.getMessage() + ".");
        }
    }

    @Override
    public void rateGame() {
        String str = "https://play.google.com/store/apps/details?id=com.zalrovia.hider";
        // Opens the game's store page with an ACTION_VIEW intent, which the system routes to
        // whichever app handles the link.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
    }

    @Override
    public void unlockAchievement01() {
        // Each numbered unlock method differs only in the achievement id it reads from string
        // resources and passes with the helper's API client.
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_lets_go_to_the_mall));
    }

	@Override
	public void unlockAchievement02() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_another_one));
	}

	@Override
	public void unlockAchievement03() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_i_need_more));
	}

	@Override
	public void unlockAchievement04() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_too_many));
	}

	@Override
	public void unlockAchievement05() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_shopping_fever));
	}

	@Override
	public void unlockAchievement06() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_nice_start));
	}

	@Override
	public void unlockAchievement07() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_getting_better));
	}

	@Override
	public void unlockAchievement08() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_almost_perfect));
	}

	@Override
	public void unlockAchievement09() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_flawless_run));
	}

	@Override
	public void unlockAchievement10() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_nothing_to_see_there));
	}

	@Override
	public void unlockAchievement11() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_keep_playing));
	}

	@Override
	public void unlockAchievement12() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_still_playing));
	}

	@Override
	public void unlockAchievement13() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_you_really_like_this_game_dont_you));
	}

	@Override
	public void unlockAchievement14() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_arent_you_addicted));
	}

	@Override
	public void unlockAchievement15() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_what_is_this_mode));
	}

	@Override
	public void unlockAchievement16() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_its_quite_fun));
	}

	@Override
	public void unlockAchievement17() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_im_good_at_it));
	}

	@Override
	public void unlockAchievement18() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_you_cant_stop_me_));
	}

	@Override
	public void unlockAchievement19() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_is_it_raining));
	}

	@Override
	public void unlockAchievement20() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_drizzle));
	}

	@Override
	public void unlockAchievement21() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_rainstorm));
	}

	@Override
	public void unlockAchievement22() {
        Games.Achievements.unlock(
                gameHelper.getApiClient(), getString(R.string.achievement_flood));
	}

    @Override
    public void submitScore(int highScore, int gamemode) {
        // Only game mode 1 posts to the highscore leaderboard; a score from any other mode, or
        // while signed out, is dropped, so submitScore(42, 2) does nothing.
        if(isSignedIn() && gamemode == 1) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    getString(R.string.leaderboard_highscores_hide),
                    highScore);
        }
    }

    @Override
    public void submitGamesPlayed(int gamesPlayed) {
        if(isSignedIn()) {
            // The games-played count goes to its own leaderboard as a score whenever the player is
            // signed in.
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    getString(R.string.leaderboard_games_played),
                    gamesPlayed);
        }
    }

    @Override
    public void showAchievement() {
        if(isSignedIn()) {
            // Opens the achievements list when signed in; when signed out it starts sign-in
            // instead, so the player has to ask again once signed in.
            startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), requestCode);
        }else{
            signIn();
        }
    }

    @Override
    public void showScore() {
        if(isSignedIn()) {
            // Same pattern as showAchievement, but with the list of all leaderboards.
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), requestCode);
        }else{
            signIn();
        }
    }

    @Override
    public boolean isSignedIn() {
        return gameHelper.isSignedIn();
    }

    @Override
    public void shareScore(int score, String mode) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "OMG I just scored " + score + " in #HIDER (" + mode + " Mode)! You can't beat me :D\nSearch for Hider in Google Play, it's free!");
        sendIntent.setType("text/plain");
        // The chooser lets the player pick any app that accepts plain text.
        startActivity(Intent.createChooser(sendIntent, "Share your score!"));
    }

    @Override
    public void downloadPloxter() {
        String str = "https://play.google.com/store/apps/details?id=com.zalrovia.ploxter";
        // Opens another app's store page the same way rateGame does; downloadPixelRun below
        // follows the same pattern.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
    }

    @Override
    public void downloadPixelRun() {
        String str = "https://play.google.com/store/apps/details?id=com.bluepoint.pilots";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
    }
}
