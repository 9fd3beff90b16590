/*
 * Login response: the user, the auth token and a message.
 */
package com.cyveren.douguolite.data.bean;

public class LoginBean extends Bean{
    public UserBean user;
    public Token token;

    public String message;
}
