/*
 * Models a heavy armoured enemy that advances at a randomised speed, stops to hit the wall with 12
 * damage per shot on a long reload, and shows damaged sprites at low health. tick sets the frame
 * and animation row that render reads, and the shared firing flag switches it between driving and
 * shooting. kill spawns debris and pays out money, and the wreck then fades and removes itself.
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

public class HeavyTank extends Entity {
	
	/**
	 * bodyalpha starts at 20 and only drops while dead, so it also works as a wreck timer: at 0.01
	 * per tick the wreck stays opaque for 1900 ticks, then fades over the last 100.
	 */
	protected float speed, health, bodyalpha;
	protected int firetimer;
	
	protected boolean fire;
	
	protected Random random;
	
	public HeavyTank(float x, float y) {
		super(x, y);
		
		random = new Random();
		
		width = (int) (Textures.heavytank[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE);
		height = (int) (Textures.heavytank[0][0].getRegionHeight()*2*Engine.ENEMY_SCALE);
		
		alive = true;
		
		bodyalpha = 20;
		
		animation = 0;
		
		health = 5 * GameScreen.HEALTH_MODIFIER;
		
		mortar_priority=4;
		
		speed = (0.42f + 0.5f + random.nextFloat()/4) * GameScreen.SPEED_MODIFIER;
		
		stopx = GameScreen.MAP_WIDTH/2+150+random.nextInt(250);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		/* apply the fading body alpha once it drops into the visible range */
		if(bodyalpha <= 1) {
			batch.setColor(1, 1, 1, bodyalpha);
		}
		
		/* render */
		if(alive) {
			batch.draw(Textures.shadow, x, y-height/26, width, height/8);
			// At 2 health or less the same animation comes from the row three further down, rows 3
			// to 5.
			if(health <= 2) {
				batch.draw(Textures.heavytank[animation+3][(int)frame], x, y, width, height);
			} else {
				batch.draw(Textures.heavytank[animation][(int)frame], x, y, width, height);
			}
		} else {
			batch.draw(Textures.heavytank[6][0], x, y, width, height);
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
				// While firing the tank coasts to a halt: dx shrinks by 8% per tick until it is
				// under 0.1, then snaps to 0.
				if(dx > 0.1f) {
					dx *= 0.92f;
				} else {
					dx = 0;
				}
				if(fire) {
					animation = 2;
					frame += 0.2f;
					if(frame >= 4) {
						frame = 0;
						animation = 0;
						fire = false;
					}
				} else {
					// Reload counts up to 181. A shot sets fire, which pauses the counter while
					// the 4-frame firing animation plays at 0.2 per tick, about 20 ticks, before
					// counting restarts from 0.
					if(firetimer > 180) {
						fire = true;
						GameScreen.damageWall(12, this);
						Sounds.tank_fire.play(0.30f);
						firetimer = 0;
					} else {
						firetimer++;
						frame = 0;
						animation = 1;
					}
				}
			} else {
				dx = speed;
			}
		} else {
			dx *= 0.95f;
			if(dx <= 0.05) {
				dx = 0;
			}
			
			/* fade out the wreck */
			bodyalpha -= 0.01f;
			if(bodyalpha <= 0) {
				bodyalpha = 0;
				remove();
			}
		}
		
		// Skipped while firing because the firing branch owns frame and animation; walking rows 0
		// and 1 wrap at 2 frames, other rows at 4.
		if(!firing) {
			if(alive) {
				frame += dx/10;
			} else {
				if(animation != 5) {
					frame += 0.12f;
				}
			}
			if(animation == 0 || animation == 1) {
				if(frame >= 2) {
					frame -= 2;
				}
			} else {
				if(frame >= 4) {
					if(!alive) {
						frame = 0;
						animation = 5;
					} else {
						frame -= 4;
					}
				}
			}
		}
		
		super.tick();
	}
	
	@Override
	public void onCanFire() {
		// Starting the reload at 80 instead of 0 brings the first shot about 100 ticks after
		// firing is allowed, rather than 181.
		firetimer = 80;
		
		super.onCanFire();
	}
	
	@Override
	public void damage(Entity entity, float damage) {
		health -= damage;
		if(health <= 0) {
			kill(entity);
		}
	}
	
	@Override
	public void kill(Entity entity) {
		int sound = random.nextInt(4);
		Sounds.hits[sound].play(0.2f);
		alive = false;
		firing = false;
		frame = 0;
		animation = 4;
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		for(int i = 0 ; i < 8 ; i ++) {
			entities.add(new Debris(x+width/2, y+10+(random.nextInt(100)-50), random.nextInt(360), random.nextInt(4)+4, random.nextInt(8)-4, random.nextInt(4)+18, 2+random.nextFloat()));
		}
		if(GameScreen.doublemoney) {
			gs.getEntities().add(new FadingMessage(x+width/2, y+height/2, "$$", 0.4f, new Vector3(0, 1, 0)));
		}
		GameScreen.MONEY +=50;
		GameScreen.ENEMIES_KILLED++;
	}
	
	@Override
	public Rectangle getBounds() {
		// Trims 20 off the left and 40 off the width and height; for a 200-wide sprite the box
		// spans x+20 to x+180.
		int offw = 20, offh = 40;
		return new Rectangle(x + offw, y, width - offh, height - offh);
	}
}
