package com.mt.mtgif;

import android.content.Intent;
import android.view.View;

import com.mt.tools.SdCardUtil;
import com.mt.tools.ToastUtil;
import com.mt.view.AntiShakeDialog;

/**
 * 点击 制作表情 动作响应事件
 *
 */
class MagicPreviewClickListener implements View.OnClickListener
{
    final ActivityMagicPreview	preview;

	MagicPreviewClickListener(ActivityMagicPreview activity)
	{
		preview = activity;
	}

	public void onClick(View v)
	{
        //禁止双击
        synchronized (preview) {
            // The storage check runs before the double-click guard, so a failed check leaves
            // isClicking untouched.
            if(!SdCardUtil.isAvailable()) {
                ToastUtil.show("SD卡不存在或者SD空间不足！");
                return;
            }
            if(preview.isClicking) {
                return;
            }
            preview.isClicking = true;
            // The flag is cleared by ClickResetRunnable one second later, so a second tap within
            // that window is ignored.
            preview.handler.postDelayed(new ClickResetRunnable(this), 1000);

            if (null != preview.animation) {
                preview.animation.stop();
            }

            if (!ActivityMagicPreview.openWipeDirectly) {
                // The middle frame is the base, e.g. index 6 of 12 frames.
                ActivityMagicPreview.baseFrameIndex = AppConfig.magicFrameNames.length / 2;

                // 等待准备完成; wait gives up the lock until loadFrames calls notifyAll.
                while (!preview.isReady) {
                    try {
                        preview.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }

                // The dialog is built only after isReady turns true, and it receives the base
                // frame just set.
                AntiShakeDialog antiShakeDialog = new AntiShakeDialog(preview, R.style.alertdialogstyle, ActivityMagicPreview.baseFrameIndex, 0);
                antiShakeDialog.setCanceledOnTouchOutside(false);
                antiShakeDialog.showProgress();
            }else {
                Intent intent = new Intent(preview, ActivityMagicWipe.class);
                preview.startActivity(intent);
            }
        }
	}
}
