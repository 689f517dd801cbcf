/*
 * Tests the Android side through AndroidLauncher. It covers the ad banner's visibility on the
 * menu, in play, on the pause menu and at game over, and an owned upgrade reported by a billing
 * stub. It also covers the BuyScreen's price, its Back paths and its purchase result, and the
 * error shown when billing cannot bind. Last, it checks that FakeFile keeps written text for a
 * later instance.
 */
package com.lantavia.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.lantavia.stb.android.AndroidLauncher;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.BuyScreen;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.MenuScreen;
import com.lantavia.stb.screens.Screen;
import com.lantavia.stb.util.FakeFile;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	private static boolean ads() {
		// True while the launcher's banner is shown.
		return AndroidLauncher.adView.getVisibility() == View.VISIBLE;
	}

	/** Starts, loads a saved game (wave 1, health 60) from the menu and returns the host on the game screen. */
	private static Host game() {
		Host host = Host.start();
		// Save of difficulty 1 at wave 1 with health 60.
		Gdx.files.local("data/savegame.sav").writeString("1\n1\n60.0\n0\n0\n0\n0\n0\n", false);
		host.until(MenuScreen.class, 1000);
		assertTrue(ads());
		host.tap(170, 200);
		assertTrue(Engine.curscreen instanceof GameScreen);
		return host;
	}

	@Test
	public void gameShowsAndHidesBannerThroughLauncher() {
		Host host = game();
		assertFalse(host.activity.hasUpgrade());
		assertFalse(ads());
		// The banner shows on the pause menu and at game over, but not during play.
		host.key(Keys.BACK);
		assertTrue(ads());
		host.key(Keys.BACK);
		assertFalse(ads());
		host.key(Keys.K);
		host.frames(300);
		assertTrue(host.status(), host.status().contains("Return to Menu"));
		assertTrue(ads());
	}

	@Test
	public void ownedUpgradeFromBillingKeepsBannerHidden() {
		Host host = Host.start(new InAppBillingService() {
			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
				// Adds the upgrade at matching positions in the three purchase lists, with an
				// empty signature, on top of what the stub returns.
				Bundle owned = super.getPurchases(apiVersion, packageName, type, token);
				owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add("stb_upgrade");
				owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add("{\"productId\":\"stb_upgrade\"}");
				owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("");
				return owned;
			}
		});
		assertTrue(host.activity.hasUpgrade());
		host.until(MenuScreen.class, 1000);
		assertFalse(ads());
	}

	@Test
	public void buyScreenShowsPriceRefusesBuyAndTakesPurchaseResult() throws Exception {
		Host host = game();
		host.key(Keys.BACK);
		Screen game = Engine.curscreen;
		List<String> drawn = host.watchText();

		// Opened with the game as the screen to return to; it hides the banner.
		Engine.curscreen = new BuyScreen(game);
		host.frames(1);
		assertFalse(ads());
		assertTrue(drawn.contains("Price: $1.99"));
		assertEquals("BuyScreen ui=[Buy Upgrade, Back]", host.status());
		// Buy Upgrade neither leaves the screen nor grants the upgrade here.
		host.tap(400, 380);
		assertTrue(Engine.curscreen instanceof BuyScreen);
		assertFalse(host.activity.hasUpgrade());
		// Back returns to the same game object with its pause menu, and the banner shows again.
		host.tap(400, 450);
		assertSame(game, Engine.curscreen);
		assertTrue(host.status(), host.status().contains("ui=[Continue Game, Instructions, Return to Menu]"));
		assertTrue(ads());

		Engine.curscreen = new BuyScreen(game);
		host.key(Keys.BACK);
		assertSame(game, Engine.curscreen);

		Engine.curscreen = new BuyScreen(game);
		Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"stb_upgrade\"}");
		// onActivityResult is called through reflection, with request code 1001 and purchase data
		// naming the upgrade.
		Method result = AndroidLauncher.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(host.activity, 1001, Activity.RESULT_OK, data);
		assertTrue(host.activity.hasUpgrade());
		// One frame later the game is back and the banner stays hidden.
		host.frames(1);
		assertSame(game, Engine.curscreen);
		assertTrue(host.status(), host.status().contains("ui=[Continue Game, Instructions, Return to Menu]"));
		assertFalse(ads());
	}

	@Test
	public void buyScreenWithoutBillingShowsErrorAndBack() {
		// Binding the billing service fails, so the screen offers only Back and an error text.
		shadowOf(RuntimeEnvironment.getApplication())
				.declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		Host host = Host.start();
		host.until(MenuScreen.class, 1000);
		Screen menu = Engine.curscreen;
		List<String> drawn = host.watchText();

		Engine.curscreen = new BuyScreen(menu);
		host.frames(1);
		assertEquals("BuyScreen ui=[Back]", host.status());
		assertTrue(drawn.contains("Sorry! There was an error."));
		host.tap(400, 450);
		assertSame(menu, Engine.curscreen);
	}

	@Test
	public void fakeFileKeepsStringsInPreferences() throws IOException {
		// Host.start sets up Gdx before FakeFile is used.
		Host.start();
		FakeFile file = new FakeFile("data/fake.dat");
		file.writeString("one\n", false);
		file.writeString("two", true);
		file.flush();
		BufferedReader reader = new BufferedReader(new FakeFile("data/fake.dat").reader());
		assertEquals("one", reader.readLine());
		assertEquals("two", reader.readLine());
		// After delete, a new instance no longer sees the file.
		new FakeFile("data/fake.dat").delete();
		assertFalse(new FakeFile("data/fake.dat").exists());
	}
}
