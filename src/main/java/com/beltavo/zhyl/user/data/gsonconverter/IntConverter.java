package com.beltavo.zhyl.user.data.gsonconverter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson adapter for Integer that reads numbers sent as JSON strings or numbers, treating a blank
 * value as zero.
 */
public class IntConverter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String str = json.getAsString();
        Integer result = 0;
        if (str != null && !"".equals(str.trim())) {
            try {
                result = Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                // "3.0" and the like.
                result = (int) Double.parseDouble(str.trim());
            }
        }
        return result;
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        // Like the float and double converters, the value goes out as a JSON string.
        return src == null ? JsonNull.INSTANCE : new JsonPrimitive(src.toString());
    }
}
