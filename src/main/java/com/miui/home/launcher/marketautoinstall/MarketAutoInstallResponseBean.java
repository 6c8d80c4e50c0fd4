/*
 * Holds a single url string in a public field, with no behavior of its own.
 */
package com.miui.home.launcher.marketautoinstall;

public class MarketAutoInstallResponseBean {
    public String url;
}
