/* Stand-in for the image loader's entry (shrunk name b_2): hands on to Glide. */
package b.c.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public class b_2 {

    /** Loads tied to the activity's life. */
    public static i d(Activity activity) {
        return new i(Glide.with(activity));
    }

    /** Loads tied to the application's life. */
    public static i e(Context context) {
        return new i(Glide.with(context));
    }
}
