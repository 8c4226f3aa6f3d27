/*
 * Converts org.json trees into plain Java maps, lists and values, reads a raw resource into a
 * string, and reads loosely typed flag values as booleans. The resource reader uses the
 * application context, so it needs no Activity.
 */
package com.ChinaMobile.helpers;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.ChinaMobile.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * Recurses through the tree: a JSONObject becomes a HashMap and a JSONArray becomes an
	 * ArrayList, with every value converted the same way. A leaf that is null or the string "null"
	 * becomes "", and any other leaf is returned unchanged. For example, {"a":[1,"null"]} becomes
	 * {a=[1, ""]}.
	 */
	public static Object toJavaObject(Object jsonObj) throws JSONException {
		Object result;

		if (jsonObj instanceof JSONObject) {
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = ((JSONObject) jsonObj).keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = ((JSONObject) jsonObj).get(key);
				value = toJavaObject(value);
				map.put(key,value);
			}
			result = map;
		} else if (jsonObj instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			if (((JSONArray) jsonObj).length() > 0) {
				for (int i = 0; i < ((JSONArray) jsonObj).length(); i++) {
					list.add(toJavaObject(((JSONArray) jsonObj).opt(i)));
				}
			}
			result = list;
		} else result = (jsonObj == null || jsonObj.equals("null"))? "" : jsonObj;
		return result;
	}
	
	/**
	 * Copies the stream one byte at a time, then converts the bytes with the platform default
	 * charset. On an IOException it closes the stream and returns null.
	 */
	public static String readRawResource(int resource){
		InputStream ins = null;
		Resources res = MyApplication.getAppContext().getResources();
		ins = res.openRawResource(resource);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int i ;
		try {
			  i = ins.read();
			  while (i != -1) {
			    outputStream.write(i);              
			    i = ins.read();
			  }
			  ins.close();
		} catch (IOException e) {
			  e.printStackTrace();	
			  try { ins.close(); } catch (IOException ignored) { }
			  return null;
		}		
		return  outputStream.toString();
	}
		
	@SuppressLint("DefaultLocale")
	public static Boolean toBoolean(Object inputvalue){
		Boolean returnValue = false;
		try{
			if(inputvalue==null) return returnValue;
			else{
				if(inputvalue instanceof String){
					// toLowerCase uses the default locale, which the SuppressLint annotation
					// covers.
					String tempvalue = inputvalue.toString().toLowerCase();
					if(tempvalue.equals("y") || tempvalue.equals("yes") || tempvalue.equals("true") || tempvalue.equals("1")){
						return true;
					} else if(tempvalue.equals("n") || tempvalue.equals("no") || tempvalue.equals("false") || tempvalue.equals("0")){
						return false;
					}
				} else if(inputvalue instanceof Boolean){
					if(inputvalue.equals(true) || inputvalue.equals(Boolean.TRUE)){
						return true;
					} else if(inputvalue.equals(false) || inputvalue.equals(Boolean.FALSE)){
						return false;
					}
				} else if(inputvalue instanceof Integer){
					if(Integer.parseInt(inputvalue.toString()) == 1){
						return true;
					} else if(Integer.parseInt(inputvalue.toString()) == 0){
						return false;
					}
				} else if(inputvalue instanceof Float){
					if(Float.parseFloat(inputvalue.toString()) == 1){
						return true;
					} else if(Float.parseFloat(inputvalue.toString()) == 0){
						return false;
					}
				} else if(inputvalue instanceof Double){
					if(Double.parseDouble(inputvalue.toString()) == 1){
						return true;
					} else if(Double.parseDouble(inputvalue.toString()) == 0){
						return false;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return returnValue;
	}

}
