package base.app.util;

import java.util.ArrayList;

/**
 * The promoted apps read from the ad list: icon URLs and package names at the same positions.
 */
public class AdUtils {
    public static ArrayList<String> adIcons = new ArrayList<>();
    public static ArrayList<String> adPackages = new ArrayList<>();
}
