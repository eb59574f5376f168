/*
 * Gson adapter for Double that reads any JSON primitive as text and parses it, so "3.5" and 3.5
 * both give 3.5. It writes a Double back out as a JSON string, and null as JSON null.
 */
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

public class DoubleConverter implements JsonSerializer<Double>, JsonDeserializer<Double> {
    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String str = json.getAsString();
        Double result = 0d;
        // A blank or whitespace-only value such as "  " keeps the zero default instead of failing,
        // while non-numeric text makes parseDouble throw NumberFormatException.
        if (str != null && !"".equals(str.trim())) {
            result = Double.parseDouble(str);
        }
        return result;
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // The value goes out as a string primitive, so 2.0 is written as "2.0" and not as a JSON
        // number.
        return src == null ? JsonNull.INSTANCE : new JsonPrimitive(src.toString());
    }
}
