package com.lantavia.stb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.entities.Craft;
import com.lantavia.stb.entities.Entity;
import com.lantavia.stb.entities.Mortar;
import com.lantavia.stb.entities.Plane;
import com.lantavia.stb.entities.Shell;
import com.lantavia.stb.entities.Sniper;
import com.lantavia.stb.host.Host;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.MenuScreen;
import com.lantavia.stb.ui.TechTreeNode;
import com.lantavia.stb.ui.UIObject;

/**
 * The shop between waves. Each game is loaded from a save the test writes (lines joined by ','),
 * with 8 snipers that clear the wave the game plays first.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private Host host;

	private void load(String lines) {
		host = Host.start();
		save().writeString(lines.replace(',', '\n'), false);
		host.until(MenuScreen.class, 1000);
		host.tap(170, 200); // Load Game
	}

	private static FileHandle save() {
		return Gdx.files.local("data/savegame.sav");
	}

	private void shop(String lines) {
		load(lines);
		for (int i = 0; i < 4000 && ui("Next Wave") == null; i++) {
			host.frames(1);
		}
		assertNotNull(host.status(), ui("Next Wave"));
	}

	private static UIObject ui(String name) {
		return Engine.getUIObject(name);
	}

	private static List<String> units(Class<?> type) {
		List<String> found = new ArrayList<>();
		for (Entity e : Engine.curscreen.getEntities()) {
			if (type.isInstance(e) && e.isValid()) found.add(e.getX() + " " + e.getY());
		}
		found.sort(null);
		return found;
	}

	private static Object field(String name) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(Engine.curscreen);
	}

	@Test
	public void backIsIgnoredAndNextWaveStartsTheWave() {
		shop("1,1,60.0,0,0,8,0,0,");
		String shop = host.status();
		assertTrue(shop, shop.contains("wave=2"));
		host.key(Input.Keys.BACK);
		host.frames(10);
		assertEquals(shop, host.status());

		host.tap(180, 40); // Next Wave
		assertTrue(Engine.uiobjects.isEmpty());
		host.frames(150); // the "WAVE 2" banner, then the first batch
		assertEquals(5, units(Craft.class).size());
	}

	@Test
	public void repairTenPercentNeeds150AndHealthAtMost90() {
		shop("1,1,70.0,1000,0,8,0,0,");
		int money = GameScreen.MONEY;
		host.tap(180, 115); // Buy Repairs
		assertTrue(ui("Repair 10% ($150)").enabled());
		assertFalse(ui("Next Wave").enabled());
		host.tap(400, 190);
		host.tap(400, 190);
		assertEquals(90f, GameScreen.HEALTH, 0);
		assertEquals(money - 300, GameScreen.MONEY);
		assertTrue(ui("Repair 10% ($150)").enabled());
		host.tap(400, 330); // Back
		assertNull(ui("DIALOG1"));
		assertTrue(ui("Next Wave").enabled());

		host.tap(180, 275); // a $650 mortar leaves $150 or less
		host.tap(180, 115);
		assertFalse(ui("Repair 10% ($150)").enabled());
		host.tap(400, 190);
		assertEquals(90f, GameScreen.HEALTH, 0);

		shop("1,1,80.0,1000,0,8,0,0,");
		money = GameScreen.MONEY;
		host.tap(180, 115);
		assertNotNull(ui("Repair All Possible (20% for $300)"));
		host.tap(400, 260); // $15 a point, up to 100
		assertEquals(100f, GameScreen.HEALTH, 0);
		assertEquals(money - 300, GameScreen.MONEY);
		assertFalse(ui("Repair 10% ($150)").enabled());
		assertFalse(ui("Repair All Possible").enabled());
		host.tap(400, 330);
		assertNull(ui("Back"));
	}

	@Test
	public void snipersAndMortarsCostHalfMoreEachAndLineUp() {
		shop("1,1,60.0,24700,0,8,0,0,");
		int money = GameScreen.MONEY;
		assertEquals(9222, GameScreen.SNIPER_COST); // 360, ×1.5 for each loaded sniper
		for (int i = 0; i < 3; i++) {
			host.tap(180, 165); // Buy Sniper; the third is not affordable
		}
		for (int i = 0; i < 3; i++) {
			host.tap(180, 275); // Buy Mortar; the third is not affordable
		}
		assertEquals(money - 9222 - 13833 - 650 - 975, GameScreen.MONEY);
		assertEquals(1462, GameScreen.MORTAR_COST);
		assertEquals(20749, GameScreen.SNIPER_COST);
		assertEquals("[1480.0 120.0, 1480.0 360.0]", units(Mortar.class).toString());
		List<String> snipers = units(Sniper.class);
		assertEquals(10, snipers.size());
		for (int i = 0; i < 10; i++) {
			assertTrue(snipers.contains("1700.0 " + (24f + 48 * i)));
		}
	}

	@Test
	public void saveAndQuitThenLoadGameRestoresTheGame() throws Exception {
		shop("2,1,60.0,1000,7,8,0,1,Sniper I,");
		host.tap(180, 275); // Buy Mortar
		host.tap(414, 128); // Rate of Fire I
		host.tap(483, 186); // Buy
		int money = GameScreen.MONEY;
		int kills = GameScreen.ENEMIES_KILLED;
		host.tap(180, 375); // Save and Quit
		assertTrue(host.status(), Engine.curscreen instanceof MenuScreen);
		assertEquals("2\n2\n60.0\n" + money + "\n" + kills + "\n8\n1\n2\nRate of Fire I\nSniper I\n",
				save().readString());

		GameScreen.DIFFICULTY = 1; // outlives a game, so the load must bring back 2
		host.tap(170, 200); // Load Game
		assertFalse(save().exists());
		assertEquals(2, GameScreen.DIFFICULTY);
		assertEquals(0.9f, GameScreen.WAVE_MODIFIER, 0);
		assertEquals("GameScreen ui=[] wave=2 money=" + money + " health=60.0 entities=10", host.status());
		assertEquals(kills, GameScreen.ENEMIES_KILLED);
		assertEquals(8, units(Sniper.class).size());
		assertEquals("[1480.0 240.0]", units(Mortar.class).toString());
		assertEquals(9222, GameScreen.SNIPER_COST);
		assertEquals(975, GameScreen.MORTAR_COST);
		assertEquals(0.75f, Sniper.MODIFIER, 0);
		assertEquals(0.85f, field("machinegun_modifier"));
	}

	@Test
	public void saveCutShortLoadsWhatItHolds() {
		load("2,3,");
		assertEquals(3, GameScreen.CURRENT_WAVE);
		assertEquals(2, GameScreen.DIFFICULTY);
		assertFalse(save().exists());
	}

	@Test
	public void nodeOpensOnePopupWhoseBuyNeedsMoneyAndBoughtParents() {
		shop("1,1,60.0,1000,0,8,0,0,");
		int money = GameScreen.MONEY; // about $1000: RoF I, II and then not III ($750)
		host.tap(414, 128); // Rate of Fire I, off the TECHTREE's corner
		UIObject info = ui("NODEINFO");
		assertEquals(new Rectangle(430, 273, 360, 120), info.getBounds());
		assertTrue(ui("Buy").enabled());
		host.tap(550, 232); // Artillery I, while the popup is open
		assertSame(info, ui("NODEINFO"));
		assertEquals(1, Engine.uiobjects.stream().filter(u -> u.getText().equals("NODEINFO")).count());
		host.tap(483, 186); // Buy
		assertEquals(money - 200, GameScreen.MONEY);
		assertTrue(((TechTreeNode) ui("Rate of Fire I")).active());
		assertNull(ui("NODEINFO"));
		assertNull(ui("Buy"));

		host.tap(414, 128);
		assertFalse(ui("Buy").enabled()); // bought
		host.tap(736, 186); // Cancel
		assertNull(ui("NODEINFO"));
		assertNull(ui("Cancel"));

		host.tap(670, 112); // Rate of Fire III: its popup would pass x=800, so the UI moves 240 left
		assertEquals(430, ui("NODEINFO").getX(), 0);
		assertEquals(398, ui("Rate of Fire III").getX(), 0);
		assertEquals(190, ui("TECHTREE").getX(), 0);
		assertEquals(70, ui("Next Wave").getX(), 0);
		assertFalse(ui("Buy").enabled()); // affordable, but Rate of Fire II is not bought
		host.tap(483, 186);
		assertEquals(money - 200, GameScreen.MONEY);
		host.tap(736, 186);

		host.tap(320, 112); // Rate of Fire II, now at x 310
		assertEquals(310, ui("NODEINFO").getX(), 0);
		host.tap(363, 186); // Buy
		assertEquals(money - 600, GameScreen.MONEY);
		host.tap(430, 112); // Rate of Fire III
		assertFalse(ui("Buy").enabled()); // not affordable
		host.tap(736, 186);
		assertNull(ui("NODEINFO"));
	}

	private void buy(String node, float x, float y, float buyx, float buyy, int cost) {
		int money = GameScreen.MONEY;
		host.tap(x, y);
		host.tap(buyx, buyy);
		assertTrue(node, ((TechTreeNode) ui(node)).active());
		assertEquals(node, money - cost, GameScreen.MONEY);
	}

	@Test
	public void everyUpgradeTakesEffectWhenBought() throws Exception {
		shop("1,1,60.0,20000,0,8,0,0,");
		// Taps on the node and its Buy; a popup that would pass x=800 moves the node to x=430.
		buy("Rate of Fire I", 414, 128, 483, 186, 200);
		assertEquals(0.85f, field("machinegun_modifier"));
		buy("Powerups I", 430, 232, 483, 306, 250);
		assertEquals(0.8f, field("powerup_modifier"));
		buy("Rate of Fire II", 550, 112, 483, 186, 400);
		assertEquals(0.75f, field("machinegun_modifier"));
		buy("Artillery I", 430, 232, 483, 306, 450);
		assertEquals(0.78f, field("artillery_modifier"));
		buy("Rate of Fire III", 550, 112, 483, 186, 750);
		assertEquals(0.55f, field("machinegun_modifier"));
		buy("Powerups II", 430, 232, 483, 306, 600);
		assertEquals(0.65f, field("powerup_modifier"));
		buy("Artillery II", 370, 292, 423, 366, 700);
		assertEquals(0.64f, field("artillery_modifier"));
		buy("Triple Shot", 490, 172, 483, 246, 900);
		assertEquals(true, field("tripleshot"));
		buy("Sniper I", 490, 112, 483, 186, 1100);
		assertEquals(0.75f, Sniper.MODIFIER, 0);
		buy("Mortar I", 430, 232, 483, 306, 1400);
		assertEquals(0.75f, Mortar.MODIFIER, 0);
		buy("Shrapnel Rounds", 370, 292, 423, 366, 1700);
		assertTrue(Shell.SHRAPNEL);
		buy("High Explosive", 490, 292, 483, 366, 2400);
		assertTrue(Shell.HIGH_EXPLOSIVE);
		assertEquals(100, Shell.EXPLOSION_SIZE);
		buy("Airstrike", 490, 172, 483, 246, 3100);
		assertEquals(true, field("airstrike"));

		host.tap(180, 40); // Next Wave
		host.tap(768, 448); // the airstrike icon
		assertEquals(3, units(Plane.class).size());
	}

	@Test
	public void airstrikeIconReloadsIn5000Ticks() {
		// A long wave that nothing on the beach can clear, and health that outlasts it.
		load("1,10,100000.0,0,0,0,0,1,Airstrike,");
		host.frames(300); // the intro pan
		host.tap(768, 448);
		assertEquals(3, units(Plane.class).size());
		host.tap(768, 448);
		assertEquals(3, units(Plane.class).size());
		host.frames(4700);
		host.tap(768, 448);
		assertEquals(host.status(), 0, units(Plane.class).size());
		host.frames(300);
		host.tap(768, 448);
		assertEquals(3, units(Plane.class).size());
	}
}
