/*
 * Keeps one shared running score for the current game and a best score persisted with
 * PreferencesInt. Presses add 10 to 19 points, completions 50 to 59 and level-ups 100 to 109,
 * because the compound assignment truncates the random double sum to an int. getMaxScore must load
 * the stored best before getMaxScoreWithoutContext can read it, and onLoseLevel saves with the
 * context kept by that call.
 */
package com.beltaren.memory_numbers.game;

import android.content.Context;
import android.util.Log;

import com.beltaren.memory_numbers.AchievementsManager;
import com.beltaren.memory_numbers.SMNAnalyticsManager;
import com.beltaren.memory_numbers.util.preferences.PreferencesInt;

public class ScoreManager implements OnLevelManagerListener {
    private static final String MAX_SCORE = "Max_Score";
    int actualScore;
    private static ScoreManager scoreManager;

    Context context;

  public static ScoreManager getInstance(){
        if(scoreManager==null) {
            scoreManager = new ScoreManager();
        }
        return scoreManager;
    }

    public void startGame(){
        actualScore=0;
        SMNAnalyticsManager.getInstance().incrementTimesPlayed();
    }

    public void levelUp(){
        this.actualScore+=(100+Math.random()*10);
    }

    public void buttonPressed() {
        this.actualScore+=(10+Math.random()*10);
    }

    public void levelComplete() {
        this.actualScore+=(50+Math.random()*10);
    }


    PreferencesInt maxScore;
    public int getMaxScoreWithoutContext(){
        // -1234 is returned while getMaxScore has not yet loaded the stored best.
        int maxScore=-1234;
        if(this.maxScore!=null) {
             maxScore= this.maxScore.getValue();
        }else{
            Log.e("MMA2", "USING MAX SCORE WITHOUT INITIALIZATE IT getMaxScoreWithoutContext");
        }
        return maxScore;
    }


    public int getMaxScore(Context context){
        this.context=context;
        if(maxScore==null) {
            maxScore = new PreferencesInt(context, MAX_SCORE);
        }
        return maxScore.getValue();
    }

    public boolean updateMaxScore(Context context, int newScore){
        boolean result=false;
        int maxScore= this.getMaxScore(context);
        // Only a strictly higher score replaces the best; achievements receive the new score
        // either way.
        if(maxScore<newScore){
            this.maxScore.setValue(context,newScore);
            result=true;
        }
        AchievementsManager.getInstance().updateScore(newScore);
        return result;
    }

    @Override
    public void onLevelUp(int maxNumber) {
        this.levelUp();

    }

    @Override
    public void onLevelTypeChange( int actualLevelType, int levelType) {

    }

    @Override
    public void onLevelComplete(int maxNumber) {
        this.levelComplete();

    }

    @Override
    public void onLoseLevel() {
        updateMaxScore(this.context, this.actualScore);
    }


    public int getActualScore(){
        return this.actualScore;
    }

    /**
     * Below the best score this returns the negative gap, e.g. 120 against 300 gives -180;
     * otherwise it returns the score itself.
     */
    public int getReverseActualScore(){
        int actualScore= getActualScore();
        int result=actualScore;
        int maxScore=getMaxScoreWithoutContext();
        if(maxScore>actualScore){
            result=actualScore-maxScore;
        }

        return result;
    }

}
