/*
 * Converts text to and from Base64 of its UTF-8 bytes, in both directions. Callers use it around
 * every preference key and value.
 */
package com.bririlix.wisekid.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * the encoding of the stored preferences' keys and values: Base64 of the UTF-8 text
 */
public class StringCodec {
    public static String encode(String text) {
        // NO_WRAP leaves out line breaks, so an encoded key or value is always a single line.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
