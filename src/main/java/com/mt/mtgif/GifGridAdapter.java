/*
 * Fills ActivitySelectGif's GIF grid from two lists, gifPaths and gifPreviewPaths, matched by
 * position. For each cell it prefers a saved thumbnail at the preview path. When no thumbnail file
 * exists, it decodes the full file, fits it within 110 dp square and passes the result to
 * SmallPicSaveTask, so later calls can read the thumbnail. In mode 1, a flag marks positions held
 * in selectedPositions.
 */
package com.mt.mtgif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class GifGridAdapter extends BaseAdapter {
    final ActivitySelectGif activity;
    WeakReference context;

    GifGridAdapter(ActivitySelectGif activity, Context c) {
        this.activity = activity;
        this.context = new WeakReference(c);
    }

    @Override
    public int getCount() {
        return activity.gifPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.mt.tools.AppLog.info("MEM", "SelectGif pos=" + position);
        // A new holder is made on every call; for a recycled view it is at once replaced by the
        // holder stored in the tag.
        activity.holder = new GifViewHolder(activity);
        if (convertView == null) {
            convertView = View.inflate((Context) context.get(),
                    R.layout.gif_item_layout, null);
            activity.holder.gifImage = (ImageView) convertView
                    .findViewById(R.id.gif_imageView);
            activity.holder.selectFlag = (ImageView) convertView
                    .findViewById(R.id.gif_select_flag);
            convertView.setTag(activity.holder);
        } else {
            activity.holder = (GifViewHolder) convertView.getTag();
        }
        activity.holder.selectFlag.setBackgroundResource(R.drawable.gif_select_flag);
        android.graphics.Bitmap tempBmp = null;
        com.mt.tools.AppLog.debug("GIF", "__________________________getView position="
                + position);
        // 优先读取已缓存的缩略图
        if (ImageUtil.fileExists((String) activity.gifPreviewPaths.get(position))) {
            com.mt.tools.AppLog.debug("GIF", "________load small pic mGifPreviewPaths");
            tempBmp = BitmapFactory.decodeFile((String) activity.gifPreviewPaths.get(position));
            // A thumbnail that exists but fails to decode falls back to the full file, which is
            // then shown unscaled and not saved again.
            if (tempBmp == null) {
                com.mt.tools.AppLog.debug("GIF", "________load small pic null");
                tempBmp = BitmapFactory.decodeFile((String) activity.gifPaths.get(position));
            }

        } else {
            com.mt.tools.AppLog.debug("GIF",
                    "________load pic mGifPaths path=" + activity.gifPaths.get(position));

            tempBmp = BitmapFactory.decodeFile((String) activity.gifPaths.get(position));
            if (tempBmp == null) {
                com.mt.tools.AppLog.debug("GIF", "________load pic0 null");
            }
            // At density 2.0 the fit bound is 220 by 220 px. Only a non-null scaled result is
            // handed on to be saved as the thumbnail.
            tempBmp = com.mt.image.ImageScaler.createScaleFitBitmap(tempBmp, (int) (110 * AppConfig.density), (int) (110 * AppConfig.density),
                    true);

            if (tempBmp == null) {
                com.mt.tools.AppLog.debug("GIF", "________load pic null");
            }
            if (tempBmp != null) {
                new SmallPicSaveTask(activity, (String) activity.gifPreviewPaths.get(position),
                        tempBmp).execute();
            }
        }
        // A null bitmap here clears the image left in a recycled cell.
        activity.holder.gifImage.setImageBitmap(tempBmp);

        // Selection flags appear only in mode 1; in any other mode every flag is hidden.
        if (activity.mode == 1 && activity.selectedPositions.contains(position)) {
            activity.holder.selectFlag.setVisibility(View.VISIBLE);
        } else {
            activity.holder.selectFlag.setVisibility(View.INVISIBLE);
        }
        // Cells are 100 dp square, for example 200 px at density 2.0.
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                (int) (100 * AppConfig.density), (int) (100 * AppConfig.density)));

        return convertView;
    }
}
