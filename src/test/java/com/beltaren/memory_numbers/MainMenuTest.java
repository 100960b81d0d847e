package com.beltaren.memory_numbers;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.beltaren.memory_numbers.drGame.DRGameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.beltaren.memory_numbers.Play.dialog;
import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1, and the README's start: the launcher opens the game at its main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void newPlayerSeesMainMenuWithTutorialAndFreeKeys() {
        MainActivity activity = Play.launch().get();
        idle(3000);

        Dialog menu = dialog();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.main_action_button).getVisibility());
        assertEquals(activity.getString(R.string.tutorial1_press_start_follow_numbers), ShadowToast.getTextOfLatestToast());
        // A best score of 300 or less hides the score panel, and 1000 or less the starter pack.
        assertEquals(View.GONE, menu.findViewById(R.id.include_max_score).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.buttonStarerPack).getVisibility());
        // The first free key is due at once: 2 keys for a player with none, the next in 3 hours.
        assertEquals("2", ((TextView) menu.findViewById(R.id.daily_reward_quantity)).getText().toString());
        assertTrue(((TextView) menu.findViewById(R.id.daily_reward_time)).getText().toString().startsWith("2h 59m"));
    }

    @Test
    public void leavingTheMenusScreenStopsUpdatingItsKeysUntilItIsBack() {
        ActivityController<MainActivity> controller = Play.launch();
        MainActivity activity = controller.get();
        TextView quantity = dialog().findViewById(R.id.daily_reward_quantity);
        idle(1000);
        assertEquals("2", quantity.getText().toString());

        controller.pause().stop();
        DRGameManager.setKeys(activity, 1);
        idle(3000);
        assertEquals("2", quantity.getText().toString());

        controller.start().resume();
        idle(3000);
        assertEquals("1", ((TextView) dialog().findViewById(R.id.daily_reward_quantity)).getText().toString());
    }
}
