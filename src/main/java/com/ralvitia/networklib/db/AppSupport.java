/*
 * Plain data holder for one stored application version row: an id, the version code and name, and
 * a time value; AppSupportRepository fills it from the installed package and reads it back for
 * display.
 */
package com.ralvitia.networklib.db;

public class AppSupport {

    /**
     * Row key; left null on objects built with the no-argument constructor before they are
     * inserted.
     */
    private Long id;

    private Long versionCode;
    private String versionName;

    /**
     * Milliseconds since the epoch, taken from the package's last update time.
     */
    private Long timestamp;

    public AppSupport(Long id, Long timestamp, Long versionCode, String versionName) {
        this.id = id;
        this.timestamp = timestamp;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public AppSupport() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
