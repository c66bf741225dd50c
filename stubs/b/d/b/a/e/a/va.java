/* Stand-in for the ads SDK's mediation adapter creator (shrunk name va): does nothing. */
package b.d.b.a.e.a;

public final class va {
}
