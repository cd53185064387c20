/*
 * Fills the album grid with one square, down-sampled thumbnail per file name, and resolves each
 * cell to a full path under the Stamp folder. A plain tap opens the file through the item
 * listener. After a long press has started selection mode, a tap instead toggles the path in the
 * shared selection and reports the change to the selection listener. The selection lives in static
 * fields, so it outlives the adapter and the activity, and a new album screen starts with whatever
 * the last one left unless those fields are reset.
 */
package com.rentario.timestamp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentario.timestamp.Activity.CreationActivity;
import com.rentario.timestamp.R;
import com.rentario.timestamp.util.StorageHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Square thumbnails of the files in the Stamp folder. The selection is static, shared with
 * CreationActivity, and holds full paths.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    /** Tint over a selected thumbnail. */
    private static final int SELECTED_TINT = 0x991565C0;

    /**
     * toggle keeps this equal to selectedPaths.size(); changing selectedPaths directly does not
     * update it.
     */
    public static int selectedCount;
    /**
     * A long press sets this; toggle clears it when the last path is unselected.
     */
    public static boolean selectionMode;
    /**
     * Holds each full path at most once, because toggle removes a path that is already present
     * instead of adding it again.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    Context context;
    String[] fileNames;
    int thumbnailWidth;
    CreationActivity.ItemClickListener itemClickListener;
    CreationActivity.SelectionListener selectionListener;

    public AlbumAdapter(Context context, String[] fileNames, int thumbnailWidth,
                        CreationActivity.ItemClickListener itemClickListener,
                        CreationActivity.SelectionListener selectionListener) {
        this.context = context;
        this.fileNames = fileNames;
        this.thumbnailWidth = thumbnailWidth;
        this.itemClickListener = itemClickListener;
        this.selectionListener = selectionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
        // Both sides are set to thumbnailWidth, which makes every cell square whatever the image's
        // shape.
        view.getLayoutParams().width = thumbnailWidth;
        view.getLayoutParams().height = thumbnailWidth;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Cells work with the full path, not the bare name, so the selection and both listeners
        // receive full paths.
        final String path = new File(StorageHelper.stampFolder, fileNames[position]).getPath();
        holder.thumbnail.setImageBitmap(decodeThumbnail(path));
        // The tint is worked out again on every bind, because a recycled holder still has the
        // filter from its previous position.
        mark(holder, selectedPaths.contains(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    toggle(holder, path);
                } else {
                    itemClickListener.onItemClick(path);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                selectionMode = true;
                // A long press on a cell that is already selected keeps it selected rather than
                // toggling it off. Returning true consumes the long press, so no click follows it.
                if (!selectedPaths.contains(path)) {
                    toggle(holder, path);
                }
                return true;
            }
        });
    }

    private void toggle(ViewHolder holder, String path) {
        // remove returns false when the path was absent, so this one call both unselects and
        // detects the case where the path must be added.
        if (!selectedPaths.remove(path)) {
            selectedPaths.add(path);
        }
        selectedCount = selectedPaths.size();
        // Unselecting the last path ends selection mode, so the next tap opens a file again.
        if (selectedCount == 0) {
            selectionMode = false;
        }
        mark(holder, selectedPaths.contains(path));
        // This runs on both select and unselect. The listener receives only the path and can read
        // selectedCount for the new total.
        selectionListener.onSelectionChanged(path);
    }

    private void mark(ViewHolder holder, boolean selected) {
        if (selected) {
            holder.thumbnail.setColorFilter(SELECTED_TINT);
        } else {
            holder.thumbnail.clearColorFilter();
        }
    }

    /**
     * Decodes the file down-sampled by the largest power of two that keeps its shorter side at
     * least thumbnailWidth; null when it is not an image.
     */
    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For example, take a 640x480 file and a thumbnailWidth of 100. 480/2 is 240 and 480/4 is
        // 120, both at least 100, so the sample size grows to 4. 480/8 is 60, which is below 100,
        // so the loop stops at 4 and the decode gives 160x120. For a file that is not an image,
        // BitmapFactory leaves outWidth and outHeight at -1, so with a positive width the loop
        // never runs.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= thumbnailWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public int getItemCount() {
        // A null array counts as an empty grid.
        return fileNames == null ? 0 : fileNames.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }
}
