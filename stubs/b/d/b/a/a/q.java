/* Stand-in for the ads SDK's video controller (shrunk name q): there is never a video. */
package b.d.b.a.a;

public final class q {
    /** Whether the ad has video content: never. */
    public boolean a() {
        return false;
    }

    /** Sets the video callbacks: they are never called. */
    public void b(a callbacks) {
    }

    /** Video lifecycle callbacks; nothing to override. */
    public abstract static class a {
    }
}
