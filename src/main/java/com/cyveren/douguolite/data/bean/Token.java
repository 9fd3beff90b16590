/*
 * Auth credentials: a token string and an agent id, which UserInfo persists.
 */
package com.cyveren.douguolite.data.bean;

public class Token extends Bean{
    public String token;
    public String agent_id;
}
