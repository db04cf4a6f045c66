// Stand-in for the RevMob ad SDK: serves no real ads; it only lets the extension's code run.
package com.revmob.client;

/** Keeps the name and version of the wrapper that started the SDK. */
public class RevMobClient {
    private static String sdkName, sdkVersion;

    public static void setSDKName(String name) {
        sdkName = name;
    }

    public static void setSDKVersion(String version) {
        sdkVersion = version;
    }
}
