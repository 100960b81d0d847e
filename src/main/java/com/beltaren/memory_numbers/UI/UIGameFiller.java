/*
 * Connects an Android game screen to a GameManager: it caches the board buttons, power-up views
 * and score text, redraws them from game state, and handles the level events it is registered for.
 * Board presses go through getPosition to gameManager.press, and then the board, power-ups and
 * score are redrawn. A starter-pack offer keeps a persisted deadline, and a countdown refreshes
 * each second through a Handler until the dialog is dismissed. Power-ups with no stock start a
 * billing purchase flow, and dialogs are handled through one UIDialogManager.
 */
package com.beltaren.memory_numbers.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ma.inappbillingV3.InAppBillingManager;
import com.beltaren.memory_numbers.AchievementsManager;
import com.beltaren.memory_numbers.Constants;
import com.beltaren.memory_numbers.R;
import com.beltaren.memory_numbers.SMNAnalyticsManager;
import com.beltaren.memory_numbers.game.BoardElement;
import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.game.LevelManager;
import com.beltaren.memory_numbers.game.OnLevelManagerListener;
import com.beltaren.memory_numbers.game.ScoreManager;
import com.beltaren.memory_numbers.game.powerUps.PowerUp;
import com.beltaren.memory_numbers.inapps.OnIabPurchaseFinishedListenersmn;
import com.beltaren.memory_numbers.util.preferences.PreferencesBool;
import com.beltaren.memory_numbers.util.preferences.PreferencesLong;

/**
 * Methods that create Handler with no arguments bind to the calling thread's Looper, so they must
 * run on a thread that has one, normally the UI thread.
 */
public class UIGameFiller implements OnLevelManagerListener {
    Activity activity;
    GameManager gameManager;
    /**
     * Indexed as [row][column]. Every loop over it uses the row count for both dimensions, so the
     * board is treated as square.
     */
    public View[][] cachedViews;
    /**
     * These four arrays are indexed by the GameManager power-up constants and sized to
     * gameManager.powerUps.length. Only the heart, light and eye slots get views.
     */
    public ImageView[] puImages;
    public ImageView[] puSecondaryImages;
    public ViewGroup[] puFull;
    public TextView[] puQuantity;
    public TextView actualScore;

    /**
     * Deadline in epoch milliseconds, stored under "SPSO". It is created lazily in
     * onStarterPackPushed, and isStarterPackInOffer and updateStarterPackSpecialOffer read it
     * without a null check, so that method must run first.
     */
    public PreferencesLong timeToEndTimeOffer;

    public int idParent = R.id.linearLayoutBoard;

    public static final int MAX_SCORE_TO_SHOW_STARTER_PACK = 1000;

    /**
     * Four days: 4*24*60*60*1000 = 345,600,000 ms. This fits in an int, so the int multiplication
     * does not overflow before it widens to long.
     */
    private static final long TIME_TO_END_SP_START_OFFER = 4 * 24 * 60 * 60 * 1000;
    /**
     * The dismiss listener clears this. The next countdown tick then sees false, skips
     * rescheduling and sets it back to true, so a later dialog can count down again.
     */
    private boolean continueUpdatingStarterPackSpecialOffer = true;

    Handler handlerContinueUpdatingStarterPackSpecialOffer;

    UIDialogManager dialogManager = new UIDialogManager();

    /**
     * The last maxNumber passed to onLevelComplete, which uses it to pick the level-up dialog or
     * the start dialog.
     */
    int previousNumber = LevelManager.INIT_MAX_NUMBER;

    /**
     * Created lazily in isStarterPackEarned under the key "spe". starterPackEarned writes through
     * it without creating it, so it relies on an earlier isStarterPackEarned call.
     */
    PreferencesBool preferencesBool;

    public UIGameFiller(Activity activity) {
        this.activity = activity;
        // The GameManager is built before initCachedViews because that method sizes the power-up
        // arrays from gameManager.powerUps.
        gameManager = new GameManager(activity);
        View viewParent = activity.findViewById(idParent);
        LinearLayout parent = (LinearLayout) viewParent;
        initCachedViews(parent);
        // Registration comes last, so level callbacks find the views already cached.
        gameManager.addOnLevelManagerListener(this);
    }

    public void onResume () {
        if ( gameManager.getGameStatus() == GameManager.GameStatus.MAINMENU) {
            // At the main menu, onStartGame returns the dialog it shows, and mustShowStarterPack
            // uses that dialog to show or hide the pack button. The power-up views are refreshed
            // whatever the status is.
            mustShowStarterPack(dialogManager.onStartGame ( activity));
            FillMaxScore.onResume ( dialogManager);
        } else if ( gameManager.getGameStatus() == GameManager.GameStatus.PLAYING) {
        }
        onDirtyPU();
    }

    public void initCachedViews ( LinearLayout parent) {
        // The row count sets both sizes, so a board with 5 rows gives a 5x5 array filled from each
        // row's children.
        cachedViews = new View [parent.getChildCount() ] [ parent.getChildCount() ];

        for ( int i = 0 ; i < parent.getChildCount() ; ++i) {
            View viewRow = parent.getChildAt ( i);
            LinearLayout linearLayoutChild = (LinearLayout) viewRow;
            for (int j = 0 ; j < linearLayoutChild.getChildCount() ; ++j) {
                View viewButton = linearLayoutChild.getChildAt(j);
                cachedViews[i][j] = viewButton;
            }
        }

        puImages = new ImageView[gameManager.powerUps.length];
        puQuantity = new TextView[gameManager.powerUps.length];
        puFull = new ViewGroup[gameManager.powerUps.length];
        puSecondaryImages = new ImageView[gameManager.powerUps.length];

        puFull[GameManager.PU_HEART] = (ViewGroup) activity.findViewById ( R.id.FrameLayoutHeart);
        puImages[GameManager.PU_HEART] = (ImageView) activity.findViewById ( R.id.ImageViewHeart);
        // Each secondary image is the same view as its main image, so the equals check in showPU
        // never hides these.
        puSecondaryImages[GameManager.PU_HEART] = (ImageView) activity.findViewById ( R.id.ImageViewHeart);
        puQuantity[GameManager.PU_HEART] = (TextView) activity.findViewById ( R.id.TextViewHeart);
        puFull[GameManager.PU_LIGHT] = (ViewGroup) activity.findViewById ( R.id.FrameLayoutLight);
        puImages[GameManager.PU_LIGHT] = (ImageView) activity.findViewById ( R.id.ImageViewLight);
        puSecondaryImages[GameManager.PU_LIGHT] = (ImageView) activity.findViewById ( R.id.ImageViewLight);
        puQuantity[GameManager.PU_LIGHT] = (TextView) activity.findViewById ( R.id.TextViewLight);
        puFull[GameManager.PU_EYE] = (ViewGroup) activity.findViewById ( R.id.FrameLayoutEye);
        puImages[GameManager.PU_EYE] = (ImageView) activity.findViewById ( R.id.ImageViewEye);
        puSecondaryImages[GameManager.PU_EYE] = (ImageView) activity.findViewById ( R.id.ImageViewEye);
        puQuantity[GameManager.PU_EYE] = (TextView) activity.findViewById ( R.id.TextViewEye);

        actualScore = (TextView) activity.findViewById ( R.id.textViewActualScore);
    }

    /**
     * Redraws each cell that has a board element from its current status. Cells with no element
     * are left untouched, so they stay GONE after showBoardTime.
     */
    public void boardReturnToNormalStatus () {

        int length = cachedViews.length;

        for ( int i = 0 ; i < length ; ++i) {
            for (int j = 0 ; j < length ; ++j) {
                Button viewButton = (Button) cachedViews[i][j];

                BoardElement boardElement = gameManager.getBoardElement(i, j);
                if (  boardElement != null) {
                    onDirtyBoardElement(viewButton, i, j);
                }
            }
        }
    }

    /**
     * Shows every element's number whatever its status and hides cells without an element. After
     * time milliseconds it restores the normal status-based drawing. The log lines report the
     * counts of visible and hidden cells.
     */
    public void showBoardTime ( long time) {
        int testNumberOfVisibles = 0;
        int testNumberOfGones = 0;
        int length = cachedViews.length;
        Log.d ( "MMA2", "cachedViews.length " + cachedViews.length);
        for ( int i = 0 ; i < length ; ++i) {
            for (int j = 0 ; j < length ; ++j) {
                Button viewButton = (Button) cachedViews[i][j];

                BoardElement boardElement = gameManager.getBoardElement(i, j);
                if (  boardElement != null) {
                    if ( viewButton.getVisibility() == View.GONE) {
                        viewButton.setVisibility(View.VISIBLE);
                    }
                    testNumberOfVisibles ++;
                    showNumber(viewButton, boardElement);
                } else {
                    if ( viewButton.getVisibility() == View.VISIBLE) {
                        viewButton.setVisibility(View.GONE);
                    }
                    testNumberOfGones ++;
                }
            }
        }

        Log.d ( "MMA2", "visibles " + testNumberOfVisibles);
        Log.d ( "MMA2", "gones " + testNumberOfGones);

        // The delayed runnable reads element statuses when it runs, so changes made during the
        // delay are reflected.
        Handler handler = new Handler();
        handler.postDelayed ( new Runnable() {
            @Override
            public void run() {
               boardReturnToNormalStatus();
            }
        }, time);
    }

    public void onBoardButtonPushed(View view) {
        // Point.x is the row and Point.y is the column, which matches getBoardElement(i, j).
        Point point = getPosition ( view);
        gameManager.press(point.x, point.y);

        // All three redraws follow the press, because a press can change cells, power-up stock and
        // score.
        onDirtyBoard(view.getContext());
        onDirtyPU();
        onDirtyActualScore();
    }

    public void onStarterPackPushed ( View view) {
        // The dialog is recorded as the last one shown, and the dismiss listener below switches
        // this back to the main menu.
        Dialog dialog = dialogManager.showDialogNonDismiss(activity, R.layout.starter_pack, dialogManager.getDialogs());
        dialogManager.setLastDialogShowed(UIDialogManager.UI_STARTER_PACK);
        final TextView textViewTimeOffer = ( TextView) dialog.findViewById ( R.id.textViewTimeOffer);
        if ( timeToEndTimeOffer == null) {
            Context context = view.getContext();
            // The deadline is set only when the stored value is zero or less, so the offer ends
            // four days after the first opening and later openings reuse that time.
            timeToEndTimeOffer = new PreferencesLong(context, "SPSO");
            if (timeToEndTimeOffer.getValue() <= 0)
                timeToEndTimeOffer.setValue(context, System.currentTimeMillis() + TIME_TO_END_SP_START_OFFER);
        }

        long timeOver = timeToEndTimeOffer.getValue();
        long actualTime = System.currentTimeMillis();

        long difference = (timeOver - actualTime);

        // If the offer has expired, the timer and discount views are hidden and no countdown is
        // started.
        if ( difference < 0) {
            dialog.findViewById(R.id.layoutOfferTime).setVisibility(View.GONE);
            dialog.findViewById(R.id.textViewOff).setVisibility(View.GONE);
        } else {
            updateStarterPackSpecialOffer(textViewTimeOffer);
            // The listener is attached only when a countdown is running. It stops the ticking and
            // marks the main menu as the last dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    continueUpdatingStarterPackSpecialOffer = false;
                           dialogManager.setLastDialogShowed ( UIDialogManager.UI_MAIN_MENU);
                }
            });
        }
        // When difference is exactly 0, the countdown branch above runs, but the animation is told
        // the offer is inactive.
        AnimationUIManager.starterPackDialogAppear ( dialog, difference > 0);
    }

    public boolean isStarterPackInOffer() {
        // This reads the deadline field without creating it, so onStarterPackPushed must have run
        // first.
        long timeOver = timeToEndTimeOffer.getValue();
        long actualTime = System.currentTimeMillis();

        long difference = (timeOver - actualTime);
        return difference > 0;
    }

    public void updateStarterPackSpecialOffer ( final TextView textViewTimeOffer) {
        long timeOver = timeToEndTimeOffer.getValue();
        long actualTime = System.currentTimeMillis();

        long difference = (timeOver - actualTime);
        // Splits the remaining time into parts. For example, 90,061,000 ms gives 1 day with
        // 3,661,000 left, then 1 h with 61,000 left, then 1 m and 1 s, shown as "1d 1h 1m 1s ".
        long days = difference / ( 1000 * 60 * 60 * 24);
        difference = difference - ( 1000 * 60 * 60 * 24 * days);

        long hours = difference / 60 / 60 / 1000;
        difference = difference - ( 1000 * 60 * 60 * hours);

        long minutes = difference / 60 / 1000;
        difference = difference - ( 1000 * 60 * minutes);

        long seconds = difference / 1000;

        String day = "";
        // Zero parts are left out, so 3,600,000 ms shows "1h ". A negative remainder leaves every
        // part empty.
        if ( days > 0) {
            day = days + "d ";
        }

        String hour = "";
        if ( hours > 0) {
            hour = hours + "h ";
        }

        String minute = "";
        if ( minutes > 0) {
            minute = minutes + "m ";
        }

        String second = "";
        if ( seconds > 0) {
            second = seconds + "s ";
        }

        textViewTimeOffer.setText(day + hour + minute + second);

        if ( handlerContinueUpdatingStarterPackSpecialOffer == null)
            handlerContinueUpdatingStarterPackSpecialOffer = new Handler();

        // Each call posts at most one follow-up after 1000 ms, so one chain ticks each second
        // until the flag is cleared.
        if ( continueUpdatingStarterPackSpecialOffer) {
            handlerContinueUpdatingStarterPackSpecialOffer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateStarterPackSpecialOffer(textViewTimeOffer);
                }
            }, 1000);
        } else {
            continueUpdatingStarterPackSpecialOffer = true;
        }
    }

    /**
     * Scans the whole grid and keeps the last match, returning null when the view is not a board
     * button.
     */
    private Point getPosition ( View view) {
        Point result = null;
        int count = cachedViews.length;
        for ( int i = 0 ; i < count ; ++i) {
            for (int j = 0; j < count; ++j) {
                View viewTmp = cachedViews[i][j];
                if ( view.equals(viewTmp)) {
                    result = new Point ( i, j);
                }
            }
        }
        return result;
    }

    public void onDirtyBoard ( Context context) {
        int count = cachedViews.length;
        for ( int i = 0 ; i < count ; ++i) {
            for (int j = 0; j < count; ++j) {
                View viewTmp = cachedViews[i][j];

                onDirtyBoardElement(viewTmp, i ,j);
            }
        }
    }

    /**
     * A null element leaves the view untouched. The fail and gone statuses change neither text nor
     * drawable, and only gone changes visibility.
     */
    public void onDirtyBoardElement (View view, int i, int j) {
        Button viewTmp = (Button) view;
        BoardElement boardElement = gameManager.getBoardElement(i, j);
        if ( boardElement != null) {
            BoardElement.Status boardElementStatus = boardElement.getStatus();
            if (boardElementStatus == BoardElement.Status.hide) {
                hideNumber(viewTmp);
                hideHeart(viewTmp);
            } else if (boardElementStatus == BoardElement.Status.showed) {
                showNumber(viewTmp, boardElement);
                hideHeart(viewTmp);
            } else if (boardElementStatus == BoardElement.Status.fail) {
            } else if (boardElementStatus == BoardElement.Status.gone) {
            } else if (boardElementStatus == BoardElement.Status.rescue) {
                hideNumber(viewTmp);
                showHeart(viewTmp);
            }

            // Visibility follows the status alone: gone hides the cell and every other status
            // shows it.
            if (boardElementStatus == BoardElement.Status.gone) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideNumber ( Button button) {
        button.setText("");
    }

    public void showNumber ( Button viewTmp, BoardElement boardElement) {

        int boardElementValue = boardElement.getValue();
        // An empty cell shows a blank button.
        if ( boardElementValue != LevelManager.NO_NUMBER) {
            // Elements flagged as asterisk hide their value behind "*".
            if ( boardElement.isAsterisc()) {
                viewTmp.setText("*");
            } else {
                viewTmp.setText("" + boardElementValue);
            }
        } else {
            viewTmp.setText("");
        }
    }

    public void hideHeart ( Button button) {
        // Clearing all four compound drawables removes the heart or its broken variant.
        button.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Shows the intact heart, then swaps in the broken heart 500 ms later. The delayed swap does
     * not check whether the element's status changed in the meantime.
     */
    public void showHeart ( final Button button) {
        showCenteredImage(button, R.drawable.power_up_heart_can_fail);

        Handler handler = new Handler();
        handler.postDelayed ( new Runnable() {
            @Override
            public void run() {
                showCenteredImage(button, R.drawable.power_up_heart_can_fail_break);
            }
        }, 500);
    }

    public void showCenteredImage ( Button button, int imageID) {
        Drawable draw = button.getContext().getResources().getDrawable(imageID);
        // The drawable gets explicit bounds because setCompoundDrawables uses them as given. For a
        // width of 200 the bounds are (-50, 0, 50, 100), a 100x100 image placed as the right
        // drawable. Before layout the width is 0, so the bounds are empty.
        int centerX = button.getWidth() / 4;
        int centerY = 0;
        draw.setBounds(-centerX, centerY, centerX, centerX * 2);
        button.setCompoundDrawables(null, null, draw, null);
    }


    public void onDirtyActualScore () {
        int score = ScoreManager.getInstance().getReverseActualScore();
        int maxScore = ScoreManager.getInstance ().getMaxScore(activity);
        // The record look needs a positive maximum that the signed score reaches. A negative score
        // never qualifies against a positive maximum.
        if ( maxScore <= score && maxScore > 0) {
            actualScore.setTextColor(Color.GREEN);
            actualScore.setShadowLayer(1, 1, 1, Color.WHITE);
        } else {
            actualScore.setTextColor ( Color.WHITE);
            actualScore.setShadowLayer(0, 0, 0, Color.WHITE);
        }
        // The text shows the magnitude, so -120 is displayed as "120".
        if ( score < 0) {
            score = -score;
        }
        actualScore.setText("" + score);
    }

    public void onDirtyPU () {
        for ( int i = 0 ; i < gameManager.powerUps.length; ++i) {
            PowerUp pu = gameManager.powerUps [ i];
            int quantity = pu.getQuantity();
            // The continue power-up has no view
            if ( i != GameManager.PU_CONTINUE) {
                // A power-up is shown when it has stock or when getMustShowPlus is true. Otherwise
                // its frame is hidden.
                if (quantity > 0) {
                    showPU ( i, quantity, true);
                } else {
                    if ( pu.getMustShowPlus()) {
                        showPU(i, quantity, true);
                    } else {
                        showPU(i, quantity, false);
                    }
                }
            }
        }
    }

    public void showPU (int index, int quantity, boolean show) {
        if ( show) {
            puFull[index].setVisibility(View.VISIBLE);
            // With no stock the label reads "+" and the secondary image is shown. With stock the
            // label is the count.
            String text = "+";
            if ( quantity > 0) {
                text = "" + quantity;
                if (!puSecondaryImages[index].equals ( puImages [index])) {
                    puSecondaryImages[index].setVisibility ( View.GONE);
                }
            } else {
                puSecondaryImages[index].setVisibility ( View.VISIBLE);
            }
            puQuantity[index].setText ( text);
        } else {
            puFull[index].setVisibility(View.GONE);
        }
    }

    public boolean showLoseDialog ( Context context) {
        // False means the dialog manager showed no lose dialog, and onLoseLevel then ends the
        // game.
        return dialogManager.onLose(context);
    }

    public void loseGameOverYouLoseButtonPushed ( Context context) {
        // The game-over status is set before the start dialog opens, and that dialog is checked
        // for the starter-pack button.
        gameManager.setGameStatus ( GameManager.GameStatus.GAMEOVER);
        mustShowStarterPack(dialogManager.onStartGame ( context));
    }

    public void puHeart () {
        // The heart never calls pressPU here and always starts a purchase.
        purchase(Constants.IAP_HEART_REQUEST_CODE);
    }

    public void puLight () {
        // pressPU returns whether the power-up was used. If it was, the board is redrawn by
        // status; otherwise a purchase starts.
        if ( gameManager.pressPU ( GameManager.PU_LIGHT)) {
            boardReturnToNormalStatus();
            onDirtyPU();
        } else {
            purchase ( Constants.IAP_LIGHT_REQUEST_CODE);
        }
    }
    public void puEye () {
        if ( gameManager.pressPU ( GameManager.PU_EYE)) {
            // The eye reveals every number for 1000 ms.
            showBoardTime ( 1000);
            onDirtyPU();
        } else {
            purchase ( Constants.IAP_EYE_REQUEST_CODE);
        }
    }

    public void purchase ( int requestCode) {

        // The SKU is derived from the request code, and the purchase type is "inapp". The listener
        // gets the activity and request code, so the result can be matched to this power-up.
        InAppBillingManager.getInstance().launchPurchaseFlow(activity,
                Constants.calculateSku ( requestCode),
                "inapp",
                requestCode,
                new OnIabPurchaseFinishedListenersmn(activity, requestCode), null);

        // The analytics event is sent after the flow is launched, whatever the purchase outcome.
        SMNAnalyticsManager.getInstance ().purchaseIntentionEvent ( requestCode);
    }

    public void addAllPU (int quantity) {
        // Every power-up slot gets stock, including PU_CONTINUE, and addPU redraws the power-up
        // views once per slot.
        for ( int i = 0 ; i < gameManager.powerUps.length ; ++i) {
            addPU ( i, quantity);
        }
    }

    public void addPU ( int puID, int quantity) {
        gameManager.powerUps [ puID ].addPU( quantity);
        onDirtyPU();
    }

    @Override
    public void onLevelUp(int maxNumber) {
    }
    @Override
    public void onLevelTypeChange ( int previousLevelType, int newLevelType) {
        if ( previousLevelType != newLevelType) {
            // Only a real change of type is handled. The nine-cell types hide columns 3 and 4, the
            // sixteen-cell types hide only column 4, and the twenty-five-cell types show both. Any
            // other value changes nothing.
            if ( newLevelType == LevelManager.TWENTYFIVE || newLevelType == LevelManager.TWENTYFIVE_RANDOM_MOVE) {
                visibility16(View.VISIBLE);
                visibility25(View.VISIBLE);
            } else if ( newLevelType == LevelManager.SIXTEEN || newLevelType == LevelManager.SIXTEEN_RANDOM_MOVE) {
                visibility16(View.VISIBLE);
                visibility25(View.GONE);
            } else if ( newLevelType == LevelManager.NINE || newLevelType == LevelManager.NINE_RANDOM_MOVE) {
                visibility16(View.GONE);
                visibility25(View.GONE);
            }
        }
    }

    /**
     * Sets the visibility of the LinearLayoutSixteen view and of column 3 in each cached row, so
     * the grid needs at least four columns.
     */
    public void visibility16 ( int visibility) {
        activity.findViewById(R.id.LinearLayoutSixteen).setVisibility(visibility);
        for (int i = 0; i < cachedViews.length; ++i) {
            cachedViews[i] [3].setVisibility(visibility);
        }
    }
    public void visibility25 ( int visibility) {
        // Same as visibility16 for the LinearLayoutTwentyFive view and column 4, which needs at
        // least five columns.
        activity.findViewById(R.id.LinearLayoutTwentyFive).setVisibility ( visibility);
        for (int i = 0; i < cachedViews.length; ++i) {
            cachedViews[i][4].setVisibility(visibility);
        }
    }

    @Override
    public void onLevelComplete( int maxNumber) {
        // The first completion compares against INIT_MAX_NUMBER. After that, a changed maxNumber
        // shows the level-up dialog and an unchanged one shows the start dialog.
        if ( maxNumber != previousNumber) {
            dialogManager.onRefreshGameBoard(activity, R.layout.dialog_level_up);
        } else {
            dialogManager.onRefreshGameBoard(activity, R.layout.dialog_start);
        }
        previousNumber = maxNumber;
    }

    @Override
    public void onLoseLevel () {
        // If no lose dialog is shown, the game ends. Otherwise the analytics call is made.
        if (!showLoseDialog(activity)) {
            gameManager.setGameStatus(GameManager.GameStatus.GAMEOVER);
        } else {
            SMNAnalyticsManager.getInstance().continueConsumed();
        }
    }

    public void dismissAllDialogs () {
        dialogManager.dismissAllDialogs();
    }

    public void rescueAllElements() {
        gameManager.rescueAllElements();
    }

    public void continuePerformed () {
        // The order matters: dialogs close, numbers are revealed for 900 ms, play resumes and
        // elements are rescued. The delayed redraw then shows the rescued statuses.
        dismissAllDialogs();
        showBoardTime(900);
        gameManager.setGameStatus(GameManager.GameStatus.PLAYING);
        rescueAllElements();

        AchievementsManager.getInstance ().continueCounter();
    }

    public void mustShowStarterPack(Dialog dialog) {
        // The dialog passed in must contain buttonStarerPack, or the calls below get a null view.
        View buttonStarerPack = dialog.findViewById(R.id.buttonStarerPack);
        // The score must be strictly above MAX_SCORE_TO_SHOW_STARTER_PACK, and the pack must not be
        // earned yet.
        if (ScoreManager.getInstance().getMaxScore(buttonStarerPack.getContext()) > MAX_SCORE_TO_SHOW_STARTER_PACK &&
                !isStarterPackEarned(buttonStarerPack.getContext())) {
            buttonStarerPack.setVisibility(View.VISIBLE);
        } else {
            buttonStarerPack.setVisibility(View.GONE);
        }
    }

    public boolean isStarterPackEarned ( Context context) {
        // The preference object is created once and reused, so later calls ignore their context
        // argument.
        if ( preferencesBool == null)
            preferencesBool = new PreferencesBool ( context, "spe");
        return preferencesBool.getValue();
    }

    public void starterPackEarned ( boolean value, Context context) {
        // Persists the earned flag, which mustShowStarterPack then reads to hide the pack button.
        preferencesBool.setValue(context, value);
    }

    public void dismissDialog() {
        // Closes only the most recent dialog, unlike dismissAllDialogs.
        dialogManager.dismissLastDialog();
    }

    public void updateActualLevelType () {
        gameManager.updateActualLevelType();
    }
}
