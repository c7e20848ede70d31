/*
 * A shared palette of static colour ints packed as ARGB in the format android.graphics.Color uses,
 * plus one float stroke width. The fields are not final, so assigning one changes it for every
 * reader. Some names hold the same value: colorBright and colorWhite, colorBlack and colorShadow,
 * and colorMutedGray, colorDisabledGray and colorGray.
 */
package com.dallanex.quickpay.ui.theme;

import android.graphics.Color;

public class ThemeColors {
    /**
     * In the packed form the alpha byte holds the int's top bits, so a negative literal means the
     * alpha's highest bit is set.
     */
    public static int colorTranslucentBlack = 1442840575;
    public static int colorLightGray = -4144960;
    public static int colorBlack = -16777216;
    /**
     * Color.rgb always sets alpha to 255, giving a fully opaque colour.
     */
    public static int colorAmber = Color.rgb(187, 129, 6);
    public static int colorYellow = -10496;
    public static int colorMutedGray = -7829368;
    public static int colorTransparent = 0;
    public static int colorRose = -4605511;
    public static int colorOrange = -37888;
    public static int colorAzure = Color.rgb(0, 127, 255);
    public static int colorBright = -1;
    public static int colorWhite = -1;
    public static int colorSea = -16231033;
    public static int colorDisabledGray = -7829368;
    public static int colorNavy = -16682287;
    public static int colorSlateDark = -14671840;
    public static int colorOcean = -16747577;
    public static int colorSmoke = -9539986;
    public static int colorSteelGray = -8947849;
    public static int colorSlate = -10781180;
    public static int colorTeal = 15601937;
    public static float strokeWidth = 1.5f;
    public static int colorGray = -7829368;
    public static int colorDarkTeal = -12171706;
    public static int colorOlive = -15821056;
    public static int colorGreen = -16748090;
    public static int colorDeepBlue = -16408622;
    public static int colorShadow = -16777216;
    public static int colorCharcoal = Color.rgb(93, 93, 93);
    public static int colorDimGray = Color.rgb(141, 141, 141);
    public static int colorSilver = Color.rgb(192, 192, 192);
    public static int colorRed = -65536;
}
