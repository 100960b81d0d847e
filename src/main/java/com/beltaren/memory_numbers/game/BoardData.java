package com.beltaren.memory_numbers.game;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The grid of the number board. getElement(x, y) reads board[x][y], and every element is built
 * with its own x and y, so getPoint can give them back.
 */
public class BoardData {

    private BoardElement[][] board;

    public void createBoard(int x, int y, int value) {
        board = new BoardElement[x][y];
        for (int i = 0; i < x; i++) {
            for (int j = 0; j < y; j++) {
                board[i][j] = new BoardElement(i, j, value);
            }
        }
    }

    public BoardElement[][] getActualBoard() {
        return board;
    }

    /**
     * Null outside the current grid, so the UI can ask for every cell of its largest grid.
     */
    public BoardElement getElement(int x, int y) {
        if (x < 0 || y < 0 || x >= board.length || y >= board[x].length) {
            return null;
        }
        return board[x][y];
    }

    /**
     * Every cell gets the value and goes back to hidden, without asterisk.
     */
    public void resetWith(int value) {
        for (BoardElement boardElement : getBoardElementList()) {
            boardElement.setValue(value);
            boardElement.hideElement();
        }
    }

    public List<BoardElement> getBoardRandomElementList() {
        List<BoardElement> boardElements = getBoardElementList();
        Collections.shuffle(boardElements);
        return boardElements;
    }

    public List<BoardElement> getBoardRandomElementList(int quantity) {
        return getBoardRandomElementList().subList(0, quantity);
    }

    public BoardElement getElementByValue(int value) {
        for (BoardElement boardElement : getBoardElementList()) {
            if (boardElement.getValue() == value) {
                return boardElement;
            }
        }
        return null;
    }

    /**
     * Null while no cell is shown.
     */
    public BoardElement findMaxShowedNumber() {
        BoardElement maxShowed = null;
        for (BoardElement boardElement : getBoardElementList()) {
            if (boardElement.isShowed() && (maxShowed == null || boardElement.getValue() > maxShowed.getValue())) {
                maxShowed = boardElement;
            }
        }
        return maxShowed;
    }

    /**
     * The cell holding the number after the highest shown one, or 1 when none is shown.
     */
    public BoardElement findNextMaxShowedNumber() {
        BoardElement maxShowed = findMaxShowedNumber();
        return getElementByValue(maxShowed == null ? 1 : maxShowed.getValue() + 1);
    }

    public Point getPoint(BoardElement boardElement) {
        return new Point(boardElement.column, boardElement.row);
    }

    private List<BoardElement> getBoardElementList() {
        List<BoardElement> boardElements = new ArrayList<>();
        for (BoardElement[] column : board) {
            Collections.addAll(boardElements, column);
        }
        return boardElements;
    }
}
