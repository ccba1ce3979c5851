/*
 * Converts color resources to #rrggbb strings and computes a perceived brightness from 0 to 255,
 * which MenuUtils compares with COLOR_BORDER to choose light or dark foregrounds.
 */
package com.midatia.utils;

import com.midatia.ApplicationMidatia;

public class ColorUtils {

    /**
     * от 0 до 255. чем больше тем ярче фон заставляе тоделать надпись темной
     */
    public static int COLOR_BORDER = 160;

    public static String colorToString(
            int color) {
        // The argument is a color resource id resolved through the app resources. The hex is
        // left-padded to six digits and the alpha byte is cut off, so 0xFF00FF00 gives #00ff00.
        String colorStr = Integer
                .toHexString(ApplicationMidatia.getInstance().getResources().getColor(color));
        while (colorStr.length() < 6) {
            colorStr = "0" + colorStr;
        }
        if (colorStr.length() > 6) {
            colorStr = colorStr
                    .substring(colorStr.length() - 6);
        }
        colorStr = "#" + colorStr;
        return colorStr;
    }

    public static int getColorLuminocity(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        // Weights red, green and blue by 0.299, 0.587 and 0.114, which sum to 1, so pure white
        // gives 255 and black gives 0.
        return Math
                .round(0.299f * r + 0.587f * g + 0.114f * b);
    }
}
