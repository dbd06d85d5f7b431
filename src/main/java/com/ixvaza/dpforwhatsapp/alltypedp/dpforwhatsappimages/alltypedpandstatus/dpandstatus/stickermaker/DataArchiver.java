/*
 * Holds a Gson deserializer that turns a stored JSON string back into an Android Uri.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DataArchiver {

    /**
     * Reads a Uri back from the string Gson stored for it.
     */
    public static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement src, Type srcType, JsonDeserializationContext context) throws JsonParseException {
            // Uri.parse does not validate its input, so malformed text still yields a Uri.
            return Uri.parse(src.getAsString());
        }
    }
}
