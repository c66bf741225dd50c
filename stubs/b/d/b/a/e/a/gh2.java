/* Stand-in for the ads SDK's ad loader builder factory (shrunk name gh2): makes an inert builder. */
package b.d.b.a.e.a;

import android.content.Context;

public final class gh2 {
    public gh2(dh2 client, Context context, String adUnitId, va adapterCreator) {
    }

    /** The native ad loader builder (callers cast it to xh2). */
    public Object b(Context context, boolean flag) {
        return new xh2();
    }
}
