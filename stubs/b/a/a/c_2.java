/* Stand-in for the ads SDK's static entry points (shrunk name c_2): no SDK is started. */
package b.a.a;

import android.content.Context;
import android.util.Log;

import b.d.b.a.a.o;

public final class c_2 {
    private static final String TAG = "Ads";

    /** The last request configuration set; nothing reads it but it is kept as given. */
    private static o config;

    private c_2() {
    }

    /** Sets the request configuration (kept in a static field only). */
    public static void i0(o configuration) {
        config = configuration;
    }

    /** Initializes the SDK: there is none, so nothing starts and the listener is never called. */
    public static void O(Context context, b.d.b.a.a.w.c_2 listener) {
    }

    /** Initializes the SDK with an app id: nothing starts. */
    public static void P(Context context, String appId) {
    }

    /** Throws NullPointerException with the message when the object is null. */
    public static void k(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /** Logs a warning. */
    public static void U2(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    /** Logs an error. */
    public static void Q2(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
