package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play services API client, which no registry here serves. It is a plain record
 * of what was sent through it: the achievement ids unlocked and the best score per leaderboard id.
 */
public class GoogleApiClient {
    public final List<String> unlockedAchievements = new ArrayList<>();
    public final Map<String, Long> leaderboardScores = new HashMap<>();
}
