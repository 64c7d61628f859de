/*
 * Compile-time constants for the platform id, partner id, package name and API host.
 */
package com.cytalio.ttzg;

public class Config {
    public static final String platform_id = "9130";
    public static final String partner_id = "19";
    public static final String packageName = "com.game9130.cytalio.lmzh";
    public final static String apiAddress = "game-api.example";
}
