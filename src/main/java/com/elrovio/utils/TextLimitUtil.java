package com.elrovio.utils;

/**
 * Length as the share limit counts it: an ASCII character counts 1, any other 2, so two ASCII
 * characters make one displayed character.
 */
public class TextLimitUtil {

    public static int getLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
