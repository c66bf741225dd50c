/* Stand-in for the ads SDK's client holder (shrunk name mh2): its client is never null. */
package b.d.b.a.e.a;

public final class mh2 {
    public static final mh2 j = new mh2();

    public final dh2 b_4 = new dh2();
}
