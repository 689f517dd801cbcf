/*
 * Lets the shared game code ask its host platform to show or hide the ad banner.
 */
package com.lantavia.stb;

public interface IActivityRequestHandler {

	public void showAds(boolean show);
	
    
}
