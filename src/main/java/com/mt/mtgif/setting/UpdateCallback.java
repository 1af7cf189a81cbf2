package com.mt.mtgif.setting;

/**
 * Results of UpdateChecker.check, called on the checker's thread.
 */
public interface UpdateCallback {
    /**
     * errorCode is the HTTP status, or -1 when the service could not be reached or its answer
     * could not be read.
     */
    void onCheckFailed(int errorCode);

    /**
     * Always called before onUpdateAvailable or onNoUpdate, with the same info.
     */
    void onCheckSucceeded(UpdateInfo updateInfo);

    void onUpdateAvailable(UpdateInfo updateInfo);

    void onNoUpdate(UpdateInfo updateInfo);
}
