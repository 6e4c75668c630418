package com.elrovio.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TextLimitUtilTest {

    /** The share comment counts two ASCII characters as one, any other character as one. */
    @Test
    public void asciiCountsOneAndOtherCharactersTwo() {
        assertEquals(2, TextLimitUtil.getLength("ab"));
        assertEquals(4, TextLimitUtil.getLength("中文"));
        assertEquals(3, TextLimitUtil.getLength("a中"));
        assertEquals(0, TextLimitUtil.getLength(""));
    }
}
