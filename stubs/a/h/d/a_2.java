/* Stand-in for the permission helper (shrunk name a_2): hands on to androidx's ActivityCompat. */
package a.h.d;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {

    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void k(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
