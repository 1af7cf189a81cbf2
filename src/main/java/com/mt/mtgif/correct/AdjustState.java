package com.mt.mtgif.correct;

import android.content.Context;
import android.content.SharedPreferences;

import com.meitu.mtgif.BaseApplication;

/**
 * The back camera's correction: the turn, in degrees, its frames need beyond what the camera
 * reports. Kept in preferences, so it is made once.
 */
public class AdjustState {
    private static final AdjustState instance = new AdjustState();

    public static AdjustState getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("camera_adjust", Context.MODE_PRIVATE);
    }

    public boolean isAdjusted() {
        // Checks for the key, not its value, so a saved 0 still counts as adjusted.
        return prefs().contains("degrees");
    }

    public int getDegrees() {
        // 0 when nothing has been saved.
        return prefs().getInt("degrees", 0);
    }

    public void save(int degrees) {
        // commit writes before returning, so the turn is stored by the time the dialog shows.
        prefs().edit().putInt("degrees", degrees).commit();
    }
}
