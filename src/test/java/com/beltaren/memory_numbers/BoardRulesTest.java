/*
 * Checks the number board's rules without any UI. LevelManager fills a BoardData,
 * GameMechanicPushButton judges presses against it, and the BoardData lookups find cells by value
 * and by point. The last test walks the level types from the 3x3 grid to the last 5x5 type and
 * then resets the game.
 */
package com.beltaren.memory_numbers;

import android.graphics.Point;

import com.beltaren.memory_numbers.game.BoardData;
import com.beltaren.memory_numbers.game.BoardElement;
import com.beltaren.memory_numbers.game.GameMechanics.GameMechanicPushButton;
import com.beltaren.memory_numbers.game.LevelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The number board's rules: filling, pressing in order, the next number, and the grid types.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {

    /**
     * Counts the cells that hold the given value, scanning the whole actual grid.
     */
    private static int count(BoardData board, int value) {
        int count = 0;
        for (BoardElement[] column : board.getActualBoard()) {
            for (BoardElement element : column) {
                count += element.getValue() == value ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Counts the removed cells. It also asserts that each removed cell holds NO_NUMBER, so a
     * removed cell that held a number fails the test at once.
     */
    private static int countGone(BoardData board) {
        int count = 0;
        for (BoardElement[] column : board.getActualBoard()) {
            for (BoardElement element : column) {
                if (element.getStatus() == BoardElement.Status.gone) {
                    assertEquals(LevelManager.NO_NUMBER, element.getValue());
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void fillNumbersOneToMaxInDistinctCellsOfAGridThatEndsAtItsSide() {
        // A 3x3 level with 3 numbers: 1, 2 and 3 appear once each, and the other 9 - 3 = 6 cells
        // are empty.
        LevelManager levelManager = new LevelManager(3, 3, null);
        BoardData board = levelManager.getBoard();
        for (int value = 1; value <= 3; value++) {
            assertEquals(1, count(board, value));
        }
        assertEquals(6, count(board, LevelManager.NO_NUMBER));
        // The side ends at 3, so index 3 is out of range on either axis and getElement returns
        // null.
        assertNull(board.getElement(3, 0));
        assertNull(board.getElement(0, 3));

        // resetWith clears a played cell back to hidden, without asterisk.
        BoardElement element = board.getElement(2, 2);
        // The cell is marked failed and given an asterisk so the reset below has something to
        // clear.
        element.failElement();
        element.setAsterisc(true);
        board.resetWith(LevelManager.NO_NUMBER);
        assertEquals(BoardElement.Status.hide, element.getStatus());
        assertFalse(element.isAsterisc());
        // After the reset all 9 cells hold NO_NUMBER, including the three that held numbers.
        assertEquals(9, count(board, LevelManager.NO_NUMBER));
    }

    @Test
    public void onlyTheNextNumberIsAcceptedAndTheLightFindsIt() {
        LevelManager levelManager = new LevelManager(3, 3, null);
        BoardData board = levelManager.getBoard();
        GameMechanicPushButton mechanic = new GameMechanicPushButton();
        // Nothing is shown yet, so there is no highest shown cell and the next cell is the one
        // holding 1.
        assertNull(board.findMaxShowedNumber());
        assertSame(board.getElementByValue(1), board.findNextMaxShowedNumber());

        Point one = board.getPoint(board.getElementByValue(1));
        Point two = board.getPoint(board.getElementByValue(2));
        Point three = board.getPoint(board.getElementByValue(3));
        assertSame(board.getElementByValue(3), board.getElement(three.x, three.y));
        // The first press shows 1. The repeated press on the same shown cell is also accepted.
        assertTrue(mechanic.input(levelManager, one.x, one.y));
        assertTrue(mechanic.input(levelManager, one.x, one.y));
        assertSame(board.getElementByValue(2), board.findNextMaxShowedNumber());
        // 2 is due next, so pressing 3 is rejected and cell 3 is marked failed.
        assertFalse(mechanic.input(levelManager, three.x, three.y));
        assertTrue(board.getElementByValue(3).isFailed());
        assertTrue(mechanic.input(levelManager, two.x, two.y));
        // Once 2 is accepted it becomes the highest shown number.
        assertSame(board.getElementByValue(2), board.findMaxShowedNumber());

        // An empty cell fails too.
        BoardElement empty = board.getElementByValue(LevelManager.NO_NUMBER);
        // getElementByValue returns the first empty cell in column order.
        Point emptyPoint = board.getPoint(empty);
        assertFalse(mechanic.input(levelManager, emptyPoint.x, emptyPoint.y));
        assertTrue(empty.isFailed());
    }

    @Test
    public void gridTypesGrowFromThreeToFiveRemovingOnlyEmptyCellsAndResetToThree() {
        LevelManager levelManager = new LevelManager(3, 3, null);
        // sides is indexed by the level type constant and gives the grid side for each of the six
        // types. Odd indexes are the random-move types.
        int[] sides = {3, 3, 4, 4, 5, 5};
        int type = LevelManager.NINE;
        int fills = 0;
        // The loop ends once the last type, TWENTYFIVE_RANDOM_MOVE, is reached.
        while (levelManager.actualLevelType != LevelManager.TWENTYFIVE_RANDOM_MOVE) {
            BoardData board = levelManager.fillBoard();
            if (levelManager.actualLevelType != type) {
                type = levelManager.actualLevelType;
                // A new type starts again at 3 numbers.
                assertEquals(1, count(board, 3));
                assertEquals(0, count(board, 4));
            }
            assertEquals(sides[type], board.getActualBoard().length);
            int gone = countGone(board);
            boolean randomMove = type % 2 == 1;
            // Removed cells come only with the random-move types, and there whenever a cell is empty.
            assertEquals(randomMove && count(board, LevelManager.NO_NUMBER) > 0, gone > 0);
            // Fails after 1000 fills, so a progression that stalls ends the test instead of
            // hanging.
            assertTrue(++fills < 1000);
        }
        assertEquals(5, levelManager.getBoard().getActualBoard().length);

        // A reset goes back to NINE on a 3x3 grid with 3 numbers, so 6 cells are empty again.
        levelManager.resetGame();
        assertEquals(LevelManager.NINE, levelManager.actualLevelType);
        assertEquals(3, levelManager.getBoard().getActualBoard().length);
        assertEquals(6, count(levelManager.getBoard(), LevelManager.NO_NUMBER));
    }
}
