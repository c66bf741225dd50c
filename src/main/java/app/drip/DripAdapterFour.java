/*
 * Lists one pack's thumbnails in a RecyclerView and flags rows whose pack is not yet extracted.
 * Binding loads each thumbnail with Glide, then looks under DripPaths.dirFour for the bg.webp of
 * the zip named at the same index in AppUtils.loveBackgrounds. It then sets the download icon and
 * a Boolean tag on the click area. Each bind attaches a DripClickListenerFour that carries this
 * adapter and the bound position.
 */
package app.drip;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;
import app.data.DripPaths;

import com.bumptech.glide.Glide;
import com.main.Activity_Online;
import com.spcm.love.instasquare.drip.effect.emojiphoto.dslreffect.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for the fourth pack list. items, AppUtils.loveBackgrounds and AppUtils.lovePro are read
 * at the same position, so they must stay aligned.
 */
public class DripAdapterFour extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> items;
    /**
     * Updated by DripClickListenerFour with the position of the tapped row.
     */
    public int selectedPosition;
    public Activity_Online activity;

    public class DripViewHolderFour extends RecyclerView.ViewHolder {
        public View clickArea;
        public ImageView downloadIcon;
        public ImageView thumbnail;

        public DripViewHolderFour(View view) {
            super(view);
            this.clickArea = view.findViewById(R.id.view_list_item_video_click);
            this.thumbnail = (ImageView) view.findViewById(R.id.img_grid_item);
            this.downloadIcon = (ImageView) view.findViewById(R.id.img_dowenoad);
        }
    }


    public DripAdapterFour(Activity_Online context, ArrayList<String> value) {
        this.items = value;
        this.activity = context;
        try {
            // Makes sure the pack directory exists before any bind checks it. The result of mkdirs
            // is not checked and any exception is ignored, so construction does not fail here.
            File fileLibSD = new File(DripPaths.dirFour.getAbsolutePath().toString());
            if (!fileLibSD.exists()) {
                fileLibSD.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DripViewHolderFour(LayoutInflater.from(this.activity).inflate(R.layout.items_drip, parent, false));
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DripViewHolderFour myHolder = (DripViewHolderFour) holder;
        Glide.with(this.activity).load(this.items.get(position)).placeholder(R.drawable.btn_loader).into(myHolder.thumbnail);
        // position indexes items, loveBackgrounds and lovePro alike, so both AppUtils lists must
        // be at least as long as items.
        String zipName = AppUtils.loveBackgrounds.get(position).toString();
        // Example: with dirFour at /d and getFileName giving pack.zip, this tests /d/pack/bg.webp.
        // The replace call removes every .zip in the joined path, not only the suffix.
        if (!new File((DripPaths.dirFour.getAbsolutePath().toString() + File.separator + DripPaths.getFileName(zipName)).replace(".zip", "") + "/bg.webp").exists()) {
            myHolder.downloadIcon.setVisibility(View.VISIBLE);
            // The tag is true only for an item that is missing and pro. An extracted item is
            // tagged false whatever its pro flag.
            if (AppUtils.lovePro.get(position).booleanValue()) {
                myHolder.clickArea.setTag(Boolean.valueOf(true));
            } else {
                myHolder.clickArea.setTag(Boolean.valueOf(false));
            }
        } else {
            myHolder.clickArea.setTag(Boolean.valueOf(false));
            myHolder.downloadIcon.setVisibility(View.GONE);
        }
        myHolder.clickArea.setOnClickListener(new DripClickListenerFour(this, position));
    }
}
