package com.draladex.app.event.edit.colorselector;

import com.dranero.fiz.color.ColorBean;

import java.io.Serializable;

/**
 * One entry of a color list: either a family event color ({@link #colorEnum}, with the name the
 * user may have typed for it) or a plain color code (profile colors; {@link #colorEnum} is null).
 */
public class ColorItem implements Serializable {

    /** The family color, or null for a plain color code entry. */
    public ColorBean colorEnum;

    /** True when this entry is the chosen one. */
    public boolean isSelectedColor;

    /** Name typed by the user for the color, null when unchanged. */
    public String newColorName;

    private final String profileColor;

    public ColorItem(String profileColor, boolean selected) {
        this.profileColor = profileColor;
        this.isSelectedColor = selected;
    }

    public ColorItem(ColorBean colorEnum, boolean selected, String newColorName) {
        this.colorEnum = colorEnum;
        this.isSelectedColor = selected;
        this.newColorName = newColorName;
        this.profileColor = colorEnum != null ? colorEnum.getCc() : null;
    }

    /** The color code ("#RRGGBB") of this entry. */
    public String getProfileColor() {
        return profileColor;
    }
}
