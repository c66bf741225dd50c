/* Stand-in for the ads SDK's unified native ad (shrunk name t.j): no instance is ever loaded. */
package b.d.b.a.a.t;

import b.d.b.a.a.q;

public abstract class j {
    /** Destroys the ad. */
    public abstract void a();

    /** Advertiser. */
    public abstract String b();

    /** Body. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Price. */
    public abstract String f();

    /** Star rating. */
    public abstract Double g();

    /** Store. */
    public abstract String h();

    /** Video controller. */
    public abstract q i();

    /** Called when a native ad has loaded. */
    public interface a_2 {
        void a(j ad);
    }
}
