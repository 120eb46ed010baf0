package com.zalberex.simpleradip.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson adapter that reads and writes dates with API_DATE_FORMAT in UTC. The API's fraction has six
 * digits, microseconds: a Date's milliseconds are written with "000" after them, and read from the
 * first three digits.
 */
public class IsoDateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private final DateFormat format;

    private static final String API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'.'SSS";

    public IsoDateAdapter() {
        // Locale.US keeps the digits and separators the same whatever the device locale is.
        this.format = new SimpleDateFormat(API_DATE_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
            throws JsonParseException {
        return deserializeDate(jsonElement, type, jsonDeserializationContext);
    }

    @Override
    public JsonElement serialize(Date src, Type type, JsonSerializationContext jsonSerializationContext) {
        return serializeDate(src, type, jsonSerializationContext);
    }

    /**
     * SimpleDateFormat keeps mutable state. Both methods lock this instance so that one adapter
     * can be shared across threads.
     */
    public synchronized JsonElement serializeDate(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(format.format(date) + "000");
    }

    public synchronized Date deserializeDate(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        try {
            // Unparseable text is rethrown as JsonParseException. The digits after the
            // milliseconds are cut, as SSS would read them all.
            String text = jsonElement.getAsString();
            return format.parse(text.substring(0, Math.min(text.length(), 23)));
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
