/*
 * Hook whose recover() the click listener calls before routing each click.
 */
package com.elrovio.share;

public interface ShareCallback {
    public void recover();

}
