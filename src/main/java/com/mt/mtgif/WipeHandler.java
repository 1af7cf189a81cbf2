/*
 * Runs the wipe screen's layout and frame changes on the main thread by message code. Code 258
 * sizes the paint view, its container and the frame image to the screen. It uses a tall 3:4 box
 * for the front camera and a wide 4:3 box otherwise, and rescales the frame bitmap to match. Code
 * 259 clears the painted flag, refreshes the frame, then reloads the frame file for the current
 * index, rescales it by width and resets the paint canvas. Both codes replace the activity's
 * frameBitmap with a scaled copy.
 */
package com.mt.mtgif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

class WipeHandler extends Handler
{
    final ActivityMagicWipe wipe;
    
    WipeHandler(ActivityMagicWipe activity)
    {
        wipe = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 258:
                if(ActivityMagicMain.frontCamera){
                    // The front camera leaves 86 dp of margin and uses a tall box, e.g.
                    // screenWidth 1080 at density 3.0 gives width 822 and height 1096.
                    int width = (int) (AppConfig.screenWidth - 86f * AppConfig.density);
                    int height = (int) (width * (4f/3f));

                    wipe.paintView.init(width, (int)(width * (4f/3f)));
                    wipe.paintView.setPaintStroke(wipe.paintStroke);

                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, height);
                    wipe.paintLayout.setLayoutParams(para);
                    wipe.paintLayout.setBackgroundResource(R.drawable.bg_mask_editeimg);

                    // Width and height are scaled separately, so the frame fills the box even if
                    // its aspect differs.
                    float sx = (float)width / (float)wipe.frameBitmap.getWidth();
                    float sy = (float)height / (float)wipe.frameBitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.preScale(sx, sy);
                    wipe.frameBitmap = Bitmap.createBitmap(wipe.frameBitmap, 0, 0, wipe.frameBitmap.getWidth(), wipe.frameBitmap.getHeight(), matrix, true);
                    wipe.imageView.setImageBitmap(wipe.frameBitmap);

                    wipe.imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * (4f / 3f))));

                }else {

                    // Other cameras leave 20 dp of margin with a wide box, e.g. 1080 at density
                    // 3.0 gives 1020 by 765.
                    int width = (int) (AppConfig.screenWidth - 20f * AppConfig.density);

                    wipe.paintView.init(width, (int) (width * (3f/ 4f)));
                    wipe.paintView.setPaintStroke(wipe.paintStroke);

                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(width, (int) (width * (3f/ 4f)));

                    wipe.paintLayout.setLayoutParams(para);
                    wipe.paintLayout.setBackgroundResource(R.drawable.bg_mask_editeimg);
                    float sx = (float)width / (float)wipe.frameBitmap.getWidth();
                    // A single factor keeps the frame's aspect; the height follows from the width.
                    float sy = sx;
                    Matrix matrix = new Matrix();
                    matrix.preScale(sx, sy);
                    wipe.frameBitmap = Bitmap.createBitmap(wipe.frameBitmap, 0, 0, wipe.frameBitmap.getWidth(), wipe.frameBitmap.getHeight(), matrix, true);
                    wipe.imageView.setImageBitmap(wipe.frameBitmap);

                    wipe.imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width * (3f / 4f))));
                    wipe.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                break;
            case 259:
                //换园帧
                wipe.paintView.setmPainted(false);
                wipe.refreshFrame();
                //未被调换的帧
                String picName = AppConfig.basePath + "/magic/cv" + AppConfig.magicFrameNames[wipe.frameIndex] + ".jpg";
                if(new File(picName).exists())
                {
                    wipe.frameBitmap = BitmapFactory.decodeFile(picName);
                    //显示前置相机图片
                    if(ActivityMagicMain.frontCamera){
                        int currentWidth = (int) (AppConfig.screenWidth - 86f * AppConfig.density);
                        // The frame is scaled by width with the same margin as code 258 and keeps
                        // its aspect.
                        float sx = (float)currentWidth / (float)wipe.frameBitmap.getWidth();
                        float sy = sx;
                        Matrix matrix = new Matrix();
                        matrix.preScale(sx, sy);
                        wipe.frameBitmap = Bitmap.createBitmap(wipe.frameBitmap, 0, 0, wipe.frameBitmap.getWidth(), wipe.frameBitmap.getHeight(), matrix, true);
                        wipe.imageView.setImageBitmap(wipe.frameBitmap);
                    }else {
                        int currentWidth = (int) (AppConfig.screenWidth - 20f * AppConfig.density);
                        float sx = (float)currentWidth / (float)wipe.frameBitmap.getWidth();
                        float sy = sx;
                        Matrix matrix = new Matrix();
                        matrix.preScale(sx, sy);
                        wipe.frameBitmap = Bitmap.createBitmap(wipe.frameBitmap, 0, 0, wipe.frameBitmap.getWidth(), wipe.frameBitmap.getHeight(), matrix, true);
                        wipe.imageView.setImageBitmap(wipe.frameBitmap);

                    }
                    // Reached only when the file existed, after the scaled frame has been set.
                    wipe.paintView.resetCanvas();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
