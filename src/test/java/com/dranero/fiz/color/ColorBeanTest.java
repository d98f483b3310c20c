package com.dranero.fiz.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** Colours: two custom colours of one account are told apart by their code. */
public class ColorBeanTest {

    private static ColorBean custom(String cc) {
        ColorBean color = new ColorBean();
        color.setCc(cc);
        color.setAccountId(42L);
        color.setSortingIndex(2);
        return color;
    }

    /** two custom colours without rights at the same place in the list (as after one was deleted) stay two in a set */
    @Test
    public void customColoursWithOtherCodesAreDistinct() {
        ColorBean red = custom("#FF0000");
        ColorBean green = custom("#00FF00");
        assertNotEquals(red, green);
        assertEquals(2, new HashSet<>(Arrays.asList(red, green)).size());
        assertEquals(red, custom("#FF0000"));
    }
}
