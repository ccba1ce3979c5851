package com.midatia.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GsonUtils {

    /**
     * Dates in the API (the *_timestamp fields, paid_date) come as Unix seconds, as a number or a
     * numeric string; other strings are read as "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". Anything
     * else gives null.
     */
    public static Gson buildGSonWithDateConverter() {
        JsonDeserializer<Date> dateDeserializer = (json, typeOfT, context) -> {
            if (!json.isJsonPrimitive()) {
                return null;
            }
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            String value = primitive.getAsString().trim();
            if (primitive.isNumber() || value.matches("\\d+")) {
                return new Date(Long.parseLong(value) * 1000L);
            }
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
                } catch (ParseException ignored) {
                }
            }
            return null;
        };
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create();
    }
}
