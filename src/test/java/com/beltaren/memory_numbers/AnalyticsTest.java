package com.beltaren.memory_numbers;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.beltaren.memory_numbers.Play.click;
import static com.beltaren.memory_numbers.Play.dialog;
import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 9: the game's moments go to Flurry through SMNAnalyticsManager, which also counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void gameMomentsAreReportedAndCounted() {
        MainActivity activity = Play.launch().get();
        assertTrue(FlurryAgent.isSessionActive());
        SMNAnalyticsManager analytics = SMNAnalyticsManager.getInstance();

        int played = analytics.getNuTimesPlayed();
        click(dialog(), R.id.main_action_button);
        assertEquals(played + 1, analytics.getNuTimesPlayed());
        idle(MainActivity.TIME_TO_MEMORIZE);
        while (Play.playRound(activity) < 4) {
            Play.startRound();
        }
        // The level up to 4 numbers is the record.
        assertEquals(4, analytics.getNuMaxNumber());

        // An unpaid purchase is reported but not counted as paid.
        int payed = analytics.getNuTimesPayed();
        activity.uiGameFiller.purchase(Constants.IAP_EYE_REQUEST_CODE);
        assertEquals(payed, analytics.getNuTimesPayed());
    }
}
