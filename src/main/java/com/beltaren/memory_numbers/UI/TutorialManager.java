/*
 * Shows the first tutorial hint as a long toast while the stored best score is below 250; a score
 * of 250 or more shows nothing.
 */
package com.beltaren.memory_numbers.UI;

import android.content.Context;
import android.widget.Toast;

import com.beltaren.memory_numbers.R;
import com.beltaren.memory_numbers.game.ScoreManager;

public class TutorialManager {
    public static final int MAX_SCORE_TO_SHOW_TOAST = 250;

    public static void pressAndFollowTheNumbers(Context context) {
        ScoreManager scoreManager = ScoreManager.getInstance();

        if (scoreManager.getMaxScore(context) < MAX_SCORE_TO_SHOW_TOAST)
        {
            Toast toast = Toast.makeText(context, R.string.tutorial1_press_start_follow_numbers, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
