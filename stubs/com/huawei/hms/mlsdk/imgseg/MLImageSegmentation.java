/* Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentation (called members
   only). */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/**
 * The result of one segmentation: the person cut out on a transparent background.
 */
public class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
