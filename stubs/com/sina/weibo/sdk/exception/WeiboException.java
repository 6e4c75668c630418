/*
 * Stand-in for the Sina Weibo SDK's error (com.sina.weibo.sdk.exception.WeiboException), which
 * no registry serves.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
