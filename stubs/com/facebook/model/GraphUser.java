/*
 * Stand-in for the Facebook SDK's user object (com.facebook.model.GraphUser, 3.x form). The
 * stand-in never delivers one: the me request reports an error with a null user.
 */
package com.facebook.model;

public interface GraphUser {

    String getName();
}
