package com.beltaren.memory_numbers.game.GameMechanics;

import com.beltaren.memory_numbers.game.LevelManager;

/**
 * A win condition evaluated against the current level state.
 */
public abstract class GameGoal{
    /**
     * @return True if the goal was complete
     */
    public abstract boolean checkGoal(LevelManager levelManager);
}
