package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games entry points, which no registry here serves (a sign-in and
 * leaderboard service). Unlocks and scores are recorded on the client; the intents name the
 * achievements and leaderboards screens.
 */
public final class Games {
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static final class AchievementsApi {
        public void unlock(GoogleApiClient client, String id) {
            if (!client.unlockedAchievements.contains(id)) client.unlockedAchievements.add(id);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }

    public static final class LeaderboardsApi {
        /** A leaderboard keeps the best score sent to it. */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            client.leaderboardScores.merge(leaderboardId, score, Math::max);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }
}
