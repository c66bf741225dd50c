/* Stand-in for the image loader's transition (shrunk name b_2), which callers only pass along. */
package b.c.a.q.i;

public interface b_2 {
}
