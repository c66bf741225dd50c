/* Stand-in for the ads SDK's init-complete listener (shrunk name w.c_2): never called by the stand-in. */
package b.d.b.a.a.w;

public interface c_2 {
    void a(b_2 status);
}
