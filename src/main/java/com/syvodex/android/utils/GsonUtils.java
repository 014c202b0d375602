/*
 * Converts objects to and from JSON with one shared Gson instance.
 */
package com.syvodex.android.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
	private static Gson gson = new GsonBuilder().create();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
	
	public static String toJson(List<?> list) {
		return gson.toJson(list);
	}
	
	/**
	 * The TypeToken carries the element type that generics erase at run time.
	 */
	public static <T> ArrayList<T> fromJsonList(String json,TypeToken<ArrayList<T>> typeToken) {  
        ArrayList<T> list = null;  
        try {  
            list = gson.fromJson(json,typeToken.getType());  
        } catch (Exception e) {  
  
        }  
        return list;  
    }  

	/**
	 * A failed parse returns null, just as an absent result does, so callers cannot tell the two
	 * apart.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		T t = null;
		try {
			t = gson.fromJson(json, clazz);
		} catch (Exception e) {

		}
		return t;
	}

}
