package com.mt.mtgif;

import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.mt.operate.PicFolderManager;

import java.util.Arrays;

/**
 * Photos to GIF, second step: the pictures of one folder; the user picks them in the order they
 * will play (2 or more) and goes on to ActivitySetEffect.
 */
public class ActivityChoosePic extends MTActivity {
	/** The pictures of the folder, in grid order. */
	static String[] picPaths;
	/**
	 * Static, so it outlives this screen and is replaced each time the screen is made.
	 */
	String[] pictures;
	int folderIndex;
	PicFolderManager folderData;
	/** Per picture: 0 not loaded, 1 shown, 4 failed (LoadPicTask). */
	int[] loadStates;
	/** Per picture: -1, or its place (1, 2, ...) in the order picked. */
	int[] selectOrder;
	int selectedCount;
	int runningTasks;
	GridView gridView;
	ChoosePicHolder viewHolder;
	ChoosePicHolder holder;
	ChoosePicAdapter adapter;
	private Button nextButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_pic);
		bindViews();
		// Folder 0 when the extra is missing.
		folderIndex = getIntent().getIntExtra(ActivityPhotoGif.EXTRA_FOLDER, 0);
		folderData = new PicFolderManager(getContentResolver());
		// The folder list is read again here, so this index has to match the order
		// ActivityPhotoGif showed.
		picPaths = folderData.folders.get(folderIndex).mImageList.toArray(new String[0]);
		pictures = picPaths;
		loadStates = new int[picPaths.length];
		selectOrder = new int[picPaths.length];
		// -1 marks every picture as not picked.
		Arrays.fill(selectOrder, -1);
		adapter = new ChoosePicAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ChoosePicItemClickListener(this));
		nextButton.setOnClickListener(new ChoosePicNextClickListener(this));
	}

	private void bindViews() {
		gridView = (GridView) findViewById(R.id.choose_pic_grid);
		nextButton = (Button) findViewById(R.id.btn_next);
	}
}
