package com.pelvalia.thuzicore.api;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHelper {
    private static final String ALLOWED = "-._~:/?#[]@!$&'()*+,;=";

    /**
     * Percent-encodes (as UTF-8) every character a URL may not carry, e.g. spaces in a path or
     * query; sequences already encoded as %XX are kept.
     */
    public static URL encodeURL(URL url) throws MalformedURLException {
        byte[] bytes = url.toString().getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the UTF-8 bytes of non-ASCII characters into 128..255, so they fail
            // the c < 128 test and are encoded byte by byte.
            int c = bytes[i] & 0xFF;
            boolean escaped = c == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (escaped || (c < 128 && (Character.isLetterOrDigit(c) || ALLOWED.indexOf(c) >= 0))) {
                sb.append((char) c);
            } else {
                // Two uppercase hex digits per byte: a space becomes %20, and a % not followed by
                // two hex digits becomes %25.
                sb.append(String.format("%%%02X", c));
            }
        }
        return new URL(sb.toString());
    }

    private static boolean isHex(byte b) {
        return Character.digit(b, 16) >= 0;
    }
}
