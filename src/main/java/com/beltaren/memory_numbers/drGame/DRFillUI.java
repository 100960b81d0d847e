/*
 * Runs the screen of a card-pairing game on Android. It maps a grid of card views onto the board
 * held by a DRGameManager and, after each press, redraws the cards, keys, timer and moves. The
 * constructor reads the views and shows every card face up, then after a fixed preview it shuffles
 * them and only then makes them clickable. Each press goes through onCardPressed, which gets a
 * status from the game manager, redraws and then sets which claim or key controls are visible.
 * Claiming marks paired cards as earned, counts their rewards into amountOfPU inside a dialog, may
 * double them through claim2xRewarded, and claimPrizeEndAndFinish stores the totals and closes the
 * activity.
 */
package com.beltaren.memory_numbers.drGame;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltaren.memory_numbers.R;
import com.beltaren.memory_numbers.SMNAnalyticsManager;
import com.beltaren.memory_numbers.UI.AnimationUIManager;
import com.beltaren.memory_numbers.UI.UIDialogManager;
import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.game.powerUps.PowerUp;
import com.beltaren.memory_numbers.game.powerUps.PowerUpEye;
import com.beltaren.memory_numbers.game.powerUps.PowerUpHeart;
import com.beltaren.memory_numbers.game.powerUps.PowerUpLight;

import java.util.ArrayList;
import java.util.List;

public class DRFillUI {

    DRGameManager gameManager;
    /**
     * Card views indexed [row][column], filled by initViews; the same indices go to
     * gameManager.getElement, so the grid and the board must match in shape.
     */
    View[][] views;
    DRGamePlayUITimer timer = new DRGamePlayUITimer();

    public DRMoves moves = new DRMoves();

    Activity activity;
    TextView keysTextView;
    View claimMoreKeysLinearLayout;
    TextView textViewTimer;
    TextView textViewMoves;
    TextView claimPrize;
    View getMoreKeys;
    /**
     * These three are set from the claim dialog in claimPrize and read again by claim2xRewarded,
     * so they are null until claimPrize has run.
     */
    TextView hearts;
    TextView lights;
    TextView eyes;

    /**
     * Power-up units won in the current claim, indexed like GameManager.powerUps through PU_HEART,
     * PU_LIGHT and PU_EYE; starts at zero and is added to the stored quantities only by
     * claimPrizeEndAndFinish.
     */
    int[] amountOfPU = new int[GameManager.powerUps.length];
    /**
     * Found in the claim dialog by claimPrize; claim2xRewarded hides it, so claimPrize must run
     * first.
     */
    View textViewClaimx2;


    /**
     * initViews must run before barajar, showCards and changeOnClickStatus, which all read views.
     * Every Handler here is built with no looper argument, so it binds to the calling thread,
     * which must have a Looper. The shuffle and the re-enabling of clicks are both posted with the
     * same 5000 ms delay, so the cards stay unclickable for the whole face-up preview.
     */
    public DRFillUI(Activity act, GameManager gameManager) {
        this.activity = act;
        this.gameManager = new DRGameManager(act, gameManager);
        initViews();
        final long time = 5000L;
        barajar(views, time);
        showCards(time);
        changeOnClickStatus(views, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                changeOnClickStatus(views, true);
            }
        }, time);
    }

    /**
     * Defers the shuffle animation by time ms, so the cards shuffle only once the preview is over.
     */
    private void barajar(final View[][] views, long time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUIManager.barajar(views, 0L);
            }
        }, time);

    }

    /**
     * Card rows are the children of layoutParent between its first and last child. The array is
     * allocated at the first cell, with the first row's child count as its width, and a second
     * call reuses the array it already has.
     */
    public void initViews() {
        ViewGroup vg = (ViewGroup) activity.findViewById(R.id.layoutParent);
        vg.invalidate();
        int childCountParent = vg.getChildCount();
        // The first and last children of the parent layout are not card rows
        for (int i = 1; i < childCountParent-1; i++) {
            View viewChildI = vg.getChildAt(i);
            ViewGroup vgChild = (ViewGroup) viewChildI;
            int childCountChild = vgChild.getChildCount();
            for (int j = 0; j < childCountChild; j++) {
                if (views == null) {
                    views = new View[childCountParent - 2][childCountChild];
                }
                views[i - 1][j] = vgChild.getChildAt(j);
            }
        }
        //Bottom keys indicator
        keysTextView = (TextView) activity.findViewById(R.id.keysTextView);
        claimMoreKeysLinearLayout = activity.findViewById(R.id.claim_more_keys_linearlayout);
        // keysTextView and claimMoreKeysLinearLayout must be found before this call, since
        // onKeysDirty writes to both.
        onKeysDirty();

        textViewTimer = (TextView) activity.findViewById(R.id.drTimer);
        textViewMoves = (TextView) activity.findViewById(R.id.drMoves);
        claimPrize = (TextView) activity.findViewById(R.id.claimPrize);
        getMoreKeys = activity.findViewById(R.id.getMoreKeysButton);
    }

    /**
     * The board and keys are redrawn first and checkGameStatus runs last, so its visibility
     * choices override what onKeysDirty set on the claim-keys layout. With zero keys and an
     * ordinary status, for example, onKeysDirty shows the layout and the default branch hides it
     * again.
     */
    public void onCardPressed(View v) {
        // The point holds the row in x and the column in y, matching getElement(i, j).
        Point pointView = getViewPosition(v);
        int status = gameManager.pressCard(pointView.x, pointView.y);
        onBoardDirty(false);
        onKeysDirty();
        boolean isUnlocking = false;
        // All unlocked or won counts as an unlocking press for both the timer and the move counter.
        if (status == DRGameManager.STATUS_ALL_UNLOCKED || status == DRGameManager.STATUS_ALL_SHOWED_OR_PAIRED_WIN) {
            isUnlocking = true;
        }
        timer.firstPush();
        timer.updateDRTimerStatus(textViewTimer, isUnlocking);
        timer.lastTime(status);
        moves.addMove(textViewMoves, isUnlocking);

        checkGameStatus(status);
    }

    public int getGameStatus() {
        return gameManager.getGameStatus();
    }

    /**
     * claimMoreKeysLinearLayout is set by both showKeys and showClaimPrize, so the later call
     * wins. On a win, showKeys hides it and showClaimPrize shows it again, which leaves the
     * claim-keys layout visible while getMoreKeys is gone.
     */
    public void checkGameStatus(int status) {
        switch (status) {
            case DRGameManager.STATUS_ALL_SHOWED_OR_PAIRED_WIN:
                showKeys(View.GONE);
                showClaimPrize(View.VISIBLE);
                break;
            case DRGameManager.STATUS_GAME_OVER_BUT_PRIZE_WIN:
                showKeys(View.VISIBLE);
                showClaimPrize(View.VISIBLE);
                moves.updateMaxMoves(activity);
                break;
            case DRGameManager.STATUS_GAME_OVER_NO_PRIZE:
                showKeys(View.VISIBLE);
                // The claim button is hidden here, but the claim-keys layout stays visible.
                showClaimPrize(View.GONE, View.VISIBLE);
                break;
            default:
                showKeys(View.GONE);
                showClaimPrize(View.GONE);
                break;
        }
    }

    public void showClaimPrize(int first) {
        // One visibility is applied to both the claim button and the claim-keys layout.
        showClaimPrize(first, first);
    }

    public void showClaimPrize(int first, int second) {
        claimPrize.setVisibility(first);
        showClaimKeyLinearLayout(second);
    }

    public void showKeys(int first) {
        getMoreKeys.setVisibility(first);

        showClaimKeyLinearLayout(first);
    }

    public void showClaimKeyLinearLayout(int visibility) {
        claimMoreKeysLinearLayout.setVisibility(visibility);
    }

    //Init the cards
    public void showCards(long time) {
        // Draws every card that is not hidden face up, then redraws from the real statuses at
        // time/2. For 5000 ms that gives a timeToWait of 1250 and a redraw at 2500 ms.
        onBoardDirty(true);
        final long timeToWait = time / 4;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUIManager.prepararBarajado(views);
            }
        }, 10L);

        // Both runnables are posted with the same 10 ms delay, and a Handler delivers messages due
        // at the same time in the order they were posted, so prepararBarajado runs before
        // flipCards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationUIManager.flipCards(views, timeToWait, timeToWait);
            }
        }, 10L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBoardDirty(false);
            }
        }, time / 2);
    }

    /**
     * Loops j up to views.length, so this assumes a square grid. With start set, every element not
     * hidden is drawn face up. Otherwise, an element that moves from -1 to blocked is drawn locked
     * and an element still at -1 is skipped.
     */
    public void onBoardDirty(boolean start) {
        int size = views.length;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                DRBoardElement element = gameManager.getElement(i, j);
                int previousStatus = element.getPreviousStatus();
                int status = element.getDrBoardElementStatus();
                View view = views[i][j];
                // A previous status of -1 is handled as a first draw: a card that becomes blocked
                // gets the lock face with no flip, and any other new status draws nothing.
                if (previousStatus == -1 &&!start) {
                    if (status == DRBoardElement.STATUS_BLOCK) {
                        blockElement(view);
                    }
                } else if (status == -1 && !start) {
                    // Unassigned element: nothing to draw
                } else {
                    // A hidden card flips only if it was shown before, and shown or paired cards
                    // flip only when coming from hidden, so a change from shown to paired is
                    // redrawn in place. Outside start mode, any other status, such as blocked
                    // after a known status or earned, draws nothing.
                    if (status == DRBoardElement.STATUS_HIDDEN) {
                        hideBoardElement(view, previousStatus == DRBoardElement.STATUS_SHOW);
                    } else if (status == DRBoardElement.STATUS_SHOW || start) {
                        showBoardElement(gameManager.getElement(i, j), view, previousStatus == DRBoardElement.STATUS_HIDDEN);
                    } else if (status == DRBoardElement.STATUS_PAIRED) {
                        showBoardElement(gameManager.getElement(i, j), view, previousStatus == DRBoardElement.STATUS_HIDDEN);
                    }
                }
            }
        }
    }

    /**
     * Reads the key count from DRGameManager on each call instead of caching it. A count of zero
     * shows the claim-more-keys layout and any other count hides it.
     */
    public void onKeysDirty() {
        int keys = DRGameManager.getKeys(activity);
        keysTextView.setText("" + keys);
        if (keys == 0) {
            claimMoreKeysLinearLayout.setVisibility(View.VISIBLE);
        } else {
            claimMoreKeysLinearLayout.setVisibility(View.GONE);
        }
    }

    public void hideBoardElement(final View view, boolean flipCard) {
        if (flipCard) {
            // The face is redrawn from onAnimationRepeat, so the change happens when the 200 ms
            // flip animator repeats rather than before it starts.
            ObjectAnimator animator = AnimationUIManager.flipCard(view, 200L, 0L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    hideBoardElement(view);
                }
            });
        } else {
            hideBoardElement(view);
        }

    }

    public void hideBoardElement(View view) {
        // The face-down look is a transparent image over the card_back background, with the reward
        // count hidden.
        ImageView imageView = (ImageView) view.findViewById(R.id.imageButtonReward);
        imageView.setImageResource(R.drawable.transparent);
        imageView.setBackgroundResource(R.drawable.card_back);
        TextView textViewX = (TextView) view.findViewById(R.id.textViewXReward);
        textViewX.setVisibility(View.GONE);
    }

    public void showBoardElement(final DRBoardElement dre, final View view, boolean flipCard) {
        if (flipCard) {
            // As in hideBoardElement, the new face is drawn in onAnimationRepeat, partway through
            // the flip.
            ObjectAnimator animator = AnimationUIManager.flipCard(view, 200L, 0L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    showBoardElement(dre, view);
                }
            });
        } else {
            showBoardElement(dre, view);
        }
    }

    public void showBoardElement(DRBoardElement dre, View view) {
        // The face-up look is the power-up icon tinted with the element's colours, plus its
        // quantity text.
        updatePU(dre, view);
        updateQuantity(dre, view);
    }

    public void blockElement(final View view) {
        // The locked look is a blue-tinted lock over card_back, with no quantity shown.
        dismissPU(view);
        dismissQuantity(view);
    }

    private void dismissQuantity(View view) {
        TextView textView = (TextView) view.findViewById(R.id.textViewXReward);
        textView.setVisibility(View.GONE);
    }

    private void updateQuantity(DRBoardElement dre, View view) {
        TextView textView = (TextView) view.findViewById(R.id.textViewXReward);
        // A quantity of 3, for example, shows "X3".
        textView.setText("X" + dre.getQuantity());
        textView.setVisibility(View.VISIBLE);
    }

    private void dismissPU(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imageButtonReward);
        imageView.setImageResource(R.drawable.dr_lock);
        imageView.setColorFilter(Color.BLUE);
        imageView.setBackgroundResource(R.drawable.card_back);
    }

    private void updatePU(final DRBoardElement dre, View view) {
        PowerUp pu = dre.getPowerUp();
        ImageView imageView = (ImageView) view.findViewById(R.id.imageButtonReward);
        // A power-up that is none of these three types keeps the image it had, but still gets the
        // element's colours.
        if (pu instanceof PowerUpHeart) {
            imageView.setImageResource(R.drawable.power_up_heart_can_fail);
        } else if (pu instanceof PowerUpLight) {
            imageView.setImageResource(R.drawable.power_up_light_show_number);
        } else if (pu instanceof PowerUpEye) {
            imageView.setImageResource(R.drawable.power_up_eye_see_everything);
        }
        imageView.setColorFilter(dre.mainColor);
        imageView.setBackgroundColor(dre.backgroundColor);
    }

    /**
     * Scans the square grid using equals and returns null when v is not one of the card views, so
     * onCardPressed must only be given card views.
     */
    private Point getViewPosition(View v) {
        Point point = null;
        int size = views.length;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (views[i][j].equals(v)) {
                    return new Point(i, j);
                }
            }
        }
        return point;
    }

    public void onDRKeyPayed(int multiplier) {
        // Hands the payment for the multiplier to the game manager, then redraws the key counter
        // and claim-keys layout from the current count.
        gameManager.onDRKeyPayed(activity, multiplier);
        onKeysDirty();
    }


    /**
     * Besides collecting the pairs and playing their claim animation, this stores the dialog's
     * amount views and x2 view in fields for claim2xRewarded. Dismissing the dialog only finishes
     * the activity; the amounts are stored solely by claimPrizeEndAndFinish.
     */
    public void claimPrize(final Activity activity) {

        int size = gameManager.getSize();
        final List<View> views = new ArrayList<>();
        final List<Point> points = new ArrayList<>();
        final List<DRBoardElement> dres = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                DRBoardElement dre = gameManager.getElement(i, j);
                if (dre.getDrBoardElementStatus() == DRBoardElement.STATUS_PAIRED) {
                    Point pair = gameManager.getPairPosition(i, j, dre);
                    DRBoardElement dre2 = gameManager.getElement(pair.x, pair.y);
                    // Both cards are set to earned before the scan reaches the partner, so the
                    // partner no longer reads as paired and each pair is collected once: views and
                    // points get two entries per pair, dres only one.
                    dre.setStatus(DRBoardElement.STATUS_EARNED);
                    dre2.setStatus(DRBoardElement.STATUS_EARNED);

                    views.add(this.views[i][j]);
                    views.add(this.views[pair.x][pair.y]);
                    points.add(new Point(i,j));
                    points.add(new Point(pair.x, pair.y));
                    dres.add(dre);
                }
            }
        }
        // The same two durations drive the animation and updateAmounts: each pair's counter starts
        // 1000 ms into its turn, and the next pair's turn begins 2000 ms after the previous one.
        final long timeInAnimation = 1000L;
        final long timeBetweenAnimation = 1000L;
        AnimationUIManager.claimPrize(views, points, timeInAnimation, timeBetweenAnimation);
        Dialog dialog = UIDialogManager.showDialogNonDismiss(activity, R.layout.dr_dialog_claim_prize, null);

        hearts = (TextView) dialog.findViewById(R.id.textViewHearts);
        lights = (TextView) dialog.findViewById(R.id.textViewLights);
        eyes = (TextView) dialog.findViewById(R.id.textViewEyes);
        View claimx1 = dialog.findViewById(R.id.linearLayoutClaimPrize);
        textViewClaimx2 = dialog.findViewById(R.id.multiplyx2);

        updateAmounts(dres, timeInAnimation, timeBetweenAnimation, hearts, lights, eyes, claimx1);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
    }

    /**
     * Removes pairs from the front of dres, one per call, and schedules itself again, so the list
     * ends up empty. With the defaults, pair k (counting from 0) starts counting at 1000 + 2000k
     * ms: three pairs start at 1000, 3000 and 5000 ms, and claimx1 appears at 6000 ms. An empty
     * list shows claimx1 at once.
     */
    public void updateAmounts(final List<DRBoardElement> dres, final long timeInAnimation, final long timeBetweenAnimation, final TextView hearts, final TextView lights, final TextView eyes, final View claimx1) {

        if (!dres.isEmpty()) {
            final DRBoardElement dre = dres.remove(0);
            PowerUp pu = dre.getPowerUp();
            TextView amountView = eyes;
            Context c = eyes.getContext();
            String text = c.getString(R.string.eyes_reward);
            // The index must match the order of GameManager.powerUps, since claimPrizeEndAndFinish
            // adds amountOfPU[i] to powerUps[i]. Anything that is neither heart nor light counts as
            // eyes.
            int index = GameManager.PU_EYE;
            if (pu instanceof PowerUpHeart) {
                amountView = hearts;
                text = c.getString(R.string.hearts_reward);
                index = GameManager.PU_HEART;
            } else if (pu instanceof PowerUpLight) {
                amountView = lights;
                text = c.getString(R.string.lights_reward);
                index = GameManager.PU_LIGHT;
            }
            final TextView amountViewFinal = amountView;
            final String textFinal = text;
            final int indexFinal = index;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each counter counts down its own remaining units, so a tick that comes after
                    // the next pair's counter has started still adds to its own power-up only.
                    updateAmountCounter(amountViewFinal, dre.getQuantity(), dre.getQuantity(), timeBetweenAnimation, textFinal, indexFinal);
                }
            }, timeInAnimation);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateAmounts(dres, timeInAnimation, timeBetweenAnimation, hearts, lights, eyes, claimx1);
                }
            }, timeInAnimation + timeBetweenAnimation);
        } else {
            claimx1.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Ticks every timeBetweenAnimation / quantity, so quantity must be non-zero. With quantity 4
     * and 1000 ms, ticks come every 250 ms with a 125 ms pulse.
     */
    private void updateAmountCounter(final TextView amountView, final int quantity, final int remaining, final long timeBetweenAnimation, final String message, final int index) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The total is shared across pairs, so a line keeps counting on from earlier pairs
                // of the same power-up: two heart pairs of quantity 2 show X1 and X2, then X3 and
                // X4.
                int amount = amountOfPU[index];
                // One tick per unit plus a final tick that only redraws. For quantity 4 that is 5
                // ticks, the last at 1250 ms; for quantity 1 the last comes at 2000 ms, when the
                // next pair's counter starts, and it still adds nothing.
                if (remaining > 0) {
                    amount = amountOfPU[index] + 1;
                    amountOfPU[index] = amount;
                    updateAmountCounter(amountView, quantity, remaining - 1, timeBetweenAnimation, message, index);
                }else{
                    Log.w("MMA2", "QUANTITY TMP " + remaining);
                }
                Log.w("MMA2","amount " + amount + " " + remaining);
                amountView.setText("X" + amount + " " + message);
                // Squeezes the text to 90% of its width for half a tick; with no fill set, the
                // view returns to full size afterwards.
                Animation animation = new ScaleAnimation(1f, 0.9f, 1f, 1f, Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
                animation.setDuration(timeBetweenAnimation / quantity / 2);
                amountView.startAnimation(animation);
            }
        }, timeBetweenAnimation / quantity);
    }

    /**
     * Runs after 500 ms and doubles every entry of amountOfPU, so claimPrizeEndAndFinish stores
     * the doubled totals. Lines whose doubled total is zero keep their old text at this step.
     */
    public void claim2xRewarded() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SMNAnalyticsManager.getInstance().initClaimX2(SMNAnalyticsManager.AD_STARTED_AND_REWARDED);
                textViewClaimx2.setVisibility(View.GONE);
                Context c = textViewClaimx2.getContext();
                int[] oldQuantity = new int[GameManager.powerUps.length];
                for (int i = 0; i < GameManager.powerUps.length; i++) {
                    oldQuantity[i] = amountOfPU[i];
                    amountOfPU[i] = amountOfPU[i] * 2;
                    if (i == GameManager.PU_HEART) {
                        if(amountOfPU[i]>0) {
                            hearts.setText("X" + amountOfPU[i] + " " + c.getResources().getString(R.string.hearts_reward));
                        }
                    } else if (i == GameManager.PU_LIGHT) {
                        if(amountOfPU[i]>0) {
                            lights.setText("X" + amountOfPU[i] + " " + c.getResources().getString(R.string.lights_reward));
                        }
                    } else {
                        if(amountOfPU[i]>0) {
                            eyes.setText("X" + amountOfPU[i] + " " + c.getResources().getString(R.string.eyes_reward));
                        }
                    }
                }
                // Then counts the displayed values up from the old totals, starting 250 ms later.
                updateText(c, hearts, lights, eyes, oldQuantity, amountOfPU, 250);
            }
        }, 500);

    }

    /**
     * Raises each shown value by one per tick until it reaches its target, with the first tick
     * after wait and later ticks every 100 ms. Every tick writes all three lines, zeros included.
     * For 3 hearts doubled to 6, ticks at 250, 350 and 450 ms show 4, 5 and 6, and a fourth tick
     * at 550 ms finds nothing to raise and stops. oldQuantity is changed in place, and the
     * amountOfPU passed in is the field's array.
     */
    public void updateText(final Context c, final TextView hearts, final TextView lights, final TextView eyes, final int[] oldQuantity, final int[] amountOfPU, final long wait){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean again = false;
                for (int i = 0; i < GameManager.powerUps.length; i++) {
                    if(amountOfPU[i] > oldQuantity[i]){
                        oldQuantity[i] = oldQuantity[i]+1;
                        again = true;
                    }
                    if (i == GameManager.PU_HEART) {
                        hearts.setText("X" + (oldQuantity[i]) + " " + c.getResources().getString(R.string.hearts_reward));
                    } else if (i == GameManager.PU_LIGHT) {
                        lights.setText("X" + (oldQuantity[i]) + " " + c.getResources().getString(R.string.lights_reward));
                    } else {
                        eyes.setText("X" + (oldQuantity[i]) + " " + c.getResources().getString(R.string.eyes_reward));
                    }
                }
                if(again){
                    updateText(c, hearts, lights, eyes, oldQuantity, amountOfPU, 100);
                }
            }
        }, wait);

    }

    /**
     * Adds each claimed amount to its power-up and saves it through setQuantity with the activity,
     * then finishes the activity. This relies on amountOfPU sharing the index order of
     * GameManager.powerUps.
     */
    public void claimPrizeEndAndFinish(Activity activity) {
        for (int i = 0; i < GameManager.powerUps.length; i++) {
            PowerUp pu = GameManager.powerUps[i];
            // A power-up never stored reads -1: it counts as none.
            int quantity = Math.max(0, pu.getQuantity());
            quantity = quantity + amountOfPU[i];
            pu.setQuantity(activity, quantity);
        }

        activity.finish();
    }

    /**
     * Unlike the other loops here, this one uses each row's own length rather than assuming a
     * square grid.
     */
    public void changeOnClickStatus(View[][] views, boolean activated) {
        for (int i = 0; i < views.length; i++) {
            for (int j = 0; j < views[i].length; j++) {
                views[i][j].setClickable(activated);
            }
        }
    }

    /**
     * Each pair fills two cells, so the cell count is halved. Paired and earned cells both count,
     * so the result stays the same after claimPrize turns pairs into earned cards.
     */
    public int countPairedCards() {
        int count = 0;
        int size = gameManager.getSize();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                DRBoardElement drBoardElement = gameManager.getElement(i, j);
                int status = drBoardElement.getDrBoardElementStatus();
                if (status == DRBoardElement.STATUS_PAIRED || status == DRBoardElement.STATUS_EARNED) {
                    count++;
                }
            }
        }
        return count / 2;
    }

    public int getUnlockedPairs(){
        return gameManager.getUnlockedPairs();
    }

    /**
     * Halves the number of blocked cells with integer division, so 5 blocked cells give 2.
     */
    public int countLocked() {
        int count = 0;
        int size = gameManager.getSize();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                DRBoardElement drBoardElement = gameManager.getElement(i, j);
                int status = drBoardElement.getDrBoardElementStatus();
                if (status == DRBoardElement.STATUS_BLOCK) {
                    count++;
                }
            }
        }
        return count / 2;
    }

}
