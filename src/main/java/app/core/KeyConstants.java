/*
 * Holds path and key strings that StringDecoder produces once, at class initialization. The class
 * is abstract and has only static members, so it serves as a constant holder. Because the fields
 * are assigned in a static block rather than being compile-time constants, the first read of any
 * of them runs the whole block.
 */
package app.core;

import common.StringDecoder;

public abstract class KeyConstants {

    public static final String authServicePath;
    public static final String LOGIN_PATH;
    public static final String WEB_SYNC_PATH;
    public static final String MEMBER_AGREED_PATH;
    public static final String PUSH_TOKEN_PATH;
    public static final String AGREED_PUSH_PATH;
    public static final String ETC_PATH;
    public static final String EVENT_PATH;
    public static final String logKeySuffix;

    // Every entry is decoded at class load, including the ones not kept.
    static {
        // The results of these unassigned calls are discarded. A decode call that throws makes
        // class initialization fail, and every later use of the class then fails too.
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        authServicePath = StringDecoder.decode("");
        LOGIN_PATH = StringDecoder.decode("");
        WEB_SYNC_PATH = StringDecoder.decode("");
        MEMBER_AGREED_PATH = StringDecoder.decode("");
        PUSH_TOKEN_PATH = StringDecoder.decode("");
        AGREED_PUSH_PATH = StringDecoder.decode("");
        ETC_PATH = StringDecoder.decode("");
        StringDecoder.decode("");
        EVENT_PATH = StringDecoder.decode("");
        logKeySuffix = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
}
