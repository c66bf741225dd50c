/*
 * Stand-in for the image loader's request (shrunk name h): hands on to Glide's RequestBuilder.
 * Each call changes this request and returns it, so a caller may ignore what a call returns.
 */
package b.c.a;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class h<T> {
    private RequestBuilder<T> request;

    h(RequestBuilder<T> request) {
        this.request = request;
    }

    /** Shown while loading, and when the load fails. */
    public h<T> i(int placeholderRes) {
        request = request.placeholder(placeholderRes);
        return this;
    }

    public h<T> d(DiskCacheStrategy strategy) {
        request = request.diskCacheStrategy(strategy);
        return this;
    }

    public h<T> p(boolean skipMemoryCache) {
        request = request.skipMemoryCache(skipMemoryCache);
        return this;
    }

    /** A content: or file: Uri. */
    public h<T> y(Uri uri) {
        request = request.load(uri);
        return this;
    }

    /** Decodes and shows the image in the view. */
    public void x(ImageView view) {
        request.into(view);
    }

    /** Decodes and hands the result to the target's b. */
    public void v(final b.c.a.q.h.g target) {
        request.into(new CustomTarget<T>() {
            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                target.b(resource, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
