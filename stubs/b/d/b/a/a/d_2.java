/* Stand-in for the ads SDK's native ad loader (shrunk name d_2): never loads, never calls back. */
package b.d.b.a.a;

import android.content.Context;

import b.d.b.a.e.a.xh2;

public final class d_2 {
    public d_2(Context context, xh2 builder) {
    }

    /** Loads an ad: nothing is loaded and the builder's listener is never called. */
    public void a(e_2 request) {
    }
}
