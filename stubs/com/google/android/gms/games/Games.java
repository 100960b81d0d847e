// Stand-in for Google Play Games (not served here): keeps unlocked achievements, steps per
// achievement and the best score per leaderboard in memory, and answers from them. It does not
// know how many steps an incremental achievement needs, so incrementing never unlocks one; the
// result says STATUS_ACHIEVEMENT_UNLOCKED only for an achievement already unlocked with unlock().
// The screens are plain intents carrying what is kept: SHOW_ACHIEVEMENTS with "unlocked_ids" and
// "steps" (a HashMap of id to steps), and SHOW_LEADERBOARD with "leaderboard_id" and, once a
// score was submitted, "best_score".
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final Api API = new Api();
    public static final Achievements Achievements = new LocalAchievements();
    public static final Leaderboards Leaderboards = new LocalLeaderboards();

    private static final Set<String> unlocked = new LinkedHashSet<>();
    private static final Map<String, Integer> steps = new HashMap<>();
    private static final Map<String, Long> bestScores = new HashMap<>();

    private Games() { }

    private static final class LocalAchievements implements Achievements {

        @Override
        public void unlock(GoogleApiClient client, String id) {
            synchronized (Games.class) {
                unlocked.add(id);
            }
        }

        @Override
        public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
            Status status;
            synchronized (Games.class) {
                steps.merge(id, numSteps, Integer::sum);
                status = new Status(unlocked.contains(id)
                        ? GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED : GamesStatusCodes.STATUS_OK);
            }
            UpdateAchievementResult result = () -> status;
            return callback -> callback.onResult(result);
        }

        @Override
        public Intent getAchievementsIntent(GoogleApiClient client) {
            synchronized (Games.class) {
                return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                        .putStringArrayListExtra("unlocked_ids", new ArrayList<>(unlocked))
                        .putExtra("steps", new HashMap<>(steps));
            }
        }
    }

    private static final class LocalLeaderboards implements Leaderboards {

        @Override
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            synchronized (Games.class) {
                bestScores.merge(leaderboardId, score, Math::max);
            }
        }

        @Override
        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboard_id", leaderboardId);
            synchronized (Games.class) {
                Long best = bestScores.get(leaderboardId);
                if (best != null) {
                    intent.putExtra("best_score", best.longValue());
                }
            }
            return intent;
        }
    }
}
