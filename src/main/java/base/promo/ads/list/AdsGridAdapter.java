/*
 * Backs a promo grid with one icon per entry of the given URL list. getView reuses a recycled view
 * or inflates the row layout, loads the icon into imgAdsIcon with Glide, and sets a click handler.
 * That handler builds a store link from AdUtils.adPackages at the same position and hands it to
 * the listener. The icon list and AdUtils.adPackages must stay the same length and order, or a tap
 * opens the wrong package or fails on a missing index.
 */
package base.promo.ads.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import base.app.util.AdUtils;

import com.bumptech.glide.Glide;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.util.ArrayList;

/**
 * The promo grid: one icon per promoted app. A tap opens the app's store page through the
 * listener.
 */
public class AdsGridAdapter extends BaseAdapter {
    public final Activity activity;
    public final int layout;
    public final ArrayList<String> icons;
    public final UrlClickListener listener;

    public AdsGridAdapter(Activity activity, int layout, ArrayList<String> icons, UrlClickListener listener) {
        this.activity = activity;
        this.layout = layout;
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The count comes from the icon list alone, so every position below it must also exist in
        // AdUtils.adPackages for taps to work.
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old click handler until the next line replaces it, so it opens
        // the package of its new position.
        View item = convertView;
        if (item == null) {
            item = LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        ImageView imgAdsIcon = (ImageView) item.findViewById(R.id.imgAdsIcon);
        Glide.with(activity).load(icons.get(position)).into(imgAdsIcon);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package is looked up at tap time, by the same index as the icon.
                listener.openUrl("market://details?id=" + AdUtils.adPackages.get(position));
            }
        });
        return item;
    }
}
