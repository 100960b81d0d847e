/*
 * Counts moves in a card round and keeps a stored move count under the "DRM" preference key, held
 * in a lazily created static holder. addMove updates a TextView on each move. updateMaxMoves
 * raises the stored value when this round used more moves and reports the count for achievements.
 */
package com.beltaren.memory_numbers.drGame;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.beltaren.memory_numbers.AchievementsManager;
import com.beltaren.memory_numbers.util.preferences.PreferencesInt;

public class DRMoves {

    private static PreferencesInt minMoves;
    int actualMoves = 0;
    public void addMove( TextView textViewMoves, boolean mustShow) {
        actualMoves++;
        int minMovesInt = getMinMoves(textViewMoves.getContext()).getValue();
        // Shows the moves left before the stored value is reached. Once past it, for example
        // stored 10 and 12 moves giving -2, the raw move count is shown instead.
        int textToSet = minMovesInt-actualMoves;
        if(textToSet<0){
            textToSet=actualMoves;
        }
        textViewMoves.setText(""+textToSet);
        if(mustShow) {
            textViewMoves.setVisibility(View.VISIBLE);
        }
        if(actualMoves<minMovesInt){
            textViewMoves.setTextColor(Color.GREEN);
        }else textViewMoves.setTextColor(Color.WHITE);

    }

    public void updateMaxMoves(Context context) {
        int maxMovesInt = getMinMoves(context).getValue();
        if(maxMovesInt<actualMoves){
            getMinMoves(context).setValue(context,actualMoves);
        }
        AchievementsManager.getInstance().drMovesAchievement(actualMoves);
    }

    public int getActualMoves() {
        return actualMoves;
    }

    public int getRecordMinMoves() {
        return minMoves.getValue();
    }

    public static PreferencesInt getMinMoves(Context context) {
        if(minMoves==null){
            minMoves=  new PreferencesInt(context,"DRM");
        }
        return minMoves;
    }
}
