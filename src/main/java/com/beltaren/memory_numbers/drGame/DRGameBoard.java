/*
 * Holds the card game's 4x4 board, and every cell gets its own DRBoardElement when the board is
 * built. getBoardRandomOrder returns all 16 cells shuffled in a new list, while the grid itself
 * stays in place. hideAllShowedBut turns every shown card face down except one.
 */
package com.beltaren.memory_numbers.drGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The square card board: 16 cards, paired two by two by DRGameManager.fillBoard.
 */
public class DRGameBoard {

    public static final int SIZE = 4;

    /**
     * Indexed [x][y]; the constructor fills every cell, so no element is ever null.
     */
    DRBoardElement[][] board = new DRBoardElement[SIZE][SIZE];

    public DRGameBoard() {
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                board[i][j] = new DRBoardElement();
            }
        }
    }

    public DRBoardElement getBoardElement(int x, int y) {
        return board[x][y];
    }

    /**
     * The list holds the board's own elements, not copies, so changes made through it reach the
     * grid. Only the list order is shuffled.
     */
    public List<DRBoardElement> getBoardRandomOrder() {
        List<DRBoardElement> boardElements = new ArrayList<>();
        for (DRBoardElement[] row : board) {
            Collections.addAll(boardElements, row);
        }
        Collections.shuffle(boardElements);
        return boardElements;
    }

    /**
     * Turns every shown card but the one at (x, y) back to hidden.
     */
    public void hideAllShowedBut(int x, int y) {
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                // A cell is skipped when it is (x, y) itself. Paired, blocked and hidden cells
                // keep their status.
                if ((i != x || j != y) && board[i][j].getDrBoardElementStatus() == DRBoardElement.STATUS_SHOW) {
                    board[i][j].setStatus(DRBoardElement.STATUS_HIDDEN);
                }
            }
        }
    }
}
