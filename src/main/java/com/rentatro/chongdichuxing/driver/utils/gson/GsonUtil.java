/*
 * Holds one shared Gson whose int and Integer reads go through IntTypeAdapter, and wraps it in
 * conversion methods that never throw. On any exception they print the stack trace, log through L,
 * and return an empty string (objToJson) or null (jsonToObj). IntTypeAdapter accepts JSON null,
 * numbers, numeric strings and booleans where an int is expected, and falls back to 0 for anything
 * it cannot read.
 */
package com.rentatro.chongdichuxing.driver.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.rentatro.chongdichuxing.driver.utils.L;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonUtil {

    public static final String TAG = "GsonUtil";
    protected static GsonUtil Instance = null;
    /**
     * Both int and Integer are registered, so a JSON null for an Integer field becomes 0 rather
     * than null.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class,new IntTypeAdapter())
            .registerTypeAdapter(Integer.class,new IntTypeAdapter())
            .create();



    private GsonUtil() {}

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each making one.
     */
    public static GsonUtil getInstance() {
        if (Instance == null) {
            synchronized (GsonUtil.class) {
                if (Instance == null)
                    Instance = new GsonUtil();
            }
        }
        return Instance;
    }

    /**
     * 将对象按指定的类型转换成 json，失败时返回空串
     */
    public String objToJson(Object obj, Class<?> objType) {
        // Returned unchanged when toJson throws.
        String str="";
        try {
            str=gson.toJson(obj, objType);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("ObjToJson 解析失败:\nError Msg:" + e.getMessage() + "\nObjName=" + obj.getClass().getSimpleName());
        }
        return str;
    }

    public String objToJson(Object obj) {
        String result = "";
        try {
            result = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("ObjToJson 解析失败：\nError Msg:" + e.getMessage() + "\nObjName=" + obj.getClass().getSimpleName());
        }
        return result;
    }

    public <T> T jsonToObj(String json, Class<T> tClass) {
        T obj = null;
        try {
            obj = gson.fromJson(json, tClass);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "JsonToObj 解析失败：\nError Msg:" + e.getMessage() + "\nJson = " + json);
        }
        return obj;
    }

    /**
     * T comes from the call site and is not checked against tClass; a mismatch surfaces as
     * ClassCastException where the caller uses the result, not inside this method.
     */
    public <T> T jsonToObj(String json, Type tClass) {
        T obj = null;
        try {
            L.d(TAG,"type="+tClass.toString());
           obj=gson.fromJson(json, tClass);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("JsonToObj 解析失败：\nError Msg:" + e.getMessage() + "\nJson = " + json);
        }
        return obj;
    }


    class IntTypeAdapter extends TypeAdapter<Number> {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // JSON null is consumed and read as 0, so int fields never receive null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return 0;
            }
            try {
                // nextString also accepts number tokens and returns their text: 12 gives "12", 2.5
                // gives "2.5".
                String result = in.nextString();
                // Empty text and "0.0" go straight to 0 without parsing. Values outside the int
                // range saturate in the cast below: "3e10" gives 2147483647.
                if ("".equals(result) || "0.0".equals(result))
                    return 0;
                // Fractions are truncated toward zero: "3.9" gives 3, "-2.7" gives -2. A double
                // keeps every int exact.
                return (int) Double.parseDouble(result);
            } catch (NumberFormatException e) {
                // Non-numeric text such as "abc", already read, gives 0.
                return 0;
            } catch (Exception e) {
                // Reached for boolean tokens, which nextString does not read; true maps to 1, false
                // to 0, anything else to 0.
                try {
                    return in.nextBoolean() ? 1 : 0;
                } catch (Exception e2) {
                    return 0;
                }
            }
        }
    }
}
