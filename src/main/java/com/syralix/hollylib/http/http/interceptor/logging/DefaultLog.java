/*
 * Writes log text through java.util.logging, using the tag as the logger name, mapping the Android
 * INFO priority to INFO and every other priority to WARNING.
 */
package com.syralix.hollylib.http.http.interceptor.logging;

import android.util.Log;

public class DefaultLog {
    public DefaultLog(){
        throw new UnsupportedOperationException();
    }
    public static void log(int type,String tip,String msg){
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tip);
        // everything other than INFO is logged as a warning
        if (type != Log.INFO) {
            logger.log(java.util.logging.Level.WARNING,msg);
        } else {
            logger.log(java.util.logging.Level.INFO,msg);
        }
    }

}
