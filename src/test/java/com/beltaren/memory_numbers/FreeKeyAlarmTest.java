/*
 * Fires the free-key alarm's broadcast with a due time one second in the past and a stored count
 * of 3. The handling earns one key and schedules the next alarm about 3 hours ahead. A second
 * broadcast, which is not yet due, earns nothing.
 */
package com.beltaren.memory_numbers;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.beltaren.memory_numbers.drGame.DRGameManager;
import com.beltaren.memory_numbers.util.preferences.PreferencesInt;
import com.beltaren.memory_numbers.util.preferences.PreferencesLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the alarm of the next free key earns it and sets the next one 3 hours on.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeKeyAlarmTest {

    @Test
    public void dueAlarmEarnsAKeyAndSchedulesTheNext() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the count that DRGameManager.getKeys reads at 3.
        new PreferencesInt(app, "DRK").setValue(app, 3);
        // Stores a due time one second in the past, so the first alarm counts as due.
        new PreferencesLong(app, "com.beltaren.memory_numbers.NFK").setValue(app, System.currentTimeMillis() - 1000);

        app.sendBroadcast(new Intent("com.beltaren.memory_numbers.NFK"));
        // Runs the queued work so the broadcast is handled before the asserts.
        idle(0);

        assertEquals(4, DRGameManager.getKeys(app));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long next = shadowOf(alarmManager).peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        // 3 hours is 10,800,000 ms. A minute of slack below that covers the time between
        // scheduling and this check.
        assertTrue(next > 3 * 60 * 60 * 1000 - 60000 && next <= 3 * 60 * 60 * 1000);

        // Not due yet: a second alarm earns nothing.
        app.sendBroadcast(new Intent("com.beltaren.memory_numbers.NFK"));
        idle(0);
        assertEquals(4, DRGameManager.getKeys(app));
    }
}
