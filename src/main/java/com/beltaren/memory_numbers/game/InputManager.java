/*
 * Forwards board and power-up presses to its GameManager and returns its results.
 */
package com.beltaren.memory_numbers.game;

public class InputManager {

    GameManager gameManager;

    public boolean press(int column, int row){
        return gameManager.press(column, row);
    }

    public boolean pressPU(int pu_ID) {
        return gameManager.pressPU(pu_ID);
    }
}
