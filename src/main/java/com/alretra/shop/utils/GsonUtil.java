/*
 * Converts JSON text into typed objects with one shared Gson instance, optionally first descending
 * through one or two keys with org.json. Each keyed lookup turns the selected value back into text
 * with toString and feeds that text to Gson. When a key is missing, the org.json exception is
 * printed and swallowed, so callers get null or an empty list instead of an exception.
 */
package com.alretra.shop.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    static Gson gson = new Gson();

    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        T result = gson.fromJson(jsonData, type);
        return result;
    }

    /**
     * Example: jsonData {"data":{"id":1}} with key "data" hands {"id":1} to Gson for type.
     */
    public static <T> T parseJsonWithGson(String jsonData,String key, Class<T> type) {
        T result = null;
        try {
            JSONObject object = new JSONObject(jsonData);
            String js = object.get(key).toString();
            result = gson.fromJson(js, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
  
        return result;
    }
    /**
     * 解析子json对象
     */
    public static <T> T parseJsonWithGson(String jsonData,String key1,String key2, Class<T> type) {
        T result = null;
        try {
            JSONObject object = new JSONObject(jsonData);
            String js = object.get(key1).toString();
            // The value under key1 must itself be an object; its text is parsed again so that key2
            // can be looked up inside it.
            JSONObject object2 = new JSONObject(js);
            String js2 = object2.get(key2).toString();
            result = gson.fromJson(js2, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Example: {"data":{"list":[{..},{..}]}} with key "data" and key1 "list" yields two elements,
     * each converted with cls.
     */
    public static <T> List<T> parseJsonArrayWithGson(String jsonData,
            String key,String key1, Class<T> cls) {
        List<T> result = new ArrayList<T>();
        try {
            JSONObject object = new JSONObject(jsonData);
            String js = object.get(key).toString();
            JsonObject jsonObject = new JsonParser().parse(js).getAsJsonObject();


            // getAsJsonArray gives null when key1 is absent, which leaves the list empty.
            JsonArray array = jsonObject.getAsJsonArray(key1);
            if(array!=null){

                for (JsonElement user : array) {
                    T userBean = gson.fromJson(user, cls);
                    result.add(userBean);
                }
                return result;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
