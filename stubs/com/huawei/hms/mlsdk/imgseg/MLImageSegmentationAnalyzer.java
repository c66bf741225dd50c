/* Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer (called
   members only). The real analyzer is a device ML service; this one takes the colour of the
   top-left pixel as the background and makes every pixel of that colour transparent. */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

/**
 * Separates the person from the background of a frame.
 */
public class MLImageSegmentationAnalyzer {

    // Runs at once; the returned task has completed, with the result or with the exception.
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        try {
            Bitmap foreground = frame.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            int width = foreground.getWidth();
            int height = foreground.getHeight();
            int[] pixels = new int[width * height];
            foreground.getPixels(pixels, 0, width, 0, 0, width, height);
            int background = pixels[0];
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] == background) {
                    pixels[i] = 0;
                }
            }
            foreground.setHasAlpha(true);
            foreground.setPixels(pixels, 0, width, 0, 0, width, height);
            return new Task<MLImageSegmentation>(new MLImageSegmentation(foreground), null);
        } catch (Exception e) {
            return new Task<MLImageSegmentation>(null, e);
        }
    }

    // Nothing is held, so there is nothing to release.
    public void stop() throws IOException {
    }
}
