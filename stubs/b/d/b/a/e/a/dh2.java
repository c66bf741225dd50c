/* Stand-in for the ads SDK's client (shrunk name dh2): does nothing. */
package b.d.b.a.e.a;

public final class dh2 {
}
