/*
 * Platform-specific services for showing ads and buying or checking an upgrade.
 */
package com.lantavia.stb.util;

public interface PlatformInterface {

	public void showAds(boolean show);

	public void buyUpgrade();
	
	public String getUpgradePrice();
	
	public boolean hasUpgrade();

}
