/*
 * List of switch entries, each holding an int type and an int switch setting; the list starts
 * empty.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

public class SwitchesBean extends Bean {
    public ArrayList<SwitchBean> switches = new ArrayList<>();

    public static class SwitchBean extends Bean{
        private static final long serialVersionUID = 6429843441111035495L;
        public int type;
        public int switchset;
    }
}
