/*
 * Declares platform-specific operations for ads, an upgrade purchase, and opening URLs.
 */
package com.lantavia.stb.util;

public interface PlatformHandler {
    public void showAds(boolean show);

    public void buyUpgrade();

    public String getUpgradePrice();

    public boolean hasUpgrade();

    public void openUrl(String url);
}
