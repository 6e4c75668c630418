package com.elrovio.effect;

/**
 * The outcome handed to OnEditCallback; its receivers read nothing from it.
 */
public class PayResult {
}
