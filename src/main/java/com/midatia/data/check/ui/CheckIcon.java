/*
 * Immutable pair of a main icon held as a string and a small icon held as an int, both fixed in
 * the constructor.
 */
package com.midatia.data.check.ui;

public class CheckIcon {
    private final String mainIcon;
    private final int smallIcon;

    public CheckIcon(String mainIcon, int smallIcon) {
        this.mainIcon = mainIcon;
        this.smallIcon = smallIcon;
    }

    public String getMainIcon() {
        return mainIcon;
    }

    public int getSmallIcon() {
        return smallIcon;
    }
}
