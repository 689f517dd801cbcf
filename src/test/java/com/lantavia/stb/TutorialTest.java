/*
 * Plays the tutorial from the menu with wave 12 left over. The first run must survive BACK, show
 * all four entity kinds, scroll the camera past x 1000 and end at the menu. A second run offers
 * only Skip, which returns there.
 */
package com.lantavia.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.lantavia.stb.entities.Bullet;
import com.lantavia.stb.entities.Craft;
import com.lantavia.stb.entities.Crate;
import com.lantavia.stb.entities.Entity;
import com.lantavia.stb.entities.Shell;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.InstructionsScreen;
import com.lantavia.stb.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void scriptRunsAfterLateWaveWritesFileAndSkipOrEndReturnsToMenu() {
		Host host = Host.start();
		host.until(MenuScreen.class, 1000);
		// Left over from a game that reached wave 12: the scripted craft may unload vehicles or super soldiers.
		GameScreen.CURRENT_WAVE = 12;
		host.tap(170, 260);
		assertTrue(Gdx.files.local("data/tutorialplayed.dat").exists());
		host.key(Keys.BACK);
		assertTrue(Engine.curscreen instanceof InstructionsScreen);
		// BACK neither leaves the tutorial screen nor finishes the activity.
		assertFalse(host.activity.isFinishing());

		int seen = 0;
		float right = 0;
		// 3200 is only a cap: the loop ends as soon as the tutorial screen is left.
		for (int i = 0; i < 3200 && Engine.curscreen instanceof InstructionsScreen; i++) {
			for (Entity e : Engine.curscreen.getEntities()) {
				// The bits Bullet 1, Shell 2, Crate 4 and Craft 8 accumulate across frames, so 15
				// = 1+2+4+8 means each kind showed at least once.
				seen |= e instanceof Bullet ? 1 : e instanceof Shell ? 2 : e instanceof Crate ? 4 : e instanceof Craft ? 8 : 0;
			}
			right = Math.max(right, Engine.camera.position.x);
			host.frames(1);
		}
		assertEquals(15, seen);
		assertTrue(right > 1000);
		assertTrue(Engine.curscreen instanceof MenuScreen);

		host.frames(1);
		host.tap(170, 260);
		host.frames(60);
		assertEquals("InstructionsScreen ui=[Skip]", host.status());
		host.tap(400, 445);
		host.until(MenuScreen.class, 60);
	}
}
