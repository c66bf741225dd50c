package com.adsutils.core;

/**
 * Parts of the ad list's address. The address itself stays hidden in the encoded string that
 * Activity_Last decodes.
 */
public class AdServerConfig {
    public static String serverUrl;
    public static String serverPath;
}
