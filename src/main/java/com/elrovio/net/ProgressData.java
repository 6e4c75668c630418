/*
 * Mutable record of a transfer's progress: bytes done, bytes total and a DownloadState, which
 * starts at UNSTART unless a constructor sets it. The setters change the counts and the state
 * together or separately, and toString lists the declared fields through reflection.
 */
package com.elrovio.net;

import java.lang.reflect.Field;

public class ProgressData{
    /**
     * 已下载的进度
     */
    public long current;
    /**
     * 需要下载的总数量
     */
    public long total;

    public DownloadState state = DownloadState.UNSTART;

    public static enum DownloadState{
        UNSTART,
        START,
        TRANSFERRING,
        INTERRUPT,
        FAILURE,
        SUCCESS
    }

    public ProgressData(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public ProgressData(long current, long total, DownloadState state) {
        this.current = current;
        this.total = total;
        this.state = state;
    }

    /**
     * current and total stay at zero here.
     */
    public ProgressData(DownloadState state) {
        this.state = state;
    }

    public void setProgress(long current, long total){
        this.current = current;
        this.total = total;
    }

    public void setProgress(long current, long total, DownloadState state){
        this.current = current;
        this.total = total;
        this.state = state;
    }

    public void setState(DownloadState state){
        this.state = state;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String s = null;
        try {
            // getDeclaredFields covers only the runtime class, so a subclass would print its own
            // fields instead. Output looks like current=3  total=10  state=START, with two spaces
            // after each pair, in whatever order reflection returns.
            Field[] fields = getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                sb.append(fields[i].getName() + "=" + fields[i].get(this) + "  ");
            }
            s = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
