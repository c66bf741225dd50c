/* Stand-in for the ads SDK's ad request (shrunk name e_2): carries nothing. */
package b.d.b.a.a;

public final class e_2 {
    e_2() {
    }

    /** Builder of an ad request. */
    public static final class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
