/* Stand-in for Huawei ML Kit's com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting (called
   members only). */
package com.huawei.hms.mlsdk.imgseg;

/**
 * Options for the segmentation analyzer. The stand-in analyzer has a single mode, so the
 * options are accepted and not kept.
 */
public class MLImageSegmentationSetting {

    public static class Factory {
        public Factory setAnalyzerType(int type) {
            return this;
        }

        public Factory setExact(boolean exact) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
