/*
 * Holds one parsed update description: the target and minimum versions, the display texts, the
 * change lines and a URL. As filled by UpdateChecker, version is never empty.
 */
package com.elrovio.download;

public class UpdateInfo {
    private String version;
    private String minVersion;
    private String title;
    private String subtitle;
    /**
     * Stays null when the JSON had no content entry or an empty array, so readers must handle
     * null.
     */
    private String[] content;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String[] getContent() {
        return content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
