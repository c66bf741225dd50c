/*
 * Handles a tap on one DripAdapterFour row. It records the position, points the shared static
 * DripPaths.currentDir at dirFour and creates that directory if absent. It then passes the zip
 * name from AppUtils.loveBackgrounds to the activity's selectItem.
 */
package app.drip;

import android.view.View;

import app.common.util.AppUtils;
import app.data.DripPaths;

import java.io.File;

public class DripClickListenerFour implements View.OnClickListener {
    public final DripAdapterFour adapter;
    public final int position;

    public DripClickListenerFour(DripAdapterFour adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Boolean check;
        adapter.selectedPosition = position;
        try {
            // currentDir is assigned before selectItem runs, so during that call it already names
            // this pack's directory.
            DripPaths.currentDir = DripPaths.dirFour.getAbsolutePath().toString();
            File fileLibSD = new File(DripPaths.currentDir);
            if (!fileLibSD.exists()) {
                fileLibSD.mkdirs();
            }
        } catch (Exception e) {
        }
        check = (Boolean) view.getTag();
        adapter.activity.selectItem(AppUtils.loveBackgrounds.get(position).toString());
    }

}
