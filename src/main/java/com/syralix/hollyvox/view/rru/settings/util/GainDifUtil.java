/*
 * Converts between a gain difference of -18 to +18 and a progress of 0 to 36, clamping values out
 * of range: progress 25 becomes difference 7, shown as "+7", and progress 40 is clamped to 18,
 * shown as "+18".
 */
package com.syralix.hollyvox.view.rru.settings.util;

public class GainDifUtil {

    public static int toProgress(int gainDif){
        int progress = gainDif+18;
        return progress < 0 ? 0 : Math.min(progress, 36);
    }

    public static String toDisplayText(int progress){
        int gainDif = progress - 18;
        return gainDif < -18 ? "-18" : gainDif > 0 && gainDif <= 18 ?  "+" + gainDif : gainDif > 18 ?"+18":gainDif+"";
    }

    public static int clampDifference(int progress){
        int gainDif = progress - 18;
        return gainDif < -18 ? -18: Math.min(gainDif, 18);
    }

}
