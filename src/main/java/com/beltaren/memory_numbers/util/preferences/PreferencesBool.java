/*
 * Caches one boolean stored under its key in the pfb preferences file. The constructor reads it
 * once, giving false when absent, and setValue writes through before updating the cache.
 */
package com.beltaren.memory_numbers.util.preferences;

import android.content.Context;

public class PreferencesBool {
	private static final String PREFERENCES_BOOL_FILE = "pfb";
	String key;
	boolean value;
	
	public PreferencesBool(Context context, String key){
		this.key = key;
		value = Preferences.getPreferenceBoolean(context, PREFERENCES_BOOL_FILE, key);
	}
	public boolean getValue() {
		return value;
	}
	public void setValue(Context context, boolean value) {
		
		Preferences.setPreferenceBoolean(	context, 
											PREFERENCES_BOOL_FILE,
											key,
											value);
		this.value = value;
	}
}
