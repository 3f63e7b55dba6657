package com.belmevan.freerewards.dailypoolcoinsv2.models;

/**
 * The rewards server's answer to one code.
 */
public class CodeData {
    /**
     * This is a string status, such as "0", "1500" or "1504" from RewardsServer.
     */
    public String code;
    public String message;
}
