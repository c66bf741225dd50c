/* Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.common.MLFrame (called members only). */
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

/**
 * The image an analyzer works on.
 */
public class MLFrame {
    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Creator {
        private Bitmap bitmap;

        public Creator setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public MLFrame create() {
            return new MLFrame(bitmap);
        }
    }
}
