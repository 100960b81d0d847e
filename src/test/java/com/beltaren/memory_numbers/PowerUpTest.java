package com.beltaren.memory_numbers;

import android.widget.Button;
import android.widget.TextView;

import com.beltaren.memory_numbers.game.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.beltaren.memory_numbers.Play.dialog;
import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4: light, eye and heart, and a purchase when none is left.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerUpTest {

    private static String text(MainActivity activity, int value) {
        return ((Button) Play.cell(activity, value)).getText().toString();
    }

    @Test
    public void powerUpsHelpAndStartAnUnpaidPurchaseWhenNoneIsLeft() {
        MainActivity activity = Play.launch().get();
        activity.addPU(GameManager.PU_HEART, 1);
        activity.addPU(GameManager.PU_LIGHT, 1);
        activity.addPU(GameManager.PU_EYE, 1);
        assertEquals("1", ((TextView) activity.findViewById(R.id.TextViewLight)).getText().toString());
        Play.startRound();

        // Light shows the next number, 1, and only it.
        activity.findViewById(R.id.FrameLayoutLight).performClick();
        assertEquals("1", text(activity, 1));
        assertEquals("", text(activity, 2));
        assertEquals(0, GameManager.powerUps[GameManager.PU_LIGHT].getQuantity());

        // None left: the purchase ends unpaid and the frame offers "+".
        activity.findViewById(R.id.FrameLayoutLight).performClick();
        assertEquals(0, GameManager.powerUps[GameManager.PU_LIGHT].getQuantity());
        assertEquals("+", ((TextView) activity.findViewById(R.id.TextViewLight)).getText().toString());

        // Eye shows the whole board for one second.
        activity.findViewById(R.id.FrameLayoutEye).performClick();
        assertEquals("2", text(activity, 2));
        idle(1000);
        assertEquals("", text(activity, 2));
        assertEquals(0, GameManager.powerUps[GameManager.PU_EYE].getQuantity());

        // Heart saves a wrong press: 3 before 2 is rescued, and the game goes on.
        Play.cell(activity, 3).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(GameManager.GameStatus.PLAYING, GameManager.getInstance().getGameStatus());
        assertEquals(0, GameManager.powerUps[GameManager.PU_HEART].getQuantity());
        Play.cell(activity, 2).performClick();
        Play.cell(activity, 3).performClick();
        assertTrue(dialog().isShowing());
    }
}
