package com.mt.mtgif;

import android.os.Handler;
import android.os.Message;

/**
 * Takes the effect screen back once EffectRunnable has written an effect into the frames.
 */
class EffectHandler extends Handler {
    /**
     * Sent by EffectRunnable once every frame is written.
     */
    static final int MSG_EFFECT_DONE = 1;

    final ActivitySetEffect effectActivity;

    EffectHandler(ActivitySetEffect activity) {
        effectActivity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_EFFECT_DONE:
            effectActivity.resumePlayback();
            effectActivity.dismissProgress();
            // Lets EffectItemClickListener take taps again; it set paused when the effect started.
            effectActivity.paused = false;
            break;
        }
    }
}
