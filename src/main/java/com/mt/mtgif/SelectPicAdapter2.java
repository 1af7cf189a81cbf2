/*
 * Feeds the picture selection grid. There are AppConfig.picNum cells, and each shows a thumbnail
 * decoded from a numbered file under the base path's pic folder. An overlay on each cell is hidden
 * when its position is in ActivitySelectPic's static selectedIndexes. Each row's views are held in
 * a MediaListener stored as the view's tag, and the activity's mediaListener field points to the
 * row handled most recently.
 */
package com.mt.mtgif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class SelectPicAdapter2 extends BaseAdapter {
    final ActivitySelectPic pickActivity;
    /**
     * The context is held weakly, so this adapter does not keep it alive; it is read only when
     * inflating a new row.
     */
    WeakReference contextRef;

    SelectPicAdapter2(ActivitySelectPic activity, Context context) {
        pickActivity = activity;
        contextRef = new WeakReference<Context>(context);
    }

    public int getCount() {
        // The cell count comes from the global picture count, not from anything stored in this
        // adapter.
        return AppConfig.picNum;
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        try {
            // A fresh listener is created on every call. For recycled views it is replaced at once
            // by the one stored in the tag, so afterwards the activity's field refers to the
            // current row's holder.
            pickActivity.mediaListener = new MediaListener(pickActivity);
            if (convertView == null) {
                view = View.inflate((Context) contextRef.get(), R.layout.select_pic_item, null);
                pickActivity.mediaListener.thumbnailView = (ImageView) view.findViewById(R.id.select_pic_thumb);
                pickActivity.mediaListener.overlayView = (ImageView) view.findViewById(R.id.select_pic_check);
                view.setTag(pickActivity.mediaListener);
            } else {
                view = convertView;
                pickActivity.mediaListener = (MediaListener) view.getTag();
            }
            pickActivity.mediaListener.overlayView.setBackgroundResource(R.drawable.select_pic_overlay);
            // The thumbnail is decoded from disk on every call. For position 3 the path ends in
            // "/pic/3.mtd". If the file cannot be decoded, decodeFile returns null and the cell
            // shows no image.
            Bitmap thumbnail = BitmapFactory.decodeFile(AppConfig.basePath + "/pic/" + position + ".mtd");
            pickActivity.mediaListener.thumbnailView.setImageBitmap(thumbnail);
            // Selected positions hide the overlay. Unselected rows show it.
            if (ActivitySelectPic.selectedIndexes.contains(Integer.valueOf(position))) {
                pickActivity.mediaListener.overlayView.setVisibility(View.INVISIBLE);
            } else {
                pickActivity.mediaListener.overlayView.setVisibility(View.VISIBLE);
            }
            // Each cell is a square 100 density-scaled units on a side; for example, a density of
            // 1.5 gives 150 by 150 pixels.
            view.setLayoutParams(new AbsListView.LayoutParams((int) (100f * AppConfig.density), (int) (100f * AppConfig.density)));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the row makes this method return null instead of a
            // view.
            view = null;
        }
        return view;
    }
}
