/*
 * Supplies the horizontal strip of frames on the replacement screen, with one cell per bitmap in
 * the shared frameBitmaps list. Each cell shows a square thumbnail and its one-based index. A cell
 * gets the selected frame background when its position equals the activity's selectedIndex.
 * Holders are kept as view tags, and an error while building a cell is logged and the view
 * returned as it stands.
 */
package com.mt.mtgif;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mt.image.ImageScaler;
import com.mt.tools.AbsHorizontalListView;
import com.mt.tools.AppLog;

/**
 * 替换图装载listview适配器
 *
 */
public class RepPicAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
    final ActivityMagicRepPic pic;

	public RepPicAdapter(ActivityMagicRepPic activity, Context context)
	{
        pic = activity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return AppConfig.frameBitmaps.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		RepPicViewHolder holder;
		View gallery = convertView;
		try {
            // This holder is replaced by the tag's holder when the view is recycled.
            holder = new RepPicViewHolder(this);
            if (convertView != null) {
                holder = (RepPicViewHolder) convertView.getTag();
            }else {
                gallery = inflater.inflate(R.layout.caricture_item_gallery_item, null);
                holder.itemLayout = (RelativeLayout) gallery.findViewById(R.id.layout_reppic_gallery);
                holder.thumbImage = (ImageView) gallery.findViewById(R.id.image_reppic_gallery);
                holder.indexText = (TextView) gallery.findViewById(R.id.txt_reppic_gallery);
                gallery.setTag(holder);
            }
            
            // The background is set on every bind so a reused cell drops a stale highlight.
            if (position == pic.selectedIndex) {
                holder.itemLayout.setBackgroundResource(R.drawable.selected_frame_2);
            }else {
                holder.itemLayout.setBackgroundResource(R.drawable.bg_gif_chimeramagic_list);
            }

            // The frame is cropped to a square and then scaled to 80 by 80 pixels on every bind;
            // the full bitmap stays in the list.
            Bitmap bitmap = ImageScaler.scale(ImageUtil.cropToSquare(AppConfig.frameBitmaps.get(position), false), 80, 80, true);
            holder.thumbImage.setImageBitmap(bitmap);
            holder.thumbImage.setScaleType(ImageView.ScaleType.FIT_XY);
            
            String count;
            // Numbers 1 to 9 get a leading space so they line up with two-digit ones, e.g.
            // position 0 shows " 1" and position 9 shows "10".
            if (position < 9) {
                count = " " + (position + 1);
            }else {
                count = "" + (position + 1);
            }
            holder.indexText.setText(count);

            // Cells are 60 dp square, e.g. 180 pixels at density 3.0.
            gallery.setLayoutParams(new AbsHorizontalListView.LayoutParams((int) (60f * AppConfig.density),
                    (int) (60f * AppConfig.density)));
        } catch (Exception e) {
            AppLog.error(e);
        }
		return gallery;
	}

}
