package com.dh.platform.entities;

/**
 * The DH account that a channel sign-in maps to; sent to the game as JSON.
 */
public class DHPlatformLoginResult {
    public String accountid;
    public String token;
    public String logintype;
    public String sign;
    public String timestamp;
    public String account;
}
