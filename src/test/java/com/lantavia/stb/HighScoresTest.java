/*
 * Checks the high score list through the menu. A stored score shows alone, and a Hard game loaded
 * and then ended with the kill key is added above it. Back and the back key both return to the
 * menu without finishing the activity, and a file missing its END line still opens.
 */
package com.lantavia.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.HighScoresScreen;
import com.lantavia.stb.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class HighScoresTest {

	@Test
	public void finishedGamesListedBestFirstBackAndBackKeyReturn() {
		Host host = Host.start();
		host.until(MenuScreen.class, 1000);
		List<String> drawn = host.watchText();
		// A game finished at wave 3 on Normal; then a game saved at wave 5 on Hard is loaded and lost.
		Gdx.files.local("data/highscores.dat").writeString("1=3=12\nEND\n", false);
		// Save lines: Hard, wave 5, health 60, money 500 and 7 kills.
		Gdx.files.local("data/savegame.sav").writeString("2\n5\n60.0\n500\n7\n0\n0\n0\n", false);
		host.tap(170, 320);
		assertEquals(List.of("1. Survived 3 waves and killed 12 enemies on Normal."), listed(host, drawn));
		host.tap(400, 440);
		assertTrue(Engine.curscreen instanceof MenuScreen);
		host.frames(1);
		// Load Game, then the kill key, then Return to Menu on the game over screen.
		host.tap(170, 200);
		assertTrue(Engine.curscreen instanceof GameScreen);
		host.key(Keys.K);
		host.frames(300);
		host.tap(400, 352);
		host.until(MenuScreen.class, 1);
		host.frames(1);

		host.tap(170, 320);
		assertEquals(List.of("1. Survived 5 waves and killed 7 enemies on Hard.",
				"2. Survived 3 waves and killed 12 enemies on Normal."), listed(host, drawn));
		host.key(Keys.BACK);
		// Load Game is disabled because loading removed the save.
		assertEquals("MenuScreen ui=[Start New Game, Load Game (disabled), Instructions, High Scores, About]", host.status());
		assertFalse(host.activity.isFinishing());
	}

	@Test
	public void scoreFileCutShortOpensAndBackReturns() {
		Host host = Host.start();
		host.until(MenuScreen.class, 1000);
		Gdx.files.local("data/highscores.dat").writeString("1=3=12\n", false);
		host.tap(170, 320);
		host.frames(1);
		assertTrue(Engine.curscreen instanceof HighScoresScreen);
		host.tap(400, 440);
		assertTrue(Engine.curscreen instanceof MenuScreen);
	}

	private static List<String> listed(Host host, List<String> drawn) {
		assertTrue(Engine.curscreen instanceof HighScoresScreen);
		// Clears earlier texts and draws one frame, so only rows drawn in that frame count.
		drawn.clear();
		host.frames(1);
		return drawn.stream().filter(t -> t.matches("\\d+\\. .*")).collect(Collectors.toList());
	}
}
