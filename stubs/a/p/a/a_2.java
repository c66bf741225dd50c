/*
 * Stand-in for the local broadcast manager (shrunk name a_2): one instance per process, holding
 * the receiver maps that callers edit under the lock on b.
 */
package a.p.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

public class a_2 {
    private static a_2 instance;

    /** Each receiver's records. */
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    /** Each action's records. */
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** One registration: the filter a, the receiver b, and d once it is unregistered. */
    public static class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean d;

        public c_2(IntentFilter filter, BroadcastReceiver receiver) {
            this.a = filter;
            this.b = receiver;
        }
    }
}
