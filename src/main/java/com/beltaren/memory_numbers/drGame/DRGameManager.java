package com.beltaren.memory_numbers.drGame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.widget.Toast;

import com.beltaren.memory_numbers.SMNAnalyticsManager;
import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.game.powerUps.PowerUp;
import com.beltaren.memory_numbers.util.preferences.PreferencesInt;

import java.util.List;

/**
 * Runs one card board where keys unlock cards and matching cards become pairs. A blocked card needs
 * a key, a press moves a hidden card to shown, and paired marks a matched pair.
 */
public class DRGameManager {

    private static final String DRK = "DRK";
    public static final int STATUS_SOME_LOCKED =0;
    public static final int STATUS_ALL_UNLOCKED =1;
    public static final int STATUS_ALL_SHOWED_OR_PAIRED_WIN = 2;
    public static final int STATUS_GAME_OVER_BUT_PRIZE_WIN = 3;
    public static final int STATUS_GAME_OVER_NO_PRIZE = 4;
    public static final int UNLCOCKED_CARD_COLOR = Color.LTGRAY;
    public static final int NO_NUMBER = -1;
    /**
     * Static and shared by every instance. The constructor replaces it, and getKeys creates it
     * lazily.
     */
    public static PreferencesInt keys;

    private int gameStatus=STATUS_SOME_LOCKED;
    DRGameBoard gameBoard;
    private int unlockedPairs =0;
    GameManager gameManager;
    Context context;



    /**
     * Fifteen colours. fillBoard reads index pairIndex+1, so at most 14 pairs (28 cards) fit
     * before the index goes out of range.
     */
    int[] cardsColors={Color.rgb(0,0,0), Color.rgb(0,0,255), Color.rgb(255,0,0),
            Color.rgb(255,128,64), Color.rgb(200,0,200), Color.rgb(200,200,0),
            Color.rgb(000,200,200), Color.rgb(000,255,255), Color.DKGRAY,
            Color.rgb(64,128,200), Color.rgb(128,64,200), Color.rgb(128,64,0),
            Color.rgb(255,250,240), Color.rgb(255,208,116), Color.rgb(000,000,255)};

    public DRGameManager(Context context, GameManager gameManager) {
        this.context=context;
        // Keys are loaded before the analytics call below reads them.
        this.keys = new PreferencesInt(context, DRK);

        this.gameBoard = new DRGameBoard();
        this.gameManager=gameManager;
        fillBoard();
        SMNAnalyticsManager.getInstance().initDRKeysInit(keys.getValue());
    }


    public void fillBoard(){
        List<DRBoardElement> boardRandom = gameBoard.getBoardRandomOrder();
        // Cards are paired two by two in the shuffled order. With an odd count, the last card gets
        // no power-up, quantity or colours.
        for(int i=0;i<boardRandom.size()-1;i+=2){

            DRBoardElement boardElement1 = boardRandom.get(i);
            DRBoardElement boardElement2 = boardRandom.get(i+1);

            PowerUp pu = getRandomPU();
            int quantity = getRandomQuantity();
            int mainColor = cardsColors[i/2];
            // The background is the next pair's main colour. For example, pair 0 uses colours 0
            // and 1, and pair 1 uses 1 and 2.
            int secondaryColor = cardsColors[(i/2)+1];

            boardElement1.setPowerUp(pu);
            boardElement1.setQuantity(quantity);
            boardElement1.setMainColor(mainColor);
            boardElement1.setBackgroundColor(secondaryColor);


            boardElement2.setPowerUp(pu);
            boardElement2.setQuantity(quantity);
            boardElement2.setMainColor(mainColor);
            boardElement2.setBackgroundColor(secondaryColor);
        }
    }


    private PowerUp getRandomPU() {
        // Math.random() is below 1, so the index stays within 0..length-1.
        PowerUp powerUp =  GameManager.powerUps[(int) (GameManager.powerUps.length*Math.random())];
        return powerUp;
    }

    private int getRandomQuantity() {
        return  (int) (Math.random()*6)+1; //De 1 a 6
    }

    /**
     * Returns the board status after the press. A blocked card changes only when a key is spent,
     * and without keys nothing changes. Shown and paired cards are left as they are.
     */
    public int pressCard(int x, int y) {
        DRBoardElement element = gameBoard.getBoardElement(x, y);
        int status = element.getDrBoardElementStatus();
        int newStatus=-1;
        if (status == DRBoardElement.STATUS_BLOCK) {
            //Show
            int actualKeys = keys.getValue();
            if (actualKeys>0) {
                keys.setValue(context,actualKeys - 1);
                newStatus = DRBoardElement.STATUS_HIDDEN;
                // Runs while this card is still blocked. It is skipped by position anyway, so
                // only other hidden or shown cards count as a possible pair.
                checkIfNewPossiblePair(x, y, element);
            }
        }else if(status == DRBoardElement.STATUS_HIDDEN){
            newStatus = DRBoardElement.STATUS_SHOW;
        }
        if (newStatus!=-1) {
            element.setStatus(newStatus);
        }

        updateNumberOfCardsPushed(x, y, newStatus, element);
        return checkGameStatus();
    }

    int numberOfCardsPushed=0;
    /**
     * Counts cards moved to shown. The second one is matched against another shown card; a
     * match turns both to paired and resets the count. Without a match the count stays at 2, so the
     * next card restarts it at 1 and hides the other shown cards.
     */
    public void updateNumberOfCardsPushed(int x, int y, int newStatus, DRBoardElement element) {
        if (numberOfCardsPushed<2 && newStatus == DRBoardElement.STATUS_SHOW && element.getPreviousStatusNoChange() != DRBoardElement.STATUS_SHOW) {
            numberOfCardsPushed=numberOfCardsPushed+1;
            if(numberOfCardsPushed ==2) {
                Point pointPaired = checkIfPair(x, y, element, false, false);
                if(pointPaired!=null) {
                    numberOfCardsPushed = 0;
                    onParty(x, y, pointPaired.x, pointPaired.y);
                }
            }
        }else if(newStatus == DRBoardElement.STATUS_SHOW && element.getPreviousStatusNoChange() != DRBoardElement.STATUS_SHOW){
            numberOfCardsPushed = 1;
            gameBoard.hideAllShowedBut(x, y);
        }

    }

    /**
     * Assumes a square board, using length for both loops. The result is also stored in
     * gameStatus.
     */
    private int checkGameStatus() {
        gameStatus=STATUS_ALL_UNLOCKED;
        boolean thereAreSomeHidden=false;
        boolean thereAreSomePaired=false;
        DRBoardElement boardElement;
        int length = gameBoard.board.length;
        for(int i=0;i<length;i++){
            for(int j=0;j<length;j++){
                boardElement = getElement(i,j);
                int status = boardElement.getDrBoardElementStatus();
                if(status == DRBoardElement.STATUS_BLOCK){
                    gameStatus=STATUS_SOME_LOCKED;
                }
                if(status == DRBoardElement.STATUS_HIDDEN){
                    thereAreSomeHidden=true;
                }else if(status == DRBoardElement.STATUS_PAIRED){
                    thereAreSomePaired=true;
                }
            }
        }
        int actualKeys=keys.getValue();

        // All unlocked (or showed but not paired). And no possible pair -> WIN
        if(gameStatus== STATUS_ALL_UNLOCKED && unlockedPairs == 0){
            gameStatus=STATUS_ALL_SHOWED_OR_PAIRED_WIN;
        }

        // No hidden cards. No keys. If something is locked
        // -> Some prize won if there are some pair
        if(!thereAreSomeHidden && actualKeys==0){
            if(gameStatus == STATUS_SOME_LOCKED){
                if(thereAreSomePaired)
                    gameStatus= STATUS_GAME_OVER_BUT_PRIZE_WIN;
                else
                    gameStatus= STATUS_GAME_OVER_NO_PRIZE;
            }
        //There are hidden cards. 0 Keys. No possible pairs
        // -> Some prize won if there are some prize
        }else if(thereAreSomeHidden && actualKeys==0 && unlockedPairs == 0){
            if(thereAreSomePaired)
                gameStatus= STATUS_GAME_OVER_BUT_PRIZE_WIN;
            else gameStatus = STATUS_GAME_OVER_NO_PRIZE;

        }

        return gameStatus;
    }

    private void onParty(int x, int y, int x1, int y1) {


    }

    private void checkIfNewPossiblePair(int x, int y, DRBoardElement drBoardElement) {
        Point point = checkIfPair(x, y, drBoardElement, true, false);
        if(point!=null){
            unlockedPairs++;
        }
    }

    /**
     * Returns the first other card that equals the given one and is shown (or hidden when orHidden,
     * or paired when orPaired), or null when there is none. Only with both flags false does it mark
     * both cards paired and decrement unlockedPairs.
     */
    private Point checkIfPair(int x, int y, DRBoardElement drBoardElement, boolean orHidden, boolean orPaired) {
        Point point = null;
        DRBoardElement drBoardElementTMP;
        int status;
        int length = gameBoard.board.length;
        for(int i=0;i<length;i++){
            for(int j=0;j<length;j++){
                if(x!=i || j!=y) {
                    drBoardElementTMP = gameBoard.getBoardElement(i, j);
                    status = drBoardElementTMP.getDrBoardElementStatus();
                    if (status == DRBoardElement.STATUS_SHOW || (orHidden && status == DRBoardElement.STATUS_HIDDEN) || (orPaired && status==DRBoardElement.STATUS_PAIRED) ) {
                        if (drBoardElement.equals(drBoardElementTMP)) {
                            if (!orHidden && !orPaired) {
                                drBoardElementTMP.setStatus(DRBoardElement.STATUS_PAIRED);
                                drBoardElement.setStatus(DRBoardElement.STATUS_PAIRED);
                                unlockedPairs--;
                            }
                            return new Point(i, j);
                        }
                    }
                }
            }
        }
        return point;
    }

    public DRBoardElement getElement(int x, int y) {
        DRBoardElement boardElement = gameBoard.getBoardElement(x, y);
        return boardElement;
    }

    public int getSize(){
        return gameBoard.board.length;
    }

    /**
     * Includes paired cards and never changes statuses, since orPaired is true.
     */
    public Point getPairPosition(int x, int y, DRBoardElement drBoardElement){
        return checkIfPair(x,y,drBoardElement,false, true);
    }

    public void onDRKeyPayed(Context context, int keysToAdd) {
        // Shows the count before the keys are added.
        Toast.makeText(context, "onDRKeyPayed = "+keys.getValue()+" + "+keysToAdd, Toast.LENGTH_SHORT).show();
        Log.d("MMA2","onDRKeyPayed = "+keys.getValue()+" + "+keysToAdd);
        keys.setValue(context,keys.getValue()+keysToAdd);
    }


    /**
     * Creates the shared keys on first use if no manager has been built yet.
     */
    public static int getKeys(Context context) {
        if(keys == null){
            keys = new PreferencesInt(context, DRK);
        }
        return keys.getValue();
    }

    /**
     * Needs keys created first, by the constructor or by getKeys.
     */
    public static void setKeys(Context context, int keysNumber) {
        keys.setValue(context, keysNumber);

    }

    public int getUnlockedPairs() {
        return unlockedPairs;
    }

    public int getGameStatus() {
        return gameStatus;
    }
}
