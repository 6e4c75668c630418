package com.elrovio.discover.entity;

/**
 * One discover category, as Gson reads it from the "discover" list. items is the URL of the
 * category's own list; isjoin 1 offers the join button. filePath is set once the picture is
 * downloaded.
 */
public class DiscoverEntity {

    private String title;
    private String pic;
    private String items;
    private int isjoin;
    private String filePath;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getItems() {
        return items;
    }

    public int getIsjoin() {
        return isjoin;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
