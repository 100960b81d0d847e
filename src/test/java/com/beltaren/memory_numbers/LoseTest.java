package com.beltaren.memory_numbers;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.game.ScoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.beltaren.memory_numbers.Play.click;
import static com.beltaren.memory_numbers.Play.dialog;
import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: the first loss offers a continue, the ad continues the game, the second loss ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoseTest {

    @Test
    public void continueByAdThenGameOverKeepsBestScore() {
        MainActivity activity = Play.launch().get();
        Play.startRound();
        for (int round = 0; round < 4; round++) {
            Play.playRound(activity);
            Play.startRound();
        }
        int score = ScoreManager.getInstance().getActualScore();

        // Pressing 2 before 1 loses.
        GameManager.powerUps[GameManager.PU_HEART].setQuantity(activity, 0);
        Play.cell(activity, 2).performClick();
        Dialog continueDialog = dialog();
        assertNotNull(continueDialog.findViewById(R.id.continuePay));
        assertEquals(score, ScoreManager.getInstance().getMaxScore(activity));

        // Buying the continue ends unpaid: the dialog stays.
        click(continueDialog, R.id.continuePay);
        assertTrue(continueDialog.isShowing());

        // The ad continues the same game, with the failed cell rescued.
        click(continueDialog, R.id.secondary_action_button);
        assertFalse(continueDialog.isShowing());
        assertEquals(GameManager.GameStatus.PLAYING, GameManager.getInstance().getGameStatus());
        idle(1000);
        assertEquals(score, ScoreManager.getInstance().getActualScore());
        Play.playRound(activity);
        Play.startRound();

        // The second loss is game over, and its button goes back to the main menu.
        GameManager.powerUps[GameManager.PU_HEART].setQuantity(activity, 0);
        Play.cell(activity, 2).performClick();
        Dialog gameOver = dialog();
        assertEquals(null, gameOver.findViewById(R.id.secondary_action_button));
        assertEquals(GameManager.GameStatus.GAMEOVER, GameManager.getInstance().getGameStatus());
        int best = ScoreManager.getInstance().getActualScore();
        assertTrue(best > score);
        click(gameOver, R.id.main_action_button);
        Dialog menu = dialog();
        assertNotNull(menu.findViewById(R.id.drtruck));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.include_max_score).getVisibility());
        assertEquals("Score: " + best, ((TextView) menu.findViewById(R.id.textViewMaxScore)).getText().toString());
        // A new game starts again from 3 numbers on 3x3.
        assertEquals(null, GameManager.getInstance().getBoardElement(3, 0));
        click(menu, R.id.main_action_button);
        assertEquals(3, Play.playRound(activity));
    }
}
