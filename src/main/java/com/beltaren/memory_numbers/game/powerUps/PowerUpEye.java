package com.beltaren.memory_numbers.game.powerUps;

import com.beltaren.memory_numbers.AchievementsManager;
import com.beltaren.memory_numbers.game.LevelManager;

public class PowerUpEye extends PowerUp{
	
	//Time to wait in milliseconds to start to show the elements in a
	//explosion animation
	public static final long TIME_TO_WAIT = 1000;
	
	public PowerUpEye(int id) {
		super(id);
	}

	//Must show all the images
	@Override
	public boolean usePU(LevelManager levelManager) {
		boolean usePU = super.usePU();
		if(usePU){
			makeAction(levelManager);
			AchievementsManager.getInstance().puUsed();
		}
		return usePU;
	}
	
	public void makeAction(LevelManager levelManager){}

}
