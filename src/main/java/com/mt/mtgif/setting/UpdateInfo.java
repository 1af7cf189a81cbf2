package com.mt.mtgif.setting;

/**
 * The newest version the update service tells of, and whether it is newer than the app.
 */
public class UpdateInfo {
    /**
     * Stays null unless the answer was parsed in full; UpdateChecker treats null as a failure.
     */
    public String version;
    public String url;
    public String description;
    public boolean newer;
}
