/*
 * Handles a tap on one DripAdapterSix row. It records the position, points the shared static
 * DripPaths.currentDir at dirSix and creates that directory if absent. It then passes the zip name
 * from AppUtils.waterColorBackgrounds to the activity's selectItem.
 */
package app.drip;

import android.view.View;

import app.common.util.AppUtils;
import app.data.DripPaths;

import java.io.File;

public class DripClickListenerSix implements View.OnClickListener {
    public final DripAdapterSix adapter;
    public final int position;

    public DripClickListenerSix(DripAdapterSix adapter, int position) {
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
            DripPaths.currentDir = DripPaths.dirSix.getAbsolutePath().toString();
            File fileLibSD = new File(DripPaths.currentDir);
            if (!fileLibSD.exists()) {
                fileLibSD.mkdirs();
            }
        } catch (Exception e) {
        }
        check = (Boolean) view.getTag();
        adapter.activity.selectItem(AppUtils.waterColorBackgrounds.get(position).toString());
    }
}
