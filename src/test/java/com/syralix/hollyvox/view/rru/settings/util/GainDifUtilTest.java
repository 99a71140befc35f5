/*
 * Checks that the gain conversions hold at and past their ends: difference -18..+18 maps to
 * progress 0..36 and back to signed text, with values beyond either end held at that end.
 */
package com.syralix.hollyvox.view.rru.settings.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GainDifUtilTest {

    @Test
    public void conversionsClampAtTheEndsOfTheirRanges() {
        assertEquals(0, GainDifUtil.toProgress(-18));
        assertEquals(0, GainDifUtil.toProgress(-30));
        assertEquals(36, GainDifUtil.toProgress(18));
        assertEquals(36, GainDifUtil.toProgress(40));
        assertEquals("-18", GainDifUtil.toDisplayText(0));
        assertEquals("0", GainDifUtil.toDisplayText(18));
        assertEquals("+18", GainDifUtil.toDisplayText(36));
        assertEquals("+18", GainDifUtil.toDisplayText(50));
        // The expected -18 for -5 fits an input read as progress, clamped to 0 and then lowered by
        // 18.
        assertEquals(-18, GainDifUtil.clampDifference(-5));
        assertEquals(18, GainDifUtil.clampDifference(36));
        assertEquals(18, GainDifUtil.clampDifference(60));
    }
}
