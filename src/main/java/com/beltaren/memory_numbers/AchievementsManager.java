/*
 * Turns gameplay events into Google Play Games achievement unlocks, increments and leaderboard
 * score submissions, through one shared instance. Each event method checks its own threshold and
 * calls unlockAchievement or incrementAchievement. Those two methods, and the score submission,
 * use MainActivity's API client and ask MainActivity to reconnect when the client is absent or not
 * connected, so that event is dropped. onStartNewGamePlay has to run at the start of each play,
 * because the timed checks in maxNumberUpdated and the power-up check in updateScore read the
 * state it resets. Newly counted unlocks feed a persisted counter in achievementUnlocked, which
 * unlocks two collector achievements at 10 and 15.
 */
package com.beltaren.memory_numbers;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.game.LevelManager;
import com.beltaren.memory_numbers.game.ScoreManager;
import com.beltaren.memory_numbers.util.preferences.PreferencesBool;
import com.beltaren.memory_numbers.util.preferences.PreferencesInt;

public class AchievementsManager {

    public static final String LEADER_BOARD_ID = "CgkIqM2UvosdEAIQAg";
    public static final String ACHIEVEMENT_GET_9_NUMBERS = "CgkIqM2UvosdEAIQAQ";
    public static final String ACHIEVEMENT_MAX_NUMBERS = "CgkIqM2UvosdEAIQAw";
    public static final String ACHIEVEMENT_CONTINUE_5 = "CgkIqM2UvosdEAIQBA";
    public static final String ACHIEVEMENT_GOD_MODE = "CgkIqM2UvosdEAIQBQ";
    public static final String ACHIEVEMENT_LOSER_MODE = "CgkIqM2UvosdEAIQBg";
    public static final String ACHIEVEMENT_10000 = "CgkIqM2UvosdEAIQBw";
    public static final String ACHIEVEMENT_100000 = "CgkIqM2UvosdEAIQCQ";
    public static final String ACHIEVEMENT_1000000 = "CgkIqM2UvosdEAIQCg";
    public static final String ACHIEVEMENT_INMORTAL = "CgkIqM2UvosdEAIQCw";

    public static final String ACHIEVEMENT_MY_INMORTAL = "CgkIqM2UvosdEAIQDA";
    public static final String ACHIEVEMENT_QUICK_START = "CgkIqM2UvosdEAIQDQ";
    public static final String ACHIEVEMENT_EYES = "CgkIqM2UvosdEAIQDw";
    public static final String ACHIEVEMENT_LOVE_LOVE_LOVE = "CgkIqM2UvosdEAIQEQ";
    public static final String ACHIEVEMENT_3_in_9 = "CgkIqM2UvosdEAIQDg";
    public static final String ACHIEVEMENT_BRILLIANT = "CgkIqM2UvosdEAIQEA";

    public static final String ACHIEVEMENT_THE_COLLECTOR = "CgkIqM2UvosdEAIQEg";
    public static final String ACHIEVEMENT_THE_MOST_POPULAR = "CgkIqM2UvosdEAIQEw";

    public static final String ACHIEVEMENT_DR_CARDS_60 = "CgkIqM2UvosdEAIQFA";
    public static final String ACHIEVEMENT_DR_PAIR_IN_1_MIN = "CgkIqM2UvosdEAIQFQ";

    /**
     * Request codes for the leaderboard and achievements screens; byte values, so they must stay
     * within -128..127.
     */
    public static final byte LEADER_BOARD_REQUEST_CODE = 121;

    public static final byte ACHIEVEMENTS_REQUEST_CODE = 122;

    /**
     * Time windows in milliseconds measured from timeStarted: 10 s for the quick start at 4
     * numbers, 3 min for reaching 9.
     */
    public static final long TIME_TO_GET_QUICK_START = 10000;
    public static final long TIME_TO_GET_9_IN_3 = 180000;

    /**
     * Move limit (60) and time limit (60 * 1000 = 60000 ms) for the two pairs-game achievements.
     */
    public static final long DR_CARDS_60 = 60;
    public static final long DR_CARDS_1_MIN = 60 * 1000;


    /**
     * Wall-clock start of the current play, set by onStartNewGamePlay; while it is still 0,
     * timeStarted + window is far in the past, so the timed achievements cannot unlock.
     */
    private long timeStarted = 0;
    /**
     * Cleared at each play start and set through puUsed(); while true, updateScore skips both
     * INMORTAL achievements.
     */
    boolean puUsed = false;

    /**
     * The best score must be strictly greater than 1500, so exactly 1500 does not qualify.
     */
    private static final int SCORE_TO_GET_LOSER_MODE = 1500;


    enum ConnectionStatus {NOTHING, WAITING_FOR_LEADER_BOARD};

    private int connectionStatus;


    private static AchievementsManager achievementsManager;
    PreferencesInt preferencesInt;

    /**
     * Created on the first call and kept for the life of the process, so timeStarted, puUsed and
     * the cached counter persist between plays.
     */
    public static AchievementsManager getInstance() {
        if (achievementsManager == null) {
            achievementsManager = new AchievementsManager();
        }
        return achievementsManager;
    }

    /**
     * Sends the unlock without waiting for a result; the achievement ID with an "ACH" prefix names
     * a persisted flag so each ID is counted at most once locally.
     */
    public void unlockAchievement(String idAchievement) {
        GoogleApiClient mGoogleApiClient = MainActivity.getInstance().getApiClient();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Games.Achievements.unlock(mGoogleApiClient, idAchievement);
            // Counted locally once per achievement, as soon as its first unlock request is sent,
            // without waiting for a result.
            PreferencesBool unlocked = new PreferencesBool(MainActivity.getInstance(), "ACH" + idAchievement);
            // Callers such as updateScore repeat the same ID on every qualifying call, so without
            // this flag the collector counter would grow on each repeat.
            if (!unlocked.getValue()) {
                unlocked.setValue(MainActivity.getInstance(), true);
                achievementUnlocked();
            }
        } else {
            // Not connected: nothing is sent or counted and the event is not retried here, only a
            // reconnect is requested.
            MainActivity.getInstance().reconnectClient();
        }
    }

    /**
     * Adds one step and waits for the result; only the step that makes the server report the
     * achievement as newly unlocked counts toward the collector total, without the per-ID flag
     * used by unlockAchievement.
     */
    public void incrementAchievement(String idAchievement) {
        GoogleApiClient mGoogleApiClient = MainActivity.getInstance().getApiClient();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Games.Achievements.incrementImmediate(mGoogleApiClient, idAchievement, 1).setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() {
                @Override
                public void onResult(Achievements.UpdateAchievementResult updateAchievementResult) {
                    if (updateAchievementResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED) {
                        achievementUnlocked();
                    }
                }
            });
        } else {
            MainActivity.getInstance().reconnectClient();
        }
    }

    /**
     * Matches exact values only, so a max number that skips 4, 9 or 25 unlocks nothing. Example:
     * reaching 9 at 150000 ms after the start unlocks both GET_9 and 3_in_9; at 200000 ms only
     * GET_9.
     */
    public void maxNumberUpdated(int maxNumber) {
        if (maxNumber == 9) {
            unlockAchievement(ACHIEVEMENT_GET_9_NUMBERS);
            if (System.currentTimeMillis() < timeStarted + TIME_TO_GET_9_IN_3) {
                unlockAchievement(ACHIEVEMENT_3_in_9);
            }
        } else if (maxNumber == 25) {
            unlockAchievement(ACHIEVEMENT_MAX_NUMBERS);
        } else if (maxNumber == 4) {
            if (System.currentTimeMillis() < timeStarted + TIME_TO_GET_QUICK_START) {
                unlockAchievement(ACHIEVEMENT_QUICK_START);
            }
        }
    }

    /**
     * CONTINUE_5 gains a step on every call; GOD_MODE gains one only when 2 * random is at most 1,
     * that is random in [0, 0.5], about half the calls.
     */
    public void continueCounter() {
        incrementAchievement(ACHIEVEMENT_CONTINUE_5);
        if (2 * Math.random() <= 1) {
            incrementAchievement(ACHIEVEMENT_GOD_MODE);
        }
    }

    /**
     * Unlocks LOSER_MODE when the level is lost while still at the initial max number even though
     * the stored best score is above 1500.
     */
    public void onLoseLevel(int actualTimesToGetNextMaxNumber, int maxNumber) {
        if (maxNumber == LevelManager.INIT_MAX_NUMBER && ScoreManager.getInstance().getMaxScore(MainActivity.getInstance()) > SCORE_TO_GET_LOSER_MODE){
            unlockAchievement(ACHIEVEMENT_LOSER_MODE);
        }
    }

    /**
     * Tiers are exclusive and checked from the top, so 150000 unlocks 100000 (and INMORTAL if no
     * power-up was used) but not 10000 in this call; the score goes to the leaderboard whatever
     * its tier.
     */
    public void updateScore(int score) {
        if (score > 1000000) {
            unlockAchievement(ACHIEVEMENT_1000000);
            if (!puUsed) {
                unlockAchievement(ACHIEVEMENT_MY_INMORTAL);
            }
        } else if (score > 100000) {
            unlockAchievement(ACHIEVEMENT_100000);
            if (!puUsed) {
                unlockAchievement(ACHIEVEMENT_INMORTAL);
            }
        } else if (score > 10000) {
            unlockAchievement(ACHIEVEMENT_10000);
        }

        GoogleApiClient mGoogleApiClient = MainActivity.getInstance().getApiClient();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, LEADER_BOARD_ID, score);
        } else {
            MainActivity.getInstance().reconnectClient();
        }
    }

    public void puUsed() {
        //If some PU used -> has not got any power
        puUsed = true;
    }

    /**
     * Must run before the play's first maxNumberUpdated or updateScore call so the timings and the
     * power-up flag refer to this play.
     */
    public void onStartNewGamePlay() {
        puUsed = false;
        timeStarted = System.currentTimeMillis();
    }

    public void addPU(int puID, int puQuantity) {
        // At least 100 of the power-up is needed. The light gives BRILLIANT.
        if (puID == GameManager.PU_HEART && puQuantity >= 100){
            unlockAchievement(ACHIEVEMENT_LOVE_LOVE_LOVE);
        } else if (GameManager.PU_LIGHT == puID && puQuantity >= 100){
            unlockAchievement(ACHIEVEMENT_BRILLIANT);
        } else if (GameManager.PU_EYE == puID && puQuantity >= 100){
            unlockAchievement(ACHIEVEMENT_EYES);
        }
    }

    /**
     * Counter cached on first use and stored under "ACH"; exact equality means each collector
     * achievement fires once, on the increment that reaches it. The collector unlock is itself
     * counted, so reaching 10 can move the count to 11 in the same call chain.
     */
    public void achievementUnlocked() {
        if (preferencesInt == null) {
            preferencesInt = new PreferencesInt(MainActivity.getInstance(), "ACH");
        }
        int value = preferencesInt.getValue();
        value++;
        preferencesInt.setValue(MainActivity.getInstance(), value);
        if (value == 10) {
            unlockAchievement(ACHIEVEMENT_THE_COLLECTOR);
        } else if (value == 15) {
            unlockAchievement(ACHIEVEMENT_THE_MOST_POPULAR);
        }
    }

    /**
     * At most 60 moves, so 60 qualifies and 61 does not.
     */
    public void drMovesAchievement(int moves) {
        if (moves <= DR_CARDS_60){
            unlockAchievement(ACHIEVEMENT_DR_CARDS_60);
        }
    }
    /**
     * Strictly under 60000 ms, so exactly one minute does not qualify.
     */
    public void drCardsMin(long timeMoves) {
        if (timeMoves < DR_CARDS_1_MIN){
            unlockAchievement(ACHIEVEMENT_DR_PAIR_IN_1_MIN);
        }
    }
}
