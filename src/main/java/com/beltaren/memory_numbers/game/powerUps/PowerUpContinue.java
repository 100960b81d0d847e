/*
 * Continue power up that only checks the stored quantity and never spends it: usePU refuses only
 * when none are left and a level manager is passed.
 */
package com.beltaren.memory_numbers.game.powerUps;

import com.beltaren.memory_numbers.game.LevelManager;

public class PowerUpContinue extends PowerUp{
	public PowerUpContinue(int id) {
		super(id);
	}

	@Override
	public boolean usePU(LevelManager levelManager) {
		boolean canContinue = true;
		if(getQuantity()<=0 && levelManager!=null){
				canContinue = false;
		}
		return canContinue;
	}
	
	public boolean canContinue(){
		if(getQuantity()>0){
			return true;
		}
		return false;
	}
}
