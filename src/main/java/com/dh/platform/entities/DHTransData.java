package com.dh.platform.entities;

/**
 * An order of the DH order service; price is in fen.
 */
public class DHTransData {
    public String proid;
    public String dhorder;
    public String price;
    public String areaid;
    public String roleid;
    public String proname;

    public String getProid() {
        return proid;
    }

    public String getPrice() {
        return price;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getProname() {
        return proname;
    }
}
