/*
 * Checks that both the back key and an activity pause followed by resume open the pause menu, and
 * that Continue closes it. Instructions must return to the same game object with the pause menu
 * open and the camera where it was.
 */
package com.lantavia.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.InstructionsScreen;
import com.lantavia.stb.screens.MenuScreen;
import com.lantavia.stb.screens.Screen;

@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {

	private static final String PAUSED = "ui=[Continue Game, Instructions, Return to Menu]";

	@Test
	public void backAndAppPauseOpenPauseMenuWithItsButtons() {
		Host host = Host.start();
		host.until(MenuScreen.class, 1000);
		Gdx.files.local("data/tutorialplayed.dat").writeString("true", false);
		host.tap(170, 140);
		host.tap(400, 295);
		assertEquals(3, GameScreen.DIFFICULTY);
		host.frames(20);
		host.tap(600, 400);
		Screen game = Engine.curscreen;
		assertTrue(game instanceof GameScreen);
		host.frames(300);
		host.drag(400, 20, 200, 20, 10);
		float camx = Engine.camera.position.x;
		assertTrue(camx > 400);

		// A lifecycle pause then resume, as when the app is left and reopened.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(host.activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(host.activity);
		host.frames(1);
		assertTrue(host.status().contains(PAUSED));
		host.tap(400, 200);
		assertTrue(host.status().contains("ui=[]"));
		host.key(Keys.BACK);
		assertTrue(host.status().contains(PAUSED));

		// Instructions, then its Skip at (400, 445).
		host.tap(400, 260);
		assertTrue(Engine.curscreen instanceof InstructionsScreen);
		host.frames(60);
		host.tap(400, 445);
		host.until(GameScreen.class, 60);
		assertSame(game, Engine.curscreen);
		assertTrue(host.status().contains(PAUSED));
		assertEquals(camx, Engine.camera.position.x, 0);
		host.frames(1);

		// Return to Menu asks in DIALOG1; one button cancels, the other leaves the game.
		host.tap(400, 320);
		assertTrue(Engine.getUIObject("DIALOG1") != null);
		host.tap(632, 292);
		assertTrue(host.status().contains(PAUSED));
		host.tap(400, 320);
		host.tap(168, 292);
		assertTrue(Engine.curscreen instanceof MenuScreen);
	}
}
