/*
 * Integer codes that AppDownloadManager sends through Messenger. Update status codes run from 101
 * to 105 above CODE_UPDATE_BASE, the result codes from 201 to 208, and failure codes from 901 to
 * 905.
 */
package com.syralix.hollyvox.view.main.mine.app;

public class UpgradeConstants {

    // Constants for update status
    public static final int CODE_UPDATE_BASE = 100;
    public static final int CODE_NO_UPDATE = CODE_UPDATE_BASE + 1;
    public static final int CODE_NEW_VERSION = CODE_UPDATE_BASE + 2;
    public static final int CODE_DOWNLOAD_START = CODE_UPDATE_BASE + 3;
    public static final int CODE_DOWNLOAD_SUCCESS = CODE_UPDATE_BASE + 4;
    public static final int CODE_UPDATE_CHECK = CODE_UPDATE_BASE + 5;

    public static final int CODE_MINOR = 10;
    /**
     * Each result code adds 101 to 108 to the base of 100, so CODE_RESULT_201 is 201 and
     * CODE_RESULT_208 is 208, matching their names.
     */
    public static final int CODE_RESULT_201 = CODE_UPDATE_BASE + 101;
    public static final int CODE_RESULT_202 = CODE_UPDATE_BASE + 102;
    public static final int CODE_RESULT_203 = CODE_UPDATE_BASE + 103;
    public static final int CODE_RESULT_204 = CODE_UPDATE_BASE + 104;
    public static final int CODE_RESULT_205 = CODE_UPDATE_BASE + 105;
    public static final int CODE_RESULT_206 = CODE_UPDATE_BASE + 106;
    public static final int CODE_RESULT_207 = CODE_UPDATE_BASE + 107;
    public static final int CODE_RESULT_208 = CODE_UPDATE_BASE + 108;
    /**
     * These failure codes are plain literals, independent of CODE_UPDATE_BASE.
     */
    public static final int CODE_UPGRADE_FAIL = 901;
    public static final int CODE_NETWORK_ERROR = 902;
    public static final int CODE_FILE_ERROR = 903;
    public static final int CODE_EXTRA_904 = 904;
    public static final int CODE_EXTRA_905 = 905;

}
