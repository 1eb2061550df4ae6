package com.dh.platform.entities;

/**
 * A purchase as the game asks for it; the fields carry the keys of the game's pay JSON.
 */
public class DHPlatformPayInfo {
    public String proId;
    public String price;
    public String areaId;
    public String roleId;
    public String proName;
    public DHPlatformGameUserInfo gameUserInfo;

    public void setGameUserInfo(DHPlatformGameUserInfo gameUserInfo) {
        this.gameUserInfo = gameUserInfo;
    }
}
