package com.beltaren.memory_numbers;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.util.preferences.PreferencesInt;
import com.ma.inappsample.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.beltaren.memory_numbers.Play.click;
import static com.beltaren.memory_numbers.Play.dialog;
import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 5: the starter pack offer for a player whose best score is over 1000.
 */
@RunWith(RobolectricTestRunner.class)
public class StarterPackTest {

    @After
    public void stopPaying() {
        IabHelper.setPayingForTests(false);
    }

    @Test
    public void offerCountsDownEndsUnpaidClosesAndOncePaidIsGone() {
        Application app = RuntimeEnvironment.getApplication();
        new PreferencesInt(app, "Max_Score").setValue(app, 1500);
        MainActivity activity = Play.launch().get();
        Dialog menu = dialog();
        assertEquals("Score: 1500", ((TextView) menu.findViewById(R.id.textViewMaxScore)).getText().toString());
        View button = menu.findViewById(R.id.buttonStarerPack);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Dialog pack = dialog();
        assertTrue(((TextView) pack.findViewById(R.id.textViewTimeOffer)).getText().toString().startsWith("3d 23h 59m"));
        assertTrue(activity.uiGameFiller.isStarterPackInOffer());

        // A new player's purchase ends unpaid: nothing is added.
        activity.onStarterPackBuy(null);
        assertEquals(-1, GameManager.powerUps[GameManager.PU_HEART].getQuantity());

        // Close animates the pack away, back to the menu.
        click(pack, R.id.close);
        idle(3000);
        assertFalse(pack.isShowing());
        assertTrue(menu.isShowing());

        // Paid (by this test's own call): the goods are added and the button goes.
        IabHelper.setPayingForTests(true);
        button.performClick();
        activity.onStarterPackBuy(null);
        assertEquals(15, GameManager.powerUps[GameManager.PU_HEART].getQuantity());
        assertEquals(25, GameManager.powerUps[GameManager.PU_LIGHT].getQuantity());
        assertEquals(5, GameManager.powerUps[GameManager.PU_EYE].getQuantity());
        assertEquals(View.GONE, button.getVisibility());
        // The purchase was consumed, so it can be bought again.
        activity.onStarterPackBuy(null);
        assertEquals(30, GameManager.powerUps[GameManager.PU_HEART].getQuantity());
    }
}
