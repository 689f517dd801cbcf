/*
 * A powerup crate that parachutes down from 1000 units above its landing y at 4 units per tick. It
 * can be damaged only after it lands. When destroyed it shows its label as a FadingMessage and, on
 * a GameScreen, passes its powerup number to activatePowerup. tick snaps it onto targety and
 * switches its layer offset. render and renderHUD read the same position and alive flag to draw
 * either the world sprite or an edge-of-screen indicator.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.Random;

public class Crate extends Entity {
	
	/**
	 * Grows by 0.5 each tick and drives both the glow's rotation in degrees and its pulsing scale.
	 */
	protected float angle;
	protected Random random = new Random();
	protected float targety;
	/**
	 * Health is an int, so float damage is truncated: 5 - 0.2 gives 4, which means any hit below 1
	 * still costs a whole point.
	 */
	protected int health;
	/**
	 * Counts down only after death, 0.01 per tick from 20, so the crate is removed about 2000
	 * ticks after kill.
	 */
	protected float bodyalpha;
	protected int powerup;
	protected String text;
	
	public Crate(float x, float y) {
		super(x, y+1000);
		this.targety = y;
		width = (int)(Textures.crate[0][0].getRegionWidth()*Engine.ENEMY_SCALE);
		height = (int)(Textures.crate[0][0].getRegionHeight()*Engine.ENEMY_SCALE);
		alive = true;
		dy = -4;
		health = 5;
		bodyalpha = 20;
		offsety = 500;
		// Values 1 to 6 include the repair kit only when the shared health is 75 or less;
		// otherwise the roll is 1 to 5.
		if(GameScreen.HEALTH <= 75){ //Repair Crate
			powerup = random.nextInt(6) + 1;
		}else{//no repair crate
			powerup = random.nextInt(5) + 1;
		}
		if(powerup == 1){ //Super machine gun crate
			text = "Super Machine Gun!";
		}else if(powerup == 2){ //Super artillery crate
			text = "Super Artillery!";
		}else if(powerup == 3){ //money multipler crate
			text = "2x Money!";
		}else if(powerup == 4){ //napalm strike crate
			text = "Napalm Strike!";
		}else if(powerup == 5){ //landmines crate
			text = "Landmines!";
		}else if(powerup == 6){ //repair crate
			// Selects the second crate sprite column for the repair kit.
			animation = 1;
			text = "Repair Kit!";
		}
	}
	
	public void render(SpriteBatch batch) {
		if(!alive)return;
		// While the crate falls, a full-width shadow sits on the landing spot; once it lands, a
		// centred half-size shadow replaces it.
		if(y > targety){
			batch.draw(Textures.shadow_hq, x, targety,
					width, height/2);
		}else{
			batch.draw(Textures.shadow_hq, x + width/4, targety + height/4,
					width/2, height/4);
		}
		// The glow scale swings by 0.1 around ENEMY_SCALE + 0.1; cos(angle/10) completes a cycle
		// every 62.8 angle units, about 126 ticks.
		int gw = Textures.crate_glow.getWidth();
		int gh = Textures.crate_glow.getHeight();
		batch.draw(Textures.crate_glow,
				x-gw/2+width/2, y-gh/2+height/2,
				gw/2, gh/2, gw, gh,
				0.1f + (Engine.ENEMY_SCALE + (float)(Math.cos(angle/10)/10)), 0.1f + (Engine.ENEMY_SCALE + (float)(Math.cos(angle/10)/10)),
				angle,
				0, 0, gw, gh, false, false);
		batch.draw(Textures.crate[0][animation], x, y, width, height);
		if(y > targety)batch.draw(Textures.crate_parachute, x, y,
				width, height*2);
	}

	public void renderHUD(SpriteBatch batch) {
		if(alive){
			// When the crate's centre is past the camera's right edge, a half-size indicator is
			// drawn at the right screen edge; the left case mirrors this with a horizontally
			// flipped texture.
			if(x + width/2 > Engine.camera.position.x+(Engine.WIDTH/2)){
				int w = Textures.offscreen_crate.getWidth()/2;
				int h = Textures.offscreen_crate.getHeight()/2;
				batch.setColor(1, 1, 1, 1);//change alpha
				batch.draw(Textures.offscreen_crate,
						Engine.WIDTH-w - 5, Engine.HEIGHT/2 - h/2,
						w, h,
						0, 0, w*2, h*2, false, false);
			}else if(x + width/2 < Engine.camera.position.x-(Engine.WIDTH/2)){
				int w = Textures.offscreen_crate.getWidth()/2;
				int h = Textures.offscreen_crate.getHeight()/2;
				batch.setColor(1, 1, 1, 1);//change alpha
				batch.draw(Textures.offscreen_crate,
						5, Engine.HEIGHT/2 - h/2,
						w, h,
						0, 0, w*2, h*2, true, false);
			}
		}
	}
	
	public void tick() {
		angle += 0.5f;
		// Falling from targety+1000 at -4, y reaches targety after 250 ticks; snapping here also
		// swaps offsety from 500 to -50, which changes getLayer and so the sort order.
		if(y <= targety){
			dy = 0;
			offsety = -50;
			y = targety;
		}
		if(!alive){
			bodyalpha -= 0.01f;
			if(bodyalpha <= 0){
				bodyalpha = 0;
				remove();
			}
		}
		super.tick();
	}
	
	public void kill(Entity sender) {
		Screen sc = Engine.curscreen;
		if(sc instanceof GameScreen){
			GameScreen gs = (GameScreen) sc;
			Sounds.crate_destroyed.play(0.3f);
			alive = false;
			gs.getEntities().add(
					new FadingMessage(x+width/2, y+height-50, text, 0.5f, new Vector3(1,1,1)));
			// Only a GameScreen receives the powerup; other screens get just the sound and the
			// message.
			gs.activatePowerup(powerup);
		}else{
			Sounds.crate_destroyed.play(0.3f);
			alive = false;
			sc.getEntities().add(
					new FadingMessage(x+width/2, y+height-50, text, 0.5f, new Vector3(1,1,1)));
		}
	}
	
	public void damage(Entity sender, float d) {
		// Shots are ignored until the crate lands, because y equals targety only after the snap in
		// tick.
		if(y != targety)return;
		Sounds.bullet_impacts[random.nextInt(3)].play(0.3f);
		health -= d;
		if(health <= 0)kill(sender);
	}
	
	public float getY() {
		// Reports a y 50 higher than the stored position, and distanceTo and angleTo pick this up
		// through getY.
		return y+50;
	}
	
	public Rectangle getBounds() {
		int offw = 50;
		int offh = 50;
		// Trims 50 from every side, so the hit box is width-100 by height-100.
		return new Rectangle(x+offw, y+offh, width-(offw*2), height-(offh*2));
	}
}
