/*
 * Holds an id with the paired values hrIv and hrTv; the only constructor takes all three, so there
 * is no no-argument form, yet every field can still be changed afterwards through its setter.
 */
package com.telmerel.workportal.module.mycenter.bean;

public class HRBean {
    private  String id;
    private  int hrIv;
    private  String hrTv;

    public HRBean(String id, int hrIv, String hrTv) {
        this.id = id;
        this.hrIv = hrIv;
        this.hrTv = hrTv;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHrIv(int hrIv) {
        this.hrIv = hrIv;
    }

    public void setHrTv(String hrTv) {
        this.hrTv = hrTv;
    }

    public String getId() {
        return id;
    }

    public int getHrIv() {
        return hrIv;
    }

    public String getHrTv() {
        return hrTv;
    }
}
