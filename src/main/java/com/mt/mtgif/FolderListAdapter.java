/*
 * Backs ActivityPhotoGif's folder list, reading each row from activity.folderList as a
 * FolderFirstPic with name, picture count, path and first-picture path. Rows are inflated once,
 * and their views are kept in a FolderViewHolder held both as the view tag and in activity.holder.
 * When no first-picture path is known yet, FirstPicLoadTask starts for that position; otherwise
 * the known file is decoded and shown directly.
 */
package com.mt.mtgif;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mt.operate.FolderFirstPic;

import java.lang.ref.WeakReference;

class FolderListAdapter extends BaseAdapter {
	final ActivityPhotoGif activity;
	/**
	 * A weak reference, so the adapter does not keep the Context alive; get() can return null once
	 * it is collected.
	 */
	WeakReference context;

	public FolderListAdapter(ActivityPhotoGif activity, Context context) {
		this.activity = activity;
		this.context = new WeakReference(context);
	}

	@Override
	public int getCount() {
		return activity.folderList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.folderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        try{
		if (convertView == null) {
			activity.holder = new FolderViewHolder(activity);
			convertView = View.inflate((Context) context.get(),
					R.layout.activity_item_list, null);
			activity.holder.firstPicImage = (ImageView) convertView
					.findViewById(R.id.first_pic_imageView);
			activity.holder.folderNameText = (TextView) convertView
					.findViewById(R.id.floder_name_textView);
			activity.holder.picCountText = (TextView) convertView
					.findViewById(R.id.pic_count_textview);
			activity.holder.folderPathText = (TextView) convertView
					.findViewById(R.id.floder_path_content_textview);
			convertView.setTag(activity.holder);
		} else {
			activity.holder = (FolderViewHolder) convertView.getTag();
		}

		// Keeps the folder name to one line about ten ems wide.
		activity.holder.folderNameText.setMaxEms(10);
		activity.holder.folderNameText.setSingleLine();
		// 路径较长时最多显示两行
		activity.holder.folderPathText.setMaxLines(2);

		// A position past the end of folderList leaves the row unbound and returns it as is.
		if (position < activity.folderList.size()) {
			activity.holder.folderNameText
					.setText(((FolderFirstPic) activity.folderList.get(position)).mFolderName);
			activity.holder.picCountText.setText(((FolderFirstPic) activity.folderList.get(position)).PicCount
					+ "");
			activity.holder.folderPathText.setText(((FolderFirstPic) activity.folderList.get(position)).mPath);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (65 * AppConfig.density)));
			// A null first-picture path in folderManager.list_FirPic starts FirstPicLoadTask for
			// this position instead of decoding here.
			if (activity.folderManager
					.list_FirPic.get(position).FirstPicPath == null) {
				new FirstPicLoadTask(activity, position).execute();
			} else {
				if (((FolderFirstPic) activity.folderList.get(position)).FirstPicPath != null
						&& !((FolderFirstPic) activity.folderList.get(position)).FirstPicPath
								.equalsIgnoreCase("")) {
					// Empty paths are skipped. A failed decode leaves the image view untouched, so
					// a recycled row keeps its previous picture.
					android.graphics.Bitmap bitmap = android.graphics.BitmapFactory
							.decodeFile(((FolderFirstPic) activity.folderList
									.get(position)).FirstPicPath);
					if (bitmap != null) {
						activity.holder.firstPicImage.setImageBitmap(bitmap);
					}
				}
			}
		
		}
        }
        catch(Exception e){
            // Any failure while binding is logged, and null is returned in place of the row.
            com.mt.tools.AppLog.error(e);convertView=null;
        }
		return convertView;
	}

}
