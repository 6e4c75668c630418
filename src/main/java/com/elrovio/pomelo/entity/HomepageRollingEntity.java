/*
 * Serializable bean whose getters and setters copy values with no checks. The static constants at
 * the end also serve as field initialisers, so a fresh instance already carries the local entry's
 * values until its setters are called.
 */
package com.elrovio.pomelo.entity;

import java.io.Serializable;

/**
 * Serializable item of the home page rolling list. Its defaults are those of the local entry:
 * picid 200001, username DEFAULT_USERNAME and likenum LOCAL_DEFAULT_LIKE.
 */
public class HomepageRollingEntity implements Serializable{

    /**
     * The fixed id stops Java serialization from rejecting stored instances after unrelated edits
     * to the class, so it must change if the fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String pic;
    private int picid = HOMEPAGE_ROLLING_LOCAL_ID;
    /**
     * texiao stays null until set, so getTexiao can return null.
     */
    private String texiao = null;
    private String username = DEFAULT_USERNAME;
    private long likenum = LOCAL_DEFAULT_LIKE;
    /**
     * defaultlike has no initialiser, so it is 0 until setDefaultlike runs, unlike likenum, which
     * starts at LOCAL_DEFAULT_LIKE.
     */
    private long defaultlike;

    public long getDefaultlike() {
        return defaultlike;
    }

    public int getId() {
        return id;
    }

    public long getLikenum() {
        return likenum;
    }

    public String getPic() {
        return pic;
    }

    public int getPicid() {
        return picid;
    }

    public String getTexiao() {
        return texiao;
    }

    public String getUsername() {
        return username;
    }

    public void setDefaultlike(long defaultlike) {
        this.defaultlike = defaultlike;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikenum(long likenum) {
        this.likenum = likenum;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicid(int picid) {
        this.picid = picid;
    }

    public void setTexiao(String texiao) {
        this.texiao = texiao;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static final String HOMEPAGE_ROLLING = "homepage_rolling";
    public static final String DEFAULT_USERID_SINA = "1234567890";
    public static final String DEFAULT_USERNAME = "demo_account";
    public static final String HOMEPAGE_ROLLING_LOCAL = "homepage_rolling_local";
    public static final String HOMEPAGE_ROLLING_LOCAL_FILTERNAME_SX70 = "SX70";
    public static final int HOMEPAGE_ROLLING_LOCAL_ID = 200001;
    public static final int LOCAL_DEFAULT_LIKE = 2312;
}
