/*
 * Maps org.json objects onto bean classes by reflection, field by field. Each value is read by
 * field name and passed to a public setter named after the field, and Lists and nested objects
 * recurse into parseJson. parseArrayJson applies the same mapping to each element of a named
 * array. The String overload first repairs loosely formatted text through
 * convertStandardJSONString. The small getters return 0, null or a caller default instead of
 * throwing.
 */
package com.alretra.shop.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe json解析数据工具类
 */
public class JSONObjectUtil {

    /**
     * 解析对象数组
     */
    public static <T> List<T> parseArrayJson(JSONObject jsonObject,
            String name, Class<T> clazz) {
        // If an element is not an object, the elements collected before it are still returned; a
        // missing name gives an empty list.
        List<T> list = new ArrayList<T>();

        try {
            JSONArray jsonArray = jsonObject.getJSONArray(name);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(parseJson(jsonArray.getJSONObject(i), clazz));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return list;
    }

    /**
     * 转换jsonobject
     */
    public static <T> T parseJson(String jsonObject, Class<T> clazz) {
        // Returns null when the repaired text is still not a valid JSON object.
        String j = convertStandardJSONString(jsonObject);
        T t = null;
        try {
            JSONObject jo = new JSONObject(j);
            t = parseJson(jo, clazz);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T parseJson(JSONObject jsonObject, Class<T> clazz) {
        // getDeclaredFields covers the fields of clazz only, not inherited ones; newInstance needs
        // an accessible no-argument constructor, and the method returns null if that fails.
        Field[] fs = clazz.getDeclaredFields();
        T t = null;
        try {
            t = clazz.newInstance();

            for (Field f : fs) {
                String fName = f.getName();

                // Example: field userName needs a public setUserName whose parameter type equals
                // the field type exactly; without it the field is skipped silently.
                String setMethodName = "set"
                        + fName.substring(0, 1).toUpperCase()
                        + fName.substring(1);
                Class fType = f.getType();
                // A missing key or a value of the wrong JSON type throws JSONException, which is
                // caught below, so the field keeps its default and the next field is tried.
                try {
                    Method setMethod = clazz.getMethod(setMethodName,
                            fType);

                    // Class.toString gives "class java.lang.String", "interface java.util.List" or
                    // a bare primitive name such as "int", so these checks match exact types only.
                    if (fType.toString().equals("class java.lang.String")) {
                        String v = jsonObject.getString(fName);
                        // A JSON null comes back from getString as the text "null", so it and any
                        // literal "null" in any case become a Java null.
                        if ("null".equalsIgnoreCase(v)) {
                            v = null;
                        }
                        setMethod.invoke(t, v);
                    } else if (fType.toString().equals("class java.lang.Integer")) {

                        setMethod.invoke(t, jsonObject.getInt(fName));
                    } else if (fType.toString().equals("int")) {

                        setMethod.invoke(t, jsonObject.getInt(fName));
                    } else if (fType.toString().equals("double")) {

                        setMethod.invoke(t, jsonObject.getDouble(fName));
                    } else if (fType.toString().equals("class java.lang.Double")) {

                        setMethod.invoke(t, jsonObject.getDouble(fName));
                    } else if (fType.toString().equals("class java.lang.Boolean")) {

                        setMethod.invoke(t, jsonObject.getBoolean(fName));
                    } else if (fType.toString().equals("class java.lang.Long")) {

                        setMethod.invoke(t, jsonObject.getLong(fName));
                    } else if (fType.toString().equals("interface java.util.List")) {

                        // The field must declare its element type, because its generic type is
                        // cast to ParameterizedType below.
                        JSONArray jsonArray = jsonObject.getJSONArray(fName);
                        List list = new ArrayList();


                        ParameterizedType pt = (ParameterizedType) f.getGenericType();
                        Type type = pt.getActualTypeArguments()[0];


                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            if ("class java.lang.String".equals(type.toString())) {

                                list.add(jsonArray.getString(i));
                            } else if ("class java.lang.Integer".equals(type.toString())) {

                                list.add(jsonArray.getInt(i));
                            } else if ("class java.lang.Double".equals(type.toString())) {

                                list.add(jsonArray.getDouble(i));
                            } else if ("class java.lang.Boolean".equals(type.toString())) {

                                list.add(jsonArray.getBoolean(i));
                            } else if ("class java.lang.Long".equals(type.toString())) {

                                list.add(jsonArray.getLong(i));
                            } else {

                                // Any other element type is read as an object: "class a.b.Item"
                                // minus "class " gives the name loaded with Class.forName, and if
                                // loading fails that element is left out while the loop continues.
                                try {

                                    JSONObject itemJson = jsonArray.getJSONObject(i);
                                    Object obj = parseJson(itemJson, Class.forName(type.toString().replace("class ", "")));
                                    list.add(obj);
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        setMethod.invoke(t, list);
                    } else {

                        // Every unmatched field type, including primitives other than int and
                        // double, is read as a nested object and parsed recursively with the
                        // field's class.
                        JSONObject itemJson = jsonObject
                                .getJSONObject(fName);
                        Object obj = parseJson(itemJson, fType);
                        setMethod.invoke(t, obj);
                    }
                } catch (JSONException e) {
                } catch (NoSuchMethodException e) {
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // An exception thrown inside a setter ends the loop, so t is returned with only the
            // fields set up to that point.
            e.printStackTrace();
        }
        return t;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        // 0 comes back both for a missing or non-numeric key and for a real 0.
        int code = 0;
        try {
            code = jsonObject.getInt(key);
        } catch (JSONException e) {
        }
        return code;

    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) {
        // Gives null when the key is absent or its value is not an array.
        JSONArray array = null;
        try {
            array = jsonObject.getJSONArray(key);
        } catch (JSONException e) {

        }
        return array;
    }

    public static String convertStandardJSONString(String data_json) {
        // Strips a leading byte-order mark, then rewrites the whole text, string contents
        // included, by plain substring replacement.
        if (data_json != null && data_json.startsWith("\uFEFF")) {
            data_json = data_json.substring(1);
        }
        // Example: {"data":"{\"id\":1}"} becomes {"data":"{"id":1}"} here, {"data":"{"id":1}}
        // after the next line and {"data":{"id":1}} after the one after, so an object sent as a
        // quoted string parses as a nested object.
        data_json = data_json.replace("\\\"", "\"");
        data_json = data_json.replace("}\"", "}");
        data_json = data_json.replace("\"{", "{");
        // Removes a space before any quote, so {"a": "b"} becomes {"a":"b"}.
        data_json = data_json.replace(" \"", "\"");
        // Fills empty values with "": {"a":,"b":1} becomes {"a":"","b":1}, and {"a":} becomes
        // {"a":""} on the next line.
        data_json = data_json.replace(":,\"", ":\"\",");
        data_json = data_json.replace(":}", ":\"\"}");

        return data_json;
    }

    public static String getString(JSONObject jsonObject, String key) {
        String value = null;
        try {
            value = jsonObject.getString(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static long getLong(JSONObject jsonObject, String key,
            long defaultValue) {
        // defaultValue survives only when the lookup throws, for example on a missing or
        // non-numeric key.
        long value = defaultValue;
        try {
            value = jsonObject.getLong(key);
        } catch (JSONException e) {
        }
        return value;
    }

}
