/*
 * Caches one int stored under its key in the pfi preferences file. It reads once at construction,
 * giving -1 when absent, and setValue writes through before caching.
 */
package com.beltaren.memory_numbers.util.preferences;

import android.content.Context;

public class PreferencesInt {
	private static final String PREFERENCES_INT_FILE = "pfi";
	String key;
	int value;
	
	public PreferencesInt(Context context, String key){
		this.key = key;
		value = Preferences.getPreferenceInt(context, PREFERENCES_INT_FILE, key);
	}
	public int getValue() {
		return value;
	}
	public void setValue(Context context, int value) {
		
		Preferences.setPreferenceInt(	context, 
										PREFERENCES_INT_FILE,
										key,
										value);
		this.value = value;
	}
}
