package com.mt.mtgif;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mt.operate.PicFolderManager;

import java.util.List;

/**
 * Photos to GIF, first step: the picture folders of the media database; a folder opens
 * ActivityChoosePic on its pictures.
 */
public class ActivityPhotoGif extends MTActivity {
	static final String EXTRA_FOLDER = "folderIndex";

	PicFolderManager folderManager;
	/** The rows of folderManager (list_FirPic), one FolderFirstPic per folder. */
	List folderList;
	FolderViewHolder holder;
	FolderListAdapter adapter;
	private ListView folderListView;
	private TextView emptyText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_gif);
		bindViews();
		folderManager = new PicFolderManager(getContentResolver());
		// This is the same list object as folderManager.list_FirPic, so the adapter sees the rows
		// held there.
		folderList = folderManager.list_FirPic;
		// With no picture folders, only the empty text shows.
		emptyText.setVisibility(folderList.isEmpty() ? View.VISIBLE : View.GONE);
		adapter = new FolderListAdapter(this, this);
		folderListView.setAdapter(adapter);
		folderListView.setOnItemClickListener(new FolderItemClickListener(this));
	}

	private void bindViews() {
		folderListView = (ListView) findViewById(R.id.folder_list);
		emptyText = (TextView) findViewById(R.id.folder_empty);
	}
}
