/*
 * Drives level progression: it owns the square board, the count of numbers placed each round
 * (maxNumber) and a round counter that decides when that count grows. Each fillBoard call first
 * advances the counters and moves to the next level type once a board size is used up. It then
 * places numbers 1..maxNumber on random cells, with an optional asterisk and, on random-move
 * types, gone cells. Mechanics and goals read the board through it, and it sends level events to
 * registered listeners and AchievementsManager.
 */
package com.beltaren.memory_numbers.game;

import android.graphics.Point;
import android.util.Log;

import com.beltaren.memory_numbers.AchievementsManager;

import java.util.ArrayList;
import java.util.List;

public class LevelManager {
    public static final int INIT_MAX_NUMBER = 3;
    public static final int INIT_MAX_TIMES_TO_NEXT_NUMBER = 3;
    /**
     * Level types index COLUMN_COUNT; each board size comes first plain and then as a random-move
     * variant, and fillBoard walks them in this order.
     */
    public static final int NINE = 0;
    public static final int NINE_RANDOM_MOVE = 1;
    public static final int SIXTEEN = 2;
    public static final int SIXTEEN_RANDOM_MOVE = 3;
    public static final int TWENTYFIVE = 4;
    public static final int TWENTYFIVE_RANDOM_MOVE = 5;
    public static final int NO_NUMBER = -1;
    /**
     * Side length of the square board for each level type, so SIXTEEN (2) gives a 4x4 board.
     */
    public static final int COLUMN_COUNT[] = {3, 3, 4, 4, 5, 5};
    int maxNumber = INIT_MAX_NUMBER;
    /**
     * Rounds that must be played at the current maxNumber before it grows;
     * actualTimesToGetNextMaxNumber counts those rounds, and the increment raises this requirement
     * after each growth.
     */
    int timesToGetNextMaxNumber = INIT_MAX_TIMES_TO_NEXT_NUMBER;
    int actualTimesToGetNextMaxNumber = 0;
    int incrementTimesToGetNextMaxNumber = 1;
    /**
     * timesToGetNextMaxNumber only grows while below this cap, so from 3 with increment 1 it goes
     * 3, 4, 5, 6 and then stays at 6.
     */
    private final int MAX_INCREMENT_TIMES_TO_GET_NEXT_MAX_NUMBER = 6;
    public int actualLevelType = NINE;

    private BoardData board;


    public GameManager gameManager;


    List<OnLevelManagerListener> onLevelManagerListeners = new ArrayList<>();
    int maxX;
    int maxY;
    /**
     * maxNumber at the last completed level; -1 means none since the last reset, which suppresses
     * the level-up event.
     */
    int previousMaxNumber = -1;


    public LevelManager(int x, int y, GameManager gameManager) {
        this.gameManager = gameManager;
        board = new BoardData();
        this.board.createBoard(x, y, NO_NUMBER);
        this.maxX = x;
        this.maxY = y;
        // The list is empty when resetGame runs next, so the initial NINE type change reaches no
        // listener.
        onLevelManagerListeners = new ArrayList<>();
        resetGame();
    }


    public boolean isMaxNumberShowed() {
        BoardElement gameElement = this.board.getElementByValue(maxNumber);
        return gameElement.isShowed();
    }

    /**
     * Each branch caps maxNumber at the cell count of its board. A false from updateMaxNumber
     * means the counter is full and maxNumber already fills the board, so the next level type is
     * installed, which rebuilds the board and resets maxNumber to 3 for the board filled below.
     * TWENTYFIVE_RANDOM_MOVE has no successor and keeps playing at 25.
     */
    public BoardData fillBoard() {
        if (actualLevelType == NINE) {
            if (!this.updateMaxNumber(9)) {
                updateActualLevelType(NINE_RANDOM_MOVE);
            }
        } else if (actualLevelType == NINE_RANDOM_MOVE) {
            if (!this.updateMaxNumber(9)) {
                updateActualLevelType(SIXTEEN);
            }
        } else if (actualLevelType == SIXTEEN) {
            if (!this.updateMaxNumber(16)) {
                updateActualLevelType(SIXTEEN_RANDOM_MOVE);
            }
        } else if (actualLevelType == SIXTEEN_RANDOM_MOVE) {
            if (!this.updateMaxNumber(16)) {
                updateActualLevelType(TWENTYFIVE);
            }
        } else if (actualLevelType == TWENTYFIVE) {
            if (!this.updateMaxNumber(25)) {
                updateActualLevelType(TWENTYFIVE_RANDOM_MOVE);
            }
        } else if (actualLevelType == TWENTYFIVE_RANDOM_MOVE) {
            this.updateMaxNumber(25);
        }


        return this.fillBoard(maxNumber);
    }

    /**
     * Listeners are told before actualLevelType changes, so they receive both the old and the new
     * type.
     */
    public void updateActualLevelType(int levelType) {
        this.board.createBoard(COLUMN_COUNT[levelType], COLUMN_COUNT[levelType], NO_NUMBER);
        resetMaxNumber();
        onLevelTypeChange(actualLevelType, levelType);
        this.actualLevelType = levelType;

    }

    /**
     * Returns false only when the required rounds are done and maxNumber cannot grow past
     * maxActualNumber. Trace from reset (max 3, needed 3, count 0): three calls raise the count to
     * 3, and the fourth raises maxNumber to 4, needed to 4 and clears the count.
     */
    public boolean updateMaxNumber(int maxActualNumber) {

        boolean wasAbleToIncrement = false;

        if (timesToGetNextMaxNumber <= actualTimesToGetNextMaxNumber) {
            if (maxActualNumber > this.maxNumber) {
                this.maxNumber++;
                wasAbleToIncrement = true;

                if (timesToGetNextMaxNumber < MAX_INCREMENT_TIMES_TO_GET_NEXT_MAX_NUMBER) {
                    this.timesToGetNextMaxNumber+=this.incrementTimesToGetNextMaxNumber;
                }

                this.actualTimesToGetNextMaxNumber = 0;

            }
        } else {
            actualTimesToGetNextMaxNumber++;
            wasAbleToIncrement = true;
        }
        return wasAbleToIncrement;

    }


    /**
     * Numbers follow the order of the random element list, so value 1 lands on a random cell. At
     * most one element gets the asterisk, never the 1, with a fresh useAsterisc roll for each
     * later number until one succeeds.
     */
    private BoardData fillBoard(int maxNumber) {
        this.board.resetWith(NO_NUMBER);
        List<BoardElement> boardList = this.board.getBoardRandomElementList(maxNumber);
        int i = 1;
        boolean asteriscUsed = false;
        for (BoardElement boardElement : boardList) {
            boardElement.setValue(i);
            if (!asteriscUsed && useAsterisc() && i!=1) {
                asteriscUsed=true;
                boardElement.setAsterisc(true);
            }
            i++;
        }

        goneElement();


        return board;
    }

    /**
     * Only random-move types are affected. One empty cell chosen at random is gone; when maxNumber
     * is above 3, a 50% chance picks a second one independently, which can be the same cell.
     */
    public void goneElement(){

        boolean goneElement = false;

        if(actualLevelType==NINE_RANDOM_MOVE || actualLevelType ==SIXTEEN_RANDOM_MOVE || actualLevelType ==TWENTYFIVE_RANDOM_MOVE ){
            goneElement = true;
        }

        Log.d("MMA2","GONE ELEMENT "+goneElement);
        if(goneElement) {
            List<BoardElement> boardElements = this.board.getBoardRandomElementList();
            List<BoardElement> boardElemensWithoutNumber = new ArrayList<>();
            for(BoardElement boardelement : boardElements){
                if(boardelement.getValue()==NO_NUMBER){
                    boardElemensWithoutNumber.add(boardelement);
                }
            }

            if(!boardElemensWithoutNumber.isEmpty()) {
                int numberToGone = (int) (Math.random() * boardElemensWithoutNumber.size());
                boardElemensWithoutNumber.get(numberToGone).goneElement();
                if (this.maxNumber > INIT_MAX_NUMBER && Math.random() > 0.5) {
                    numberToGone = (int) (Math.random() * boardElemensWithoutNumber.size());
                    boardElemensWithoutNumber.get(numberToGone).goneElement();
                }
            }

        }


    }

    public boolean useAsterisc(){
        // Since Math.random() is in [0,1), this succeeds with probability
        // maxNumber/(maxNumber+30), e.g. 10/40 = 25% at maxNumber 10, and never at the initial
        // maxNumber of 3.
        return ((maxNumber+30) * Math.random() < maxNumber && maxNumber!=INIT_MAX_NUMBER);
    }

    public BoardData getBoard() {
        return board;
    }

    /**
     * updateActualLevelType rebuilds the 3x3 board and notifies listeners; fillBoard's first
     * updateMaxNumber call then only moves the round counter to 1, so play starts with numbers 1
     * to 3.
     */
    public void resetGame() {
        this.maxNumber = INIT_MAX_NUMBER;
        this.timesToGetNextMaxNumber = INIT_MAX_TIMES_TO_NEXT_NUMBER;
        this.actualTimesToGetNextMaxNumber = 0;
        this.incrementTimesToGetNextMaxNumber=1;

        previousMaxNumber = -1;

        updateActualLevelType(NINE);
        fillBoard();
    }

    /**
     * Unlike resetGame, this leaves the round counter and its increment untouched.
     */
    public void resetMaxNumber() {
        this.maxNumber = INIT_MAX_NUMBER;
        this.timesToGetNextMaxNumber = INIT_MAX_TIMES_TO_NEXT_NUMBER;

    }

    public BoardElement findMaxShowedNumber() {
        return this.board.findMaxShowedNumber();
    }

    public void showNextNumber() {
        BoardElement gameElement = this.board.findNextMaxShowedNumber();
        gameElement.showElement();

        Point point = this.board.getPoint(gameElement);
        this.gameManager.press(point.x, point.y);


    }

    public List<BoardElement> findElementsByStatus(BoardElement.Status statusToFind) {
        List<BoardElement> boardElements = new ArrayList<>();

        BoardElement[][] actualBoard = this.board.getActualBoard();

        // The row count bounds both loops; every board built by updateActualLevelType is square.
        for (int i = 0, length = actualBoard.length; i < length; i++) {
            for (int j = 0; j < length; j++) {
                BoardElement boardElementTmp = actualBoard[i][j];
                if (boardElementTmp.getStatus().equals(statusToFind)) {
                    boardElements.add(boardElementTmp);
                }
            }
        }
        return boardElements;
    }

    public void rescueAllElements() {
        BoardElement[][] boardElements = this.board.getActualBoard();

        for (int i = 0; i < boardElements.length; i++) {
            for (int j = 0; j < boardElements.length; j++) {
                BoardElement boardElement = boardElements[i][j];
                if (boardElement != null && boardElement.getStatus() == BoardElement.Status.fail) {
                    boardElement.rescueElement();
                }
            }
        }
    }

    public BoardElement getBoardElement(int columnX, int rowY) {
        return this.board.getElement(columnX, rowY);
    }


    public void addOnLevelManagerListener(OnLevelManagerListener onLevelManagerListener) {
        this.onLevelManagerListeners.add(onLevelManagerListener);
    }



    public void onLevelComplete() {
        this.onLevelComplete(maxNumber);
        // Level-up fires only when maxNumber changed since the previous completion, including its
        // drop back to 3 after a level type switch; completions at 3, 3, 4 fire it only on the
        // third.
        if(previousMaxNumber!=-1 && previousMaxNumber!=maxNumber) {
            this.onLevelUp(maxNumber);
            AchievementsManager.getInstance().maxNumberUpdated(maxNumber);
        }
        this.previousMaxNumber =  maxNumber;
    }

    public void onLevelComplete(int maxNumber) {
        for (OnLevelManagerListener onLevelManagerListener : onLevelManagerListeners) {
            onLevelManagerListener.onLevelComplete(maxNumber);
        }
    }

    public void onLevelUp(int maxNumber) {
        for (OnLevelManagerListener onLevelManagerListener : onLevelManagerListeners) {
            onLevelManagerListener.onLevelUp(maxNumber);
        }
    }

    public void onLevelTypeChange(int actualLevelType,int newLevelType) {
        for (OnLevelManagerListener onLevelManagerListener : onLevelManagerListeners) {
            onLevelManagerListener.onLevelTypeChange(actualLevelType, newLevelType);
        }
    }

    public void onLoseLevel() {
        for (OnLevelManagerListener onLevelManagerListener : onLevelManagerListeners) {
            onLevelManagerListener.onLoseLevel();
        }
        // Achievements get the rounds played at the current maxNumber along with maxNumber itself.
        AchievementsManager.getInstance().onLoseLevel(actualTimesToGetNextMaxNumber,maxNumber);

    }

    public int getIterations(){
        return this.actualTimesToGetNextMaxNumber;
    }

}
