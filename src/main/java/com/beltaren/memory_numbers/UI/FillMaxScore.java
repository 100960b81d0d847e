/*
 * Sets up the max-score panel: wires its click handlers, refreshes the daily-reward counters and
 * writes the best score. The panel is hidden unless that score is above a threshold. onResume
 * refreshes the counters again in each dialog's copy of the panel.
 */
package com.beltaren.memory_numbers.UI;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltaren.memory_numbers.MainActivity;
import com.beltaren.memory_numbers.R;
import com.beltaren.memory_numbers.drGame.DRAlarmManager;
import com.beltaren.memory_numbers.game.ScoreManager;

import java.util.List;

public class FillMaxScore {
    /**
     * A stored best score must be strictly greater than this for the panel to be shown; exactly
     * 300 hides it.
     */
    public static final int MUST_SHOW_MAX_SCORE = 300;

    public static void fillMaxScore(View maxScore, final MainActivity mainActivity) {
        View maxScoreLinearlayoutCards = maxScore.findViewById(R.id.linearlayoutdrcards);
        maxScoreLinearlayoutCards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lambda captures the local view, which must stay effectively final for this
                // to compile.
                mainActivity.drCardsPressed(maxScoreLinearlayoutCards);
            }
        });
        updateDailyRewardQuantity(maxScore);

        TextView scoreTextView = (TextView) maxScore.findViewById(R.id.textViewMaxScore);
        // Both the score text and the game-services image route clicks to the same
        // MainActivity.googleGameServices handler.
        scoreTextView.setOnClickListener(new OnClickListenerGoogle(mainActivity));
        if (!fillMaxScore(scoreTextView)) {
            maxScore.setVisibility(View.GONE);
        } else {
            maxScore.setVisibility(View.VISIBLE);
            maxScore.invalidate();
        }

        ImageView googleGamesImage = (ImageView) maxScore.findViewById(R.id.google_game_services);
        googleGamesImage.setOnClickListener(new OnClickListenerGoogle(mainActivity));
        View achievements = maxScore.findViewById(R.id.achievements);
        achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().showAchievements(v);
            }
        });
    }

    /**
     * Writes the stored best score into the label and reports whether it passes the display
     * threshold.
     */
    private static boolean fillMaxScore(TextView scoreTextView) {
        long longMaxScore = ScoreManager.getInstance().getMaxScore(scoreTextView.getContext());
        scoreTextView.setText("Score: "+longMaxScore);

        return (longMaxScore > MUST_SHOW_MAX_SCORE);
    }

    /**
     * Each dialog must contain the include_max_score layout, as its lookup result is used
     * directly.
     */
    public static void onResume(UIDialogManager uiDialogManager) {
        List<Dialog> dialogs = uiDialogManager.getDialogs();
        for (Dialog dialog : dialogs) {
            View maxScore = dialog.findViewById(R.id.include_max_score);
            updateDailyRewardQuantity(maxScore);
        }
    }

    /**
     * Passes the timer and quantity labels of one panel to DRAlarmManager.updateTextView.
     */
    public static void updateDailyRewardQuantity(View maxScore) {
        TextView textViewDRQuantity = (TextView)maxScore.findViewById(R.id.daily_reward_quantity);
        TextView counter = (TextView) maxScore.findViewById(R.id.daily_reward_time);


        DRAlarmManager.updateTextView(counter, textViewDRQuantity);
    }

    private static class OnClickListenerGoogle implements View.OnClickListener {
        MainActivity mainActivity;

        public OnClickListenerGoogle(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onClick(View v) {
            mainActivity.googleGameServices(v);
        }
    }
}
