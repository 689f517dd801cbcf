/*
 * Plays the game end to end through Host under Robolectric. Each test starts or loads a game from
 * the menu, advances frames, and taps, drags or holds at screen points. It then checks the current
 * screen's entities, GameScreen's static counters and the texts captured by watchText. The helpers
 * share host and shown, which load fills. all, sx, look and kill turn world positions into screen
 * input: screen x is world x shifted by the camera, and screen y is 480 minus world y.
 */
package com.lantavia.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.entities.*;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.MenuScreen;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * load creates this only when it is null. A test that writes files after starting sets it
	 * first, so load keeps that host and those files.
	 */
	private Host host;
	/** Texts the game draws with a visible colour, seen through the real font. */
	private List<String> shown;

	private static void save(int wave, float health) {
		// Lines in order: difficulty 1, the wave, the health, then zeros for money, kills and the
		// fields after them.
		Gdx.files.local("data/savegame.sav").writeString("1\n" + wave + "\n" + health + "\n0\n0\n0\n0\n0\n", false);
	}

	/** Loads a normal game at the wave from the menu's Load Game and returns once the intro pan is over. */
	private GameScreen load(int wave, float health) {
		if (host == null) host = Host.start();
		save(wave, health);
		host.until(MenuScreen.class, 1000);
		host.tap(170, 200);
		// Capture starts here so the intro's banner texts land in shown.
		shown = host.watchText();
		introPan();
		return (GameScreen) Engine.curscreen;
	}

	/**
	 * Steps single frames until the camera reaches x 400, giving up after 400 frames. It returns
	 * the frames taken, which is 0 if the camera is already there.
	 */
	private int introPan() {
		int f = 0;
		while (Engine.camera.position.x != 400 && f++ < 400) host.frames(1);
		assertEquals(400, Engine.camera.position.x, 0);
		return f;
	}

	/**
	 * An entity that matches two of the given types is added twice.
	 */
	private static List<Entity> all(Class<?>... types) {
		List<Entity> found = new ArrayList<>();
		for (Entity e : Engine.curscreen.getEntities())
			for (Class<?> type : types) if (e.isValid() && type.isInstance(e)) found.add(e);
		return found;
	}

	/**
	 * With the camera centred on x 1200, world x 1000 maps to screen x 200.
	 */
	private static float sx(float wx) {
		return wx - Engine.camera.position.x + 400;
	}

	/** Drags the top strip to centre the camera on world x (as far as the clamp allows); a short drag would tap. */
	private void look(float wx) {
		// The camera moves opposite to the finger by the same distance; for d = 600 the drag runs
		// from screen x 700 to 100.
		float d = wx - Engine.camera.position.x;
		if (Math.abs(d) > 40) host.drag(400 + d / 2, 20, 400 - d / 2, 20, 10);
	}

	/** Holds the machine gun on the entity until it dies. */
	private void kill(Entity e) {
		// Bounds are read once, so the target must stay put, as a soldier at the wall or a landed
		// crate does.
		Rectangle b = e.getBounds();
		if (sx(b.x) < 150 || sx(b.x) > 650) look(b.x);
		// Aims at the target's centre, with y flipped because the screen counts from the top; at
		// most 30 holds of 70 frames each.
		for (int i = 0; i < 30 && e.isAlive(); i++) host.hold(sx(b.x + b.width / 2), 480 - b.y - b.height / 2, 70);
		host.frames(30);
		assertFalse(e.isAlive());
	}

	private Entity stoppedSoldier() {
		for (int f = 0; f < 3000; f++) {
			// A living soldier with zero dx has stopped, which the tests take to mean it is at the
			// wall.
			for (Entity e : all(Soldier.class)) if (e.isAlive() && e.getDX() == 0) return e;
			host.frames(1);
		}
		throw new AssertionError("no soldier at the wall");
	}

	@Test
	public void newGamePansInThenWaveBannerThenCrafts() {
		host = Host.start();
		Gdx.files.local("data/tutorialplayed.dat").writeString("1", false);
		host.until(MenuScreen.class, 1000);
		host.tap(170, 140);
		host.tap(400, 155);
		host.frames(20);
		// With the tutorial marked as played, this tap during the menu's fade goes straight into
		// the game.
		host.tap(700, 420);
		assertTrue(Engine.curscreen instanceof GameScreen);
		// A new game opens with the camera at 2000 and pans to 400 in more than 150 frames.
		assertEquals(2000, Engine.camera.position.x, 0);
		shown = host.watchText();
		assertTrue(introPan() > 150);
		int f = 0;
		while (all(Craft.class).isEmpty() && f++ < 200) host.frames(1);
		// The first crafts land more than 100 frames after the pan, once the banner texts have
		// been drawn.
		assertTrue(f > 100);
		assertTrue(shown.lastIndexOf("Defend the town!") >= 0);
		assertTrue(shown.indexOf("WAVE 1") > shown.lastIndexOf("Defend the town!"));
		assertEquals(3, all(Craft.class).size());
	}

	@Test
	public void waveOneSoldiersShootTheWallAndTheGunClearsThemForTheShop() {
		load(1, 100);
		host.frames(150);
		assertEquals(3, all(Craft.class).size());
		// A drag across the middle, unlike the strips, fires the machine gun.
		host.drag(500, 240, 300, 240, 10);
		assertFalse(all(Bullet.class).isEmpty());

		stoppedSoldier();
		host.frames(600);
		assertEquals(12, all(Soldier.class).size());
		assertTrue(GameScreen.HEALTH < 100);

		kill(stoppedSoldier());
		assertTrue(GameScreen.ENEMIES_KILLED > 0);
		// On Normal without double money, each kill pays 2.
		assertEquals(2 * GameScreen.ENEMIES_KILLED, GameScreen.MONEY);
		for (Entity e : all(Soldier.class)) if (e.isAlive()) kill(e);
		assertEquals(12, GameScreen.ENEMIES_KILLED);

		for (int f = 0; f < 1500 && Engine.getUIObject("Next Wave") == null; f++) host.frames(1);
		assertEquals(2, GameScreen.CURRENT_WAVE);
		// The shop's buttons appear once the wave counter has moved to 2.
		assertTrue(host.status(), host.status().contains("Next Wave, Buy Repairs, Buy Sniper, Buy Mortar, Save and Quit"));
	}

	@Test
	public void laterWavesLandVehiclesInBatchesOfFive() {
		load(20, 100);
		while (all(Craft.class).isEmpty()) host.frames(1);
		// From wave 20 on, crafts land five at a time.
		assertEquals(5, all(Craft.class).size());
		List<Class<?>> vehicles = Arrays.asList(Jeep.class, Tank.class, Walker.class, Artillery.class, Striker.class,
				HeavyTank.class, Motorcycle.class);
		for (int f = 0; f < 3000 && all(vehicles.toArray(new Class<?>[0])).isEmpty(); f++) host.frames(1);
		assertFalse(all(vehicles.toArray(new Class<?>[0])).isEmpty());
	}

	@Test
	public void stripDragsScrollTheCameraWithinTheMap() {
		load(1, 100);
		// First strip drag: a finger move from 600 to 200 takes the camera from 400 to 800.
		host.drag(600, 30, 200, 30, 10);
		assertEquals(800, Engine.camera.position.x, 0.01);
		host.drag(700, 20, 100, 20, 10);
		// A move from 700 to 100 would put the camera at 1400, but it stops at 1200.
		assertEquals(1200, Engine.camera.position.x, 0);
		host.drag(100, 450, 500, 450, 10);
		assertEquals(800, Engine.camera.position.x, 0.01);
		host.drag(100, 460, 700, 460, 10);
		// Bottom strip drag: this would put the camera at 200, but it stops at 400.
		assertEquals(400, Engine.camera.position.x, 0);
		assertTrue(all(Bullet.class).isEmpty());
	}

	@Test
	public void artilleryTapFiresOnlyWhenCharged() {
		load(1, 100);
		// Right after the pan the artillery is not charged. 100 frames later one tap fires, and
		// the next tap, before recharging, fires nothing.
		host.tap(400, 240);
		assertTrue(all(Shell.class).isEmpty());
		host.frames(100);
		host.tap(400, 240);
		host.tap(400, 240);
		assertEquals(1, all(Shell.class).size());
		host.frames(60);
		assertTrue(all(Shell.class).isEmpty());
		// The camera is at 400, so the tapped screen point is world x 400.
		assertTrue(Math.abs(all(Crater.class).get(0).getX() - 400) < 40);
	}

	@Test
	public void cratesDropAndBreakByShellOrBullets() {
		load(1, 100);
		host.key("C");
		// Two presses of the crate key still leave a single crate.
		host.key("C");
		assertEquals(1, all(Crate.class).size());
		Entity crate = all(Crate.class).get(0);
		host.frames(250);
		assertEquals(0, crate.getDY(), 0);
		Rectangle b = crate.getBounds();
		look(b.x);
		// The tap fires a shell at the landed crate; the shell breaks it and shows one of the
		// powerup texts.
		host.tap(sx(b.x + b.width / 2), 480 - b.y - b.height / 2);
		host.frames(60);
		assertFalse(crate.isAlive());
		List<String> texts = Arrays.asList("Super Machine Gun!", "Super Artillery!", "2x Money!", "Napalm Strike!",
				"Landmines!", "Repair Kit!");
		assertTrue(shown.stream().anyMatch(texts::contains));

		host.key("C");
		for (Entity e : all(Crate.class)) if (e.isAlive()) crate = e;
		host.frames(250);
		// Left untouched for 250 frames, the new crate survives until the machine gun breaks it.
		assertTrue(crate.isAlive());
		kill(crate);
	}

	private int bulletsAfterHold() {
		host.hold(150, 240, 85);
		return all(Bullet.class).size();
	}

	@Test
	public void powerupsSpeedTheGunTripleShellsStrikeMineAndRepair() {
		GameScreen game = load(1, 60);
		int normal = bulletsAfterHold();
		game.activatePowerup(1);
		int fast = bulletsAfterHold();
		// Powerup 1 at least doubles the bullets from the same hold.
		assertTrue(normal + " then " + fast, normal <= 3 && fast >= 6);

		// The two holds took 170 frames, so the artillery has charged.
		host.tap(400, 240);
		assertEquals(1, all(Shell.class).size());
		game.activatePowerup(2);
		host.frames(100);
		host.tap(400, 240);
		// The first shell lands within 100 frames, so all three shells come from one tap under
		// powerup 2.
		assertEquals(3, all(Shell.class).size());

		game.activatePowerup(4);
		host.frames(1);
		assertEquals(1, all(Plane.class).size());
		game.activatePowerup(5);
		host.frames(1);
		assertEquals(16, all(Landmine.class).size());
		game.activatePowerup(6);
		// Health 60 rises to 88; the second repair would pass 100 and stops there.
		assertEquals(88, GameScreen.HEALTH, 0);
		game.activatePowerup(6);
		assertEquals(100, GameScreen.HEALTH, 0);
	}

	@Test
	public void doubleMoneyPaysTwiceUntilPowerupTimeRunsOut() {
		GameScreen game = load(1, 100);
		Entity first = stoppedSoldier();
		game.activatePowerup(3);
		kill(first);
		// Double money pays 4 per kill until its time runs out, which 1200 frames exceed.
		assertEquals(4 * GameScreen.ENEMIES_KILLED, GameScreen.MONEY);
		assertTrue(shown.contains("$$"));
		host.frames(1200);
		assertFalse(GameScreen.doublemoney);
		int money = GameScreen.MONEY, kills = GameScreen.ENEMIES_KILLED;
		kill(stoppedSoldier());
		assertEquals(money + 2 * (GameScreen.ENEMIES_KILLED - kills), GameScreen.MONEY);
	}

	@Test
	public void killKeyEndsTheGameWithHighScoresAndReturnToMenu() {
		host = Host.start();
		// Score lines are difficulty=waves=kills, best first, ending with END.
		Gdx.files.local("data/highscores.dat").writeString("1=5=7\nEND\n", false);
		load(1, 100);
		host.key("K");
		host.frames(2);
		assertEquals("GameScreen ui=[Return to Menu] wave=1 money=0 health=0.0 entities=1", host.status());
		assertTrue(shown.contains("GAME OVER"));
		assertFalse(shown.contains("New High Score!"));
		// Wave 1 ranks below the stored wave 5, so it is no new high score.
		assertEquals("1=5=7\n1=1=0\nEND\n", Gdx.files.local("data/highscores.dat").readString());

		// Loading removes the save, so it is written again before the next load.
		save(9, 100);
		host.tap(400, 352);
		assertTrue(Engine.curscreen instanceof MenuScreen);
		load(9, 100);
		host.key("K");
		host.frames(2);
		assertTrue(shown.contains("New High Score!"));
		assertEquals("1=9=0\n1=5=7\n1=1=0\nEND\n", Gdx.files.local("data/highscores.dat").readString());
	}

	@Test
	public void enemyShellShadowRunsAlongItsTargetLine() throws Exception {
		load(1, 100);
		Artillery gun = new Artillery(GameScreen.MAP_WIDTH / 2 - 400, 200);
		Engine.curscreen.getEntities().add(gun);
		for (int f = 0; f < 300 && all(EnemyShell.class).isEmpty(); f++) host.frames(1);
		// ty is private and read through reflection; it should equal the gun's y.
		Field ty = EnemyShell.class.getDeclaredField("ty");
		ty.setAccessible(true);
		assertEquals(200, ty.getFloat(all(EnemyShell.class).get(0)), 0);
	}

	@Test
	public void debugKeysDumpEntitiesDropCrateMinesAndPlanes() {
		load(1, 100);
		PrintStream out = System.out;
		ByteArrayOutputStream dump = new ByteArrayOutputStream();
		// Output is redirected only while the dump key runs, and the finally block restores it
		// even on failure.
		System.setOut(new PrintStream(dump));
		try {
			host.key("I");
		} finally {
			System.setOut(out);
		}
		assertTrue(dump.toString(), dump.toString().contains("ENTITY DUMP: 1\ncom.lantavia.stb.entities.Wall@"));
		host.key("C");
		assertEquals(1, all(Crate.class).size());
		host.key("L");
		assertEquals(16, all(Landmine.class).size());
		host.key("A");
		assertEquals(3, all(Plane.class).size());
		host.key("N");
		assertEquals(4, all(Plane.class).size());
	}
}
