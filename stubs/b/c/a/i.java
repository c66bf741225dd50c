/* Stand-in for the image loader's request manager (shrunk name i): hands on to Glide's. */
package b.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

public class i {
    private final RequestManager manager;

    i(RequestManager manager) {
        this.manager = manager;
    }

    /** A file path or an http URL. */
    public h<Drawable> l(String pathOrUrl) {
        return new h<>(manager.load(pathOrUrl));
    }

    /** A drawable resource. */
    public h<Drawable> k(int drawableRes) {
        return new h<>(manager.load(Integer.valueOf(drawableRes)));
    }

    /** A load whose result is a Bitmap. */
    public h<Bitmap> i() {
        return new h<>(manager.asBitmap());
    }
}
