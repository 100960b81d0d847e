/*
 * Drives one game from the launcher with the Play helpers. The menu dialog's main action starts
 * play, and the numbers hide after the memorise time. Each round is played by pressing 1..n in
 * order, and rounds keep being started until the 4x4 row appears. Board contents are read from the
 * GameManager singleton, which Play.cell scans over a 5x5 range.
 */
package com.beltaren.memory_numbers;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltaren.memory_numbers.game.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.beltaren.memory_numbers.Play.click;
import static com.beltaren.memory_numbers.Play.dialog;
import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: rounds are shown, memorised, played in order, and the grid grows.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberGameTest {

    @Test
    public void roundsArePlayedInOrderAndTheGridGrows() {
        MainActivity activity = Play.launch().get();
        click(dialog(), R.id.main_action_button);
        assertEquals(GameManager.GameStatus.PLAYING, GameManager.getInstance().getGameStatus());

        // The numbers show for the memorise time, then hide.
        assertEquals("1", ((Button) Play.cell(activity, 1)).getText().toString());
        idle(MainActivity.TIME_TO_MEMORIZE);
        assertEquals("", ((Button) Play.cell(activity, 1)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutSixteen).getVisibility());

        // playRound presses the cells holding 1, 2, … until a value is missing, so a return of 3
        // means the first round showed three numbers.
        assertEquals(3, Play.playRound(activity));
        assertNotNull(dialog().findViewById(R.id.main_action_button));
        assertTrue(Integer.parseInt(((TextView) activity.findViewById(R.id.textViewActualScore)).getText().toString()) > 0);

        // 3x3 and its removed-cells type, then 4x4.
        int rounds = 0;
        // Each pass needs the dialog up before it starts and plays a round; the cap of 100 ends a
        // run that never reaches the 4x4 row.
        while (activity.findViewById(R.id.LinearLayoutSixteen).getVisibility() == View.GONE) {
            assertTrue(dialog().isShowing());
            Play.startRound();
            Play.playRound(activity);
            assertTrue(++rounds < 100);
        }
        // With 4x4 shown the 5x5 row stays hidden: cell (3,3) exists and (4,4) does not.
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutTwentyFive).getVisibility());
        assertNotNull(GameManager.getInstance().getBoardElement(3, 3));
        assertEquals(null, GameManager.getInstance().getBoardElement(4, 4));
    }
}
