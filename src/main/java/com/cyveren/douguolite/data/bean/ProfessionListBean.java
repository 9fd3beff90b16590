/*
 * Holds a list of Profession entries and looks one up by id. Each entry is an id plus the string
 * p, which toString returns, so a list or picker displays p. The three-argument constructor stores
 * the given list by reference rather than copying it.
 */
package com.cyveren.douguolite.data.bean;

import java.util.ArrayList;

/**
 * 用户职业相关
 */
public class ProfessionListBean extends Bean {
    private static final long serialVersionUID = 5241486898941751188L;
    public Long id = 5241486898941751188L;

    public ArrayList<Profession> pl = new ArrayList<>();

    public int nv;

    public ProfessionListBean() {
    }

    public ProfessionListBean(Long id) {
        this.id = id;
    }

    public ProfessionListBean(Long id, Integer nv, ArrayList<Profession> pl) {
        this.id = id;
        this.nv = nv;
        this.pl = pl;
    }

    /**
     * Scans in list order and returns the first entry whose id equals the argument, or null if
     * none does. A null argument never matches. An entry with a null id throws
     * NullPointerException once the scan reaches it.
     */
    public Profession getProfession(String id){
        for (int i = 0; i < pl.size(); i++) {
            if(pl.get(i).id.equals(id))
                return pl.get(i);
        }
        return null;
    }

    public static class Profession extends Bean{
        private static final long serialVersionUID = -2035502944622007962L;
        public String id;
        public String p;

        @Override
        public String toString() {
            return p;
        }
    }
}
