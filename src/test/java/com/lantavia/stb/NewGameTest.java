package com.lantavia.stb;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.CinematicScreen1;
import com.lantavia.stb.screens.CinematicScreen2;
import com.lantavia.stb.screens.CinematicScreen3;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.InstructionsScreen;
import com.lantavia.stb.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {

	private Host host;
	private FileHandle tutorial;

	/** Start New Game, then Normal; returns once the given screen of the chain shows. */
	private void newGameUntil(Class<?> screen) {
		host.tap(170, 140);
		host.tap(400, 155);
		assertEquals(1, GameScreen.DIFFICULTY);
		host.until(screen, 2500);
	}

	/** The tutorial's Skip at its drawn place, then the game it leads to, then back to the menu. */
	private void skipTutorialToGameAndMenu() {
		host.frames(60);
		host.tap(400, 445);
		host.until(GameScreen.class, 60);
		host.key(Keys.BACK);
		host.tap(400, 320);
		host.tap(168, 292);
		host.until(MenuScreen.class, 1);
	}

	@Test
	public void newGameRunsCinematicsIntoTutorialOrGameAndTapsSkip() {
		host = Host.start();
		host.until(MenuScreen.class, 1000);
		tutorial = Gdx.files.local("data/tutorialplayed.dat");
		GameScreen.DIFFICULTY = 0;
		newGameUntil(MenuScreen.class);
		host.frames(300);
		assertTrue(Engine.uiobjects.isEmpty());
		assertTrue(Engine.camera.position.x < 400);
		host.until(CinematicScreen1.class, 1000);
		host.until(CinematicScreen2.class, 700);
		host.until(CinematicScreen3.class, 700);
		assertFalse(tutorial.exists());
		host.until(InstructionsScreen.class, 800);
		assertTrue(tutorial.exists());
		skipTutorialToGameAndMenu();

		// A tap in the menu's fade, with the tutorial played, goes straight into the game.
		newGameUntil(MenuScreen.class);
		host.frames(50);
		host.tap(600, 400);
		assertTrue(Engine.curscreen instanceof GameScreen);
		skipTutorialToGameAndMenu();

		// A late tap in cinematic 1 or 2, with no tutorial file, opens the tutorial; its Skip still hits.
		for (Class<?> cinematic : List.of(CinematicScreen1.class, CinematicScreen2.class)) {
			newGameUntil(cinematic);
			host.frames(550);
			tutorial.delete();
			host.tap(400, 240);
			assertTrue(Engine.curscreen instanceof InstructionsScreen);
			skipTutorialToGameAndMenu();
		}

		newGameUntil(CinematicScreen3.class);
		host.frames(300);
		host.tap(400, 240);
		assertTrue(Engine.curscreen instanceof GameScreen);
	}
}
