/*
 * User profile fields, all strings. UserInfo saves, reloads and clears every field except
 * introduction under its own preference key.
 */
package com.cyveren.douguolite.data.bean;

public class UserBean extends Bean{

    public String user_id;
    public String nickname;
    public String avatar_l;
    public String avatar_m;
    public String avatar_s;
    public String gender;
    public String birthday;
    public String job;
    public String region;
    public String mobile;
    public String job_id;
    public String province_id;
    public String city_id;
    /**
     * 个人简介
     */
    public String introduction;

}
