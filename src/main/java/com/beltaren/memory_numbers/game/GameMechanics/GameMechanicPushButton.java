/*
 * Checks a press at a board cell against the numbers already shown, so that numbers must be
 * revealed in ascending order starting from 1.
 */
package com.beltaren.memory_numbers.game.GameMechanics;

import com.beltaren.memory_numbers.game.BoardElement;
import com.beltaren.memory_numbers.game.LevelManager;
import com.beltaren.memory_numbers.game.ScoreManager;

public class GameMechanicPushButton implements GameMechanicGeneric {
    @Override
    public boolean input(LevelManager levelManager, int x, int y) {
        boolean result = true;
        BoardElement maxElementShowed = levelManager.findMaxShowedNumber();
        BoardElement elementPushed = levelManager.getBoardElement(x, y);

        // Pressing the highest shown element again changes nothing and returns true. Example: with
        // 3 the highest shown, pressing 4 shows it and scores, pressing an already shown 2 shows
        // it again without scoring, and pressing 6 fails it and returns false.
        if (maxElementShowed == null || !elementPushed.equals(maxElementShowed)) {

            boolean firstElementPushed = maxElementShowed == null && elementPushed.getValue() == 1;
            boolean correctNumberPushed = maxElementShowed != null && elementPushed.getValue() == maxElementShowed.getValue() + 1;
            boolean numberAlreadyShowed = elementPushed.isShowed();

            if (firstElementPushed || correctNumberPushed || numberAlreadyShowed) {
                elementPushed.showElement();
                if (!numberAlreadyShowed) {
                    ScoreManager.getInstance().buttonPressed();
                }
            } else {
                result = false;
                elementPushed.failElement();
            }
        }
        return result;
    }
}
