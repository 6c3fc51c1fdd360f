/*
 * Gives ready-made Android input type values, each either a class alone or a class ORed with one
 * flag.
 */
package com.norvovex.acvc_system.utils;

import android.text.InputType;

/**
 * The input types that a question's DataType names.
 */
public class DataTypeText {
    public static final int TYPE_CLASS_TEXT = InputType.TYPE_CLASS_TEXT;
    public static final int TYPE_CLASS_NUMBER = InputType.TYPE_CLASS_NUMBER;
    /**
     * A flag means nothing without its class, so each flag here is ORed with TYPE_CLASS_NUMBER or
     * TYPE_CLASS_TEXT.
     */
    public static final int TYPE_NUMBER_FLAG_DECIMAL = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    public static final int TYPE_TEXT_VARIATION_EMAIL_ADDRESS = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    public static final int TYPE_TEXT_FLAG_CAP_CHARACTERS = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
}
