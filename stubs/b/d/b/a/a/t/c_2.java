/* Stand-in for the ads SDK's native ad options (shrunk name t.c_2): holds nothing. */
package b.d.b.a.a.t;

import b.d.b.a.a.r;

public final class c_2 {
    c_2() {
    }

    /** Builder of native ad options. */
    public static final class a_2 {
        public r e;

        public c_2 a() {
            return new c_2();
        }
    }
}
