package com.dh.platform.entities;

/**
 * The player's role, as the game reports it with one of the action types below.
 */
public class DHPlatformGameUserInfo {
    public static final String CREATE_ROLE = "createRole";
    public static final String LOGIN_GAME = "loginGame";
    public static final String LEVEL_UP = "levelUp";
    public static final String EXIT_GAME = "exitGame";

    private String areaId;
    private String areaName;
    private String roleName;
    private String roleLevel;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
