package com.elrovio.push;

/**
 * One push message, as the server's push data and a received payload carry it (Gson reads the
 * fields by name). type 1 opens url in the in-app browser, 2 and 3 in the app that views it. A
 * message left blank makes it a picture push: the picture at icon, shown in a popup.
 */
public class PushInfo {
    private int id;
    private int type;
    private String title;
    private String message = "";
    private String button;
    private String url;
    private String icon;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return button;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return icon;
    }
}
