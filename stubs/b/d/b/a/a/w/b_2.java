/* Stand-in for the ads SDK's initialization status (shrunk name w.b_2): no instance is made. */
package b.d.b.a.a.w;

public interface b_2 {
}
