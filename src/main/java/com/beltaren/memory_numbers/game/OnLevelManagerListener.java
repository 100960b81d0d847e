/*
 * Events LevelManager broadcasts to registered listeners: completion, level-up, loss and
 * board-type change.
 */
package com.beltaren.memory_numbers.game;

public interface OnLevelManagerListener {
    void onLevelComplete(int maxNumber);

    void onLevelUp(int maxNumber);

    void onLoseLevel();

    void onLevelTypeChange(int actualLevelType, int newLevelType);
}
