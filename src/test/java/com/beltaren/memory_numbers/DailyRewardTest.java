/*
 * Plays the card game from start to finish through the UI. It opens DRActivity from the main menu
 * and reads the pairs by colour while the cards are face up. It then spends both keys on one pair
 * and finds that with no keys the game ends with a prize. Finally it claims the prize doubled and
 * checks that the power-up total gained is twice the prize shown.
 */
package com.beltaren.memory_numbers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltaren.memory_numbers.drGame.DRGameManager;
import com.beltaren.memory_numbers.game.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.beltaren.memory_numbers.Play.click;
import static com.beltaren.memory_numbers.Play.dialog;
import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the card game, from the main menu to the claimed (doubled) prize.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest {

    @Test
    public void keysUnlockCardsAPairIsClaimedDoubledIntoThePowerUps() {
        MainActivity main = Play.launch().get();
        // The menu button only starts DRActivity, so the test builds the activity itself from the
        // intent it recorded.
        click(dialog(), R.id.drtruck);
        Intent intent = shadowOf(main).getNextStartedActivity();
        DRActivity activity = Robolectric.buildActivity(DRActivity.class, intent).setup().get();
        // The pairs tutorial appears as a toast as soon as the activity opens.
        assertEquals(activity.getString(R.string.tutorial1_dr_pairs), ShadowToast.getTextOfLatestToast());

        // Face up first: the two cards of a pair share their colours.
        ViewGroup parent = activity.findViewById(R.id.layoutParent);
        List<View> cards = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Children 1 to 4 of layoutParent are the four rows of four cards; child 0 is skipped.
        for (int i = 1; i <= 4; i++) {
            for (int j = 0; j < 4; j++) {
                View card = ((ViewGroup) parent.getChildAt(i)).getChildAt(j);
                cards.add(card);
                // While the cards are face up, the background colour of a card shows its pair.
                colors.add(((ColorDrawable) card.findViewById(R.id.imageButtonReward).getBackground()).getColor());
            }
        }
        View first = cards.get(0);
        // The last card with the first card's colour is its partner; the assert makes sure it is a
        // different view.
        View second = cards.get(colors.lastIndexOf(colors.get(0)));
        assertTrue(first != second);
        // Picks a card of another pair. Index 1 is used unless card 1 is the first card's partner;
        // if lastIndexOf gives 1, index 2's colour is used. indexOf then returns the first card
        // with that colour.
        View other = cards.get(colors.indexOf(colors.get(1 == colors.lastIndexOf(colors.get(0)) ? 2 : 1)));

        // Then shuffled and locked; the main menu's first free key gave 2 keys.
        idle(5000);
        assertEquals(View.GONE, first.findViewById(R.id.textViewXReward).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.keysTextView)).getText().toString());

        // Each card needs two presses: the first spends a key to unlock it and the second shows
        // it. That makes 4 moves and uses up both keys.
        first.performClick();
        second.performClick();
        first.performClick();
        second.performClick();
        assertEquals("0", ((TextView) activity.findViewById(R.id.keysTextView)).getText().toString());
        assertEquals(4, activity.drFillUI.moves.getActualMoves());

        // No keys: a press unlocks nothing, and buying keys ends unpaid.
        other.performClick();
        assertEquals(View.GONE, other.findViewById(R.id.textViewXReward).getVisibility());
        activity.findViewById(R.id.getMoreKeysButton).performClick();
        assertEquals(0, DRGameManager.getKeys(activity));
        // The partners were shown and paired, and no keys are left, so the game is over with a
        // prize to claim.
        assertEquals(DRGameManager.STATUS_GAME_OVER_BUT_PRIZE_WIN, activity.drFillUI.getGameStatus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.claimPrize).getVisibility());

        // The prize counts up; x2 after the ad doubles it; claim adds it to the main game.
        activity.findViewById(R.id.claimPrize).performClick();
        Dialog claim = dialog();
        idle(3000);
        assertEquals(View.VISIBLE, claim.findViewById(R.id.linearLayoutClaimPrize).getVisibility());
        int prize = 0;
        // The text has the form X, then the count, then a space and a label, so X3 followed by the
        // label reads as 3. Only the last non-empty text is kept, which is enough because a single
        // pair was won.
        for (int id : new int[]{R.id.textViewHearts, R.id.textViewLights, R.id.textViewEyes}) {
            String text = ((TextView) claim.findViewById(id)).getText().toString();
            if (!text.isEmpty()) {
                prize = Integer.parseInt(text.substring(1, text.indexOf(' ')));
            }
        }
        assertTrue(prize > 0);
        // After the x2 press and the wait, the x2 button is hidden.
        click(claim, R.id.multiplyx2);
        idle(3000);
        assertEquals(View.GONE, claim.findViewById(R.id.multiplyx2).getVisibility());
        click(claim, R.id.linearLayoutClaimPrize);
        int total = 0;
        for (int i = 0; i < GameManager.powerUps.length; i++) {
            total += Math.max(0, GameManager.powerUps[i].getQuantity());
        }
        // All power-ups are summed with negatives read as zero. The total must be twice the prize.
        assertEquals(2 * prize, total);
        assertTrue(activity.isFinishing());
    }
}
