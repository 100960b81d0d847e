/*
 * Light power up that spends one stored unit through the inherited usePU. Only if a unit was
 * available does it reveal the next number and record an achievement use.
 */
package com.beltaren.memory_numbers.game.powerUps;

import com.beltaren.memory_numbers.AchievementsManager;
import com.beltaren.memory_numbers.game.LevelManager;

public class PowerUpLight extends PowerUp{

	public PowerUpLight(int id) {
		super(id);
	}

	//Must show one of the images
	@Override
	public boolean usePU(LevelManager levelManager) {
		boolean usePU = super.usePU();
		if(usePU){
			levelManager.showNextNumber();
			AchievementsManager.getInstance().puUsed();
		}
		return usePU;
	}
}
