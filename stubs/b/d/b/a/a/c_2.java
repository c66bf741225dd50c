/* Stand-in for the ads SDK's ad listener (shrunk name c_2): never called. */
package b.d.b.a.a;

public abstract class c_2 {
    /** A load failed with the given error code. */
    public void c(int errorCode) {
    }
}
