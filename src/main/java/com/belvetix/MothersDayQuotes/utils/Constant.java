/*
 * Mutable static values shared across the app: an animation id, display metrics and a text size.
 */
package com.belvetix.MothersDayQuotes.utils;

import android.util.DisplayMetrics;

public class Constant {
    public static int animationid = 0;
    public static DisplayMetrics metrics;
    public static int TEXT_SIZE;
}
