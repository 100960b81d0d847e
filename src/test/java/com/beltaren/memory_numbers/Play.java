package com.beltaren.memory_numbers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.beltaren.memory_numbers.game.BoardElement;
import com.beltaren.memory_numbers.game.GameManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a player does: start the app from the launcher, wait, click, read the board.
 */
public class Play {

    public static ActivityController<MainActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(1000);
        return controller;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /**
     * The board button at the cell holding the value, or null when no cell holds it.
     */
    public static View cell(MainActivity activity, int value) {
        LinearLayout board = activity.findViewById(R.id.linearLayoutBoard);
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                BoardElement element = GameManager.getInstance().getBoardElement(i, j);
                if (element != null && element.getValue() == value) {
                    return ((LinearLayout) board.getChildAt(i)).getChildAt(j);
                }
            }
        }
        return null;
    }

    /**
     * Presses the shown dialog's main action (start, or next round) and waits the memorise time.
     */
    public static void startRound() {
        click(dialog(), R.id.main_action_button);
        idle(MainActivity.TIME_TO_MEMORIZE);
    }

    /**
     * Presses 1..n in order, as the numbers of the round were shown; returns n. The cells are all
     * found first, since the last press refills the board.
     */
    public static int playRound(MainActivity activity) {
        List<View> cells = new ArrayList<>();
        for (View view = cell(activity, 1); view != null; view = cell(activity, cells.size() + 1)) {
            cells.add(view);
        }
        for (View view : cells) {
            view.performClick();
        }
        return cells.size();
    }
}
