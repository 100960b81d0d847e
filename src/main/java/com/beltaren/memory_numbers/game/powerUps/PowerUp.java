package com.beltaren.memory_numbers.game.powerUps;

import android.content.Context;
import android.util.Log;

import com.beltaren.memory_numbers.AchievementsManager;
import com.beltaren.memory_numbers.SMNAnalyticsManager;
import com.beltaren.memory_numbers.game.LevelManager;
import com.beltaren.memory_numbers.util.preferences.Preferences;
import com.beltaren.memory_numbers.util.preferences.PreferencesInt;

/**
 * 
 * This class will manage all the PowerUp
 * different and all the power ups calls
 *
 */

public abstract class PowerUp {
	
	//Contains the filename in the preferences file to store if the power
	//up must show a plus in the machine
	private static final String POWERUP_PREFERENCES_FILE = "fpu";
	
	int id;
	
	Context context;
	
	//Stores the number of blocks
	private static int blockBoard=0;
	
	//Quantity of the power up
	PreferencesInt quantity;
	
	//Stores if the plus must be shown
	private boolean mustShowPlus;
	
	public PowerUp(int id){
		this.id=id;
	}
	
	/**
	 * This method will be called when a power up must be used
	 * 
	 * @param levelManager
	 * @return
	 */
	abstract public boolean usePU(LevelManager levelManager);
	
	public boolean usePU(){
		boolean result=false;
		int currentQuantity = getQuantity();
		boolean statsHasEnoughtQuantity = false;
		if(currentQuantity>0){
			result = true;
			currentQuantity--;
			quantity.setValue(context, currentQuantity); 
			statsHasEnoughtQuantity = true;
		}
		//UPDATE STATS FOR POWER UP USED OR MISSED
		SMNAnalyticsManager.getInstance().incrementPUUsed(id);
		SMNAnalyticsManager.getInstance().puUsedEvent(id, statsHasEnoughtQuantity?currentQuantity+1:currentQuantity);
		
		return result;
	}
	
	public void addPU(int quantityToAdd){
		int currentPU = getQuantity();
		if(currentPU<0){
			currentPU = 0;
		}
		quantity.setValue(context, currentPU+quantityToAdd);
		setMustShowPlus(true);
		AchievementsManager.getInstance().addPU(id, currentPU+quantityToAdd);
	}
	
	public void setQuantity(Context context, int quantity){
		this.quantity.setValue(context, quantity);	
	}
	
	public int getQuantity(){
		if(quantity==null){
			quantity = new PreferencesInt(context, ""+id);
		}
		return quantity.getValue();
	}
	
	public boolean isBlocked(){
		if(blockBoard>0){
			return true;
		}else{
			return false;
		}
	}
	
	public void addBlockBoard(){
		blockBoard++;
	}
	
	public void reduceBlockBoard(){
		blockBoard--;
		if(blockBoard<0){
			//TODO ERROR
			//TODO add analytics to capture this error
			Log.d("MMA", "Error BlockBoard is less than 0");
		}
	}
	
	public boolean getMustShowPlus(){
		//TODO does it work fine???
		//Maybe keep in memory the preferences of all the power ups to read only
		//once
		mustShowPlus = 
				Preferences.getPreferenceBoolean(	context, 
													PowerUp.POWERUP_PREFERENCES_FILE, 
													""+id);
		
		return mustShowPlus;
	}
	//TODO does it work fine???
	//remove this and move to update call
	public void setMustShowPlus(boolean mustShowPlus){
		if(getMustShowPlus()!=mustShowPlus){
			Preferences.setPreferenceBoolean(getContext(), POWERUP_PREFERENCES_FILE, ""+id, mustShowPlus);
		}
		this.mustShowPlus = mustShowPlus;
	}

	public Context getContext() {
		return context;
	}
	//TODO does it work fine??
	public void setContext(Context context) {
		this.context = context;
	}
}
