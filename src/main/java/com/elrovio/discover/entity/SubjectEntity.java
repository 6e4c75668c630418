package com.elrovio.discover.entity;

/**
 * One item of a discover category, as Gson reads it from the "items" list. filePath is set once
 * the picture is downloaded.
 */
public class SubjectEntity {

    private String username;
    private String pic;
    private String filePath;

    public String getUsername() {
        return username;
    }

    public String getPic() {
        return pic;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
