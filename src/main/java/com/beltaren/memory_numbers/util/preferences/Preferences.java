/*
 * Static helpers that read and write single typed values in named, app-private SharedPreferences
 * files. Each call opens the file by name, so callers choose both file and key. Getters return the
 * class defaults when a key is absent. Setters commit synchronously before returning.
 */
package com.beltaren.memory_numbers.util.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class Preferences {
	/**
	 * Public and non-final: reassigning one changes what every later getter returns for absent
	 * keys.
	 */
	public static boolean DEFAULT_VALUE_BOOLEAN = false;
	public static String DEFAULT_VALUE_STRING = null;
	/**
	 * With -1 as default, an absent int or long key looks the same as a stored -1.
	 */
	public static int DEFAULT_VALUE_INT = -1;
	public static long DEFAULT_VALUE_LONG = -1;

	public static String getPreferenceString(
			Context context,
			String nameFilePreference,
			String namePreference){
		
		// MODE_PRIVATE keeps the file readable only by this app.
		SharedPreferences settings = 
		    context.getSharedPreferences(
	    		nameFilePreference, 
	    		Context.MODE_PRIVATE);
		
		// Like every SharedPreferences getter, this throws ClassCastException if the key holds a
		// value of another type.
		String value=
			settings.getString(	
				namePreference, 
				DEFAULT_VALUE_STRING);
		
		return value;
	}

	public static void setPreferenceString(
			Context context,
			String nameFilePreference,
			String namePreference,
			String value){
		
		SharedPreferences settings = 
		    context.getSharedPreferences(
	    		nameFilePreference, 
	    		Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = 
				settings.edit();
		editor.putString(namePreference, value);
		// commit writes to disk before returning, so the value is persisted by the time the caller
		// continues.
		editor.commit();
	}
	
	public static long getPreferenceLong(
			Context context,
			String nameFilePreference,
			String namePreference){
		
		SharedPreferences settings = 
		    context.getSharedPreferences(
	    		nameFilePreference, 
	    		Context.MODE_PRIVATE);
		
		long value=
			settings.getLong(	
				namePreference, 
				DEFAULT_VALUE_LONG);
		
		return value;
	}
	
	public static void setPreferenceLong(
			Context context,
			String nameFilePreference,
			String namePreference,
			long value){
		
		SharedPreferences settings = 
		    context.getSharedPreferences(
	    		nameFilePreference, 
	    		Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = 
				settings.edit();
		editor.putLong(namePreference, value);
		editor.commit();
	}
	
	public static int getPreferenceInt(
			Context context,
			String nameFilePreference,
			String namePreference){
		
		SharedPreferences settings = 
		    context.getSharedPreferences(
	    		nameFilePreference, 
	    		Context.MODE_PRIVATE);
	
		// Returns -1 both for a missing key and for a stored -1.
		int value=
			settings.getInt(	
				namePreference, 
				DEFAULT_VALUE_INT);
	
		return value;
	}
	
	public static void setPreferenceInt(
			Context context,
			String nameFilePreference,
			String namePreference,
			int value){
		
		SharedPreferences settings = 
		    context.getSharedPreferences(
	    		nameFilePreference, 
	    		Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = 
				settings.edit();
		editor.putInt(namePreference, value);
		editor.commit();
	}
	
	public static boolean getPreferenceBoolean(
			Context context,
			String nameFilePreference,
			String namePreference){
		
		SharedPreferences settings = 
		    context.getSharedPreferences(
	    		nameFilePreference, 
	    		Context.MODE_PRIVATE);
		
		// A missing key reads as false.
		boolean value=
			settings.getBoolean(	
				namePreference, 
				DEFAULT_VALUE_BOOLEAN);
		
		return value;
	}
	
	public static void setPreferenceBoolean(
			Context context,
			String nameFilePreference,
			String namePreference,
			boolean value){
		
		SharedPreferences settings = 
		    context.getSharedPreferences(
	    		nameFilePreference, 
	    		Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = 
				settings.edit();
		editor.putBoolean(namePreference, value);
		editor.commit();
	}

	public static void deletePreference(Context context,
			String nameFilePreference, String namePreference) {
		SharedPreferences settings = 
			    context.getSharedPreferences(
		    		nameFilePreference, 
		    		Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = 
				settings.edit();
		// Removing a key that is not present leaves the file unchanged.
		editor.remove(namePreference);
		editor.commit();
	}
	
	public static Map<String, Object> getAllPreferences(Context context,
			String nameFilePreference){
		SharedPreferences settings = 
			    context.getSharedPreferences(
		    		nameFilePreference, 
		    		Context.MODE_PRIVATE);
		// getAll returns Map<String, ?>, and the cast only widens the value type. Each value is
		// boxed per its stored type, and SharedPreferences requires callers not to modify this
		// map.
		@SuppressWarnings("unchecked")
		Map<String, Object> mapPreferences = (Map<String, Object>)settings.getAll();
		return mapPreferences;
	}
}
