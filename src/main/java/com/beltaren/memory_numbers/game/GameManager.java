/*
 * Drives the numbers game: it owns the level manager, the active input mechanic, the goal list and
 * the shared power-up array, and registers itself as the static instance returned by getInstance.
 * A press goes to the mechanic, then every goal is checked against the level. If all pass, the
 * board is refilled with a fresh goal; otherwise the heart power-up sees the press, and any failed
 * cell ends the level. Switching to main menu refills the board, and game over resets the game.
 */
package com.beltaren.memory_numbers.game;

import android.content.Context;

import com.beltaren.memory_numbers.SMNAnalyticsManager;
import com.beltaren.memory_numbers.game.GameMechanics.GameGoal;
import com.beltaren.memory_numbers.game.GameMechanics.GameGoalGetMaxNumber;
import com.beltaren.memory_numbers.game.GameMechanics.GameMechanicGeneric;
import com.beltaren.memory_numbers.game.GameMechanics.GameMechanicPushButton;
import com.beltaren.memory_numbers.game.powerUps.PowerUp;
import com.beltaren.memory_numbers.game.powerUps.PowerUpEye;
import com.beltaren.memory_numbers.game.powerUps.PowerUpHeart;
import com.beltaren.memory_numbers.game.powerUps.PowerUpLight;
import com.beltaren.memory_numbers.game.powerUps.RewardManager;

import java.util.ArrayList;
import java.util.List;

public class GameManager {

    public static final int PU_HEART = 0;
    public static final int PU_LIGHT = 1;
    public static final int PU_EYE = 2;
    public static final int PU_CONTINUE = 3;

    public static final int INIT_ROWS = 3;
    public static final int INIT_COLUMS = 3;

    /**
     * Set in the constructor after init, so getInstance returns null before the first GameManager
     * is built and the latest one afterwards.
     */
    private static GameManager gameManager;

    /**
     * Static and indexed by the PU_ constants, so pressPU and addPU use an id as the array
     * position. The same objects are shared with other code, such as the card game, which picks
     * from them at random.
     */
    public static PowerUp[] powerUps= {new PowerUpHeart(PU_HEART), new PowerUpLight(PU_LIGHT), new PowerUpEye(PU_EYE)};
    public enum GameStatus{
        MAINMENU,
        PLAYING,
        GAMEOVER
    }

    GameMechanicGeneric actualGameMechanic;

    LevelManager levelManager = new LevelManager(INIT_COLUMS, INIT_ROWS, this);
    List<GameGoal> gameGoals = new ArrayList<>();

    public GameStatus gameStatus = GameStatus.MAINMENU;
    RewardManager rewardManager;

    public GameManager(Context context) {
        init(context);
        gameManager = this;
    }

    public static GameManager getInstance() {
        return gameManager;
    }


    public boolean press(int x, int y) {

        actualGameMechanic.input(levelManager, x, y);
        // An empty goal list counts as complete, since the flag starts true and the loop stops
        // only at the first unmet goal.
        boolean isGoalComplete = true;
        for(GameGoal gameGoal:gameGoals){
            if(gameGoal.checkGoal(levelManager)==false){
                isGoalComplete = false;
                break;
            }
        }

        if(isGoalComplete){
            levelComplete();
        } else{
            ((PowerUpHeart)powerUps[PU_HEART]).input(levelManager, x, y);
        }
        // Runs on every press whatever the goal result; one failed cell is enough to call
        // onLoseLevel.
        List<BoardElement> boardElements = levelManager.findElementsByStatus(BoardElement.Status.fail);
        if(boardElements.size()>0){
            levelManager.onLoseLevel();
        }
        return true;
    }


    public boolean pressPU(int pU_ID) {
        boolean isPUAvailable = true;
        PowerUp powerUp = powerUps[pU_ID];
        // A quantity of zero or less returns false without using the power-up.
        if (powerUp.getQuantity() <=0) {
            isPUAvailable=false;
        }else{
            powerUp.usePU(levelManager);
        }
        return isPUAvailable;
    }

    public void addPU(int PU_ID){
        powerUps[PU_ID].addPU(1);
    }

    public void levelComplete(){
        levelManager.fillBoard();
        gameGoals.clear();
        gameGoals.add(new GameGoalGetMaxNumber());
        levelManager.onLevelComplete();
    }

    public void init(Context context){
        for(PowerUp powerUp:powerUps){
            powerUp.setContext(context);
        }

        actualGameMechanic = new GameMechanicPushButton();
        levelManager.fillBoard();
        gameGoals.add(new GameGoalGetMaxNumber());
        rewardManager = new RewardManager(this);
        levelManager.addOnLevelManagerListener(rewardManager);
        levelManager.addOnLevelManagerListener(ScoreManager.getInstance());
        levelManager.addOnLevelManagerListener(SMNAnalyticsManager.getInstance());
    }

    public BoardElement getBoardElement(int i, int j) {
        return levelManager.getBoardElement(i, j);
    }

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatus gameStatus) {
        this.gameStatus = gameStatus;
        if(gameStatus == GameStatus.MAINMENU){
            levelManager.fillBoard();
        } else if(gameStatus == GameStatus.GAMEOVER){
            gameOver();
        }
    }

    public void gameOver() {
        levelManager.resetGame();
    }

    public void addOnLevelManagerListener(OnLevelManagerListener onLevelManagerListener) {
        levelManager.onLevelManagerListeners.add(onLevelManagerListener);

    }

    public void rescueAllElements() {
        levelManager.rescueAllElements();
    }

    public int getIterations() {
        return levelManager.getIterations();
    }

    /**
     * Moves to the next level type, then refills the board.
     */
    public void updateActualLevelType() {
        levelManager.updateActualLevelType(levelManager.actualLevelType+1);
        levelManager.fillBoard();
    }
}
