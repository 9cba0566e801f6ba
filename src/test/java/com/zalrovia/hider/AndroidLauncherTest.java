/*
 * Starts AndroidLauncher under Robolectric and checks its PlayServices calls through the
 * GameHelper it keeps in a private field. The GoogleApiClient that helper returns records unlocked
 * achievements in order and leaderboard scores by board id, and the tests read these records.
 * Started intents are read back from the shadow activity one at a time, so each test expects them
 * in the order they were launched. Sign-in state carries across calls within a test, and tests
 * sign out midway to check that later calls act as they do when signed out.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    private AndroidLauncher activity;
    private ShadowActivity shadow;
    private GameHelper helper;

    @Before
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so the launcher has built
        // its game and its helper before any test runs.
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        shadow = shadowOf(activity);
        // The helper is private to the launcher, so it is read by reflection; renaming that field
        // makes every test here fail in setup.
        Field field = AndroidLauncher.class.getDeclaredField("gameHelper");
        field.setAccessible(true);
        helper = (GameHelper) field.get(activity);
    }

    private GoogleApiClient client() {
        return helper.getApiClient();
    }

    @Test
    public void startHandsTheActivityToTheGameAsItsPlayServices() {
        // The launcher hands itself to HiderGame as the PlayServices, which the game keeps in a
        // static field, and it starts signed out.
        assertSame(activity, HiderGame.playServices);
        assertTrue(!activity.isSignedIn());
    }

    @Test
    public void eachUnlockSendsTheIdOfItsStringResource() throws Exception {
        // The order matches the numbering of the unlock methods: index i holds the resource
        // expected from the method numbered i + 1.
        int[] ids = {R.string.achievement_lets_go_to_the_mall, R.string.achievement_another_one,
                R.string.achievement_i_need_more, R.string.achievement_too_many,
                R.string.achievement_shopping_fever, R.string.achievement_nice_start,
                R.string.achievement_getting_better, R.string.achievement_almost_perfect,
                R.string.achievement_flawless_run, R.string.achievement_nothing_to_see_there,
                R.string.achievement_keep_playing, R.string.achievement_still_playing,
                R.string.achievement_you_really_like_this_game_dont_you,
                R.string.achievement_arent_you_addicted, R.string.achievement_what_is_this_mode,
                R.string.achievement_its_quite_fun, R.string.achievement_im_good_at_it,
                R.string.achievement_you_cant_stop_me_, R.string.achievement_is_it_raining,
                R.string.achievement_drizzle, R.string.achievement_rainstorm, R.string.achievement_flood};
        for (int i = 0; i < ids.length; i++) {
            // The name is zero padded to two digits, so i = 0 calls unlockAchievement01 and i = 21
            // calls unlockAchievement22; each is looked up on the interface and runs the
            // launcher's own version.
            PlayServices.class.getMethod(String.format("unlockAchievement%02d", i + 1)).invoke(activity);
            // The list grows by one per unlock, so after the call for index i its size is i + 1
            // and get(i) is the newest entry.
            assertEquals(i + 1, client().unlockedAchievements.size());
            assertEquals("achievement " + (i + 1), activity.getString(ids[i]), client().unlockedAchievements.get(i));
        }
    }

    @Test
    public void scoresReachTheLeaderboardsOnlyWhenSignedInAndRecordOnlyInModeOne() {
        String record = activity.getString(R.string.leaderboard_highscores_hide);
        String played = activity.getString(R.string.leaderboard_games_played);
        // Before sign-in neither call reaches any leaderboard.
        activity.submitScore(12, 1);
        activity.submitGamesPlayed(3);
        assertTrue(client().leaderboardScores.isEmpty());

        activity.signIn();
        assertTrue(activity.isSignedIn());
        // The second argument is the mode; in mode 2 the record board gets nothing, while mode 1
        // below records 12.
        activity.submitScore(12, 2);
        assertNull(client().leaderboardScores.get(record));
        activity.submitScore(12, 1);
        activity.submitGamesPlayed(3);
        assertEquals(Long.valueOf(12), client().leaderboardScores.get(record));
        assertEquals(Long.valueOf(3), client().leaderboardScores.get(played));

        // Once signed out, the later count of 4 is dropped and the board keeps 3.
        activity.signOut();
        activity.submitGamesPlayed(4);
        assertEquals(Long.valueOf(3), client().leaderboardScores.get(played));
    }

    @Test
    public void achievementsAndLeaderboardsSignInFirstThenOpenTheirScreen() {
        // While signed out the first call only signs in and starts no intent; only the second call
        // opens the achievements screen.
        activity.showAchievement();
        assertTrue(activity.isSignedIn());
        assertNull(shadow.getNextStartedActivity());
        activity.showAchievement();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadow.getNextStartedActivity().getAction());

        // Signing out again shows the same two-step behaviour for the leaderboards screen.
        activity.signOut();
        activity.showScore();
        assertTrue(activity.isSignedIn());
        assertNull(shadow.getNextStartedActivity());
        activity.showScore();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void rateDownloadsAndShareStartTheirIntents() {
        // Each store call starts one ACTION_VIEW intent, and assertStorePage takes them in launch
        // order.
        activity.rateGame();
        assertStorePage("com.zalrovia.hider");
        activity.downloadPloxter();
        assertStorePage("com.zalrovia.ploxter");
        activity.downloadPixelRun();
        assertStorePage("com.bluepoint.pilots");

        // Sharing starts a chooser that wraps an ACTION_SEND intent in its EXTRA_INTENT; the text
        // carries the score and the mode name.
        activity.shareScore(42, "Classic");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("scored 42 in #HIDER (Classic Mode)"));
    }

    /**
     * Takes the next started intent, so the calls must be checked in the order the intents were
     * launched.
     */
    private void assertStorePage(String id) {
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + id, intent.getDataString());
    }
}
