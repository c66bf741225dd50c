/* Stand-in for the ads SDK's video options (shrunk name r): holds nothing. */
package b.d.b.a.a;

public final class r {
    r() {
    }

    /** Builder of video options. */
    public static final class a_2 {
        public boolean a;

        public r a() {
            return new r();
        }
    }
}
