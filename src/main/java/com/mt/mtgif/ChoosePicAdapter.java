/*
 * Supplies grid cells for picking pictures from one folder. The count comes from the activity's
 * pictures array. Each cell shows the folder's small thumbnail at that position, decoded from its
 * file path, plus the pick order number if there is one. The adapter writes each holder into the
 * activity's shared viewHolder field, so the activity and any load task see the holder of the cell
 * built last. When a thumbnail path exists but does not decode, a LoadPicTask is started for that
 * position.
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
import android.widget.TextView;

import com.mt.tools.AppLog;

import java.lang.ref.WeakReference;

/**
 *  选择首位图
 *
 */
public class ChoosePicAdapter extends BaseAdapter
{
	/**
	 * Held weakly so the adapter does not keep the context alive; inflation uses whatever it still
	 * points to.
	 */
	private WeakReference<Context>  	contextRef;
    final ActivityChoosePic pic;
    
    public ChoosePicAdapter(ActivityChoosePic activity, Context context)
    {
        pic = activity;
        contextRef = new WeakReference<Context>(context);
    }

	public int getCount()
	{
		return pic.pictures.length;
	}

	public Object getItem(int position)
	{
		 return position;
	}

	public long getItemId(int position)
	{
		 return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		 View view = convertView;
		 try
		 {
             // A recycled cell hides its old image and shows the select_notice mark until a bitmap
             // for the new position is set below.
             if (convertView != null) {
                 pic.viewHolder = (ChoosePicHolder) convertView.getTag();
                 if (null != pic.viewHolder.image) {
                     pic.viewHolder.image.setVisibility(View.GONE);
                 }
                 pic.viewHolder.selectMark.setBackgroundResource(R.drawable.select_notice);
                 pic.viewHolder.selectMark.setVisibility(View.VISIBLE);
             } else  {
                 pic.viewHolder = new ChoosePicHolder(pic);
                 view = View.inflate(contextRef.get(), R.layout.caricture_choosepic_item,null);
                 pic.viewHolder.image = (ImageView) view.findViewById(R.id.img);
                 pic.viewHolder.selectMark = (ImageView) view.findViewById(R.id.img_select);
                 pic.viewHolder.numberText = (TextView) view.findViewById(R.id.text_number);
                 view.setTag(pic.viewHolder);
             }

			 if (pic.folderData.mSealFolderPic.get(pic.folderIndex).mSmallPic[position] != null)
			 {
				 Bitmap bitmap = BitmapFactory.decodeFile(pic.folderData.mSealFolderPic.get(pic.folderIndex).mSmallPic[position]);
				 if (bitmap != null)
				 {
					 if (null != pic.viewHolder.image) {
						 pic.viewHolder.image.setImageBitmap(bitmap);
                         pic.viewHolder.image.setVisibility(View.VISIBLE);
					 }
					 pic.viewHolder.selectMark.setVisibility(View.GONE);
				 }
				 else
				 {
					// The path exists but decoding returned null, so loading is handed to a
					// LoadPicTask for this position.
					new LoadPicTask(pic, position).execute(new Integer[0]);
				 }
			 }
			 else
			 {
				 AppLog.debug("test", "get View  == null position = " + position);
				 // There is no thumbnail path yet, so the load state for this position is reset to
				 // 0.
				 pic.loadStates[position] = 0;
			 }

             // -1 means not picked; any other value is shown as the pick number, e.g. 2 shows "2".
             if (pic.selectOrder[position] != -1) {
                 pic.viewHolder.numberText.setVisibility(View.VISIBLE);
                 pic.viewHolder.numberText.setText("" + pic.selectOrder[position]);
             }else {
                 pic.viewHolder.numberText.setVisibility(View.GONE);
             }

			 AppLog.debug("test", "MyData.nDensity=" + AppConfig.density);
			 // Cells are 100 dp square, e.g. 200 by 200 pixels at density 2.0.
			 view.setLayoutParams(new AbsListView.LayoutParams((int)(100f * AppConfig.density), (int)(100f * AppConfig.density)));
             if (null != pic.viewHolder.image) {
                 pic.viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			 }

		 }
		 catch(Exception e)
		 {
			AppLog.error(e);
		 }
		return view;
	}

}
