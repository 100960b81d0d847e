package com.beltaren.memory_numbers;

import android.app.Dialog;
import android.content.Intent;

import com.beltaren.memory_numbers.game.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.beltaren.memory_numbers.Play.click;
import static com.beltaren.memory_numbers.Play.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the leaderboard and achievements screens, and what the game reports to them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Test
    public void screensOpenAndAchievementsAndScoresAreReported() {
        ActivityController<MainActivity> controller = Play.launch();
        MainActivity activity = controller.get();
        assertTrue(activity.getApiClient().isConnected());

        // Reaching 4 numbers within 10 s of the start unlocks the quick start; losing submits the score.
        Play.startRound();
        // playRound returns how many numbers it pressed; rounds are started again until one has
        // four or more.
        while (Play.playRound(activity) < 4) {
            Play.startRound();
        }
        click(dialog(), R.id.main_action_button);
        // With zero hearts no rescue happens, so pressing 2 while 1 is due ends the game.
        GameManager.powerUps[GameManager.PU_HEART].setQuantity(activity, 0);
        Play.cell(activity, 2).performClick();
        click(dialog(), R.id.main_action_button);
        Dialog menu = dialog();

        click(menu, R.id.google_game_services);
        // The leaderboard intent gets "best_score" only after a score was submitted, so a positive
        // value shows that the loss submitted one.
        ShadowActivity.IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AchievementsManager.LEADER_BOARD_REQUEST_CODE, leaderboard.requestCode);
        assertEquals(AchievementsManager.LEADER_BOARD_ID, leaderboard.intent.getStringExtra("leaderboard_id"));
        assertTrue(leaderboard.intent.getLongExtra("best_score", 0) > 0);

        click(menu, R.id.achievements);
        ShadowActivity.IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AchievementsManager.ACHIEVEMENTS_REQUEST_CODE, achievements.requestCode);
        assertTrue(achievements.intent.getStringArrayListExtra("unlocked_ids").contains(AchievementsManager.ACHIEVEMENT_QUICK_START));

        controller.pause().stop();
        // Pausing and stopping the activity must disconnect the client.
        assertFalse(activity.getApiClient().isConnected());
    }

    @Test
    public void heartsUnlockTheirOwnAchievementAndAnUnlockCountsOnce() {
        MainActivity activity = Play.launch().get();
        // A purchase of 6 hearts brings 96 to 102.
        GameManager.powerUps[GameManager.PU_HEART].setQuantity(activity, 96);
        activity.addPU(GameManager.PU_HEART);
        // Ten scores above 10000 unlock one achievement, not ten towards the collector.
        for (int i = 0; i < 10; i++) {
            AchievementsManager.getInstance().updateScore(20000);
        }

        // Opens the screen directly rather than through the menu button; the unlocked ids are then
        // read from the started intent.
        activity.showAchievements(null);
        List<String> unlocked = shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayListExtra("unlocked_ids");
        assertTrue(unlocked.contains(AchievementsManager.ACHIEVEMENT_LOVE_LOVE_LOVE));
        assertFalse(unlocked.contains(AchievementsManager.ACHIEVEMENT_EYES));
        assertFalse(unlocked.contains(AchievementsManager.ACHIEVEMENT_THE_COLLECTOR));
    }
}
