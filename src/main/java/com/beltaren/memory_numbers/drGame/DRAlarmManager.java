/*
 * Gives out a free key every three hours until the player holds MAX_KEYS, and keeps the launcher
 * badge and two on-screen labels up to date. The time the next key is due is kept in a stored long
 * preference, and a broadcast alarm is set for that moment; onReceive is that alarm's callback.
 * getTimeForNextUpdate both returns the time left and, once that time has passed, awards the key
 * and reschedules. updateTextView starts a Handler loop that redraws the countdown each second and
 * counts the shown key number up to the stored one. initNextFreeKey must run before
 * getTimeForNextUpdate.
 */
package com.beltaren.memory_numbers.drGame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.beltaren.memory_numbers.UI.AnimationUIManager;
import com.beltaren.memory_numbers.util.preferences.PreferencesLong;

import me.leolin.shortcutbadger.ShortcutBadger;

public class DRAlarmManager extends BroadcastReceiver {

	/**
	 * 60 * 60 * 3 * 1000 = 10,800,000 ms.
	 */
	private static final long TIME_TO_GET_NEW_FREE_KEY = 60 * 60 * 3 * 1000; //3 HORAS EN min SEG MILISEG
	private static final int TIME_TO_UPDATE_COUNTER = 1000; //En mls
	private static final String NEXT_FREE_KEY = "com.beltaren.memory_numbers.NFK";
	public static final int MAX_KEYS = 25;

	/**
	 * Created lazily on the first call and then shared by every call. getTimeForNextUpdate reads
	 * it without a null check.
	 */
	private static PreferencesLong nextFreeKey;

	private static Handler handler;
	private static TextView textViewToUpdate;

	private static TextView textViewDRQuantity;
	/**
	 * Key number currently shown in textViewDRQuantity. It counts up from 0 toward the stored key
	 * count.
	 */
	private static int incrementalActualKeysAnimation;


	//CALLED ON ALARM RECEIVER
	@Override
	public void onReceive(Context context, Intent intent) {
		initNextFreeKey(context);
		// Awards a key here when one is due, and sets up the next alarm before the badge is
		// refreshed.
		getTimeForNextUpdate(context);
		updateBadge(context);
	}

	public static void  updateBadge(Context context){
		int keys = DRGameManager.getKeys(context);
		ShortcutBadger.applyCount(context,keys);
	}

	public static void updateTextView(TextView textViewToUpdate, final TextView textViewDRQuantity){
		incrementalActualKeysAnimation = 0;
		initNextFreeKey(textViewToUpdate);
		if(handler == null){
			handler = new Handler();
		}
		DRAlarmManager.textViewToUpdate = textViewToUpdate;
		DRAlarmManager.textViewDRQuantity = textViewDRQuantity;
		initPostRunnable(250);
	}
	/**
	 * Keeps one pending runnable, so posting again cancels the previous one and only one loop
	 * runs.
	 */
	private static Runnable actualRunnable;
	public static void initPostRunnable( int timeToUpdate){
		if(actualRunnable != null){
			handler.removeCallbacks(actualRunnable);
		}
		actualRunnable = new Runnable() {
			@Override
			public void run() {
				if(textViewToUpdate != null) {
					int timeToWaitNextIteration = 0;
					Context context = textViewToUpdate.getContext();
					if (DRGameManager.getKeys(context) < MAX_KEYS) {
						textViewToUpdate.setText(formatTimeMillis(DRAlarmManager.getTimeForNextUpdate(context)));
						timeToWaitNextIteration = TIME_TO_UPDATE_COUNTER;
					} else {
						textViewToUpdate.setText("MAX");
					}
					textViewDRQuantity.setText(""+incrementalActualKeysAnimation);
					int actualAmountOfDr = DRGameManager.getKeys(context);
					if(actualAmountOfDr > incrementalActualKeysAnimation){
						// The wait shrinks as the count grows, using integer division: shown 0 to
						// 3 gives 250 ms, 4 to 7 gives 125 ms, 8 to 11 gives 83 ms.
						timeToWaitNextIteration = 250 / (incrementalActualKeysAnimation / 4 + 1 );
						incrementalActualKeysAnimation++;
					}else if(actualAmountOfDr < incrementalActualKeysAnimation){
						// Keys were spent, so the count restarts from zero.
						incrementalActualKeysAnimation = 0;
						textViewDRQuantity.setText(""+incrementalActualKeysAnimation);
					}
					// The loop ends only when keys are at the maximum and the count has caught up;
					// the bubble animation plays only when the count equals MAX_KEYS.
					if(timeToWaitNextIteration > 0) {
						initPostRunnable(timeToWaitNextIteration);
					}else if(incrementalActualKeysAnimation == MAX_KEYS){
						AnimationUIManager.botonBurbuja(textViewDRQuantity);
					}
				}
			}
		};
		handler.postDelayed(actualRunnable, timeToUpdate);

	}

	public static void initNextFreeKey(TextView textViewToUpdate) {
		if(textViewToUpdate != null) {
			Context context = textViewToUpdate.getContext();
			initNextFreeKey(context);
		}
	}
	public static void initNextFreeKey(Context context){
		if(nextFreeKey == null){
			nextFreeKey = new PreferencesLong(context, NEXT_FREE_KEY);
		}
	}

	public static long getTimeForNextUpdate( Context context ){

		long nextUpdate = nextFreeKey.getValue();

		long actualTime = System.currentTimeMillis();

		long timeForNextUpdate = nextUpdate - actualTime;
		// Only one key is given per call, even after several periods have passed, and the next due
		// time is counted from now.
		if(timeForNextUpdate < 0 && MAX_KEYS > DRGameManager.getKeys(context)){//Llego el momento


			onKeyEarned(context);


			timeForNextUpdate = TIME_TO_GET_NEW_FREE_KEY;
			long timeToGo = actualTime + timeForNextUpdate;

			nextFreeKey.setValue(context, timeToGo);
			scheduleAlarm(context, timeToGo);
		}
		return timeForNextUpdate;
	}

	public static void onKeyEarned(Context context) {

		// Keys never stored read -1: they count as zero keys.
		int actualKeys = Math.max(0, DRGameManager.getKeys(context));
		int keysToAdd = 1;

		// Starting from zero, a key gives 2 keys; otherwise 1. So 0 becomes 2 and 3 becomes 4.
		if(actualKeys == 0){

			keysToAdd++;
		}

		keysToAdd += actualKeys;

		DRGameManager.setKeys(context,keysToAdd);
	}

	public static void scheduleAlarm(Context context, long timeToGo) {
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		Intent intentAlarm = new Intent(NEXT_FREE_KEY);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call replaces
		// the alarm already set. RTC does not wake the device.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC, timeToGo, pendingIntent);
	}

	public static String formatTimeMillis(long timeToGo){
		// Example: 3,725,000 ms gives 1 h, leaving 125,000 ms; that gives 2 m, leaving 5,000 ms,
		// which is 5 s, so "1h 2m 5s".
		long hoursForTimeToUpdate = (timeToGo / 60 / 60 / 1000);
		timeToGo -= hoursForTimeToUpdate * 60 * 60 * 1000;
		long minutesForTimeToUpdate = (timeToGo / 60 / 1000);
		timeToGo -= minutesForTimeToUpdate * 60 * 1000;
		long secondsForTimeToUpdate = (timeToGo / 1000);
		return ""+hoursForTimeToUpdate + "h "+minutesForTimeToUpdate +"m "
				+secondsForTimeToUpdate + "s";
	}

}
