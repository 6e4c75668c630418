package com.elrovio.pomelo.netdialog;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LanguageHelperTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /**
     * The code keys the server's data and the update flags; Chinese splits into simplified "zh"
     * and traditional "tw".
     */
    @Test
    public void languageCodeAndChineseVariants() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh", LanguageHelper.getLanguageCode(null));
        assertTrue(LanguageHelper.isSimplifiedChinese());
        assertFalse(LanguageHelper.isTraditional());

        Locale.setDefault(new Locale("zh", "HK"));
        assertEquals("tw", LanguageHelper.getLanguageCode(null));
        assertTrue(LanguageHelper.isChinese());
        assertTrue(LanguageHelper.isTraditional());
        assertFalse(LanguageHelper.isMainlandChina());

        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("pt", LanguageHelper.getLanguageCode(null));
        assertFalse(LanguageHelper.isChinese());
        assertFalse(LanguageHelper.shouldUnlockAll());

        // The region decides where the app updates from, the language what it unlocks.
        Locale.setDefault(new Locale("en", "CN"));
        assertTrue(LanguageHelper.shouldDownloadDirectly());
        assertFalse(LanguageHelper.shouldUnlockAll());
    }
}
