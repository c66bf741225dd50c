/* Stand-in for the ads SDK's ad listener wrapper (shrunk name kg2): never calls back. */
package b.d.b.a.e.a;

import b.d.b.a.a.c_2;

public final class kg2 {
    public kg2(c_2 listener) {
    }
}
