/*
 * Serializable record of one material, with no logic: every method is a plain getter or setter. It
 * holds an id, a colour, an sku string, names and descriptions in three variants each, three
 * unlockWay ints and four state flags. It also declares int constants for pay status and for
 * unlock ways 1 to 6.
 */
package com.elrovio.material;

import java.io.Serializable;

public class Material implements Serializable {

	/**
	 * Java serialization compares this value when reading, so changing it makes earlier serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -3870080135470218511L;
	private String description;
	private String description_zh;
	private String description_zh_rcn;
	private int id;
	private String name;
	private String name_zh;
	private String name_zh_rcn;
	private int color;
	/**
	 * By default local and download start true, and lock and newmaterial start false.
	 * MaterialCenterActivity lists only materials whose download flag is false, so the parser must
	 * clear it.
	 */
	private boolean local = true;
	private boolean download = true;
	private boolean lock = false;
	private boolean newmaterial = false;

	private String sku;
	private int unlockWayen;
	private int unlockWayzh;
	private int unlockWayzhrcn;

	public static final int UNPAYSTATUS = 0;
	public static final int PAYSTATUS = 1;

	public void setDownload(boolean downloadStatus) {
		download = downloadStatus;
	}

	public void setLocal(boolean localStatus) {
		local = localStatus;
	}

	public boolean isLocal() {
		return local;
	}

	public boolean isDownload() {
		return download;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock_status) {
		lock = lock_status;
	}

	public boolean isNewmaterial() {
		return newmaterial;
	}

	public void setNewmaterial(boolean newmaterial) {
		this.newmaterial = newmaterial;
	}

	public int getColor() {
		return color;
	}

	public String getDescription() {
		return description;
	}

	public String getDescription_zh() {
		return description_zh;
	}

	public String getDescription_zh_rcn() {
		return description_zh_rcn;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getName_zh() {
		return name_zh;
	}

	public String getName_zh_rcn() {
		return name_zh_rcn;
	}

	public String getSku() {
		return sku;
	}

	public int getUnlockWayen() {
		return unlockWayen;
	}

	public int getUnlockWayzh() {
		return unlockWayzh;
	}

	public int getUnlockWayzhrcn() {
		return unlockWayzhrcn;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDescription_zh(String description_zh) {
		this.description_zh = description_zh;
	}

	public void setDescription_zh_rcn(String description_zh_rcn) {
		this.description_zh_rcn = description_zh_rcn;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_zh(String name_zh) {
		this.name_zh = name_zh;
	}

	public void setName_zh_rcn(String name_zh_rcn) {
		this.name_zh_rcn = name_zh_rcn;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public void setUnlockWayen(int unlockWayen) {
		this.unlockWayen = unlockWayen;
	}

	public void setUnlockWayzh(int unlockWayzh) {
		this.unlockWayzh = unlockWayzh;
	}

	public void setUnlockWayzhrcn(int unlockWayzhrcn) {
		this.unlockWayzhrcn = unlockWayzhrcn;
	}
	

	public static final int UNLOCK_WAY_FACEBOOK = 1;
	public static final int UNLOCK_WAY_TWITTER = 2;
	public static final int UNLOCK_WAY_WECHAT = 3;
	public static final int UNLOCK_WAY_INSTAGRAM_SHARE = 4;
	public static final int UNLOCK_WAY_WEIBO = 5;
	public static final int UNLOCK_WAY_INSTAGRAM_FOLLOW = 6;
}
