package com.beltaren.memory_numbers;

import android.app.Application;

import com.beltaren.memory_numbers.drGame.DRBoardElement;
import com.beltaren.memory_numbers.drGame.DRGameManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The card game's rules: keys unlock, two shown cards of one pair pair, others hide again.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Positions of the first card, its pair and a card of another pair.
     */
    private static int[][] pairAndOther(DRGameManager game) {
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
        assertEquals(DRGameManager.STATUS_GAME_OVER_NO_PRIZE, game.pressCard(0, 0));
        assertEquals(DRBoardElement.STATUS_BLOCK, game.getElement(0, 0).getDrBoardElementStatus());
    }

    @Test
    public void aShownPairPairsAndAMismatchHidesAgain() {
        DRGameManager.getKeys(app);
        DRGameManager.setKeys(app, 3);
        DRGameManager game = new DRGameManager(app, null);
        int[][] cards = pairAndOther(game);
        for (int[] card : cards) {
            game.pressCard(card[0], card[1]);
            assertEquals(DRBoardElement.STATUS_HIDDEN, status(game, card));
        }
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
}
