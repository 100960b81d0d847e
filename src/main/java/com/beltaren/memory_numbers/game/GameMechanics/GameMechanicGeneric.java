package com.beltaren.memory_numbers.game.GameMechanics;

import com.beltaren.memory_numbers.game.LevelManager;

/**
 * Handles one press on the grid cell at column x, row y.
 */
public interface GameMechanicGeneric {
    /**
     * @return False if the input made the pushed element fail
     */
    boolean input(LevelManager levelManager, int x, int y);

}
