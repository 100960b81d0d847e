/*
 * Static helpers that drive the game's Android view animations: entrance effects for dialog views,
 * a timed show and hide sequence for the starter-pack dialog, press feedback on buttons, and
 * shuffling, flipping and removal of a square grid of card views. Most methods use view Animation
 * objects, which change only how a view is drawn. The press-feedback and shuffle helpers use
 * ObjectAnimators, which change the view's real translation and scale properties. The starter-pack
 * helpers pass a running time offset from one to the next, so each piece starts as the previous
 * one ends. The grid helpers share one cached random ordering in a static field, so
 * prepararBarajado and barajar place and then return every card using the same shuffle until
 * barajar clears it.
 */
package com.beltaren.memory_numbers.UI;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.beltaren.memory_numbers.R;

import java.util.ArrayList;
import java.util.List;

public class AnimationUIManager {

    /**
     * Cached shuffled order of the grid, built lazily by getRandomViews and reset to null only by
     * barajar(View[][], long); while it is set, every grid helper sees the same permutation.
     */
    private static List<AnimationUIManager.ViewPosition> resultRandom = null;

    /**
     * Pops the dialog view in after timeToWait milliseconds; the view must exist in the dialog, or
     * the lookup yields nothing to animate.
     */
    public static void animateCircle(Dialog dialog, int viewId, long timeToWait) {
        View view = dialog.findViewById(viewId);
        bounceAnimation(view, timeToWait);
    }

    private static void bounceAnimation(View view, long timeToWait) {
        // Scales from 0 to full size about the view's centre (pivot 0.5, 0.5 of its own size), so
        // it grows outward rather than from a corner.
        Animation myAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        Context context = view.getContext();
        myAnim.setInterpolator(context, android.R.anim.bounce_interpolator);

        myAnim.setDuration(500);
        myAnim.setStartOffset(timeToWait);
        view.startAnimation(myAnim);
    }

    /**
     * Drops the view in from one of its own heights above its place, starting after a fixed 1000
     * ms and lasting 500 ms with a bounce.
     */
    public static void goingUnder(Dialog dialog, int viewId) {
        View view = dialog.findViewById(viewId);

        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0
        );

        Context context = view.getContext();
        animation.setInterpolator(context, android.R.anim.bounce_interpolator);
        animation.setStartOffset(1000l);
        animation.setDuration(500l);
        view.startAnimation(animation);
    }

    /**
     * Slides the view in from 1500 px to the left over 2 s, then gives it a short press pulse once
     * it lands.
     */
    public static void leftToRightPressMe(Dialog dialog, int viewId) {
        int timeDifference = 2000;
        View view = dialog.findViewById(viewId);
        Animator translationAnimator = ObjectAnimator.ofFloat(view, "TranslationX", -1500f, 0f);
        translationAnimator.setDuration(timeDifference);

        long animationDuration = 100l;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "ScaleX", 1, 0.9f);
        scaleX.setRepeatCount(1);
        scaleX.setDuration(animationDuration);
        // This delay equals the slide duration, so the X pulse (100 ms down, 100 ms back through
        // REVERSE) runs from 2000 to 2200 ms, just as the slide ends.
        scaleX.setStartDelay(timeDifference);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "ScaleY", 1, 0.9f);
        scaleY.setRepeatCount(1);
        scaleY.setDuration(animationDuration);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.setStartDelay(0);
        animSetXY.play(translationAnimator).with(scaleX);
        // before() makes scaleY wait until scaleX has fully finished, repeats included, so the Y
        // pulse runs from about 2200 to 2400 ms rather than alongside the X pulse.
        animSetXY.play(scaleX).before(scaleY);

        animSetXY.start();
    }

    /**
     * Chains the three entrance pieces. With showTimer true the timer section takes 0 to 1000 ms,
     * the legend 1000 to 2000 ms and the close button 2000 to 2500 ms; with showTimer false every
     * later piece starts 500 ms earlier.
     */
    public static void starterPackDialogAppear(Dialog dialog, boolean showTimer) {
        long timeToWait = initStarterPackTimeLeft(dialog, showTimer);
        timeToWait = initStarterPackLeyenda(dialog, timeToWait);
        initXStarterPack(dialog, timeToWait);
    }

    private static void initXStarterPack(Dialog dialog, long timeToWait) {
        long duration = 500l;
        View layoutBlack = dialog.findViewById(R.id.close);

        Context context = layoutBlack.getContext();
        // Pivot (0, 0) of the view's own size is its top-left corner, so the close button swings
        // from -90 degrees down into place around that corner.
        Animation replaceLayoutAnimation = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f);
        replaceLayoutAnimation.setInterpolator(context, android.R.anim.bounce_interpolator);
        replaceLayoutAnimation.setStartOffset(timeToWait);
        replaceLayoutAnimation.setDuration(duration);

        layoutBlack.startAnimation(replaceLayoutAnimation);
    }

    /**
     * Slides the legend's back layer in from one width to the right at timeToWait, then bounces
     * the front layer up from one height below at timeToWait + 500. It returns timeToWait + 1000,
     * the moment both are done.
     */
    private static long initStarterPackLeyenda(Dialog dialog, long timeToWait) {
        long duration = 500l;
        View layoutBlack = dialog.findViewById(R.id.leyendaBack);
        View layoutForeground = dialog.findViewById(R.id.leyendaForward);


        Context context = layoutBlack.getContext();
        Animation replaceLayoutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        replaceLayoutAnimation.setStartOffset(timeToWait);
        replaceLayoutAnimation.setDuration(duration);
        layoutBlack.startAnimation(replaceLayoutAnimation);

        Animation moveForwardAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        moveForwardAnimation.setInterpolator(context, android.R.anim.bounce_interpolator);
        moveForwardAnimation.setStartOffset(duration + timeToWait);
        moveForwardAnimation.setDuration(duration);
        layoutForeground.startAnimation(moveForwardAnimation);

        timeToWait = duration * 2 + timeToWait;
        return timeToWait;
    }

    /**
     * Starts the timer back layer sliding in from the left at time 0. It returns 500, or 1000 when
     * the foreground timer also animates; that value is the start offset for the next piece.
     */
    private static long initStarterPackTimeLeft(Dialog dialog, boolean showTimer) {

        long duration = 500l;
        View layoutBlack = dialog.findViewById(R.id.starter_pack_timer_Layout_back);
        View layoutForeground = dialog.findViewById(R.id.layoutOfferTime);

        Context context = layoutBlack.getContext();

        Animation replaceLayoutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        replaceLayoutAnimation.setDuration(duration);

        layoutBlack.startAnimation(replaceLayoutAnimation);

        if (showTimer) {
            // The X start is RELATIVE_TO_PARENT, so the timer starts one full parent width to the
            // left, off-screen whatever its own width.
            Animation moveForwardAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -1,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            moveForwardAnimation.setStartOffset(duration);
            moveForwardAnimation.setDuration(duration);
            layoutForeground.startAnimation(moveForwardAnimation);
            duration = duration * 2;
        }
        return duration;
    }

    /**
     * Plays the starter-pack exit in reverse order and calls uiGameFiller.dismissDialog() only
     * when the last animation ends, so the dialog stays on screen until the exit finishes.
     */
    public static void dismissSPDialog(final UIGameFiller uiGameFiller, View xView) {

        View dialog = null;
        ViewParent parent = xView.getParent();
        ViewParent tmpParent = xView.getParent();

        // Walk up to the topmost ancestor that is still a View
        while (dialog == null)
        {
            // Stops when the next ancestor is null or not a View; parent then holds the highest
            // View ancestor, the root used below to find the dialog's child views.
            tmpParent = tmpParent.getParent();
            if ((tmpParent != null) && (tmpParent instanceof View))
                 parent = tmpParent;
            else
            {
                dialog = (View)parent;
            }
        }

        // Offsets chain as follows: the close button rotates out from 0 to 500 ms and returns 500.
        // The timer front slides from 500 ms, its back from 1000 ms, and that step returns 1000.
        // The legend front starts at 1000 ms and its back at 1500 ms.
        long timeToWait = dismissXStarterPack(dialog);
        timeToWait = endStarterPackTimeLeft(dialog, timeToWait);
        // The returned animation is the legend back layer's slide, the one scheduled last (1500 to
        // 2000 ms). Its end is therefore the signal that the whole exit is over.
        Animation moveForwardAnimation = endStarterPackLeyenda(dialog, timeToWait);

        moveForwardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                uiGameFiller.dismissDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Always returns its fixed 500 ms duration as the start offset for the timer exit.
     */
    private static long dismissXStarterPack(View dialog) {
        long duration = 500l;
        View layoutBlack = dialog.findViewById(R.id.close);

        Context context = layoutBlack.getContext();
        Animation replaceLayoutAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f);
        replaceLayoutAnimation.setInterpolator(context, android.R.anim.bounce_interpolator);
        replaceLayoutAnimation.setDuration(duration);
        // fillAfter keeps the rotated or slid-out end state drawn; without it each piece would
        // snap back before the dialog is dismissed.
        replaceLayoutAnimation.setFillAfter(true);
        layoutBlack.startAnimation(replaceLayoutAnimation);

        return duration;
    }

    /**
     * The front layer drops one own height down from timeToWait, and the back layer slides one
     * width right from timeToWait + 500. Only the back layer's animation is returned, for the
     * caller to hang its end listener on.
     */
    private static Animation endStarterPackLeyenda(View dialog, long timeToWait) {
        long duration = 500l;
        View layoutBlack = dialog.findViewById(R.id.leyendaBack);
        View layoutForeground = dialog.findViewById(R.id.leyendaForward);

        Context context = layoutBlack.getContext();
        Animation replaceLayoutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        replaceLayoutAnimation.setStartOffset(timeToWait + duration);
        replaceLayoutAnimation.setDuration(duration);
        replaceLayoutAnimation.setFillAfter(true);
        layoutBlack.startAnimation(replaceLayoutAnimation);

        Animation moveForwardAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);
        moveForwardAnimation.setInterpolator(context, android.R.anim.bounce_interpolator);

        moveForwardAnimation.setStartOffset(timeToWait);
        moveForwardAnimation.setDuration(duration);
        moveForwardAnimation.setFillAfter(true);
        layoutForeground.startAnimation(moveForwardAnimation);

        timeToWait = duration * 2 + timeToWait;
        return replaceLayoutAnimation;
    }

    /**
     * The foreground timer slides right by a full parent width from timeToWait, and the back layer
     * by its own width from timeToWait + 500. The return value is duration * 2 = 1000, whatever
     * timeToWait was.
     */
    private static long endStarterPackTimeLeft(View dialog, long timeToWait) {
        long duration = 500l;
        View layoutBlack = dialog.findViewById(R.id.starter_pack_timer_Layout_back);
        View layoutForeground = dialog.findViewById(R.id.layoutOfferTime);

        Context context = layoutBlack.getContext();
        Animation replaceLayoutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        replaceLayoutAnimation.setStartOffset(timeToWait + duration);
        replaceLayoutAnimation.setDuration(duration);
        replaceLayoutAnimation.setFillAfter(true);
        layoutBlack.startAnimation(replaceLayoutAnimation);

        Animation moveForwardAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);

        moveForwardAnimation.setStartOffset(timeToWait);
        moveForwardAnimation.setDuration(duration);
        moveForwardAnimation.setFillAfter(true);
        layoutForeground.startAnimation(moveForwardAnimation);

        timeToWait = duration * 2;
        return timeToWait;
    }

    /**
     * Press "bubble" effect in three 250 ms steps on both axes: shrink to 0.9, swell to 1.1,
     * settle at 1.0, for 750 ms in all.
     */
    public static void botonBurbuja(View view) {
        final float preTransform = 0.9f;
        final float maxTransform = 1.1f;
        final long duration = 250l;

        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 1f, preTransform);
        ObjectAnimator scaleXBurbuja = ObjectAnimator.ofFloat(view, "scaleX", preTransform, maxTransform);
        ObjectAnimator scaleXNormal = ObjectAnimator.ofFloat(view, "scaleX", maxTransform, 1f);

        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 1f, preTransform);
        ObjectAnimator scaleYBurbuja = ObjectAnimator.ofFloat(view, "scaleY", preTransform, maxTransform);
        ObjectAnimator scaleYNormal = ObjectAnimator.ofFloat(view, "scaleY", maxTransform, 1f);

        for (ObjectAnimator animator : new ObjectAnimator[]{scaleXDown, scaleXBurbuja, scaleXNormal,
                scaleYDown, scaleYBurbuja, scaleYNormal})
            animator.setDuration(duration);

        AnimatorSet animSetXY = new AnimatorSet();
        // Each play(...).with(...).before(...) links one phase to the next, so X and Y move
        // together within a phase and the phases run in strict sequence.
        animSetXY.play(scaleXDown).with(scaleYDown).before(scaleXBurbuja);
        animSetXY.play(scaleXBurbuja).with(scaleYBurbuja).before(scaleXNormal);
        animSetXY.play(scaleXNormal).with(scaleYNormal);
        animSetXY.start();
    }

    /**
     * Hides the container of every grid cell with GONE, which also removes it from layout. As a
     * side effect, the call fills the shared shuffle cache if it is empty.
     */
    public static void showLittleByLitte(View[][] views, long delayToAnimate) {
        List<AnimationUIManager.ViewPosition> result = getRandomViews(views);

        for (AnimationUIManager.ViewPosition viewPosition : result) {
            View view = viewPosition.getView();
            ViewParent parent = view.getParent();
            View numberLayoutView = (View) parent;
            numberLayoutView.setVisibility(View.GONE);
        }

    }

    public void showRandoms(List<AnimationUIManager.ViewPosition> viewPositions) {
        ViewPosition viewPosition = viewPositions.remove(0);
        View view = viewPosition.getView();
        return;
    }

    /**
     * After delay ms on the main thread's handler, starts a flip on every cell; the grid must be
     * square because both loops are bounded by views.length.
     */
    public static void flipCards(final View[][] views, final long duration, final long delay) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < views.length; i++) {
                    for (int j = 0; j < views.length; j++) {
                        View viewToAnimate = views[i][j];
                        AnimationUIManager.flipCard(viewToAnimate, duration, delay);
                    }
                }
            }
        };
        handler.postDelayed(runnable, delay);
    }

    /**
     * Squeezes the card horizontally to zero width and, through one REVERSE repeat, back to full
     * width, so one call takes 2 × duration.
     */
    public static ObjectAnimator flipCard(View card, long duration, long delay) {
        ObjectAnimator flip = ObjectAnimator.ofFloat(card, "scaleX", 1f, 0f);
        flip.setDuration(duration);
        flip.setRepeatCount(1);
        flip.setRepeatMode(ValueAnimator.REVERSE);
        flip.start();
        return flip;
    }

    /**
     * Each grid slot takes the next view from the shuffled list. The view is drawn from its old
     * cell to the new slot while it flips.
     */
    public static void barajarAndFlip(View[][] views, long delayToAnimate) {

        // Obtain a list of the shuffled views
        List<ViewPosition> viewPositions = getRandomViews(views);

        for (int y = 0; y < views.length; y++) {
            for (int x = 0; x < views.length; x++) {
                ViewPosition viewPosition = viewPositions.remove(0);
                View viewToAnimate = viewPosition.getView();

                Animation translationAnimation = barajar(viewPosition, y, x, delayToAnimate);

                // The flip lasts delayToAnimate / 4 each way, so with a 2000 ms delay it squeezes
                // from 0 to 500 ms and restores by 1000 ms. The slide then runs from 2000 to 3000
                // ms.
                Animation scale = flip(viewToAnimate.getContext(), delayToAnimate / 4);

                // shareInterpolator false lets the flip and the slide each keep their own
                // interpolator, durations and offsets.
                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(scale);
                animSet.addAnimation(translationAnimation);

                viewToAnimate.startAnimation(animSet);
            }
        }
    }

    public static Animation barajar(ViewPosition viewPosition, int y, int x, long delayToAnimate) {
        View viewToAnimate = viewPosition.getView();

        Point point = viewPosition.getPoint();
        // Point holds the original (row, column) as (x, y), so diferenceX is a row difference
        // applied vertically and diferenceY a column difference applied horizontally.
        final int diferenceX = y - point.x;
        final int diferenceY = x - point.y;

        // RELATIVE_TO_SELF values are multiples of the view's own size. A view from cell (1, 2)
        // placed in slot (0, 0) gives diferenceX = -1 and diferenceY = -2, so it starts one height
        // up and two widths left and moves to 0.
        Animation translationAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, diferenceY,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, diferenceX,
                Animation.RELATIVE_TO_SELF, 0);
        translationAnimation.setDuration(1000l);
        translationAnimation.setStartOffset(delayToAnimate);
        // fillBefore keeps the start offset applied during the start delay, so the view does not
        // show at its layout position before moving.
        translationAnimation.setFillBefore(true);
        translationAnimation.setInterpolator(viewToAnimate.getContext(), android.R.anim.accelerate_decelerate_interpolator);
        return translationAnimation;
    }

    public static Animation flip(Context context, long duration) {
        Animation scale = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setRepeatCount(1);
        scale.setRepeatMode(ValueAnimator.REVERSE);
        scale.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        return scale;
    }

    /**
     * Animates each view's real translation from its shuffled offset back to 0. It uses the cached
     * shuffle, so after prepararBarajado the views start where that call left them.
     */
    public static void barajar(View[][] views, long delayToAnimate) {

        // Obtain a list of the shuffled views
        List<ViewPosition> viewPositions = getRandomViews(views);

        for (int y = 0; y < views.length; y++) {
            for (int x = 0; x < views.length; x++) {
                ViewPosition viewPosition = viewPositions.remove(0);
                View viewToAnimate = viewPosition.getView();

                Point point = viewPosition.getPoint();
                final int diferenceX = y - point.x;
                final int diferenceY = x - point.y;

                final int width = viewToAnimate.getWidth();
                final int height = viewToAnimate.getHeight();

                // Offsets are in pixels, from the view's measured width and height; before layout
                // these are 0 and the view would not move.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(viewToAnimate, "TranslationX",
                        width * diferenceY, 0f);
                translationX.setDuration(1000l);
                translationX.setStartDelay(delayToAnimate);

                ObjectAnimator translationY = ObjectAnimator.ofFloat(viewToAnimate, "TranslationY",
                        height * diferenceX, 0f);
                translationY.setDuration(1000l);
                translationY.setStartDelay(delayToAnimate);

                AnimatorSet animSetXY = new AnimatorSet();
                animSetXY.playTogether(translationX, translationY);
                animSetXY.start();
            }
        }
        // Clears the cache so the next shuffle call draws a new random order.
        resultRandom = null;
    }

    /**
     * Moves every view to its shuffled offset and holds it there. From and to values are equal, so
     * nothing visibly slides; the shuffle cache stays set for barajar.
     */
    public static void prepararBarajado(View[][] views) {
        List<ViewPosition> viewPositions = getRandomViews(views);

        for (int y = 0; y < views.length; y++) {
            for (int x = 0; x < views.length; x++) {
                ViewPosition viewPosition = viewPositions.remove(0);
                View viewToAnimate = viewPosition.getView();

                Point point = viewPosition.getPoint();
                final int diferenceX = y - point.x;
                final int diferenceY = x - point.y;

                final int width = viewToAnimate.getWidth();
                final int height = viewToAnimate.getHeight();

                ObjectAnimator translationX = ObjectAnimator.ofFloat(viewToAnimate, "TranslationX",
                        width * diferenceY, width * diferenceY);
                translationX.setDuration(1000l);

                ObjectAnimator translationY = ObjectAnimator.ofFloat(viewToAnimate, "TranslationY",
                        height * diferenceX, height * diferenceX);
                translationY.setDuration(1000l);

                AnimatorSet animSetXY = new AnimatorSet();
                animSetXY.playTogether(translationX, translationY);
                animSetXY.start();
            }
        }
    }

    /**
     * Builds one ViewPosition per cell of a square grid, then removes them in random order into
     * the cache. It returns a fresh copy each time, so callers can remove entries without emptying
     * the cache.
     */
    public static List<AnimationUIManager.ViewPosition> getRandomViews(View[][] views) {
        if (resultRandom == null) {
            Log.d("MMA2", "resultRandom == null");
            resultRandom = new ArrayList<>();

            List<AnimationUIManager.ViewPosition> auxResult = new ArrayList<>();

            for (int y = 0; y < views.length; y++) {
                for (int x = 0; x < views.length; x++) {
                    ViewPosition viewPosition = new ViewPosition(new Point(y, x), views[y][x]);
                    auxResult.add(viewPosition);
                }
            }

            // Fill the resultRandom with a random order
            while (!auxResult.isEmpty()) {
                // Math.random() * size lies in [0, size), so the cast index is always valid. Each
                // entry is removed exactly once, giving a full permutation.
                ViewPosition viewPosition = auxResult.remove((int) (Math.random() * auxResult.size()));
                resultRandom.add(viewPosition);
            }
        }

        return new ArrayList<>(resultRandom);
    }



    /**
     * Takes views in pairs (0, 1), (2, 3) and so on; a trailing odd view is skipped by the loop
     * bound. pointPosition needs an entry for every view used.
     */
    public static void claimPrize(List<View> pairsToAnimate, List<Point> pointPosition, long timeInAnimation, long timeBetweenAnimation) {
        long delayBetweenAnimation = 0l;
        for (int i = 0; i < pairsToAnimate.size() - 1; i+=2) {
            final View view1 = pairsToAnimate.get(i);
            final View view2 = pairsToAnimate.get(i+1);

            Point point1 = pointPosition.get(i);
            Point point2 = pointPosition.get(i+1);


            // Moves the view up by point.x of its own heights and keeps it there through
            // fillAfter.
            TranslateAnimation topLeftAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -point1.x
            );

            TranslateAnimation topRightAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -point2.x
            );
            topLeftAnimation.setDuration(timeInAnimation);
            topRightAnimation.setDuration(timeInAnimation);

            topLeftAnimation.setStartOffset(delayBetweenAnimation);
            topRightAnimation.setStartOffset(delayBetweenAnimation);

            topLeftAnimation.setInterpolator(view1.getContext(), android.R.anim.accelerate_decelerate_interpolator);
            topRightAnimation.setInterpolator(view2.getContext(), android.R.anim.accelerate_decelerate_interpolator);

            topLeftAnimation.setFillAfter(true);
            topRightAnimation.setFillAfter(true);

            // Brings both views above their siblings so they draw over the other cards while
            // moving.
            view1.bringToFront();
            view2.bringToFront();
            topLeftAnimation.setAnimationListener(new DeactivateViewListener(view1));
            topRightAnimation.setAnimationListener(new DeactivateViewListener(view2));

            view1.startAnimation(topLeftAnimation);
            view2.startAnimation(topRightAnimation);

            // Staggers the pairs. With timeInAnimation 400 and timeBetweenAnimation 100, pairs
            // start at 0, 500 and 1000 ms.
            delayBetweenAnimation += timeInAnimation + timeBetweenAnimation;
        }
    }

    /**
     * Hides its view once the animation ends; INVISIBLE keeps the view's layout space so the other
     * cards do not shift.
     */
    private static class DeactivateViewListener implements Animation.AnimationListener {
        View view;

        public DeactivateViewListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * Pairs a grid view with its original cell; point.x is the row and point.y the column.
     */
    private static class ViewPosition {
        private Point point;
        private View view;

        public ViewPosition(Point point, View view) {
            this.point = point;
            this.view = view;
        }

        public Point getPoint() {
            return point;
        }

        public View getView() {
            return view;
        }
    }
}
