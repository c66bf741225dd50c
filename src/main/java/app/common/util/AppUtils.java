package app.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The pack lists of each category, filled by Activity_Online's loaders. In a category the Pro,
 * Previews and Backgrounds lists are read at the same position.
 */
public class AppUtils {
    public static ArrayList<Boolean> dripartPro, waterColorPro, geometricPro, tropicalPro, lovePro, glitchPro;
    public static ArrayList<String> dripartPreviews, waterColorPreviews, geometricPreviews, tropicalPreviews, lovePreviews, glitchPreviews;
    public static ArrayList<String> dripartBackgrounds, waterColorBackgrounds, geometricBackgrounds, tropicalBackgrounds, loveBackgrounds, glitchBackgrounds;

    // The asset's text, or null when it cannot be read.
    public static String loadAssetJson(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
