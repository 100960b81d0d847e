/*
 * Caches one long stored under its key in the pfl preferences file. It is read once at
 * construction, giving -1 when absent, and setValue writes through before caching.
 */
package com.beltaren.memory_numbers.util.preferences;

import android.content.Context;

public class PreferencesLong {
	private static final String PREFERENCES_LONG_FILE = "pfl";
	String key;
	long value;
	
	public PreferencesLong(Context context, String key){
		this.key = key;
		value = Preferences.getPreferenceLong(context, PREFERENCES_LONG_FILE, key);
	}
	public long getValue() {
		return value;
	}
	public void setValue(Context context, long value) {
		
		Preferences.setPreferenceLong(	context, 
										PREFERENCES_LONG_FILE,
										key,
										value);
		this.value = value;
	}
}
