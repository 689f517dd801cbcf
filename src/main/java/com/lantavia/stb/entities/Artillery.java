/*
 * Artillery enemy that walks right, halts when its firing flag is set, lobs a shell at a fixed
 * interval, and on death bails out two soldiers, scatters debris and pays money before its wreck
 * fades away. tick() switches on alive, firing and fire: it walks, counts firetimer up to a shot,
 * then plays the firing animation before counting again. onCanFire() primes the timer so the first
 * shot comes sooner. damage() lowers health and calls kill(), which clears alive so that tick()
 * moves to the wreck branch until bodyalpha reaches zero.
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

import java.util.ArrayList;
import java.util.Random;

public class Artillery extends Entity{
	
	/**
	 * True while the firing animation of the last shot plays; firetimer does not count during it.
	 */
	protected boolean fire;

	protected Random random;
	protected int firetimer;
	/**
	 * Starts at 20 and only tints the batch at 1 or below, so at 0.01 per tick the wreck stays
	 * opaque for about 1900 ticks, then fades over about 100 more.
	 */
	protected float bodyalpha;
	
	protected float health;
	
	protected float speed;

	public Artillery(float x, float y) {
		super(x, y);
		this.random = new Random();
		
		this.width = (int)(Textures.artillery[0][0].getRegionWidth() * Engine.ENEMY_SCALE) + 12;
		this.height = (int)(Textures.artillery[0][0].getRegionHeight() * Engine.ENEMY_SCALE) + 12;
		
		this.alive = true;
		this.bodyalpha = 20f;
		this.animation = 2;
		
		this.offsety = -10f;
		
		this.health = 12 * GameScreen.HEALTH_MODIFIER;
		
		this.mortar_priority = 6;
		
		// Base speed runs from 1.2 to just under 1.7 before SPEED_MODIFIER.
		this.speed = (1.2f + random.nextFloat() / 2f) * GameScreen.SPEED_MODIFIER;
		
		this.stopx = GameScreen.MAP_WIDTH / 2 - 450 + (random.nextInt(50));
	}

	public void render(SpriteBatch batch){
		if(bodyalpha <= 1){
			batch.setColor(1, 1, 1, bodyalpha);
		}
		if(alive){
			batch.draw(Textures.shadow, x, y + (height / 10), width, height / 6);
		}
		batch.draw(Textures.artillery[animation][(int)frame], x, y, width, height);
		if(bodyalpha <= 1){
			batch.setColor(1, 1, 1, 1);
		}
	}

	public void tick(){
		if(alive){
			if(firing){
				this.dx = 0;
				if(!fire){
					// Counting from 0, the shell spawns on the 182nd firing tick, then the 14-tick
					// firing animation (0.3 per tick until frame reaches 4) runs before counting
					// restarts.
					if(firetimer > 180){
						fire = true;
						Sounds.tank_fire.play(0.3f);
						ArrayList<Entity> entities = Engine.curscreen.getEntities();
						entities.add(new EnemyShell(x, y, GameScreen.MAP_WIDTH + 500, y, this));
						firetimer = 0;
					}else{
						firetimer++;
						this.frame = 0;
						this.animation = 0;
					}
				}else{
					this.animation = 1;
					this.frame += 0.3f;
					if(this.frame >= 4){
						this.frame = 0;
						this.animation = 0;
						fire = false;
					}
				}
			}else{
				this.dx = this.speed;
				// Leg animation speed follows walking speed; subtracting 4 keeps the fractional
				// phase instead of snapping to frame 0.
				this.frame += this.dx / 10f;
				if(this.frame >= 4){
					this.frame -= 4;
				}
			}
		}else{
			// Drift decays geometrically: from 1.5 it drops to 0.05 or below after about 67 ticks
			// and is then snapped to zero.
			this.dx *= 0.95f;
			if(dx <= 0.05){
				dx = 0;
			}
			this.animation = 3;
			this.frame = 0;
			this.bodyalpha -= 0.01f;
			if(this.bodyalpha <= 0){
				this.bodyalpha = 0;
				remove();
			}
		}
		super.tick();
	}
	
	@Override
	public void onCanFire(){
		// Starting at 80 rather than 0 shortens the first wait from 182 ticks to 102.
		this.firetimer = 80;
		super.onCanFire();
	}
	
	public void damage(Entity entity, float damage) {
		this.health -= damage;
		Sounds.bullet_impacts[random.nextInt(3)].play(0.3f);
		if(this.health <= 0){
			kill(entity);
		}
	}
	
	public void kill(Entity entity) {
		int sound = random.nextInt(4);
		Sounds.hits[sound].play(0.2f);
		this.alive = false;
		this.firing = false;
		this.frame = 0;
		this.animation = 3;
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		for(int i = 0; i < 5; i++){
			entities.add(new Debris(x + (width / 2), y + 10 + (random.nextInt(100) - 50), random.nextInt(360), random.nextInt(4) + 4, random.nextInt(8) - 4, random.nextInt(4) + 18, 2 + random.nextFloat()));
		}
		if(GameScreen.doublemoney){
			gs.getEntities().add(new FadingMessage(x + (width / 2), y + (height / 2), "$$", 0.4f, new Vector3(0, 1, 0)));
		}
		entities.add(new Explosion(x - width / 4, y - 2, 1));
		
		Soldier soldier = new Soldier(x, y + 20);
		soldier.fling(false);
		entities.add(soldier);
		
		soldier = new Soldier(x, y + 20);
		soldier.fling(true);
		entities.add(soldier);
		
		GameScreen.MONEY += 30;
	}
	
	public Rectangle getBounds(){
		int offw = 10;
		// Insets the hitbox 10 on each side and trims 20 from the height, so it is tighter than
		// the drawn sprite.
		return new Rectangle(x + offw, y + 5, width - offw * 2, height - 20);
	}
}
