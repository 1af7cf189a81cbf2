package com.mt.mtgif.correct;

/**
 * What the correction dialogs report to the screen that shows them.
 */
public interface CorrectDialogListener {
    /**
     * Every dialog's cancel goes here, whichever dialog it was.
     */
    void onDialogCancel();

    void onGuideNextClick();

    void onSettingNextClick();

    void onGuideOkClick();

    void onSettingOkClick();

    void onSuccessOkClick();
}
