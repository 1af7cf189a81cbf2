/*
 * Supplies the grid of magic frames to choose from, with one cell per frame up to the shared
 * magicFrameCount. Each cell decodes its thumbnail from a file named by its position under the
 * magic folder. A dark mark is shown over frames not in the activity's selectedPositions. The
 * holder in use is written to the activity's shared viewHolder field, and a failure while building
 * a cell returns null instead of a view.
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

/**
 *  选择首位图
 *
 */
class SelectPicAdapter extends BaseAdapter
{
	WeakReference<Context>  	contextRef;
    final ActivityMagicSelectPic pic;
    
    SelectPicAdapter(ActivityMagicSelectPic activity, Context context)
    {
        pic = activity;
        contextRef = new WeakReference<Context>(context);
    }

	public int getCount()
	{
		return AppConfig.magicFrameCount;
	}

	/**
	 * @see Adapter#getItem(int)
	 */
	public Object getItem(int position)
	{
		 return position;
	}

	/**
	 * @see Adapter#getItemId(int)
	 */
	public long getItemId(int position)
	{
		 return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		 View view = null  ;
		 try
		 {
			 pic.viewHolder = new SelectPicViewHolder(pic);
			 if(convertView == null)
			 {
				 view = View.inflate(contextRef.get(), R.layout.caricture_choosepic_selectpic_item,null);
				 pic.viewHolder.image = (ImageView) view.findViewById(R.id.img);
				 pic.viewHolder.selectedMark = (ImageView) view.findViewById(R.id.img_selected);
				 view.setTag(pic.viewHolder);
			 }
			 else
			 {
				 view = convertView;
				 pic.viewHolder = (SelectPicViewHolder) view.getTag();
			 }
			 pic.viewHolder.selectedMark.setBackgroundResource(R.drawable.bg_gif_chimeramagic_black);
			 // E.g. position 4 reads basePath + "/magic/4.mtd"; a missing file decodes to null and
			 // leaves the image empty.
			 Bitmap thumbnail = BitmapFactory.decodeFile(AppConfig.basePath+"/magic/"+position+".mtd");
			 pic.viewHolder.image.setImageBitmap(thumbnail);

             // Selected frames hide the mark so they show bright; the others stay under it.
             if (pic.selectedPositions.contains(position)) {
                 pic.viewHolder.selectedMark.setVisibility(View.INVISIBLE);
             }else {
                 pic.viewHolder.selectedMark.setVisibility(View.VISIBLE);
             }

			 view.setLayoutParams(new AbsListView.LayoutParams((int)(100f * AppConfig.density), (int)(100f * AppConfig.density)));
		 }
		 catch(Exception e)
		 {
			e.printStackTrace();
			view = null;
		 }
		return view;
	}
}
