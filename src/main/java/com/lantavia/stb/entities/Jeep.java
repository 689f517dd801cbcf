/*
 * Models a fast light enemy vehicle, drawn rotated, that advances, stops to chip at the wall with
 * small steady hits, and on death spills two soldiers and debris. It is then blown into the air,
 * tumbles back down to the height where it died and fades out. kill seeds the launch state
 * (blasty, dx, dy, dangle), which tick plays out and render reads.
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

public class Jeep extends Entity {
	
	/**
	 * blasty is the ground height recorded at death; the airborne wreck and its shadow are held to
	 * it.
	 */
	protected float speed, angle, health, bodyalpha, blasty;
	
	protected Random random;
	
	float dangle = 0;
	
	public Jeep(float x, float y) {
		super(x, y);
		
		random = new Random();
		
		width = (int) (Textures.jeep[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE);
		height = (int) (Textures.jeep[0][0].getRegionHeight()*2*Engine.ENEMY_SCALE);
		
		alive = true;
		
		bodyalpha = 20;
		
		animation = 0;
		
		mortar_priority=1;
		
		health = 10 * GameScreen.HEALTH_MODIFIER;
		
		speed = (1.4f + random.nextFloat()) * GameScreen.SPEED_MODIFIER;
		
		stopx = GameScreen.MAP_WIDTH/2 + 150 + random.nextInt(250);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		if(!alive) {
			batch.draw(Textures.shadow, x, blasty, width/2, height/4);
		} else {
			batch.draw(Textures.shadow, x, y, width/2, height/4);
		}
		/* apply the fading body alpha once it drops into the visible range */
		if(bodyalpha <= 1) {
			batch.setColor(1, 1, 1, bodyalpha);
		}
		
		/* render */
		if(alive) {
			// Width and height are passed swapped, and the sprite is rotated by angle-90 about
			// (height/2, width/2); the wreck below is drawn 10 units lower.
			batch.draw(Textures.jeep[animation][(int)frame], x, y-height/2, height/2, width/2, height, width, 1, 1, angle-90, false);
		} else {
			batch.draw(Textures.jeep[animation][(int)frame], x, y-height/2-10, height/2, width/2, height, width, 1, 1, angle-90, false);
		}
		
		/* set the color back */
		if(bodyalpha <= 1) {
			batch.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void tick() {
		if(alive) {
			if(firing) {
				if(dx > 0.1f) {
					dx *= 0.94f;
				} else {
					dx = 0;
				}
				// Each wrap of the 2-frame firing animation at 0.22 per tick deals 0.4 wall
				// damage, about once every 9 to 10 ticks.
				animation = 1;
				frame += 0.22f;
				if(frame >= 2) {
					GameScreen.damageWall(0.4f, this);
					Sounds.jeep_fire.play(0.20f);
					frame -= 2;
				}
			} else {
				dx = speed;
				frame += dx/10;
				if(frame >= 2) {
					frame -= 2;
				}
			}
		} else {
			frame = 0;
			animation = 2;
			
			// While above blasty the wreck spins by dangle and falls under a gravity of 0.5 per
			// tick, capped at 8 per tick downward.
			if(y > blasty) {
				angle += dangle;
				dy -= 0.5f;
				if(dy < -8) {
					dy = -8;
				}
			}
			
			/* fade out the wreck */
			bodyalpha -= 0.01f;
			if(bodyalpha <= 0) {
				bodyalpha = 0;
				remove();
			}
		}
		
		super.tick();
		
		// After the base tick, landing clamps the wreck to blasty and clears its motion and tilt
		// so it rests level.
		if(y <= blasty) {
			dy = 0;
			dx = 0;
			y = blasty;
			angle = 0;
		}
	}
	
	@Override
	public void kill(Entity entity) {
		firing = false;
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		entities.add(new Explosion(x, y+5, 1));
		// throw the two crew members out of the jeep
		Soldier soldier = new Soldier(x, y+20);
		soldier.fling(false);
		entities.add(soldier);
		Soldier soldier2 = new Soldier(x, y+20);
		soldier2.fling(true);
		entities.add(soldier2);
		
		for(int i = 0 ; i < 8 ; i ++) {
			entities.add(new Debris(x+width/2, y+10+(random.nextInt(100)-50), random.nextInt(360), random.nextInt(4)+4, random.nextInt(8)-4, random.nextInt(4)+18, 2+random.nextFloat()));
		}
		
		if(GameScreen.doublemoney) {
			gs.getEntities().add(new FadingMessage(x+width/2, y+height/2, "$$", 0.4f, new Vector3(0, 1, 0)));
		}
		
		int sound = random.nextInt(4);
		Sounds.hits[sound].play(0.2f);
		dx = 1;
		// Launch speed is 5 plus [0,1) plus 0 or 1, so dy lies in [5, 7).
		dy = 5 + random.nextFloat() + random.nextInt(2);
		
		if(random.nextBoolean()) {
			dangle = -0.5f;
		} else {
			dangle = 0.5f;
		}
		
		alive = false;
		frame = 0;
		animation = 2;
		blasty = y;
		// Lifting y 2 above blasty keeps the first tick in the airborne branch instead of landing
		// at once.
		y += 2;
		GameScreen.MONEY += 12;
	}
	
	@Override
	public void damage(Entity entity, float damage) {
		health -= damage;
		Sounds.bullet_impacts[random.nextInt(3)].play(0.3f);
		if(health <= 0) {
			kill(entity);
		}
	}
	
	@Override
	public Rectangle getBounds() {
		int offh = 20;
		return new Rectangle(x, y, width/2, height - offh);
	}
}
