package base.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import app.common.util.AppConfig;

import java.io.File;

/**
 * State shared by the screens: the app's folder on external storage and the screen size that the
 * home screen measures.
 */
public class AppGlobals {
    public static File appDirectory = new File(Environment.getExternalStorageDirectory(), AppConfig.appName);
    public static int screenWidth;
    public static int screenHeight;

    // True when the active network is connected.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
