/*
 * Records gameplay and purchase analytics for the number memory game and its DR mode. Each event
 * builds a map of string values and passes it to AnalyticsManager.logEvent under the event name.
 * Every event first adds shared values through putGenericParametters; DR events then add the key
 * count through putDRGenericParametters. The remaining values come from ScoreManager, GameManager,
 * DRGameManager, DRActivity and counters kept in PreferencesInt objects. One shared instance comes
 * from getInstance and needs init called with an Activity before any event, because the stored
 * context is passed to every score, key and counter lookup.
 */
package com.beltaren.memory_numbers;

import android.app.Activity;
import android.content.Context;

import com.pridevel.mmaanalyticslibrary.AnalyticsManager;
import com.beltaren.memory_numbers.UI.UIDialogManager;
import com.beltaren.memory_numbers.drGame.DRAlarmManager;
import com.beltaren.memory_numbers.drGame.DRGameManager;
import com.beltaren.memory_numbers.drGame.DRMoves;
import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.game.LevelManager;
import com.beltaren.memory_numbers.game.OnLevelManagerListener;
import com.beltaren.memory_numbers.game.ScoreManager;
import com.beltaren.memory_numbers.game.powerUps.PowerUp;
import com.beltaren.memory_numbers.util.preferences.PreferencesInt;

import java.util.HashMap;
import java.util.Map;

public class SMNAnalyticsManager implements OnLevelManagerListener {
	// Event IDs
	public final static String CONTINUE_EVENT = "Continue";
	public final static String EXIT_EVENT = "Exit";
	public final static String LOSE_EVENT = "Lose";
	public final static String LEVEL_UP_STATUS_EVENT = "Level Up Status";
	public final static String PURCHASE_INTENTION_EVENT = "Purchase Intention";
	public final static String PURCHASE_EVENT = "Purchase";
	public final static String PU_USED_EVENT = "PU Used";
	public static String NU_DR_TIME_4_NEXT_KEY = "NU_DR_TIME_4_NEXT_KEY";
	public static String NU_DR_STATUS = "NU_DR_STATUS";
	public static String NU_DR_PAIRED = "NU_DR_PAIRED";
	public static String NU_DR_UNLOCKED_PAIRED = "NU_DR_UNLOCKED_PAIRED";
	public static String NU_DR_LOCKED = "NU_DR_LOCKED";
	public static String NU_DR_MIN_MOVES = "NU_DR_MIN_MOVES";
	public static String NU_DR_KEYS_USED = "NU_DR_KEYS_USED";
	public static String NU_DR_KEYS = "NU_DR_KEYS";
	public static String NU_DR_ACTUAL_MOVES = "NU_DR_ACTUAL_MOVES";
	public static String NU_DR_MAX_MOVES = "NU_DR_MAX_MOVES";
	public static String NU_DR_TIMES_PLAYED = "NU_DR_TIMES_PLAYED";
	public static String DR_CLAIM_X2 = "DR_CLAIM_X2";

	public final static String DR_ENTER_EVENT = "DREnter";
	public final static String DR_PURCHASE_EVENT = "DRPurchase";
	public final static String DR_GAME_OVER_EVENT = "DRGameOver";
	public final static String DR_EXIT_EVENT = "DRExit";
	public final static String DR_CLAIM_EVENT = "DRClaim";

	// Parameters IDs
	public static final String NU_MAX_SCORE = "NU_MAX_SCORE";
	public static final String NU_MAX_NUMBER = "NU_MAX_NUMBER";
	public static final String NU_SCORE_DIFFERENCE = "NU_SCORE_DIFFERENCE";
	public static final String PU_ID = "PU_ID";
	public static final String ITERATION_PU_ID = "ITERATION_PU_ID";
	public static final String PU_HAS_ENOUGHT_QUANTITY = "PU_HAS_ENOUGHT_QUANTITY";
	public static final String NU_CONTINUE_TYPE = "NU_CONTINUE_TYPE";
	public static final String NU_BOARD_STATUS = "NU_BOARD_STATUS";
	public static final String NU_ACTUAL_NUMBER = "NU_ACTUAL_NUMBER";
	public static final String NU_ACTUAL_MAX_NUMBER = "NU_ACTUAL_MAX_NUMBER";
	public static final String NU_ACTUAL_SCORE = "NU_ACTUAL_SCORE";
	public static final String NU_ITERATIONS = "NU_ITERATIONS";
	public static final String PU_HEART_USED = "PU_HEART_USED";
	public static final String PU_LIGHT_USED = "PU_LIGHT_USED";
	public static final String PU_EYE_USED = "PU_EYE_USED";
	public static final String PURCHASE_ID = "PURCHASE_ID";
	public static final String PURCHASE_SUCESS = "PURCHASE_SUCESS";
	public static final String REQUEST_PURCHASE_ID = "REQUEST_PURCHASE_ID";
	public static final String NU_PU_ID_HEARTS_AMOUNT = "NU_PU_ID_HEARTS_AMOUNT";
	public static final String NU_PU_ID_LIGHT_AMOUNT = "NU_PU_ID_LIGHT_AMOUNT";
	public static final String NU_PU_ID_EYE_AMOUNT = "NU_PU_ID_EYE_AMOUNT";
	public static final String NU_CONTINUES_AVAILABLES = "NU_CONTINUES_AVAILABLES";
	public static final String NU_TIMES_PAYED = "NU_TIMES_PAYED";
	public static final String NU_TIMES_PLAYED = "NU_TIMES_PLAYED";

	// Ad status values and NU_CONTINUE_TYPE values
	public static int AD_NOT_STARTED = 0;
	/**
	 * These values describe how far a rewarded ad got and are stored in drClaimX2. AD_CONTINUE and
	 * PAYED_CONTINUE are the separate values sent as NU_CONTINUE_TYPE. AD_NOT_STARTED and
	 * AD_CONTINUE are both 0, so the event key decides which meaning a 0 has.
	 */
	public static int AD_STARTED_BUT_NOT_FINISHED = -1;
	public static int AD_STARTED_AND_REWARDED = 1;
	public static int AD_ERROR = -2;
	public static int AD_CONTINUE = 0;
	public static int PAYED_CONTINUE = 1;

	/**
	 * Created lazily by getInstance and shared by every caller, so the counters below span the
	 * whole process.
	 */
	private static SMNAnalyticsManager singleton;
	/**
	 * Stays null until init runs. Any event or stored-counter access before then passes null on to
	 * ScoreManager, DRGameManager or PreferencesInt.
	 */
	Context context;
	/**
	 * Holds the stored best number read at the last updateMaxNumber call, or the new level after
	 * onLevelUp. It is reported as NU_ACTUAL_MAX_NUMBER.
	 */
	int actualMaxNumber = LevelManager.INIT_MAX_NUMBER;
	/**
	 * One continue per play: incrementTimesPlayed sets it back to 1, and continueConsumed drops it
	 * to 0.
	 */
	private int continuesAvailables = 1;
	/**
	 * One slot per entry of GameManager.powerUps, indexed by the PU_HEART, PU_LIGHT and PU_EYE
	 * ids. The counts cover the current level only, because onLevelUp clears them.
	 */
	private int[] puUsed = new int[GameManager.powerUps.length];
	private boolean isInGame = true;
	/**
	 * Holds one of the AD_* status values. initDRKeysInit resets it to AD_NOT_STARTED, and
	 * initClaimX2 replaces it.
	 */
	private int drClaimX2 = 0;
	/**
	 * Key count recorded when a DR session starts. It is the baseline that getKeysUsed subtracts
	 * the current count from, and it is 0 until initDRKeysInit runs.
	 */
	private int drInitKeys;
	PreferencesInt nuTimesPayed;
	PreferencesInt nuMaxNumber;
	PreferencesInt nuTimesPlayed;
	PreferencesInt nuDRTimesPlayed;

	public void init(Context context) {
		this.context = context.getApplicationContext();
		// The cast means the argument must be an Activity even though only its application context
		// is kept. Any other Context type throws ClassCastException here.
		AnalyticsManager.init((Activity) context, Constants.FLURRY_KEY);

	}

	public static SMNAnalyticsManager getInstance() {
		// Lazy creation without init. Callers still have to call init before logging anything.
		if (singleton == null) {
			singleton = new SMNAnalyticsManager();
		}
		return singleton;
	}

	public void purchaseEvent(String purchaseId, int purchaseRequestId,
			boolean success) {
		Map<String, String> parameters = new HashMap<String, String>();
		// Only successful purchases raise the stored paid counter. The generic values are added
		// after the increment, so they reflect the updated state.
		if (success)
			setNuTimesPayed(getNuTimesPayed() + 1);
		putGenericParametters(parameters, true);
		parameters.put(PURCHASE_ID, purchaseId);
		// The boolean is sent as "1" for success and "0" for failure.
		parameters.put(PURCHASE_SUCESS, "" + (success ? 1 : 0));
		parameters.put(REQUEST_PURCHASE_ID, "" + purchaseRequestId);
		AnalyticsManager.logEvent(PURCHASE_EVENT, parameters);
	}

	public void purchaseIntentionEvent(int purchaseId) {
		// The numeric request id is turned into a SKU string. Both are logged, the SKU as
		// PURCHASE_ID and the raw id as REQUEST_PURCHASE_ID.
		String sku = Constants.calculateSku(purchaseId);
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, true);
		parameters.put(PURCHASE_ID, sku);
		parameters.put(REQUEST_PURCHASE_ID, "" + purchaseId);
		AnalyticsManager.logEvent(PURCHASE_INTENTION_EVENT, parameters);
	}

	public void puUsedEvent(int puId, int quantity) {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, true);
		// This is string concatenation, not addition: 3 iterations and puId 2 give "32", not "5".
		parameters.put(ITERATION_PU_ID, "" + getIterations() + puId);
		parameters.put(PU_ID, "" + puId);
		// The quantity argument is reported under the PU_HAS_ENOUGHT_QUANTITY key as given,
		// without any check.
		parameters.put(PU_HAS_ENOUGHT_QUANTITY, "" + quantity);
		AnalyticsManager.logEvent(PU_USED_EVENT, parameters);
	}

	public void continueEvent(int typeOfClick) {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, true);
		parameters.put(NU_CONTINUE_TYPE, "" + typeOfClick);
		AnalyticsManager.logEvent(CONTINUE_EVENT, parameters);
	}

	public void loseEvent() {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, true);
		AnalyticsManager.logEvent(LOSE_EVENT, parameters);
	}

	public void exitEvent() {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, true);
		parameters.put(NU_BOARD_STATUS, ""
				+ UIDialogManager.getLastDialogShowed());
		AnalyticsManager.logEvent(EXIT_EVENT, parameters);
	}

	// When level up.
	public void levelUpStatusEvent() {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, true);
		parameters.put(PU_HEART_USED, "" + getHeartsUsed());
		parameters.put(PU_LIGHT_USED, "" + getLightsUsed());
		parameters.put(PU_EYE_USED, "" + getEyesUsed());
		AnalyticsManager.logEvent(LEVEL_UP_STATUS_EVENT, parameters);
	}

	public void drEnter() {
		Map<String, String> parameters = new HashMap<String, String>();
		// DR events pass false, so of the generic values only NU_MAX_SCORE is included.
		putGenericParametters(parameters, false);
		// Adds NU_DR_KEYS, the key count on entry. No keys-used value is sent here, because the
		// session baseline may not be set yet.
		putDRGenericParametters(parameters, false);
		parameters.put(NU_DR_TIME_4_NEXT_KEY, "" + getTimeForNextKey());
		parameters.put(NU_PU_ID_HEARTS_AMOUNT, "" + getHeartsAmount());
		parameters.put(NU_PU_ID_LIGHT_AMOUNT, "" + getLightsAmount());
		parameters.put(NU_PU_ID_EYE_AMOUNT, "" + getEyesAmount());
		AnalyticsManager.logEvent(DR_ENTER_EVENT, parameters);
	}

	/**
	 * Reports the board state when a purchase is made inside DR mode. Board counts are read from
	 * the current DRActivity instance.
	 */
	public void drPurchase() {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, false);
		putDRGenericParametters(parameters, true);
		parameters.put(NU_DR_PAIRED, "" + getPaired());
		parameters.put(NU_DR_UNLOCKED_PAIRED, "" + getUnlockedPaired());
		parameters.put(NU_DR_LOCKED, "" + getLocked());
		parameters.put(NU_DR_KEYS_USED, "" + getKeysUsed());
		AnalyticsManager.logEvent(DR_PURCHASE_EVENT, parameters);

	}

	/**
	 * The status is taken from the caller as given. This and DRExit send the same set of keys.
	 */
	public void DRGameOver(int DRStatus) {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, false);
		putDRGenericParametters(parameters, true);
		parameters.put(NU_DR_STATUS, "" + DRStatus);
		parameters.put(NU_DR_PAIRED, "" + getPaired());
		parameters.put(NU_DR_UNLOCKED_PAIRED, "" + getUnlockedPaired());
		parameters.put(NU_DR_LOCKED, "" + getLocked());
		parameters.put(NU_DR_KEYS_USED, "" + getKeysUsed());
		AnalyticsManager.logEvent(DR_GAME_OVER_EVENT, parameters);
	}

	public void DRExit(int DRStatus) {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, false);
		putDRGenericParametters(parameters, true);
		parameters.put(NU_DR_PAIRED, "" + getPaired());
		parameters.put(NU_DR_UNLOCKED_PAIRED, "" + getUnlockedPaired());
		parameters.put(NU_DR_LOCKED, "" + getLocked());
		parameters.put(NU_DR_KEYS_USED, "" + getKeysUsed());
		parameters.put(NU_DR_STATUS, "" + DRStatus);
		AnalyticsManager.logEvent(DR_EXIT_EVENT, parameters);
	}

	/**
	 * Sends the claim ad status from initClaimX2 and the move count from the live DRActivity
	 * board. A session with no ad reports AD_NOT_STARTED.
	 */
	public void DRClaim() {
		Map<String, String> parameters = new HashMap<String, String>();
		putGenericParametters(parameters, false);
		putDRGenericParametters(parameters, true);
		parameters.put(NU_DR_PAIRED, "" + getPaired());
		parameters.put(NU_DR_KEYS_USED, "" + getKeysUsed());
		parameters.put(DR_CLAIM_X2, "" + getClaimX2());
		parameters.put(NU_DR_ACTUAL_MOVES, "" + getDRActualMoves());
		AnalyticsManager.logEvent(DR_CLAIM_EVENT, parameters);
	}

	/**
	 * The map is raw-typed, and every value is stored as a string built with "" + value. When the
	 * flag is false only the stored best score is added.
	 */
	public void putGenericParametters(Map p, boolean putMaxNumberAndIterations) {
		 p.put(NU_MAX_SCORE, "" + getMaxScore());
		if (putMaxNumberAndIterations) {
			 p.put(NU_MAX_NUMBER, "" + getMaxNumber());
			// For example, a best score of 1200 and a current score of 900 give 300. The long
			// difference is narrowed to int.
			p.put(NU_SCORE_DIFFERENCE, "" + getScoreDifference());
			p.put(NU_ACTUAL_MAX_NUMBER, "" + getActualMaxNumber());
		}
	}

	private int getHeartsAmount() {
		// Reads the live quantity from the shared GameManager.powerUps array. The slot must
		// already hold a PowerUp.
		PowerUp heart = GameManager.powerUps[GameManager.PU_HEART];
		return heart.getQuantity();
	}

	private int getLightsAmount() {
		PowerUp light = GameManager.powerUps[GameManager.PU_LIGHT];
		return light.getQuantity();
	}

	private int getEyesAmount() {
		PowerUp eye = GameManager.powerUps[GameManager.PU_EYE];
		return eye.getQuantity();
	}

	private long getMaxScore() {
		return ScoreManager.getInstance().getMaxScore(context);
	}

	private int getScoreDifference() {
		return (int) (getMaxScore() - getActualScore());
	}

	private int getActualScore() {
		return ScoreManager.getInstance().getActualScore();
	}

	private int getTimesPlayed() {
		return getNuTimesPlayed();
	}

	public void incrementTimesPlayed() {
		// Starting a new play restores the single continue before the stored play count is raised.
		continuesAvailables = 1;
		setNuTimesPlayed(getTimesPlayed() + 1);
	}

	private int getIterations() {
		return GameManager.getInstance().getIterations();
	}

	private int getMaxNumber() {
		return getNuMaxNumber();
	}

	public void updateMaxNumber(int number) {
		// actualMaxNumber is set to the stored best before the comparison, so it keeps the old
		// best. For example, stored 5 and number 7: actualMaxNumber becomes 5 and 7 is stored.
		// Equal or lower numbers leave storage unchanged.
		actualMaxNumber = getNuMaxNumber();
		if (actualMaxNumber < number) {
			setNuMaxNumber(number);
		}
	}

	private long getActualMaxNumber() {
		return actualMaxNumber;
	}

	public int getContinuesAvailables() {
		return continuesAvailables;
	}

	public void continueConsumed() {
		this.continuesAvailables = 0;
	}

	public int getHeartsUsed() {
		return puUsed[GameManager.PU_HEART];
	}

	public int getLightsUsed() {
		return puUsed[GameManager.PU_LIGHT];
	}

	public int getEyesUsed() {
		return puUsed[GameManager.PU_EYE];
	}

	public void incrementPUUsed(int puID) {
		// puID must be a valid index into puUsed, or this throws ArrayIndexOutOfBoundsException.
		puUsed[puID]++;
	}

	public void resetPUUSed() {
		for (int i = 0; i < puUsed.length; i++)
			puUsed[i] = 0;
	}

	public void putDRGenericParametters(Map parameters,
			boolean putMaxNumberAndIterations) {
		// Only the current key count from DRGameManager is added.
		parameters.put(NU_DR_KEYS, "" + getKeys());
	}

	private int getKeys() {
		return DRGameManager.getKeys(context);
	}

	private long getTimeForNextKey() {
		return DRAlarmManager.getTimeForNextUpdate(context);
	}

	private int getPaired() {
		// These DR getters read through DRActivity.getInstance(), so the DR events that call them
		// need that activity's instance and board to exist.
		return DRActivity.getInstance().drFillUI.countPairedCards();
	}

	private int getUnlockedPaired() {
		return DRActivity.getInstance().getUnlockedPairs();
	}

	private int getLocked() {
		return DRActivity.getInstance().drFillUI.countLocked();
	}

	private int getDRActualMoves() {
		return DRActivity.getInstance().drFillUI.moves.getActualMoves();
	}

	private int getDRMinMoves() {
		return DRMoves.getMinMoves(context).getValue();
	}

	private long getDRTimesPlayed() {
		return getNuDRTimesPlayed();
	}

	public void initDRKeysInit(int keysInit) {
		// A new DR session clears any earlier claim status, so DRClaim never reports a status left
		// from a previous session.
		drClaimX2 = AD_NOT_STARTED;
		this.drInitKeys = keysInit;
	}

	private int getKeysInit() {
		return drInitKeys;
	}

	private int getKeysUsed() {
		// For example, starting with 5 keys and now holding 3 gives 2 used. The result is negative
		// if the player gained keys during the session.
		return getKeysInit() - getKeys();
	}

	public void initClaimX2(int status) {
		drClaimX2 = status;
	}

	private int getClaimX2() {
		return drClaimX2;
	}

	/*
	 * OnLevelManagerListener Methods
	 * 
	 * @see
	 * com.beltaren.memory_numbers.game.OnLevelManagerListener#onLevelUp
	 * (int)
	 */
	@Override
	public void onLevelUp(int newLevel) {
		// The event is logged first, so it carries the power-up counts and numbers of the level
		// just finished. Only after that are the best number refreshed, actualMaxNumber set to the
		// new level, and the counters cleared for the next level.
		levelUpStatusEvent();
		updateMaxNumber(newLevel);
		actualMaxNumber = newLevel;
		resetPUUSed();
	}

	@Override
	public void onLevelTypeChange(int previousLevelType, int newLevelType) {
	}

	@Override
	public void onLevelComplete(int level) {

	}

	@Override
	public void onLoseLevel() {
	}

	public PreferencesInt getNuTimesPayedPreferencesInt() {
		// Each PreferencesInt is created on first access with the stored context and a fixed key,
		// then reused. Access before init builds it with a null context.
		if (nuTimesPayed == null) {
			nuTimesPayed = new PreferencesInt(context, "nuTimesPayed");
		}
		return nuTimesPayed;
	}

	public int getNuTimesPayed() {
		return getNuTimesPayedPreferencesInt().getValue();
	}

	public void setNuTimesPayed(int nuTimesPayed) {
		// Writes go through the same cached PreferencesInt, passing the context on each call.
		getNuTimesPayedPreferencesInt().setValue(context, nuTimesPayed);
	}

	private PreferencesInt getNuMaxNumberPreferencesInt() {
		if (nuMaxNumber == null) {
			nuMaxNumber = new PreferencesInt(context, "nuMaxNumber");
		}
		return nuMaxNumber;
	}

	public int getNuMaxNumber() {
		return getNuMaxNumberPreferencesInt().getValue();
	}

	public void setNuMaxNumber(int nuMaxNumber) {
		// Called only from updateMaxNumber in this class, and only when the new number is higher
		// than the stored one.
		getNuMaxNumberPreferencesInt().setValue(context, nuMaxNumber);
	}

	public PreferencesInt getNuTimesPlayedPreferencesInt() {
		if (nuTimesPlayed == null) {
			nuTimesPlayed = new PreferencesInt(context, "nuTimesPlayed");
		}
		return nuTimesPlayed;
	}

	public int getNuTimesPlayed() {
		return getNuTimesPlayedPreferencesInt().getValue();
	}

	public void setNuTimesPlayed(int nuTimesPlayed) {
		getNuTimesPlayedPreferencesInt().setValue(context, nuTimesPlayed);
	}

	private PreferencesInt getNuDRTimesPlayedPreferencesInt() {
		if (nuDRTimesPlayed == null) {
			// The DR play counter follows the same lazy-creation pattern under its own key,
			// separate from the main game's play count.
			nuDRTimesPlayed = new PreferencesInt(context, "nuDRTimesPlayed");
		}
		return nuDRTimesPlayed;
	}

	public int getNuDRTimesPlayed() {
		return getNuDRTimesPlayedPreferencesInt().getValue();

	}

	public void setNuDRTimesPlayed(int nuDRTimesPlayed) {
		getNuDRTimesPlayedPreferencesInt().setValue(context, nuDRTimesPlayed);
	}

}
