package app.data;

import android.net.Uri;

import base.app.util.AppGlobals;

import java.io.File;

/**
 * The category folders that packs are unpacked into. currentDir is the folder of the list last
 * clicked.
 */
public class DripPaths {
    public static String currentDir;
    public static File dirOne = new File(AppGlobals.appDirectory, "dripart");
    public static File dirTwo = new File(AppGlobals.appDirectory, "geometric");
    public static File dirThree = new File(AppGlobals.appDirectory, "glitch");
    public static File dirFour = new File(AppGlobals.appDirectory, "love");
    public static File dirFive = new File(AppGlobals.appDirectory, "tropical");
    public static File dirSix = new File(AppGlobals.appDirectory, "waterColor");

    // The last segment of the URL's path, as DownloadTask names the zip it saves.
    public static String getFileName(String url) {
        String path = Uri.parse(url).getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
