/* Stand-in for the ads SDK's loaded native ad (shrunk name o4): never made, as no ad loads. */
package b.d.b.a.e.a;

import android.graphics.drawable.Drawable;

import b.d.b.a.a.t.j;

public abstract class o4 extends j {
    /** The ad's icon, or null. */
    public a_2 c;

    /** An image asset. */
    public static final class a_2 {
        public Drawable b_4;
    }
}
