/*
 * Checks the first start through Host: the intro screen comes first with the ad banner hidden,
 * then within 1000 frames the menu appears with assets loaded, Load Game disabled and the banner
 * shown.
 */
package com.lantavia.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;

import com.lantavia.stb.android.AndroidLauncher;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.IntroScreen;
import com.lantavia.stb.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLoadsAssetsAndShowsMenuWithBanner() {
		Host host = Host.start();
		assertTrue(Engine.curscreen instanceof IntroScreen);
		assertEquals(View.GONE, AndroidLauncher.adView.getVisibility());

		// until throws with the current status line if the menu is not reached within 1000 frames.
		host.until(MenuScreen.class, 1000);
		assertNotNull(Textures.soldier[8][3]);
		assertNotNull(Textures.white);
		assertNotNull(Sounds.hits[3]);
		assertNotNull(Sounds.menu_theme);
		// status lists each UI text in order and marks the disabled ones, so this pins both the
		// menu's items and their order.
		assertEquals("MenuScreen ui=[Start New Game, Load Game (disabled), Instructions, High Scores, About]",
				host.status());
		assertFalse(Engine.getUIObject("Load Game").enabled());
		assertEquals(View.VISIBLE, AndroidLauncher.adView.getVisibility());
	}
}
