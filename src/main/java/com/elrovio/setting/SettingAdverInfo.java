package com.elrovio.setting;

/**
 * One entry of the ad JSON ({lang: {pic, url}}), filled by Gson: the icon picture's address and the
 * page the icon opens.
 */
public class SettingAdverInfo {
    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
