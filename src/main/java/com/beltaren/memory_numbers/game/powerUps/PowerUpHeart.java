/*
 * Heart power up that rescues a failed board cell. usePU(LevelManager) only reports whether any
 * hearts are stored. The spending happens in input: for the cell at (i, j) it calls the inherited
 * no-argument usePU to decrement the stored count, then rescues the element.
 */
package com.beltaren.memory_numbers.game.powerUps;

import com.beltaren.memory_numbers.AchievementsManager;
import com.beltaren.memory_numbers.SMNAnalyticsManager;
import com.beltaren.memory_numbers.game.BoardElement;
import com.beltaren.memory_numbers.game.GameMechanics.GameMechanicGeneric;
import com.beltaren.memory_numbers.game.LevelManager;

public class PowerUpHeart extends PowerUp implements GameMechanicGeneric{
	
	public PowerUpHeart(int id) {
		super(id);
	}

	@Override
	public boolean usePU(LevelManager levelManager) {
		
		if(getQuantity()>0){
			return true;
		}
		return false;
	}
	        
	@Override
	public boolean input(LevelManager levelManager, int i, int j) {
		boolean result=false;
		BoardElement elementToRescue = levelManager.getBoardElement(i, j);
		// Cells that have not failed return false and leave the count untouched.
		if(elementToRescue.isFailed()){
			if(usePU()){
				elementToRescue.rescueElement();
				result=true;
				AchievementsManager.getInstance().puUsed();
				SMNAnalyticsManager.getInstance().incrementPUUsed(id);
				// The quantity read here already reflects the decrement; 3 hearts before gives 2.
				SMNAnalyticsManager.getInstance().puUsedEvent(id, getQuantity());
			}
		}
		return result;
	}
}
