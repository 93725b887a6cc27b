/*
 * Deserializes GsonObject types only from JSON objects. The element is written back to text and
 * parsed by a fresh Gson with default settings into the requested type; any other element, such as
 * an array or a primitive, yields null.
 */
package com.rentatro.chongdichuxing.driver.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ObjectGsonAdapter implements JsonDeserializer<GsonObject> {
    @Override
    public GsonObject deserialize(JsonElement json, Type tpye, JsonDeserializationContext context) throws JsonParseException {
        GsonObject result = null;
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            return new Gson().fromJson(jsonObject.toString(), tpye);
        }
        return result;
    }
}
