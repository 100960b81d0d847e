/*
 * Listens to level events and may grant power ups at random through the game manager. A completed
 * level rolls with divisor 1; a level up rolls with 50 divided by the level squared.
 */
package com.beltaren.memory_numbers.game.powerUps;

import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.game.OnLevelManagerListener;

public class RewardManager implements OnLevelManagerListener {
	GameManager gameManager;
	private int previousLevel=3;
	
	//Max value to randomize the power up addition
	public static final float MAX_RANDOMIZE = 50;
	
	public RewardManager(GameManager gameManager){
		this.gameManager = gameManager;
	}
	
	@Override
	public void onLevelTypeChange(int previousLevelType, int levelType) {}
	
	@Override
	public void onLevelComplete(int newLevel) {
		randomizeGivePU(newLevel, 1);
	}

	@Override
	public void onLevelUp(int newLevel) {
		// At level 5 the divisor is 50/25 = 2, so the heart roll below ranges from 0 to 25 instead
		// of 0 to 50.
		randomizeGivePU(newLevel, MAX_RANDOMIZE/(newLevel*newLevel));
	}

	@Override
	public void onLoseLevel() {}

	public void randomizeGivePU(int newLevel, float divideMaxRandomize) {
		// A larger divisor narrows this range, making the heart grant below more likely.
		float randomizePU = (float)(Math.random()*MAX_RANDOMIZE/divideMaxRandomize);
		boolean puGiven=false;
		
		// Light is rolled from level 5 and eye from level 6. Each succeeds when a value in 0..50
		// falls below the level, so level 10 gives 10/50 = 20%. A grant skips later rolls.
		if(newLevel>4){
			//TODO Remove, as it doesn't make sense (puGiven is always false)
			if(!puGiven){
				float randomizeLevelPU = (float)(Math.random()*MAX_RANDOMIZE);
				if (randomizeLevelPU<newLevel) {
					gameManager.addPU(GameManager.PU_LIGHT);
					puGiven = true;
				}
			}
		}
		if(newLevel>5){
			if(!puGiven){
				float randomizeLevelPU = (float)(Math.random()*MAX_RANDOMIZE);
				if (randomizeLevelPU<newLevel) {
					gameManager.addPU(GameManager.PU_EYE);
					puGiven = true;
				}
			}
		}
		// Heart is rolled from level 4, only when neither light nor eye was granted.
		if(newLevel>3){
			if(!puGiven){
				if (randomizePU<newLevel) {
					gameManager.addPU(GameManager.PU_HEART);
				}
			}
		}
	}
}
