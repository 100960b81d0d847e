/*
 * Checks DRGameManager's card rules: 16 cards in 8 pairs, keys spent to unlock cards, and pairs
 * formed or broken by the cards shown. The last test feeds pairs to DRActivity's drFillUI and
 * checks that claiming adds each pair only to its own power-up. Keys are stored for the whole
 * application, so each test reads and then sets the count before it builds a game, and starts from
 * a known number.
 */
package com.beltaren.memory_numbers;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.beltaren.memory_numbers.drGame.DRBoardElement;
import com.beltaren.memory_numbers.drGame.DRGameManager;
import com.beltaren.memory_numbers.game.GameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.beltaren.memory_numbers.Play.idle;
import static org.junit.Assert.assertEquals;

/**
 * The card game's rules: keys unlock, two shown cards of one pair pair, others hide again, and
 * the prize counts each pair into its own power-up.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardRulesTest {

    /**
     * The application that the stored key count belongs to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Positions of the first card, its pair and a card of another pair.
     */
    private static int[][] pairAndOther(DRGameManager game) {
        // The first card is always (0, 0). Its pair is the other cell that compares equal to it,
        // and the other card is the first later cell that does not. pair stays null only if no
        // card matches, which sixteenCardsInEightPairs rules out.
        int size = game.getSize();
        int[] first = {0, 0};
        int[] pair = null;
        int[] other = null;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                if (i + j > 0 && game.getElement(i, j).equals(game.getElement(0, 0))) {
                    pair = new int[]{i, j};
                } else if (i + j > 0 && other == null) {
                    other = new int[]{i, j};
                }
            }
        }
        return new int[][]{first, pair, other};
    }

    private static int status(DRGameManager game, int[] position) {
        return game.getElement(position[0], position[1]).getDrBoardElementStatus();
    }

    /**
     * Each card is counted against all 16 cards, itself included, so a count of 2 means exactly
     * one partner.
     */
    @Test
    public void sixteenCardsInEightPairs() {
        DRGameManager.getKeys(app);
        DRGameManager.setKeys(app, 0);
        DRGameManager game = new DRGameManager(app, null);
        assertEquals(4, game.getSize());
        for (int i = 0; i < 16; i++) {
            int same = 0;
            for (int j = 0; j < 16; j++) {
                same += game.getElement(i / 4, i % 4).equals(game.getElement(j / 4, j % 4)) ? 1 : 0;
            }
            assertEquals(2, same);
        }
    }

    @Test
    public void withoutKeysNothingUnlocksAndTheGameIsOver() {
        DRGameManager.getKeys(app);
        DRGameManager.setKeys(app, 0);
        DRGameManager game = new DRGameManager(app, null);
        // With 0 keys, the very first press ends the game without a prize, and the card stays
        // blocked.
        assertEquals(DRGameManager.STATUS_GAME_OVER_NO_PRIZE, game.pressCard(0, 0));
        assertEquals(DRBoardElement.STATUS_BLOCK, game.getElement(0, 0).getDrBoardElementStatus());
    }

    @Test
    public void aShownPairPairsAndAMismatchHidesAgain() {
        DRGameManager.getKeys(app);
        // Three keys, one for each of the three cards pressed below.
        DRGameManager.setKeys(app, 3);
        DRGameManager game = new DRGameManager(app, null);
        int[][] cards = pairAndOther(game);
        // A first press on a locked card spends a key and only unlocks it; the card stays hidden.
        for (int[] card : cards) {
            game.pressCard(card[0], card[1]);
            assertEquals(DRBoardElement.STATUS_HIDDEN, status(game, card));
        }
        // 3 keys are spent on 3 cards, which leaves 0. Only the first card and its partner make an
        // unlocked pair, so the count is 1.
        assertEquals(0, DRGameManager.getKeys(app));
        assertEquals(1, game.getUnlockedPairs());

        // The first card and a card of another pair: no pair; a third shown card hides them.
        game.pressCard(cards[0][0], cards[0][1]);
        game.pressCard(cards[2][0], cards[2][1]);
        assertEquals(DRBoardElement.STATUS_SHOW, status(game, cards[2]));
        game.pressCard(cards[1][0], cards[1][1]);
        assertEquals(DRBoardElement.STATUS_HIDDEN, status(game, cards[0]));
        assertEquals(DRBoardElement.STATUS_HIDDEN, status(game, cards[2]));

        // Its pair shown again: the two pair; no keys and no possible pair left: the prize is won.
        int result = game.pressCard(cards[0][0], cards[0][1]);
        assertEquals(DRBoardElement.STATUS_PAIRED, status(game, cards[0]));
        assertEquals(DRBoardElement.STATUS_PAIRED, status(game, cards[1]));
        assertEquals(0, game.getUnlockedPairs());
        assertEquals(DRGameManager.STATUS_GAME_OVER_BUT_PRIZE_WIN, result);
    }

    @Test
    public void aPairWorthOneCountsOnlyIntoItsOwnPowerUp() {
        // The main activity is launched before DRActivity is built.
        Play.launch();
        DRActivity activity = Robolectric.buildActivity(DRActivity.class).setup().get();
        // Quantities below zero are read as zero, the same way DailyRewardTest sums them.
        int[] before = new int[GameManager.powerUps.length];
        for (int i = 0; i < before.length; i++) {
            before[i] = Math.max(0, GameManager.powerUps[i].getQuantity());
        }
        // One heart, then two eyes: the hearts' last tick comes as the eyes' count starts.
        List<DRBoardElement> pairs = new ArrayList<>();
        for (int id : new int[]{GameManager.PU_HEART, GameManager.PU_EYE}) {
            DRBoardElement pair = new DRBoardElement();
            pair.setPowerUp(GameManager.powerUps[id]);
            // Hearts get 1 and eyes get 2, so each power-up's own count can be told apart.
            pair.setQuantity(id == GameManager.PU_HEART ? 1 : 2);
            pairs.add(pair);
        }
        TextView hearts = new TextView(activity);
        TextView eyes = new TextView(activity);
        activity.drFillUI.updateAmounts(pairs, 1000, 1000, hearts, new TextView(activity), eyes, new View(activity));
        // Idles six seconds so the counting on both views can finish before the texts are read.
        idle(6000);
        // The text is the count after an X, then a space and the reward label, for example X1
        // followed by the hearts label.
        assertEquals("X1 " + activity.getString(R.string.hearts_reward), hearts.getText().toString());
        assertEquals("X2 " + activity.getString(R.string.eyes_reward), eyes.getText().toString());

        // The claim adds 1 heart and 2 eyes, and lights stay as they were.
        activity.drFillUI.claimPrizeEndAndFinish(activity);
        assertEquals(before[GameManager.PU_HEART] + 1, GameManager.powerUps[GameManager.PU_HEART].getQuantity());
        assertEquals(before[GameManager.PU_LIGHT], GameManager.powerUps[GameManager.PU_LIGHT].getQuantity());
        assertEquals(before[GameManager.PU_EYE] + 2, GameManager.powerUps[GameManager.PU_EYE].getQuantity());
    }
}
