/* Stand-in for the image loader's target (shrunk name g): b receives the decoded result. */
package b.c.a.q.h;

public abstract class g {
    public abstract void b(Object resource, b.c.a.q.i.b_2 transition);
}
