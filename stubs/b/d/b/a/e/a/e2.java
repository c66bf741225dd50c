/* Stand-in for the ads SDK's native ad options wrapper (shrunk name e2): holds nothing. */
package b.d.b.a.e.a;

import b.d.b.a.a.t.c_2;

public final class e2 {
    public e2(c_2 options) {
    }
}
