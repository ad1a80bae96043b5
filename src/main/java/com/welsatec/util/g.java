package com.welsatec.util;

/**
 * Entry points of the native game engine (libzdgame, loaded by GameActivity).
 */
public class g {
    public static native void OnConsole(String key, String value);

    public static native void OnInputText(String text, int length);

    public static native void OnRotate(int orientation, int rotation);

    public static native void f(int iapName, int result);

    public static native int i(int code);
}
