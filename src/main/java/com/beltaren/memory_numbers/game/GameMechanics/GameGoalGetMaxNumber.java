/*
 * Treats the level goal as met once the board element holding the current highest number is shown.
 */
package com.beltaren.memory_numbers.game.GameMechanics;

import com.beltaren.memory_numbers.game.LevelManager;

public class GameGoalGetMaxNumber extends GameGoal {
    @Override
    public boolean checkGoal(LevelManager levelManager) {
        return levelManager.isMaxNumberShowed();
    }
}
