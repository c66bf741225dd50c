/*
 * Stand-in for the image loader's disk-cache strategies (shrunk name k). The one that callers name,
 * a, keeps nothing on disk; they pair it with a skipped memory cache, so that an image rewritten
 * at the same path shows anew.
 */
package b.c.a.m.u;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class k {
    public static final DiskCacheStrategy a = DiskCacheStrategy.NONE;
}
