/*
 * Measures how long a card round takes, from the first press until the status reports a win, and
 * shows the elapsed time in a TextView refreshed once a second. firstPush and lastTime each record
 * their timestamp only once, and the win time minus the first press is passed on for achievements.
 * updateDRTimerStatus starts or stops the refresh loop.
 */
package com.beltaren.memory_numbers.drGame;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.beltaren.memory_numbers.AchievementsManager;

public class DRGamePlayUITimer {

    boolean mustShow;
    long firstPushTime=0;
    long lastTime=0;
    Handler handler;

    public void firstPush(){
        if(firstPushTime==0){
            firstPushTime=System.currentTimeMillis();
        }
    }

    public void lastTime(int gameStatus){
        if(gameStatus== DRGameManager.STATUS_ALL_SHOWED_OR_PAIRED_WIN && lastTime==0){
            lastTime = System.currentTimeMillis();
            AchievementsManager.getInstance().drCardsMin(lastTime-firstPushTime);
        }
    }



    public void updateDRTimerStatus(final TextView textViewTimer, boolean mustShow) {
        // Acts only when the flag changes, so repeated calls with the same value do not start
        // extra update loops. Turning it off hides the timer and lets the running loop end.
        if(mustShow!=this.mustShow) {
            this.mustShow=mustShow;
            handler = new Handler();
            if(mustShow) {
                updateTextView(textViewTimer);
            }
            textViewTimer.setVisibility(mustShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Posts itself again one second later while mustShow stays true. After a win, lastTime freezes
     * the shown value; for example 125000 ms gives 2 mins and (125000-120000)/1000 = 5 seconds,
     * shown as "2m : 5s".
     */
    private void updateTextView(final TextView textViewTimer) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long endTime = lastTime==0? System.currentTimeMillis():lastTime;
                long differenceTime = endTime -firstPushTime;
                long mins =  differenceTime/(1000*60);
                long seconds =  (differenceTime- mins *1000*60)/1000;
                textViewTimer.setText(mins+"m : "+seconds+"s");
                if(mustShow){
                    updateTextView(textViewTimer);
                }
            }
        },1000);
    }




}
