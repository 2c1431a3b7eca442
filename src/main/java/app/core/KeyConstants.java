package app.core;

import strings.StringDecoder;

public abstract class KeyConstants {

    public static final String keyA;
    public static final String keyB;
    public static final String keyC;
    public static final String keyD;
    public static final String keyE;
    public static final String keyF;
    public static final String keyG;
    public static final String keyH;

    // Every entry is decoded at class load, including the ones not kept.
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        keyA = StringDecoder.decode("");
        keyB = StringDecoder.decode("");
        keyC = StringDecoder.decode("");
        keyD = StringDecoder.decode("");
        keyE = StringDecoder.decode("");
        keyF = StringDecoder.decode("");
        keyG = StringDecoder.decode("");
        StringDecoder.decode("");
        keyH = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
}
