/*
 * Moves the frame highlight when a different gallery item is selected. It records the gallery's
 * selected position and clears the old highlight if that item is on screen. It then highlights the
 * new item, stores its index as selectedIndex and shows the full frame in the preview. Selecting
 * the index that is already selected does nothing.
 */
package com.mt.mtgif;

import android.view.View;
import android.widget.RelativeLayout;

import com.mt.tools.AppLog;
import com.mt.tools.HorizontalAdapterView;
import com.mt.tools.ItemSelectListener;

/**
 * 替换图设置
 *
 */
class RepPicItemSelectListener implements ItemSelectListener
{
    final ActivityMagicRepPic	pic;
    
    RepPicItemSelectListener(ActivityMagicRepPic activity)
    {
        pic = activity;
    }

    @Override
    public void onItemSelected(HorizontalAdapterView<?> parent, View view, int position, long id)
    {
        try {
            if (pic.selectedIndex != position) {
                pic.galleryPosition = pic.gallery.getSelectedItemPosition();

                int startX = pic.gallery.getFirstVisiblePosition();
                int endX = pic.gallery.getLastVisiblePosition();
                AppLog.debug("mark", "startX: "+startX+"endX:"+endX+"galleryPosition"+pic.galleryPosition);

                // Children are indexed from the first visible item, e.g. first visible 3 and old
                // selection 5 gives child 2. An off-screen item is skipped and gets the plain
                // background when the adapter next binds it.
                if (startX <= pic.selectedIndex && pic.selectedIndex <= endX) {
                    View child = parent.getChildAt(pic.selectedIndex - startX);
                    AppLog.debug("mark", "mSelBitmap - startX = " + (pic.selectedIndex - startX));
                    if (child != null) {
                        RelativeLayout relativeLayout = (RelativeLayout) child.findViewById(R.id.layout_reppic_gallery);
                        relativeLayout.setBackgroundResource(R.drawable.bg_gif_chimeramagic_list);
                    }
                }
                
                // This must be updated here, because the next selection relies on it to find the
                // item to clear.
                pic.selectedIndex = position;
                RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_reppic_gallery);
                relativeLayout.setBackgroundResource(R.drawable.selected_frame_2);
                pic.previewImage.setImageBitmap(AppConfig.frameBitmaps.get(position));
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
    }
}
