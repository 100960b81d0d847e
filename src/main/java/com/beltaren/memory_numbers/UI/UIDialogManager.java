/*
 * Shows the game's full-screen dialogs (main menu, level start or level-up, lose with continue,
 * game over) and records which one was shown last in a static code. Each instance method shows a
 * dialog through showDialog, which first dismisses every dialog in the tracked list, so normally
 * one is on screen at a time. The static showDialogNonDismiss builds a dialog and adds it to
 * whatever list the caller passes, without dismissing anything. A per-instance lose counter
 * decides whether a loss offers a continue, and it is reset on game over and on a new game.
 */
package com.beltaren.memory_numbers.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.beltaren.memory_numbers.AchievementsManager;
import com.beltaren.memory_numbers.MainActivity;
import com.beltaren.memory_numbers.R;

import java.util.ArrayList;
import java.util.List;

public class UIDialogManager {
    /**
     * With a value of 1, only the first loss of a game gets the continue dialog.
     */
    public static final int MAX_NUMBER_OF_LOSE = 1;

    /**
     * Codes stored in lastDialogShowed; this class itself assigns only MAIN_MENU, START, LEVEL_UP
     * and the two lose codes.
     */
    public static final int UI_DAILY_REWARD = -1;
    public static final int UI_DAILY_REWARD_CLAIM = -2;

    public static final int UI_MAIN_MENU = 0;
    public static final int UI_GAME_PLAY = 1;
    public static final int UI_START = 2;
    public static final int UI_LEVEL_UP = 3;
    public static final int UI_LOSE_WITH_CONTINUE = 4;
    public static final int UI_LOSE_WITHOUT_CONTINUE = 5;
    public static final int UI_STARTER_PACK = 6;

    /**
     * Static, so it is shared across all instances.
     */
    public static int lastDialogShowed = 0;

    int numberOfLose = 0;
    List<Dialog> dialogs = new ArrayList<>();

    /**
     * Returns true when the continue dialog was shown. Example: the first loss sees 0 < 1, shows
     * continue, sets the count to 1 and returns true; the next loss shows game over, which resets
     * the count, and returns false.
     */
    public boolean onLose(Context context) {
        boolean canContinue = false;
        if(numberOfLose < MAX_NUMBER_OF_LOSE) {
            showContinueDialog(context);
            numberOfLose++;
            canContinue = true;
        } else {
            showLoseDialog(context);
        }
        return canContinue;
    }

    public Dialog onStartGame(Context context) {
        lastDialogShowed = UI_MAIN_MENU;
        AchievementsManager.getInstance().onStartNewGamePlay();
        dismissAllDialogs();
        Dialog dialog = showDialog(context, R.layout.dialog_main_menu);
        View viewMaxScore = dialog.findViewById(R.id.include_max_score);
        // The context must be a MainActivity or this cast throws.
        MainActivity mainActivity = (MainActivity) context;
        FillMaxScore.fillMaxScore(viewMaxScore, mainActivity);
        // Reset so the new game gets its one continue again.
        numberOfLose = 0;

        AnimationUIManager.animateCircle(dialog, R.id.main_action_button, 250);
        AnimationUIManager.goingUnder(dialog, R.id.buttonStarerPack);
        AnimationUIManager.leftToRightPressMe(dialog, R.id.drtruck);

        return dialog;
    }

    /**
     * Any layout other than the level-up one is recorded as UI_START.
     */
    public void onRefreshGameBoard(Context context, int dialogLayoutID){
        if (dialogLayoutID == R.layout.dialog_level_up){
            lastDialogShowed = UI_LEVEL_UP;
        } else {
            lastDialogShowed = UI_START;
        }
        AnimationUIManager.animateCircle(showDialog(context, dialogLayoutID),
                R.id.main_action_button, 0);
    }

    private void showContinueDialog(Context context) {
        lastDialogShowed = UI_LOSE_WITH_CONTINUE;
        Dialog dialog = showDialog(context, R.layout.dialog_lose_continue);
        AnimationUIManager.animateCircle(dialog, R.id.main_action_button, 250);
        AnimationUIManager.animateCircle(dialog, R.id.secondary_action_button, 500);
        AnimationUIManager.animateCircle(dialog, R.id.continuePay, 750);

        final ImageView view = (ImageView) dialog.findViewById(R.id.imageViewRewardToAnimate);
        // Scales the reward image from nothing to full size around its centre.
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Six repeats with REVERSE give seven 500 ms passes after a one-second offset: grow,
        // shrink, grow, shrink, grow, shrink, grow.
        animation.setRepeatCount(6);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillBefore(true);
        animation.setStartOffset(1000);
        animation.setDuration(500);
        animation.setInterpolator(view.getContext(), android.R.anim.bounce_interpolator);
        animation.setAnimationListener(new Animation.AnimationListener() {
            int repeat = 0;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                repeat++;
                // Repeats 2 and 4 follow shrink passes, so the image is swapped while at zero
                // scale; after the final grow pass it rests at full size showing the second
                // power-up.
                if (repeat == 2) {
                    view.setImageResource(R.drawable.power_up_light_show_number);
                } else if (repeat == 4) {
                    view.setImageResource(R.drawable.power_up_eye_see_everything);
                }
            }
        });
        view.startAnimation(animation);
    }

    private void showLoseDialog(Context context) {
        lastDialogShowed = UI_LOSE_WITHOUT_CONTINUE;
        Dialog dialog = showDialog(context, R.layout.dialog_lose_game_over);
        // Reset so the next game starts with a continue available.
        numberOfLose = 0;
        AnimationUIManager.animateCircle(dialog, R.id.main_action_button, 250);
    }

    private Dialog showDialog(Context context, int dialogID) {
        dismissAllDialogs();
        return showDialogNonDismiss(context, dialogID, dialogs);
    }

    /**
     * A null list leaves the dialog untracked, so dismissAllDialogs will not close it.
     */
    public static Dialog showDialogNonDismiss(Context context, int dialogID, final List<Dialog> dialogs) {
        final Dialog dialog = new Dialog(context,
                R.style.Theme_AppCompat_Dark_NoActionBar_FullScreen);
        // Cancelling clicks the main action if it is shown, otherwise the secondary one
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                View view = dialog.findViewById(R.id.main_action_button);
                // The main button counts only if it and its parent are not GONE; otherwise the
                // secondary button is clicked, and if neither exists cancelling just closes the
                // dialog.
                if(view != null && view.getVisibility() != View.GONE && ((View)view.getParent())
                        .getVisibility() != View.GONE) {
                    view.callOnClick();
                }else {
                    view = dialog.findViewById(R.id.secondary_action_button);
                    if(view != null) {
                        view.callOnClick();
                    }
                }
            }
        });
        if (dialogs != null) {
            dialogs.add(dialog);
        }
        dialog.setContentView(dialogID);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    public void dismissAllDialogs() {
        for(Dialog dialog: dialogs){
            dialog.dismiss();
        }
        // Cleared after dismissing so the list never holds closed dialogs.
        dialogs.clear();
    }

    /**
     * Removes and closes the most recently added dialog; an empty list is ignored.
     */
    public void dismissLastDialog(){
        int last = dialogs.size() - 1;
        if ( last >= 0 ) {
            Dialog dialog = dialogs.remove(last);
            dialog.dismiss();
        }
    }



    /**
     * Returns the live list, so changes made by callers affect what the dismiss methods close.
     */
    public List<Dialog> getDialogs() {
        return dialogs;
    }

    public static int getLastDialogShowed() {
        return lastDialogShowed;
    }

    public static void setLastDialogShowed(int lastDialogShowed) {
        UIDialogManager.lastDialogShowed = lastDialogShowed;
    }
}
