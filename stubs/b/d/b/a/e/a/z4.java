/* Stand-in for the ads SDK's native ad listener wrapper (shrunk name z4): never calls back. */
package b.d.b.a.e.a;

import b.d.b.a.a.t.j;

public final class z4 {
    public z4(j.a_2 listener) {
    }
}
