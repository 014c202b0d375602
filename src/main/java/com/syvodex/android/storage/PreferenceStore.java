/*
 * Gives static, singleton access to one private SharedPreferences file. The first getInstance call
 * keeps its context and opens the file; later calls ignore their argument. Each put commits at
 * once. Getters fall back to fixed defaults: "" for strings, -1 for longs and 0 for ints. Booleans
 * fall back to the caller's default.
 */
package com.syvodex.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 *  数据存储类
 * 
 */
public class PreferenceStore {
    private static String PREFS_NAME = "share_xinanquan";

    private static Context context ;

    private static PreferenceStore instance;
    
    private static SharedPreferences prefs;
    /**
     * Not synchronized. The context passed first stays in a static field for the life of the
     * process.
     */
    public static PreferenceStore getInstance(Context context) {
        if (null == instance) {
        	PreferenceStore.context = context;
            instance = new PreferenceStore();
            prefs = PreferenceStore.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * All entries go through one editor and one commit, so they are saved together.
     */
    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor prefEditor = prefs.edit();

        for (String key : values.keySet()) {
            prefEditor.putString(key, values.get(key));
        }

        // commit writes synchronously on the calling thread.
        prefEditor.commit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putString(key, value);
        prefEditor.commit();
    }
    public String getStringValue(String key){
    	return prefs.getString(key, "");
    }
    
    public void putLong(String key,long value){
    	SharedPreferences.Editor prefEditor=prefs.edit();
    	prefEditor.putLong(key, value);
    	prefEditor.commit();
    }
    
    public long getLong(String key){
    	// -1 means missing, so a stored -1 cannot be told apart from an absent key.
    	return prefs.getLong(key, -1);
    }
    
    public void putInt(String key,int value){
    	SharedPreferences.Editor prefEditor=prefs.edit();
    	prefEditor.putInt(key, value);
    	prefEditor.commit();
    }
    
    public int getInt(String key){
    	return prefs.getInt(key.toString(), 0);
    }
    
    public boolean getBoolean(String key, boolean defvalue){
    	return prefs.getBoolean(key, defvalue);
    }
    
    public void putBoolean(String key,boolean value){
    	SharedPreferences.Editor prefEditor = prefs.edit();
    	prefEditor.putBoolean(key, value);
    	prefEditor.commit();
    }
    }
