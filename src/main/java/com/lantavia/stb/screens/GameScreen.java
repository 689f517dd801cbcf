/*
 * Runs a play session: waves of Craft entities spawn past the left edge of a map two screens wide,
 * and the player defends a wall at its right edge. The tools are a touch-aimed machine gun, tapped
 * artillery shells, bought snipers and mortars, and tech-tree upgrades. Each tick advances the
 * intro pan, the wave cycle (text fade-in, batch spawning, clearing check, fade-out, next-wave
 * menu) and every entity, while render and renderHUD draw from the same fields. HEALTH, MONEY and
 * the wave number are static fields read elsewhere too, so the constructor resets them per game.
 * Menus are Buttons in Engine.uiobjects, answered by their text in onUIPressed; progress goes to a
 * save file and, at game over, scores to a top-ten file.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.entities.Bullet;
import com.lantavia.stb.entities.Craft;
import com.lantavia.stb.entities.Crate;
import com.lantavia.stb.entities.Entity;
import com.lantavia.stb.entities.Landmine;
import com.lantavia.stb.entities.Mortar;
import com.lantavia.stb.entities.Plane;
import com.lantavia.stb.entities.Shell;
import com.lantavia.stb.entities.Sniper;
import com.lantavia.stb.entities.Wall;
import com.lantavia.stb.ui.Button;
import com.lantavia.stb.ui.DialogBox;
import com.lantavia.stb.ui.RepairBox;
import com.lantavia.stb.ui.TechTree;
import com.lantavia.stb.ui.TechTreeNode;
import com.lantavia.stb.ui.TechTreeNodeInfo;
import com.lantavia.stb.ui.UIObject;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameScreen extends Screen {

	/**
	 * Two screens wide; render splits it into two beach halves, and the wall, snipers and mortars
	 * are placed around its right end.
	 */
	public static int MAP_WIDTH = (Engine.WIDTH * 2);

	/**
	 * 1 is Normal, 2 Hard, 3 Insane; the constructor picks the four modifiers below from it after
	 * any save has been loaded.
	 */
	public static int DIFFICULTY = 1;
	public static float SPEED_MODIFIER = 1.0f;
	public static float HEALTH_MODIFIER = 1.0f;
	public static float DAMAGE_MODIFIER = 1.0f;
	/**
	 * Scales the tick delay between spawn batches in onWaveSpawn, so a lower value means faster
	 * waves.
	 */
	public static float WAVE_MODIFIER = 1.0f;

	/**
	 * Wall health on a 0 to 100 scale; the top bar is drawn WIDTH * HEALTH / 100 wide, and tick
	 * ends the game once it is at or below zero.
	 */
	public static float HEALTH;
	public static int MONEY;
	public static int CURRENT_WAVE;
	public static int ENEMIES_KILLED;

	/**
	 * Set when a touch starts in the top or bottom drag band; pan then scrolls the camera instead
	 * of firing.
	 */
	boolean moving;
	int button;

	/**
	 * True while the player holds or drags to fire the machine gun; x and y hold the aim point in
	 * world coordinates.
	 */
	boolean touching;
	/**
	 * Camera x kept while the instructions screen is shown, restored by onReloaded.
	 */
	private float lastcamx;

	private boolean pausemenu;
	private boolean nextwavemenu;
	private float pausemenuwidth;
	private float nextwavemenux;
	private float pausemenux;
	private float nextwavemenuwidth;

	boolean newhighscore;
	private boolean tripleshot;
	private float wavefade;
	private boolean wavefadeout;

	/**
	 * Rises one per tick up to 100 * artillery_modifier; a tap fires only when it is full, and
	 * firing resets it to zero.
	 */
	private float artillery_charge;
	/**
	 * Static so the static damageWall can set them; each is the alpha of an edge flash that
	 * renderHUD lowers by 0.04 per frame.
	 */
	private static float attackleftalpha;
	private static float attackrightalpha;

	/**
	 * Crafts still to spawn in the current wave; the wave can only be cleared once this reaches
	 * zero.
	 */
	int crafts;
	/**
	 * Ticks left until the next spawn batch.
	 */
	int wavetimer;
	/**
	 * Starts true so the first wave's title fades in before onWaveStart runs.
	 */
	private boolean wavestarting = true;
	private boolean wavesound;
	private boolean waveactive;
	/**
	 * Alpha of the WAVE title; it rises 0.008 per tick to 0.9 while a wave starts, which takes
	 * about 113 ticks, then falls at the same rate.
	 */
	private float wavetexta = 0.0f;
	private boolean wave_active;
	/**
	 * Alpha of the black cover drawn over the first frames; it falls 0.007 per tick from 1.
	 */
	private float fadein = 1.0f;
	boolean intro = true;
	/**
	 * Multiplies the 6 in onWaveSpawn's crate roll, so smaller values mean more crates.
	 */
	private float powerup_modifier = 1.0f;
	/**
	 * Ticks left on the timed powerup; at zero, tick clears all three powerup flags.
	 */
	private int poweruptime;
	private boolean supermachinegun;
	/**
	 * Multiplies the 15-tick machine gun reload.
	 */
	private float machinegun_modifier = 1.0f;
	private float artillery_modifier = 1.0f;
	private boolean superartillery;
	private boolean airstrike;
	private int airstriketimer;
	/**
	 * Ticks between airstrikes.
	 */
	private int airstrikereload = 5000;
	/**
	 * Intro pan speed, growing 0.2 per tick up to 9.
	 */
	float camdx = 0;
	/**
	 * Height of the top and bottom bands where a touch drags the camera.
	 */
	float drag_buffer = Engine.HEIGHT * 0.14f;

	private TechTree techtree;

	private boolean paused;
	private ArrayList<Entity> entities;

	/**
	 * Money per health point for repairs.
	 */
	public static final int REPAIR_COST = 15;
	/**
	 * Set in the constructor and grown 1.5 times with each sniper bought or loaded.
	 */
	public static int SNIPER_COST;
	public static int MORTAR_COST;

	/**
	 * Static so code outside this screen can read it while the powerup runs.
	 */
	public static boolean doublemoney;

	/**
	 * MONEY as of the last tick with doublemoney on, used to find how much was just earned.
	 */
	public int lastMoney;

	float x;
	float y;

	/**
	 * Machine gun reload countdown; tick lowers it one per tick and fires only at zero or below.
	 */
	float fire;

	private Random random;

	public GameScreen(FileHandle savefile) {
		entities = new ArrayList<Entity>();
		random = new Random();

		// These statics outlive any one GameScreen, so each new game resets them before a save may
		// overwrite some of them.
		CURRENT_WAVE = 1;
		HEALTH = 100.0f;
		MONEY = 0;
		SNIPER_COST = 360;
		MORTAR_COST = 650;
		Sniper.MODIFIER = 1.0f;
		Mortar.MODIFIER = 1.0f;
		doublemoney = false;
		Shell.EXPLOSION_SIZE = 65;
		Shell.HIGH_EXPLOSIVE = false;
		Shell.SHRAPNEL = false;
		attackrightalpha = 0.0f;
		attackleftalpha = 0.0f;
		ENEMIES_KILLED = 0;

		// Starts the camera one screen past the map's right edge, over the beach3 image drawn only
		// during the intro; tick then pans it left until it reaches WIDTH / 2.
		Engine.camera.position.x = MAP_WIDTH + (Engine.WIDTH / 2);
		Engine.camera.zoom = 1.0f;

		pausemenuwidth = 300;
		pausemenux = (Engine.WIDTH / 2) - (pausemenuwidth / 2);

		nextwavemenuwidth = 300;
		nextwavemenux = 30;

		// Puts the tech tree 100 units right of the next-wave panel, near the top of the screen.
		techtree = new TechTree(nextwavemenux + nextwavemenuwidth + 100, Engine.HEIGHT - 112);

		// activateUpgrade and loadGame find each node by its display text, so that text is also
		// its key in saves and in the effect switch.
		TechTreeNode node1_1 = new TechTreeNode(0, 0, 0, 0, 64, 64,
				"Rate of Fire I", "Increases machine gun firing speed 15%.",
				true, 200, null, techtree);
		techtree.addNode(node1_1);
		TechTreeNode node1_2 = new TechTreeNode(120, 0, 1, 0, 64, 64,
				"Rate of Fire II", "Increases machine gun firing speed 25%.",
				true, 400, node1_1, techtree);
		techtree.addNode(node1_2);
		TechTreeNode node1_3 = new TechTreeNode(240, 0, 2, 0, 64, 64,
				"Rate of Fire III", "Increases machine gun firing speed 45%.",
				true, 750, node1_2, techtree);
		techtree.addNode(node1_3);
		TechTreeNode node1_3_1 = new TechTreeNode(300, -60, 3, 0, 64, 64,
				"Triple Shot", "Machine gun fires in a 3 round spread.", true,
				900, node1_3, techtree);
		techtree.addNode(node1_3_1);
		TechTreeNode node1_4 = new TechTreeNode(360, 0, 2, 1, 64, 64,
				"Sniper I", "Snipers are 25% more efficient.", true, 1100,
				node1_3, techtree);
		techtree.addNode(node1_4);
		TechTreeNode node2_1 = new TechTreeNode(0, -120, 0, 1, 64, 64,
				"Powerups I", "Increases powerup drop rate by 20%.", true, 250,
				null, techtree);
		techtree.addNode(node2_1);
		TechTreeNode node2_2 = new TechTreeNode(120, -120, 0, 2, 64, 64,
				"Artillery I", "Decreases artillery reload time 22%.", true,
				450, node2_1, techtree);
		techtree.addNode(node2_2);
		TechTreeNode node2_3 = new TechTreeNode(240, -120, 1, 1, 64, 64,
				"Powerups II", "Increases powerup drop rate 35%.", true, 600,
				node2_2, techtree);
		techtree.addNode(node2_3);
		TechTreeNode node2_4 = new TechTreeNode(360, -120, 3, 1, 64, 64,
				"Mortar I", "Mortars are 25% more efficient.", true, 1400,
				node2_3, techtree);
		techtree.addNode(node2_4);
		TechTreeNode node3_1 = new TechTreeNode(180, -180, 1, 2, 64, 64,
				"Artillery II", "Decreases artillery reload time 36%.", true,
				700, node2_2, techtree);
		techtree.addNode(node3_1);
		TechTreeNode node3_2 = new TechTreeNode(300, -180, 3, 2, 64, 64,
				"Shrapnel Rounds", "Artillery shells create deadly shrapnel.",
				true, 1700, node3_1, techtree);
		techtree.addNode(node3_2);
		TechTreeNode node3_3 = new TechTreeNode(420, -180, 2, 2, 64, 64,
				"High Explosive", "Artillery shells create bigger explosions.",
				true, 2400, node3_2, techtree);
		techtree.addNode(node3_3);
		TechTreeNode node1_5 = new TechTreeNode(480, -60, 0, 3, 64, 64,
				"Airstrike", "Enables airstrike capability.", true, 3100,
				node1_4, techtree);
		node1_5.addParent(node2_4);
		techtree.addNode(node1_5);

		// Loading must come after the tree is built, because loadGame reactivates nodes by name,
		// and before the difficulty switch, so a saved DIFFICULTY picks the modifiers.
		if (savefile != null) {
			loadGame(savefile);
		}

		// Only values 1 to 3 set the modifiers; any other value keeps whatever the statics held
		// before.
		if (DIFFICULTY == 1) {
			System.out.println("NORMAL DIFFICULTY");
			SPEED_MODIFIER = 0.92f;
			HEALTH_MODIFIER = 0.8f;
			DAMAGE_MODIFIER = 0.8f;
			WAVE_MODIFIER = 1.0f;
		} else if (DIFFICULTY == 2) {
			System.out.println("HARD DIFFICULTY");
			SPEED_MODIFIER = 1.0f;
			HEALTH_MODIFIER = 1.0f;
			DAMAGE_MODIFIER = 1.0f;
			WAVE_MODIFIER = 0.9f;
		} else if (DIFFICULTY == 3) {
			System.out.println("INSANE DIFFICULTY");
			SPEED_MODIFIER = 1.2f;
			HEALTH_MODIFIER = 1.2f;
			DAMAGE_MODIFIER = 1.2f;
			WAVE_MODIFIER = 0.8f;
		}

		// Resumes a late wave's spawn pacing. Loading wave 20 gives 1 - 0.04 * (20 - 18) = 0.92,
		// and wave 17 gives 1.04.
		if (CURRENT_WAVE >= 17) {
			WAVE_MODIFIER = 1.0f - (0.04f * (CURRENT_WAVE - 18));
		}

		// The wall is centred on x = MAP_WIDTH using half its texture width.
		entities.add(new Wall(
				MAP_WIDTH - (Textures.wall[0][0].getRegionWidth() / 2), 0));

	}

	/**
	 * Background strips are drawn with blending off because they are opaque; blending is turned
	 * back on for entities.
	 */
	@Override
	public void render(SpriteBatch batch) {
		batch.disableBlending();
		batch.setColor(Color.WHITE);
		batch.draw(Textures.beach1, 0, 0, MAP_WIDTH / 2, Engine.HEIGHT);
		batch.draw(Textures.beach2, MAP_WIDTH / 2, 0, MAP_WIDTH / 2,
				Engine.HEIGHT);
		if (intro)
			batch.draw(Textures.beach3, MAP_WIDTH, 0, Engine.WIDTH,
					Engine.HEIGHT);

		batch.enableBlending();
		// Sorting each frame makes draw order follow Entity's own ordering as entities are added.
		Collections.sort(entities);
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			entity.render(batch);
		}
	}

	@Override
	public void renderHUD(SpriteBatch batch) {
		if (intro) {
			// The intro text's alpha is the camera's distance from its final spot over MAP_WIDTH.
			// It is 1 at the start, one map width away, and 0 when the pan ends.
			float dist = Math.abs(Engine.camera.position.x
					- (Engine.WIDTH / 2));
			Engine.font.setColor(1, 1, 1, dist / MAP_WIDTH);
			Engine.font.getData().setScale(0.8f);
			String text = "Defend the town!";
			Engine.font.draw(batch, text, Engine.WIDTH / 2
					- Engine.getFontBounds(text).width / 2, 80);
		}

		// Flash set by damageWall when the attacker is past the right screen edge; it fades 0.04
		// per frame, about 25 frames.
		if (attackrightalpha > 0) {
			int w = 60;
			batch.setColor(1, 1, 1, attackrightalpha);
			batch.draw(Textures.damage, Engine.WIDTH - w, 0, w,
					Engine.HEIGHT, 0, 0, Textures.damage.getWidth(),
					Textures.damage.getHeight(), false, false);
			batch.setColor(Color.WHITE);
			attackrightalpha -= 0.04f;
		}
		if (attackleftalpha > 0) {
			int w = 60;
			batch.setColor(1, 1, 1, attackleftalpha);
			batch.draw(Textures.damage, 0, 0, w, Engine.HEIGHT, 0, 0,
					Textures.damage.getWidth(), Textures.damage.getHeight(),
					true, false);
			batch.setColor(Color.WHITE);
			attackleftalpha -= 0.04f;
		}

		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			entity.renderHUD(batch);
		}
		if (touching) {
			// The crosshair sits 80 units from the touch along the angle Engine.angleBetween gives
			// for the touch and the gun point (MAP_WIDTH - 50, HEIGHT / 2).
			float rangle = Engine.angleBetween(x, y,
					MAP_WIDTH - 50, Engine.HEIGHT / 2);
			float cx = x - (float) Math.cos(rangle) * 80;
			float cy = y - (float) Math.sin(rangle) * 80;

			float scale;
			if (supermachinegun) {
				batch.setColor(Color.YELLOW);
				// Scale grows as the reload counts down. At fire = max it is 0.5, and at fire = 0
				// it is 1.0; with a 15-tick reload and fire = 7.5 it is 0.75.
				scale = 0.5f + (1.0f - (fire / 5.0f)) / 2.0f;
			} else {
				batch.setColor(Color.WHITE);
				scale = 0.5f + (1.0f - (fire / (15.0f * machinegun_modifier)))
						/ 2.0f;
			}
			int w = (int) ((Textures.crosshair.getWidth() / 2) * scale);
			int h = (int) ((Textures.crosshair.getHeight() / 2) * scale);
			// cx is a world x; subtracting the camera's left edge converts it to screen space for
			// the HUD.
			batch.draw(Textures.crosshair, cx
					- (Engine.camera.position.x - (Engine.WIDTH / 2))
					- (w / 2), cy - (h / 2), w, h);
			batch.setColor(Color.WHITE);
		}

		// Zeroing wavetexta keeps the WAVE title hidden behind the results.
		if (HEALTH <= 0) {
			wavetexta = 0.0f;
			String text = "GAME OVER";
			Engine.font.getData().setScale(1.2f);
			Engine.font.setColor(Color.WHITE);
			Engine.font.draw(batch, text, Engine.WIDTH / 2
					- Engine.getFontBounds(text).width / 2,
					Engine.HEIGHT - 40);
			Engine.font.getData().setScale(1.0f);

			text = "Wave: " + CURRENT_WAVE;
			Engine.font.draw(batch, text, Engine.WIDTH / 2
					- Engine.getFontBounds(text).width / 2,
					Engine.HEIGHT - 100);
			text = "Enemies Killed: " + ENEMIES_KILLED;
			Engine.font.draw(batch, text, Engine.WIDTH / 2
					- Engine.getFontBounds(text).width / 2,
					Engine.HEIGHT - 160);
			text = getDifficultyString(DIFFICULTY) + " Difficulty";
			Engine.font.draw(batch, text, Engine.WIDTH / 2
					- Engine.getFontBounds(text).width / 2,
					Engine.HEIGHT - 220);

			if (newhighscore) {
				text = "New High Score!";
				Engine.font.draw(batch, text, Engine.WIDTH / 2
						- Engine.getFontBounds(text).width / 2,
						Engine.HEIGHT - 280);
			}
		}
		// wave_active is not set anywhere in this class, so this draws whenever wavetexta is at
		// most 1, which renderWaveText's clamp keeps true.
		if (!wave_active && wavetexta <= 1) {
			renderWaveText(batch, "WAVE " + CURRENT_WAVE);
		}

		// Top bar: red full width, with green over it for health. Bottom bar: red, with yellow for
		// artillery charge, full when charge reaches 100 * artillery_modifier.
		batch.disableBlending();
		batch.setColor(0.9f, 0, 0, 1);
		batch.draw(Textures.white, 0, Engine.HEIGHT - 6, Engine.WIDTH,
				6);
		batch.setColor(0, 0.9f, 0, 1);
		batch.draw(Textures.white, 0, Engine.HEIGHT - 6, Engine.WIDTH
				* (HEALTH / 100), 6);
		batch.setColor(Color.WHITE);
		batch.setColor(0.9f, 0, 0, 1);
		batch.draw(Textures.white, 0, 0, Engine.WIDTH, 6);
		batch.setColor(0.9f, 0.9f, 0, 1);
		batch.draw(Textures.white, 0, 0, Engine.WIDTH
				* (artillery_charge / (100.0f * artillery_modifier)), 6);
		batch.setColor(Color.WHITE);

		batch.enableBlending();
		// Only one panel is drawn: pause menu, then next-wave menu, else the money and wave
		// counters.
		if (pausemenu) {
			batch.setColor(0.2f, 0.2f, 0.2f, 0.5f);
			batch.draw(Textures.white, 0, 0, Engine.WIDTH, Engine.HEIGHT);
			batch.setColor(1, 1, 1, 1);
			batch.draw(Textures.white, pausemenux, 0, pausemenuwidth, Engine.HEIGHT);
			batch.setColor(0.4f, 0.4f, 0.4f, 1);
			batch.draw(Textures.white, 10 + pausemenux, 0,
					pausemenuwidth - 20, Engine.HEIGHT);
			batch.setColor(1, 1, 1, 1);

			batch.draw(Textures.stblogo, pausemenux,
					Engine.HEIGHT - 110, pausemenuwidth, 100);

			String text = "PAUSED";
			Engine.font.getData().setScale(0.8f);
			Engine.font.setColor(Color.WHITE);
			Engine.font.draw(batch, text, Engine.WIDTH / 2
					- Engine.getFontBounds(text).width / 2,
					Engine.HEIGHT - 120);
		} else if (nextwavemenu) {
			batch.setColor(0, 0, 0, 0.8f);
			batch.draw(Textures.white, 0, 0, Engine.WIDTH, Engine.HEIGHT);
			batch.setColor(1, 1, 1, 1);
			batch.draw(Textures.white, nextwavemenux, 0,
					nextwavemenuwidth, Engine.HEIGHT);
			batch.setColor(0.4f, 0.4f, 0.4f, 1);
			batch.draw(Textures.white, 10 + nextwavemenux, 0,
					nextwavemenuwidth - 20, Engine.HEIGHT);

			batch.setColor(0.25f, 0.25f, 0.25f, 1);
			batch.draw(Textures.white, 20 + nextwavemenux,
					Engine.HEIGHT - 90, nextwavemenuwidth - 40, 10);
			batch.setColor(1, 1, 1, 1);
		} else {

			Engine.font.getData().setScale(0.5f);
			Engine.font.setColor(Color.WHITE);
			String text = "$" + MONEY;
			Engine.font.draw(batch, text, 2,
					Engine.HEIGHT - 2);
			text = "" + CURRENT_WAVE;
			Engine.font.draw(batch, text, 2,
					Engine.HEIGHT - 8 - Engine.font
							.getLineHeight() / 2);

			if (airstrike) {
				int size = Textures.airstrikeicon.getWidth() / 2;
				if (airstriketimer <= 0)
					batch.setColor(Color.YELLOW);
				else {
					// The icon brightens as the reload runs out; 4000 of 5000 ticks left gives
					// grey 0.2, and at zero it turns yellow.
					float color = 1 - ((float) airstriketimer / airstrikereload);
					batch.setColor(color, color, color, 1);
				}
				batch.draw(Textures.airstrikeicon, Engine.WIDTH - size, 0, size,
						size);
			}
		}
		// The intro cover takes priority; the wave fade-out dims up to 0.8 before onWaveEnd runs.
		if (fadein > 0) {
			batch.setColor(0, 0, 0, fadein);
			batch.draw(Textures.white, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		} else if (wavefadeout) {
			batch.setColor(0, 0, 0, wavefade);
			batch.draw(Textures.white, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		}
	}

	/**
	 * Also flashes the left edge at the title's alpha, the side the crafts spawn on.
	 */
	public void renderWaveText(SpriteBatch batch, String text) {
		if (wavetexta <= 0)
			wavetexta = 0;
		if (wavetexta >= 0.9f)
			wavetexta = 0.9f;
		Engine.font.getData().setScale(1.2f);
		Engine.font.setColor(1, 1, 1, wavetexta);
		Engine.font.draw(batch, text, Engine.WIDTH / 2
				- Engine.getFontBounds(text).width / 2, Engine.HEIGHT / 2
				+ Engine.font.getLineHeight() * 0.8f);

		int w = 60;
		batch.setColor(1, 1, 1, wavetexta);
		batch.draw(Textures.damage, 0, 0, w, Engine.HEIGHT, 0, 0,
				Textures.damage.getWidth(), Textures.damage.getHeight(),
				true, false);
		batch.setColor(Color.WHITE);
	}

	/**
	 * A wave has three crafts per wave number; wave 4 gives 12.
	 */
	public void onWaveStart() {
		crafts = CURRENT_WAVE * 3;
		waveactive = true;
		wavetimer = 0;
	}

	/**
	 * Spawns at most five crafts per batch: 12 crafts come as 5, 5 and 2. Each spawns at x from
	 * -579 to -480, left of the map.
	 */
	public void onWaveSpawn() {
		int craftlim = 5;
		if (crafts < 5) {
			craftlim = crafts;
			crafts = 0;
		} else {
			crafts -= craftlim;
		}
		for (int i = 0; i < craftlim; i++) {
			entities.add(new Craft(-480 - random.nextInt(100), random
					.nextInt(Engine.HEIGHT - 168) + 60));
		}
		// 600 ticks between batches, scaled by WAVE_MODIFIER; Hard's 0.9 gives 540.
		wavetimer = (int) (600 * WAVE_MODIFIER);
		// The crate roll is one in (int)(6 * powerup_modifier): 6, then 4 with Powerups I (4.8 cut
		// down), then 3 with Powerups II (3.9).
		if (random.nextInt((int) (6 * powerup_modifier)) == 0)
			dropCrate();
	}

	public void onWaveEnd() {
		CURRENT_WAVE++;
		// From wave 18 on, each new wave shortens the spawn delay by a further 0.04.
		if (CURRENT_WAVE >= 18)
			WAVE_MODIFIER -= 0.04f;

		showNextWaveMenu();
	}

	/**
	 * Drops a crate only if no valid, living Crate exists, so at most one is on the field. Its x
	 * runs from 200 to MAP_WIDTH - 201, and y from 10 upward.
	 */
	public void dropCrate() {
		boolean crate = false;
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			if (entity.isValid() && entity.isAlive() && entity instanceof Crate) {
				crate = true;
				break;
			}
		}
		if (!crate) {
			Sounds.crate_drop.play(0.3f);
			entities.add(new Crate(random.nextInt(MAP_WIDTH - 400) + 200, random
					.nextInt(Engine.HEIGHT - 168) + 60 - 50));
		}
	}

	/**
	 * Three planes in a V: the lead at MAP_WIDTH + 150, wingmen 100 further right and 100 above
	 * and below, all shifted down 50.
	 */
	public void startAirstrike() {
		int offsety = 50;
		entities.add(new Plane(MAP_WIDTH + 150, Engine.HEIGHT / 2 - offsety,
				false));
		entities.add(new Plane(MAP_WIDTH + 250,
				(Engine.HEIGHT / 2 + 100) - offsety, false));
		entities.add(new Plane(MAP_WIDTH + 250,
				(Engine.HEIGHT / 2 - 100) - offsety, false));
	}

	public void startNapalmStrike() {
		int offsety = 50;
		entities.add(new Plane(MAP_WIDTH + 150, Engine.HEIGHT / 2 - offsety,
				true));
	}

	/**
	 * Damage is scaled by DAMAGE_MODIFIER, so 10 on Normal costs 8 health. If the attacker is
	 * wholly off screen, the edge on its side flashes.
	 */
	public static void damageWall(float damage, Entity entity) {
		HEALTH -= (DAMAGE_MODIFIER * damage);
		Rectangle bounds = entity.getBounds();
		if (bounds.x > Engine.camera.position.x + (Engine.WIDTH / 2)) {
			attackrightalpha = 1.0f;
		} else if (bounds.x + bounds.width < Engine.camera.position.x
				- (Engine.WIDTH / 2)) {
			attackleftalpha = 1.0f;
		}
	}

	@Override
	public void tick() {
		// This guard covers only the intro block below; the wave fade-out after it runs
		// regardless.
		if (!pausemenu)
			if (intro) {
				if (fadein > 0) {
					fadein -= 0.007f;
					// Keeps the game paused from the start of the fade until the pan reaches its
					// stop.
					paused = true;
				}
				// The pan starts once the cover is half faded, after about 72 ticks.
				if (fadein <= 0.5f) {

					if (camdx < 9) {
						camdx += 0.2f;
					} else {
						camdx = 9;
					}
					Engine.camera.position.add(-camdx, 0, 0);
					if (Engine.camera.position.x < Engine.WIDTH / 2) {
						Engine.camera.position.x = Engine.WIDTH / 2;
						intro = false;
						paused = false;
					}
				}
			}
		// Runs outside the paused check because the clearing check pauses the game before starting
		// this fade. After about 41 ticks it advances the wave and queues the next title.
		if (wavefadeout) {
			wavefade += 0.02f;
			if (wavefade > 0.8f) {
				wavefadeout = false;
				wavefade = 0.0f;
				onWaveEnd();
				wavestarting = true;
			}
		}
		if (!paused) {
			// Setting paused first means onGameOver runs once, since this block is skipped
			// afterwards.
			if (HEALTH <= 0) {
				paused = true;
				onGameOver();
			}

			if (airstrike && airstriketimer > 0)
				airstriketimer--;

			// Spawning waits until the title has finished and stops when crafts runs out.
			if (!wavestarting && waveactive && crafts > 0)
				if (wavetimer <= 0)
					onWaveSpawn();
				else
					wavetimer--;

			// Removing at i and stepping i back keeps the next entity from being skipped.
			for (int i = 0; i < entities.size(); i++) {
				Entity entity = entities.get(i);
				if (entity.isValid())
					entity.tick();
				else
					entities.remove(i--);
			}

			if (artillery_charge < artillery_modifier * 100f)
				artillery_charge++;

			// With nothing left to spawn, any valid, living entity other than a Crate keeps the
			// wave going; none left starts the fade-out.
			if (!wavestarting && crafts <= 0) {
				int enemies = 0;
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					if (entity.isValid() && entity.isAlive()
							&& !(entity instanceof Crate)) {
						enemies++;
					}
				}
				if (enemies <= 0) {
					paused = true;
					wavefadeout = true;
				}
			}

			if (wavestarting) {
				// The sound plays once per wave title and waits until the game is unpaused, for
				// example after the intro or the next-wave menu.
				if (!wavesound && !paused) {
					wavesound = true;
					Sounds.next_wave.play(0.3f);
				}
				// When the title reaches 0.9 the wave begins; otherwise it fades out during play.
				if (wavetexta < 0.9f) {
					wavetexta += 0.008f;
				} else {
					wavestarting = false;
					wavesound = false;
					onWaveStart();
				}
			} else {
				if (wavetexta > 0.0f)
					wavetexta -= 0.008f;
			}

			// Timed powerups end together when the countdown reaches zero.
			if (poweruptime > 0) {
				poweruptime--;
			} else {
				poweruptime = 0;
				supermachinegun = false;
				superartillery = false;
				doublemoney = false;
			}

			if (fire > 0)
				fire -= 1.0f;

			// Fires whenever the reload is done: every 5 ticks with the machine gun powerup, else
			// 15 * machinegun_modifier. Triple shot adds three bullets with the same arguments.
			if (touching && HEALTH > 0) {
				if (fire <= 0) {
					if (supermachinegun) {
						fire = 5.0f;
					} else {
						fire = (15.0f * machinegun_modifier);
					}
					// Gun shot
					Sounds.gunshot.play(0.2f);
					if (tripleshot) {
						entities.add(new Bullet(MAP_WIDTH - 50,
								Engine.HEIGHT / 2, x, y, 50));
						entities.add(new Bullet(MAP_WIDTH - 50,
								Engine.HEIGHT / 2, x, y, 50));
						entities.add(new Bullet(MAP_WIDTH - 50,
								Engine.HEIGHT / 2, x, y, 50));
					} else {
						entities.add(new Bullet(MAP_WIDTH - 50,
								Engine.HEIGHT / 2, x, y, 50));
					}
				}
				// Holding within 100 units of a screen edge scrolls the camera 5 per tick that
				// way, within the map.
				if (x > Engine.camera.position.x + (Engine.WIDTH / 2)
						- 100.0f) {
					if (Engine.camera.position.x + (Engine.WIDTH / 2) < MAP_WIDTH)
						Engine.camera.position.add(5.0f, 0, 0);
				} else if (x < Engine.camera.position.x
						- (Engine.WIDTH / 2) + 100.0f
						&& Engine.camera.position.x - (Engine.WIDTH / 2) > 0) {
					Engine.camera.position.add(-5.0f, 0, 0);
				}
			}
			// Keeps the camera view inside 0 to MAP_WIDTH after every scroll or drag.
			if (Engine.camera.position.x - (Engine.WIDTH / 2) < 0) {
				Engine.camera.position.x = Engine.WIDTH / 2;
			} else if (Engine.camera.position.x + (Engine.WIDTH / 2) > MAP_WIDTH) {
				Engine.camera.position.x = MAP_WIDTH - (Engine.WIDTH / 2);
			}

			// Any rise in MONEY since the last tick is added once more. lastMoney 100 and MONEY
			// 120 give 140, while spending is not matched.
			if (doublemoney) {
				if (MONEY != lastMoney) {
					int dmoney = MONEY - lastMoney;
					if (dmoney > 0) {
						MONEY -= dmoney;
						MONEY += (dmoney * 2);
					}
				}
				lastMoney = MONEY;
			}
		}
	}

	/**
	 * Removes the save so a finished game cannot be resumed, then records the score.
	 */
	public void onGameOver() {
		Engine.platformHandler.showAds(true);
		deleteGameSave();
		checkHighScores();

		Engine.uiobjects.add(new Button((Engine.WIDTH / 2),
				Engine.HEIGHT - 352, 220, 34, 0.5f, "Return to Menu", true));
	}

	@Override
	public void keyDown(int keycode) {
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			if (!nextwavemenu)
				togglePauseMenu();
		} else if (keycode == Keys.I) {
			System.out.println("ENTITY DUMP: " + entities.size());
			for (int i = 0; i < entities.size(); i++) {
				Entity entity = entities.get(i);
				System.out.println(entity);
			}
		} else if (keycode == Keys.C) {
			dropCrate();
		} else if (keycode == Keys.L) {
			createLandmines();
		} else if (keycode == Keys.A) {
			startAirstrike();
		} else if (keycode == Keys.N) {
			startNapalmStrike();
		} else if (keycode == Keys.K) {
			HEALTH = 0;
		}
	}

	/**
	 * The techtree is added to Engine.uiobjects beside the buttons, so hideNextWaveMenu's clear
	 * removes it too.
	 */
	public void showNextWaveMenu() {
		Engine.platformHandler.showAds(true);
		nextwavemenu = true;
		paused = true;

		int buttonwidth = 220;
		Engine.uiobjects.add(new Button(nextwavemenux + (nextwavemenuwidth / 2),
				Engine.HEIGHT - 40, buttonwidth, 64, 0.8f, "Next Wave", true));

		Engine.uiobjects.add(new Button(nextwavemenux + (nextwavemenuwidth / 2),
				Engine.HEIGHT - 115, buttonwidth, 34, 0.5f, "Buy Repairs", true));
		Engine.uiobjects.add(new Button(nextwavemenux + (nextwavemenuwidth / 2),
				Engine.HEIGHT - 165, buttonwidth, 34, 0.5f, "Buy Sniper", true));
		Engine.uiobjects.add(new Button(nextwavemenux + (nextwavemenuwidth / 2),
				Engine.HEIGHT - 275, buttonwidth, 34, 0.5f, "Buy Mortar", true));

		Engine.uiobjects.add(new Button(nextwavemenux + (nextwavemenuwidth / 2),
				Engine.HEIGHT - 375, 240, 54, 0.7f, "Save and Quit", true));

		Engine.uiobjects.add(techtree);
		techtree.show();
	}

	public void hideNextWaveMenu() {
		Engine.platformHandler.showAds(false);
		nextwavemenu = false;
		paused = false;
		Engine.uiobjects.clear();
	}

	@Override
	public void pause() {
		// Opens the pause menu on app pause unless a menu is already up.
		if (!pausemenu && !nextwavemenu)
			showPauseMenu();
	}

	public void togglePauseMenu() {
		if (pausemenu) {
			hidePauseMenu();
		} else {
			showPauseMenu();
		}
	}

	public void showPauseMenu() {
		Engine.platformHandler.showAds(true);

		// After game over, the standalone Return to Menu button is removed first so the pause
		// menu's own copy is not doubled.
		if (HEALTH <= 0) {
			Engine.removeUIObject("Return to Menu");
		}
		pausemenu = true;
		paused = true;

		int buttonwidth = 220;
		Engine.uiobjects.add(new Button(pausemenux + (pausemenuwidth / 2),
				(Engine.HEIGHT - 200), buttonwidth, 34, 0.5f, "Continue Game",
				true));
		Engine.uiobjects.add(new Button(pausemenux + (pausemenuwidth / 2),
				(Engine.HEIGHT - 260), buttonwidth, 34, 0.5f, "Instructions",
				true));
		Engine.uiobjects.add(new Button(pausemenux + (pausemenuwidth / 2),
				(Engine.HEIGHT - 320), buttonwidth, 34, 0.5f, "Return to Menu",
				true));
	}

	public void hidePauseMenu() {
		pausemenu = false;
		// After game over the game stays paused and its Return to Menu button is put back.
		if (HEALTH > 0)
			paused = false;
		Engine.uiobjects.clear();
		if (HEALTH > 0) {
			Engine.platformHandler.showAds(false);
		} else {
			Engine.uiobjects.add(new Button((Engine.WIDTH / 2),
					Engine.HEIGHT - 352, 220, 34, 0.5f, "Return to Menu", true));
		}
	}

	@Override
	public void onUIPressed(UIObject uiobject) {
		if (uiobject.getText().matches("Continue Game")) {
			togglePauseMenu();
		} else if (uiobject.getText().matches("Return to Menu")) {
			// While alive, leaving asks for confirmation in DIALOG1, added at index 0; after game
			// over it goes straight to the menu.
			if (HEALTH > 0) {
				DialogBox dialog = new DialogBox((Engine.WIDTH / 2),
						Engine.HEIGHT / 2, 620, 160, 0.5f, "DIALOG1",
						"If you exit now your progress will be erased!\n Do you wish to continue?",
						true);
				Engine.uiobjects.add(0, dialog);
				dialog.createButtons();
			} else {
				Engine.curscreen = new MenuScreen(true);
			}
		} else if (uiobject.getText().matches("Next Wave")) {
			hideNextWaveMenu();
		} else if (uiobject.getText().matches("Instructions")) {
			lastcamx = Engine.camera.position.x;
			Engine.curscreen = new InstructionsScreen(this);
		} else if (uiobject.getText().matches("Buy")) {
			TechTreeNodeInfo info = (TechTreeNodeInfo) Engine
					.getUIObject("NODEINFO");
			if (info.getNode().getCost() <= MONEY) {
				MONEY -= info.getNode().getCost();
				info.getNode().active(true);
				activateUpgrade(info.getNode());
				Sounds.purchase.play(0.3f);
				Engine.removeUIObject("NODEINFO");
			}
		} else if (uiobject.getText().matches("Cancel")) {
			if (Engine.getUIObject("NODEINFO") == null) {
				Engine.removeUIObject("DIALOG1");
				for (int i = 0; i < Engine.uiobjects.size(); i++) {
					UIObject ui = Engine.uiobjects.get(i);
					ui.enabled(true);
				}
			} else {
				Engine.removeUIObject("NODEINFO");
			}
		} else if (uiobject.getText().matches("Continue")) {
			Engine.removeUIObject("DIALOG1");
			for (int i = 0; i < Engine.uiobjects.size(); i++) {
				UIObject ui = Engine.uiobjects.get(i);
				ui.enabled(true);
			}
			Engine.curscreen = new MenuScreen(true);
		} else if (uiobject.getText().matches("Buy Repairs")) {
			Engine.removeUIObject("NODEINFO");
			RepairBox dialog = new RepairBox((Engine.WIDTH / 2),
					Engine.HEIGHT / 2, 580, 260, 0.7f, "DIALOG1", true);
			Engine.uiobjects.add(0, dialog);
			dialog.createButtons();
		} else if (uiobject.getText().contains("Repair 10%")) {
			Sounds.purchase.play(0.3f);
			MONEY -= 150;
			HEALTH += 10.0f;
		} else if (uiobject.getText().contains("Repair All Possible")) {
			Sounds.purchase.play(0.3f);
			// Buys as many points as money allows, capped at full health. MONEY 400 gives 26
			// points; at HEALTH 90 that is cut to 10, so 150 is paid and HEALTH becomes 100.
			float pa = (MONEY / (REPAIR_COST));
			if ((HEALTH + pa) > 100.0f) {
				pa -= (HEALTH + pa) - 100.0f;
			}
			MONEY -= (int) (REPAIR_COST * pa);
			HEALTH += pa;
		} else if (uiobject.getText().matches("Back")) {
			Engine.removeUIObject("DIALOG1");
			for (int i = 0; i < Engine.uiobjects.size(); i++) {
				UIObject ui = Engine.uiobjects.get(i);
				ui.enabled(true);
			}
		} else if (uiobject.getText().matches("Buy Sniper")) {
			if (MONEY >= SNIPER_COST) {
				MONEY -= SNIPER_COST;
				// Compound assignment casts back to int: 360, 540, 810. For mortars it is 650,
				// 975, 1462.
				SNIPER_COST *= 1.5f;
				entities.add(new Sniper(0, 0));
				Sounds.purchase.play(0.3f);
				int snipers = 0;
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					if (entity instanceof Sniper) {
						snipers++;
					}
				}
				// Spreads all snipers evenly around mid height. With three, dist is H/3 and they
				// sit at H/6, H/2 and 5H/6.
				float dist = Engine.HEIGHT / snipers;
				float start = (Engine.HEIGHT / 2) - ((snipers - 1) * dist) / 2.0f;

				int count = 0;
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					if (entity instanceof Sniper) {
						// Snipers go 100 right of the map edge, mortars 120 left of it.
						entity.setPosition(MAP_WIDTH + 100, (count * dist) + start);
						count++;
					}
				}
			}
		} else if (uiobject.getText().matches("Buy Mortar")) {
			if (MONEY >= MORTAR_COST) {
				MONEY -= MORTAR_COST;
				MORTAR_COST *= 1.5f;
				entities.add(new Mortar(0, 0));
				Sounds.purchase.play(0.3f);

				int mortars = 0;
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					if (entity instanceof Mortar) {
						mortars++;
					}
				}
				float dist = Engine.HEIGHT / mortars;
				float start = (Engine.HEIGHT / 2) - ((mortars - 1) * dist) / 2.0f;

				int count = 0;
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					if (entity instanceof Mortar) {
						entity.setPosition(MAP_WIDTH - 120, (count * dist) + start);
						count++;
					}
				}
			}
		} else if (uiobject.getText().matches("Save and Quit")) {
			saveGame();
			Engine.curscreen = new MenuScreen(true);
		}
	}

	@Override
	public void onReloaded() {
		if (pausemenu) {
			Engine.camera.position.x = lastcamx;
			showPauseMenu();
		}
	}

	/**
	 * With no score file yet, the current score is the only entry and counts as a new high score.
	 */
	public void checkHighScores() {
		FileHandle file = Gdx.files.local("data/highscores.dat");
		if (file.exists()) {
			loadHighScores(file);
		} else {
			newhighscore = true;
			Score curscore = new Score(DIFFICULTY, CURRENT_WAVE, ENEMIES_KILLED);
			file.writeString(curscore + "\n", false);
			file.writeString("END\n", true);

		}
	}

	/**
	 * Each line before END is split on '=' into difficulty, wave and kills. The current score is
	 * added, the list sorted by Score's ordering, and the first ten rewritten with END after them.
	 */
	public void loadHighScores(FileHandle file) {
		Reader in = file.reader();
		try {
			ArrayList<Score> scores = new ArrayList<Score>();
			while (true) {
				String line = readLine(in);
				if (line.matches("END")) {
					break;
				}
				String[] data = line.split("=");
				int difficulty = Integer.parseInt(data[0]);
				int wave = Integer.parseInt(data[1]);
				int kills = Integer.parseInt(data[2]);
				scores.add(new Score(difficulty, wave, kills));
			}
			in.close();

			Score curscore = new Score(DIFFICULTY, CURRENT_WAVE, ENEMIES_KILLED);
			scores.add(curscore);
			Collections.sort(scores);
			int scorecount = scores.size();
			if (scorecount > 10) {
				scorecount = 10;
			}
			boolean append = false;
			for (int i = 0; i < scorecount; i++) {
				Score score = scores.get(i);
				// The first write replaces the file and the rest append.
				file.writeString(score + "\n", append);
				if (!append)
					append = true;
			}
			file.writeString("END\n", true);

			// An identity check: it is a new high score only if this game's own Score object
			// sorted first.
			if (scores.get(0) == curscore) {
				newhighscore = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes, one per line: difficulty, wave, health, money, kills, sniper count, mortar count,
	 * active node count, then each active node's text. loadGame reads them in the same order.
	 */
	public void saveGame() {
		FileHandle file = Gdx.files.local("data/savegame.sav");

		file.writeString(DIFFICULTY + "\n", false);
		file.writeString(CURRENT_WAVE + "\n", true);
		file.writeString(HEALTH + "\n", true);
		file.writeString(MONEY + "\n", true);
		file.writeString(ENEMIES_KILLED + "\n", true);

		int snipers = 0;
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			if (entity instanceof Sniper) {
				snipers++;
			}
		}
		file.writeString(snipers + "\n", true);

		int mortars = 0;
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			if (entity instanceof Mortar) {
				mortars++;
			}
		}
		file.writeString(mortars + "\n", true);

		ArrayList<TechTreeNode> nodes = techtree.getNodes();
		int activenodecount = 0;
		String nodestrings = "";
		for (int i = 0; i < nodes.size(); i++) {
			TechTreeNode node = nodes.get(i);
			if (node.active()) {
				activenodecount++;
				nodestrings += node.getText() + "\n";
			}
		}
		file.writeString(activenodecount + "\n", true);
		file.writeString(nodestrings, true);
	}

	/**
	 * The save is read once and deleted afterwards, so a resumed game cannot be reloaded later.
	 */
	public void loadGame(FileHandle file) {
		Reader in = file.reader();
		try {
			DIFFICULTY = Integer.parseInt(readLine(in));
			CURRENT_WAVE = Integer.parseInt(readLine(in));
			HEALTH = Float.parseFloat(readLine(in));
			MONEY = Integer.parseInt(readLine(in));
			ENEMIES_KILLED = Integer.parseInt(readLine(in));

			int snipers = Integer.parseInt(readLine(in));
			if (snipers != 0) {
				float dist = Engine.HEIGHT / snipers;
				float start = (Engine.HEIGHT / 2)
						- ((snipers - 1) * dist) / 2.0f;
				int count = 0;
				for (int i = 0; i < snipers; i++) {
					// Replays the purchases' price growth, so three saved snipers leave
					// SNIPER_COST at 1215.
					SNIPER_COST *= 1.5;
					entities.add(new Sniper(0, 0));
				}
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					if (entity instanceof Sniper) {
						entity.setPosition(MAP_WIDTH + 100, (count * dist) + start);
						count++;
					}
				}
			}
			int mortars = Integer.parseInt(readLine(in));
			if (mortars != 0) {
				float dist = Engine.HEIGHT / mortars;
				float start = (Engine.HEIGHT / 2)
						- ((mortars - 1) * dist) / 2.0f;
				int count = 0;
				for (int i = 0; i < mortars; i++) {
					MORTAR_COST *= 1.5;
					entities.add(new Mortar(0, 0));
				}
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					if (entity instanceof Mortar) {
						entity.setPosition(MAP_WIDTH - 120, (count * dist) + start);
						count++;
					}
				}
			}
			ArrayList<TechTreeNode> nodes = techtree.getNodes();
			// Saved names are used as regex patterns against node text; the names here contain
			// only letters and spaces, so this equals an exact match.
			int nodecount = Integer.parseInt(readLine(in));
			for (int i = 0; i < nodecount; i++) {
				String nodename = readLine(in);
				for (int j = 0; j < nodes.size(); j++) {
					TechTreeNode node = nodes.get(j);
					if (node.getText().matches(nodename)) {
						node.active(true);
						activateUpgrade(node);
						break;
					}
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		deleteGameSave();
	}

	public void deleteGameSave() {
		FileHandle savefile = Gdx.files.local("data/savegame.sav");
		if (savefile != null && savefile.exists())
			savefile.delete();
	}

	/**
	 * Reads up to, not including, the next '\n'. Every field written by saveGame and the score
	 * writers ends in '\n', including the last, so each value is followed by one. A file cut short
	 * ends in an EOFException.
	 */
	public String readLine(Reader in) throws IOException {
		String s = "";
		while (true) {
			int c = in.read();
			if (c == -1) throw new EOFException();
			if (c == '\n') {
				break;
			}
			s += (char) c;
		}
		return s;
	}

	/**
	 * Each tier sets an absolute value rather than multiplying: Rate of Fire III makes the reload
	 * 15 * 0.55 = 8.25 ticks, and Artillery II makes a full charge 64 ticks.
	 */
	public void activateUpgrade(TechTreeNode node) {
		if (node.getText().matches("Rate of Fire I")) {
			machinegun_modifier = 0.85f;
		} else if (node.getText().matches("Powerups I")) {
			powerup_modifier = 0.8f;
		} else if (node.getText().matches("Rate of Fire II")) {
			machinegun_modifier = 0.75f;
		} else if (node.getText().matches("Artillery I")) {
			artillery_modifier = 0.78f;
		} else if (node.getText().matches("Triple Shot")) {
			tripleshot = true;
		} else if (node.getText().matches("Rate of Fire III")) {
			machinegun_modifier = 0.55f;
		} else if (node.getText().matches("Powerups II")) {
			powerup_modifier = 0.65f;
		} else if (node.getText().matches("Artillery II")) {
			artillery_modifier = 0.64f;
		} else if (node.getText().matches("Sniper I")) {
			Sniper.MODIFIER = 0.75f;
		} else if (node.getText().matches("Mortar I")) {
			Mortar.MODIFIER = 0.75f;
		} else if (node.getText().matches("Shrapnel Rounds")) {
			Shell.SHRAPNEL = true;
		} else if (node.getText().matches("Airstrike")) {
			airstrike = true;
		} else if (node.getText().matches("High Explosive")) {
			Shell.EXPLOSION_SIZE = 100;
			Shell.HIGH_EXPLOSIVE = true;
		}
	}

	/**
	 * Powerups 1 to 3 run for the poweruptime countdown and turn the other two timed flags off.
	 * Powerups 4 and 5 fire a one-off napalm strike or minefield, and 6 heals 28 capped at 100.
	 */
	public void activatePowerup(int powerup) {
		if (powerup == 1) {
			supermachinegun = true;
			superartillery = false;
			doublemoney = false;
			poweruptime = 1000;
		} else if (powerup == 2) {
			supermachinegun = false;
			superartillery = true;
			doublemoney = false;
			poweruptime = 1000;
		} else if (powerup == 3) {
			supermachinegun = false;
			superartillery = false;
			doublemoney = true;
			poweruptime = 1200;
			// Starts the doubling baseline here, so money held before the powerup is not doubled.
			lastMoney = MONEY;
		} else if (powerup == 4) {
			supermachinegun = false;
			superartillery = false;
			poweruptime = 1000;
			startNapalmStrike();
		} else if (powerup == 5) {
			supermachinegun = false;
			superartillery = false;
			doublemoney = false;
			createLandmines();
			poweruptime = 1000;
		} else if (powerup == 6) {
			HEALTH += 28.0f;
			if (HEALTH > 100.0f)
				HEALTH = 100.0f;
		}
	}

	/**
	 * Sixteen mines with x from 200 to MAP_WIDTH / 2 + 299 and y from 50 to HEIGHT - 91.
	 */
	public void createLandmines() {
		for (int i = 0; i < 16; i++) {
			entities.add(new Landmine(random.nextInt((MAP_WIDTH / 2) + 100) + 200,
					random.nextInt(Engine.HEIGHT - 140) + 50));
		}
	}

	@Override
	public ArrayList<Entity> getEntities() {
		return entities;
	}

	/**
	 * A touch in the top or bottom band marks a camera drag rather than firing.
	 */
	@Override
	public void touchDown(float x, float y, int pointer, int button) {
		this.button = button;
		if (y <= drag_buffer || y > Engine.HEIGHT - drag_buffer) {
			moving = true;
		}
	}

	/**
	 * Starts firing unless the touch uses button 1 or is a camera drag.
	 */
	public void longPress(float x, float y) {
		this.x = x;
		this.y = y;
		if ((button != 1) & !moving)
			touching = true;
	}

	@Override
	public void tap(float x, float y, int pointer, int button) {
		if (!paused) {
			touching = false;
			moving = false;

			if (HEALTH > 0) {
				int size = Textures.airstrikeicon.getWidth() / 2;
				// The icon's world rectangle: the camera's left edge plus WIDTH - size, matching
				// where renderHUD draws it at the bottom right of the screen.
				Rectangle ai = new Rectangle(
						(Engine.WIDTH / 2) - size + Engine.camera.position.x,
						0, size, size);

				if (airstrike && ai.contains(x, y)) {
					if (airstriketimer <= 0) {
						startAirstrike();
						airstriketimer = airstrikereload;
					}
				} else {
					if (artillery_charge >= 100.0f * artillery_modifier) {
						artillery_charge = 0;
						if (superartillery) {
							// Three shells scattered from -50 to +49 around the tap on each axis.
							for (int i = 0; i < 3; i++)
								entities.add(new Shell(random
										.nextInt(100) - 50 + x, random.nextInt(100) - 50
										+ y));
						} else {
							entities.add(new Shell(x, y));
						}
					}
				}
			}
		}
	}

	/**
	 * While playing, a drag either aims (touching) or scrolls the camera by the scaled delta. In
	 * the next-wave menu it slides the menu UI instead.
	 */
	@Override
	public void pan(float x, float y, float deltaX, float deltaY) {
		if (!paused) {
			this.x = x;
			this.y = y;
			if (!moving) {
				touching = true;
			} else {
				Engine.camera.position.add(-deltaX * Engine.camera.zoom, 0, 0);
			}
		} else if (nextwavemenu && paused) {
			if (Engine.getUIObject("NODEINFO") == null) {
				boolean pressed = false;
				for (int i = 0; i < Engine.uiobjects.size(); i++) {
					UIObject uiobject = Engine.uiobjects.get(i);
					if (uiobject.isPressed()) {
						pressed = true;
						break;
					}
				}
				// The slide stops unless the tree's x stays between -50 and 400, and is skipped
				// while a UI object is pressed.
				if (!pressed && (techtree.getX() + deltaX) > -50
						&& (techtree.getX() + deltaX) < 400) {
					Engine.moveUI(deltaX, 0);
				}
			}
		}
	}

	@Override
	public void panStop(float x, float y, int pointer, int button) {
		touching = false;
		moving = false;
	}

	/**
	 * Returns null for any value other than 1, 2 or 3.
	 */
	public static String getDifficultyString(int difficulty) {
		return difficulty == 1 ? "Normal" : (difficulty == 2 ? "Hard"
				: (difficulty == 3 ? "Insane" : null));
	}

}
