/*
 * Walks the main menu. About toggles the studio credits, and two taps play the church bell once.
 * The difficulty dialog closes through its button and the back key. With a save present, Start New
 * Game first asks in DIALOG1; choosing a difficulty afterwards deletes the save.
 */
package com.lantavia.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.InstructionsScreen;
import com.lantavia.stb.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void menuButtonsDialogsBellAndBack() {
		Host host = Host.start();
		host.until(MenuScreen.class, 1000);
		List<String> drawn = host.watchText();
		List<String> bell = new ArrayList<>();
		// Records each call on the bell. play returns a long, so the handler returns 0L rather
		// than null.
		Sounds.church_bell = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> {
					bell.add(method.getName());
					return 0L;
				});

		host.tap(170, 380);
		host.frames(30);
		drawn.clear();
		host.frames(1);
		assertTrue(drawn.contains("Harbor Light Studio:"));
		host.tap(170, 380);
		host.frames(30);
		drawn.clear();
		host.frames(1);
		assertFalse(drawn.contains("Harbor Light Studio:"));

		host.tap(639, 193);
		host.tap(500, 100);
		// Exactly one play call results from the two taps.
		assertEquals(List.of("play"), bell);

		host.tap(170, 140);
		assertFalse(Engine.getUIObject("Start New Game").enabled());
		host.tap(400, 365);
		assertEquals("MenuScreen ui=[Start New Game, Load Game (disabled), Instructions, High Scores, About]", host.status());
		host.tap(170, 140);
		// Back closes the dialog first; only a second back finishes the activity, and
		// resetIsFinishing clears that before the next check.
		host.key(Keys.BACK);
		assertNull(Engine.getUIObject("DIFFICULTY1"));
		assertFalse(host.activity.isFinishing());
		host.key(Keys.BACK);
		assertTrue(host.activity.isFinishing());
		shadowOf(host.activity).resetIsFinishing();

		Gdx.files.local("data/savegame.sav").writeString("1\n3\n60.0\n500\n0\n0\n0\n0\n", false);
		host.tap(170, 260);
		assertTrue(Engine.curscreen instanceof InstructionsScreen);
		host.frames(60);
		host.tap(400, 445);
		host.until(MenuScreen.class, 60);
		host.frames(1);
		// The menu rebuilt after the instructions now sees the save.
		assertTrue(Engine.getUIObject("Load Game").enabled());
		host.tap(170, 140);
		assertTrue(Engine.getUIObject("DIALOG1") != null);
		host.tap(632, 292);
		assertEquals("MenuScreen ui=[Start New Game, Load Game, Instructions, High Scores, About]", host.status());
		host.tap(170, 140);
		host.key(Keys.ESCAPE);
		assertNull(Engine.getUIObject("DIALOG1"));
		host.tap(170, 140);
		host.tap(168, 292);
		assertNull(Engine.getUIObject("DIALOG1"));
		// Reset so that the 2 can only come from the tap.
		GameScreen.DIFFICULTY = 0;
		host.tap(400, 225);
		assertEquals(2, GameScreen.DIFFICULTY);
		assertFalse(Gdx.files.local("data/savegame.sav").exists());
		host.frames(150);
		// 150 frames later the menu's UI is gone, and back then finishes the activity.
		assertTrue(Engine.uiobjects.isEmpty());
		host.key(Keys.BACK);
		assertTrue(host.activity.isFinishing());
	}
}
