/*
 * Plays a scripted tutorial on a mock beach: a simulated glove walks a queue of nodes, and each
 * node it reaches sets its press, wait, action state, caption and speed. tick drives the script
 * and turns the glove's press and state into camera pans, gunfire, a shell or a crate, then ticks
 * the entities. renderHUD runs the fade in and fade out and sets the paused flag that tick obeys.
 * When the queue empties or Skip is pressed, the screen fades out and changeScreen picks the next
 * screen from the one that opened the tutorial.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.entities.Bullet;
import com.lantavia.stb.entities.Craft;
import com.lantavia.stb.entities.Crate;
import com.lantavia.stb.entities.Entity;
import com.lantavia.stb.entities.Shell;
import com.lantavia.stb.entities.Wall;
import com.lantavia.stb.ui.Button;
import com.lantavia.stb.ui.UIObject;

import java.util.ArrayList;
import java.util.Collections;

public class InstructionsScreen extends Screen {

	private ArrayList<Node> nodes;
	private ArrayList<Entity> entities;
	
	private Glove glove;
    
    private String current_text = "";
    
    private Screen lastscreen;

    boolean paused;
	boolean startfadeout, buttoncreated;
	/**
	 * fadein runs down from 1 and fadeout up from 0, each by 0.02 per HUD frame, so each fade
	 * takes about 50 frames.
	 */
	float fadein = 1, fadeout = 0;
	
	int firetimer = 0;
	/**
	 * Frames until the single landing craft spawns; after spawning it is pushed below zero so the
	 * spawn does not repeat.
	 */
	int crafttimer = 480;
	
	public InstructionsScreen(Screen lastscreen) {
		
		Engine.platformHandler.showAds(false);
		Engine.camera.position.set(Engine.WIDTH / 2, Engine.HEIGHT / 2, 0);
		
		FileHandle tutorialfile = Gdx.files.local("data/tutorialplayed.dat");
		// Written on the first visit, so the file's existence marks the tutorial as played.
		if(!tutorialfile.exists()) {
			tutorialfile.writeString("true", false);
		}
		
		this.lastscreen = lastscreen;
		
		entities = new ArrayList<Entity>();
		nodes = new ArrayList<Node>();
		
		// Offsetting by half the wall's frame width centres it on x = MAP_WIDTH.
		entities.add(new Wall(GameScreen.MAP_WIDTH - Textures.wall[0][0].getRegionWidth() / 2, 0));
		
		paused = true;
		
		// the player's finger/cursor
		glove = new Glove(550, 400);

		// instructions for the player

		// node(x, y, press, wait, state, text, speed);
		
		// move the camera
        nodes.add(new Node(550, 400, false, 100, 0, "Press and drag above or below the beach to move the camera.", 2));		
		// State 1 with press on: dragging from here to the next node pans the camera by the
		// glove's movement.
		nodes.add(new Node(640, Engine.HEIGHT - 15, true, 0, 1));
		nodes.add(new Node(360, Engine.HEIGHT - 15, false, 5, 0));
		nodes.add(new Node(450, Engine.HEIGHT - 55, false, 20));

		// move the camera back
		nodes.add(new Node(370, Engine.HEIGHT - 15, true, 0, 1));
		nodes.add(new Node(640, Engine.HEIGHT - 15, false, 20));
		nodes.add(new Node(570, Engine.HEIGHT - 115, false, 80, 0, "Press and drag on the beach to fire your machine gun.", 2));		
		
		// fire machinegun at enemy soldiers
		nodes.add(new Node(400, 300, true, 0, 2));
		nodes.add(new Node(380, 250, true, 0, 2));
		// Until glove.wait runs out the next node is not taken, so the glove stays pressed in
		// state 2 and keeps firing here.
		nodes.add(new Node(450, 200, true, 120, 2));
		nodes.add(new Node(340, 200, true, 10, 2));
		nodes.add(new Node(370, 150, true, 0, 2));
		nodes.add(new Node(300, 100, false, 140, 0, "Killing enemies earns money to spend after each wave.", 4));		
		
		// launch artillery at enemy craft
		nodes.add(new Node(500, 400, false, 40, 0, "Tap on the beach to launch artillery.", 4));
		// State 3 with press makes tick fire one shell and reset the state to 0, so this tap gives
		// a single shell.
		nodes.add(new Node(300, 250, true, 10, 3));
		nodes.add(new Node(300, 250, false, 5, 0));
		nodes.add(new Node(360, 220, false, 60, 0));
		
		// shoot crate
		nodes.add(new Node(360, 220, false, 20, 4, "Shoot or shell crates to destroy them and collect powerups.", 4));		
		nodes.add(new Node(640, Engine.HEIGHT - 15, true, 0, 1));		
		nodes.add(new Node(330, Engine.HEIGHT - 15, false, 5, 0, "", 4));		
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 + 150, Engine.HEIGHT - 225, true, 10, 3));		
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 + 150, Engine.HEIGHT - 225, false, 1, 0));		
	
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 + 80, Engine.HEIGHT - 350, false, 100, 0));		
		
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 + 80, Engine.HEIGHT - 350, false, 0, 0));		
		// Pressing in state 1 at the map's right end pans the camera back while the glove travels
		// toward the middle.
		nodes.add(new Node(GameScreen.MAP_WIDTH, Engine.HEIGHT - 15, true, 0, 1, "You must defend your wall from the enemy!", 5));		
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 - 20, Engine.HEIGHT - 15, false, 10, 0));		
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 - 20, Engine.HEIGHT - 15, false, 10, 0));		
	
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 + 450, 250, false, 120, 0));		
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 + 450, 250, false, 200, 0, "Good luck!", 4));		
	
		nodes.add(new Node(GameScreen.MAP_WIDTH / 2 + 450, 250, false, 10, 0));		
	}

	@Override
	public void render(SpriteBatch batch) {

		// The beach images are drawn opaque with blending off; blending is turned back on for
		// sprites that need alpha.
		batch.disableBlending();
		
		// beach
		batch.setColor(1f, 1f, 1f, 1);
		batch.draw(Textures.beach1, 0, 0, GameScreen.MAP_WIDTH / 2, Engine.HEIGHT);
		batch.draw(Textures.beach2, GameScreen.MAP_WIDTH / 2, 0, GameScreen.MAP_WIDTH / 2, Engine.HEIGHT);
		batch.draw(Textures.beach3, GameScreen.MAP_WIDTH, 0, Engine.WIDTH, Engine.HEIGHT);
		
		batch.enableBlending();
		
		// Sorted every frame, so entities are drawn in their natural ordering, which decides which
		// one overlaps another.
		Collections.sort(entities);
		
		// entities
		batch.setColor(1f, 1f, 1f, 1);
		for(int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			entity.render(batch);
		}
		
        // glove
        glove.render(batch);

	}
	
	@Override
	public void renderHUD(SpriteBatch batch) {

        batch.setColor(1f, 1f, 1f, 1);
		if(glove.pressing && glove.state == 2) {
			float rangle = Engine.angleBetween(glove.x, glove.y, GameScreen.MAP_WIDTH - 50, Engine.HEIGHT / 2);
			float cx = glove.x - (float) Math.cos(rangle) * 80;
			float cy = glove.y - (float) Math.sin(rangle) * 80;
			// Grows as the next shot nears: firetimer 5 just after a shot gives 0.5, and 0 gives
			// 1.0.
			float scale = 0.5f + (1f - (firetimer / 5.0f)) / 2;
			int w = (int) (Textures.crosshair.getWidth() / 2 * scale);
			int h = (int) (Textures.crosshair.getHeight() / 2 * scale);
			// Subtracting the camera's left edge converts world x to HUD space; y needs no shift
			// because the camera only moves horizontally.
			batch.draw(Textures.crosshair, cx - (Engine.camera.position.x - Engine.WIDTH / 2) - w / 2, cy - h / 2, w, h);
			batch.setColor(1, 1, 1, 1);
		}

		for(int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			entity.renderHUD(batch);
		}
		
		// instructions text
		Engine.font.getData().setScale(0.5f);
		Engine.font.setColor(1f, 1f, 1f, 1);
		Engine.font.draw(batch, current_text, Engine.WIDTH / 2 - Engine.getFontBounds(current_text).width / 2, Engine.HEIGHT - 400);		

		String text = "Instructions";
		Engine.font.getData().setScale(0.7f);
		Engine.font.setColor(1f, 1f, 1f, 1);
		Engine.font.draw(batch, text, 0, Engine.HEIGHT - 2);

		// The fade and the paused flag are driven here once per HUD frame, so tick runs the script
		// only after the fade in ends and stops once a fade out begins.
		if(fadein > 0) {
			
			// fade in
			batch.setColor(0, 0, 0, fadein);
			batch.draw(Textures.white, 0, 0, Engine.WIDTH, Engine.HEIGHT);
			paused = true;
			fadein -= 0.02f;
			
		} else if(fadeout >= 1 || !startfadeout) {
			
			// let the game run
			paused = false;
			
		} else if(fadeout < 1 && startfadeout){
			
			// fade out to another screen
			batch.setColor(0, 0, 0, fadeout);
			batch.draw(Textures.white, 0, 0, Engine.WIDTH, Engine.HEIGHT);
			fadeout += 0.02f;
			paused = true;
			
			// Returning to the menu keeps the theme at its level; otherwise the music fades along
			// with the screen.
			if(!(lastscreen instanceof MenuScreen)) {
				Sounds.menu_theme.setVolume(0.3f * (1 - fadeout));
			}
			
			if(fadeout >= 1) {
				changeScreen();
			}
			
		}
		
	}
	
	@Override
	public void tick() {
        
		// Starts the looping theme at volume 0.3 whenever it is not already playing.
		if (!Sounds.menu_theme.isPlaying()) {
            Sounds.menu_theme.setVolume(0.3f);
            Sounds.menu_theme.setLooping(true);
            Sounds.menu_theme.play();
        }
		
		if(!paused) {

			// The Skip button is added on the first unpaused tick, which comes after the fade in,
			// and only once.
			if(!buttoncreated) {
				buttoncreated = true;
                Engine.uiobjects.add(new Button(Engine.WIDTH / 2, 35, 80, 34, 0.5f, "Skip", true));
			}
			
			if(crafttimer == 0) {
				crafttimer = -1;
				entities.add(new Craft(-480, 180));
			} else {
				crafttimer--;
			}
			
			// play the script
			if(nodes.size() > 0) {
				
				// A node is taken only once the glove's wait has run out, and an arrival within 4
				// units counts as reaching it.
				if(glove.wait <= 0) {
					Node curnode = nodes.get(0);
					if(Engine.distanceBetween(glove.x, glove.y, curnode.x, curnode.y) <= 4) {
						glove.pressing = curnode.press;
						glove.wait = curnode.wait;
						// A zero state, empty text or zero speed keeps the current value, so the
						// short Node forms change only position, press and wait.
						if(curnode.state != 0) {
							glove.state = curnode.state;
						}
						if(!curnode.text.isEmpty()) {
							current_text = curnode.text;
						}
						if(curnode.speed != 0) {
							glove.speed = curnode.speed;
						}
						nodes.remove(0);
					} else {
						glove.moveTo(curnode.x, curnode.y);
					}
				}
				
			} else {
				// With the script spent, the glove stops and the fade out starts; clearing the UI
				// removes the Skip button.
				glove.dx = 0;
				glove.dy = 0;
                startfadeout = true;
                Engine.uiobjects.clear();
			}
			
			if(glove.pressing) {
				if(glove.state == 1) {
					// Moves the camera against the glove's horizontal motion, like dragging the
					// view.
					Engine.camera.translate(-glove.dx, 0, 0);
				} else if(glove.state == 2) {
					// Fires when firetimer is at or below 0 and then reloads 5, giving one bullet
					// every 6 frames.
					if(firetimer <= 0) {
						firetimer = 5;
						Sounds.gunshot.play(0.1f);
						entities.add(new Bullet(GameScreen.MAP_WIDTH - 50, Engine.HEIGHT / 2, glove.x, glove.y, 50));
					} else {
						firetimer--;
					}
				} else if(glove.state == 3) {
					glove.state = 0;
					entities.add(new Shell(glove.x, glove.y));
				}
			} else {
				if(glove.state == 4) {
					glove.state = 0;
					Sounds.crate_drop.play(0.3f);
					entities.add(new Crate(GameScreen.MAP_WIDTH / 2 + 100, Engine.HEIGHT - 300));
				}
			}
			
			// tick entities
			for(int i = 0; i < entities.size(); i++) {
				Entity entity = entities.get(i);
				if(entity.isValid()) {
					entity.tick();
				} else {
					// Removing an invalid entity and stepping i back keeps the following entity
					// from being skipped.
					entities.remove(i--);
				}
			}

			// tick glove
			glove.tick();

		}

		// Runs even while paused, keeping the view's left edge at 0 and its right edge at 1.5 ×
		// MAP_WIDTH.
		if(Engine.camera.position.x - Engine.WIDTH / 2 < 0) {
			Engine.camera.position.x = Engine.WIDTH / 2;
		} else if(Engine.camera.position.x + Engine.WIDTH / 2 > GameScreen.MAP_WIDTH + GameScreen.MAP_WIDTH / 2) {
			Engine.camera.position.x = GameScreen.MAP_WIDTH + GameScreen.MAP_WIDTH / 2 - Engine.WIDTH / 2;
		}
		
	}
	
	public void drawLine(SpriteBatch batch, float x1, float y1, float x2, float y2)
    {

        // Draws a white strip 3 units thick and dist long from (x2, y2), rotated about its corner
        // by the angle between the points minus 180 degrees.
        float angle = (float) Math.toDegrees(Engine.angleBetween(x1, y1, x2, y2)) - 180;
        float dist = Engine.distanceBetween(x1, y1, x2, y2);

        batch.draw(Textures.white, x2, y2, 0, 0, (int) dist, 3, 1f, 1f, angle, 0, 0, (int) dist, 3, false, false);

    }
	
	@Override
	public void onUIPressed(UIObject uiobject) {
		
		if(uiobject.getText().matches("Skip")) {
			startfadeout = true;
            Engine.uiobjects.clear();
		}
		
	}
	
	/**
	 * A menu opener gets a new MenuScreen and keeps its music. An interrupted GameScreen is
	 * resumed as the same object through onReloaded. Any other previous screen, or none, starts a
	 * new GameScreen. The theme is stopped in every non-menu case.
	 */
	public void changeScreen() {
		if(lastscreen != null) {
			if(lastscreen instanceof MenuScreen) {
				Engine.curscreen = new MenuScreen(false);
			} else if(lastscreen instanceof GameScreen) {
                Sounds.menu_theme.setLooping(false);
                Sounds.menu_theme.stop();
				Engine.curscreen = lastscreen;
				lastscreen.onReloaded();
			} else {
                Sounds.menu_theme.setLooping(false);
                Sounds.menu_theme.stop();
				Engine.curscreen = new GameScreen(null);
			}
		} else {
            Sounds.menu_theme.setLooping(false);
            Sounds.menu_theme.stop();
			Engine.curscreen = new GameScreen(null);
		}
	}
	
	@Override
	public ArrayList<Entity> getEntities() {
		// Returns the live list, so callers see and change the same entities this screen ticks.
		return entities;
	}

}
