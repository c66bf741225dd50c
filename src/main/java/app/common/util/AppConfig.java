package app.common.util;

/**
 * App-wide settings. pickMode is set while Activity_Online was opened to pick a background pack
 * for the drip editor, which then gets the pack's folder back.
 */
public class AppConfig {
    public static boolean pickMode;
    public static String appName = "DripPhotoEditor";
}
