package com.mt.mtgif;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.mt.operate.PicFolderManager;
import com.mt.tools.FileUtils;
import com.mt.tools.ToastUtil;

import java.io.File;

/**
 * Writes the picked pictures, in the order picked, as the frames ActivitySetEffect reads for
 * comePic 1 (pic/effect0.mtd, effect1.mtd, ...) and opens it.
 */
class ChoosePicNextClickListener implements View.OnClickListener {
    final ActivityChoosePic pickActivity;

    ChoosePicNextClickListener(ActivityChoosePic activity) {
        pickActivity = activity;
    }

    public void onClick(View view) {
        // A GIF needs at least two frames.
        if (pickActivity.selectedCount < 2) {
            ToastUtil.show(pickActivity.getString(R.string.choose_pic_too_few));
            return;
        }
        String[] chosen = new String[pickActivity.selectedCount];
        for (int i = 0; i < pickActivity.selectOrder.length; i++)
            if (pickActivity.selectOrder[i] != -1)
                chosen[pickActivity.selectOrder[i] - 1] = ActivityChoosePic.picPaths[i];
        File dir = new File(AppConfig.basePath + "/pic");
        FileUtils.prepareDir(dir.getPath());
        // ActivitySetEffect reads effect0, effect1, ... up to the first missing file, so frames
        // of an earlier choice must go.
        FileUtils.deleteMatching(dir, "^effect\\d+\\.mtd$");
        // written counts only pictures that decoded and saved, so a failed picture leaves no gap
        // in the file numbers, where the effect screen would stop.
        int written = 0;
        for (String path : chosen) {
            Bitmap bitmap = ImageUtil.decode(path);
            if (bitmap != null && PicFolderManager.saveJpeg(bitmap, dir + "/effect" + written + ".mtd"))
                written++;
        }
        // comePic 1 makes the effect screen read these files instead of the camera frames.
        AppConfig.comePic = 1;
        // The effect screen decodes frames only into an empty list.
        AppConfig.releaseBitmaps();
        pickActivity.startActivity(new Intent(pickActivity, ActivitySetEffect.class));
    }
}
