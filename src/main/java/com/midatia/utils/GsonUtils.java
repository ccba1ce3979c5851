/*
 * Builds a Gson instance whose only customization is how Date fields are read.
 */
package com.midatia.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;

import java.util.Date;

public class GsonUtils {

    /**
     * Dates in the API (the *_timestamp fields, paid_date) come as Unix seconds, as a number or a
     * numeric string. Anything else gives null.
     */
    public static Gson buildGSonWithDateConverter() {
        JsonDeserializer<Date> dateDeserializer = (json, typeOfT, context) -> {
            if (!json.isJsonPrimitive()) {
                return null;
            }
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            String value = primitive.getAsString().trim();
            // A number or an all-digit string is taken as seconds and scaled to milliseconds, e.g.
            // "90" gives a Date 90000 ms after the epoch; empty or text values such as "abc" give
            // null.
            if (primitive.isNumber() || value.matches("\\d+")) {
                return new Date(Long.parseLong(value) * 1000L);
            }
            return null;
        };
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create();
    }
}
