/*
 * Models a mortar round that starts 1200 units above its launcher and flies at fixed speed toward
 * a jittered ground target, trailing fading smoke. In flight it can strike an armoured target
 * directly, dealing 1 damage and removing itself. Otherwise, reaching the target height sets off a
 * ground blast that kills infantry and light vehicles in range and leaves a crater unless the
 * shell is near the right edge.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class MortarShell extends Entity {
	
	public static final int EXPLOSION_SIZE = 65;
	
	protected float tx, ty, speed, angle;
	protected boolean playedsound;
	
	protected Random random;
	
	protected ArrayList<Smoke> trail;
	
	public MortarShell(float x, float y, float tx, float ty) {
		super(x, 1200+y);
		random = new Random();
		// The target is jittered by -25 to +24 on each axis, so shells aimed at one point scatter.
		this.tx = random.nextInt(50)-25+tx;
		this.ty = random.nextInt(50)-25+ty;
		angle = (float) Math.toDegrees(angleTo(this.tx, this.ty));
		trail = new ArrayList<Smoke>();
		offsety = 10000;
		speed = 12;
		width = (int) (Textures.mortar.getWidth()*Engine.ENEMY_SCALE);
		height = (int) (Textures.mortar.getHeight()*Engine.ENEMY_SCALE);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		batch.draw(Textures.shadow, x, ty, width*2, height/5);
		
		for(int i = 0 ; i < trail.size() ; i ++) {
			// Older smoke is fainter and larger: with 50 puffs the first draws at alpha 0 and
			// scale 1.5, the newest at alpha 0.98 and scale about 1.01.
			float ratio = (float)i/trail.size();
			batch.setColor(1, 1, 1, ratio);
			batch.draw(Textures.smoke[0][trail.get(i).type], trail.get(i).x, trail.get(i).y-1, 5, 5, 8, 8, (1-ratio)/2+1, (1-ratio)/2+1, trail.get(i).angle, false);
		}
		batch.setColor(1, 1, 1, 1);
		batch.draw(Textures.mortar, x, y, 0, height/2, width, height, 1, 1, angle-90, 0, 0, Textures.mortar.getWidth(), Textures.mortar.getHeight(), false, false);
	}

	@Override
	public void tick() {
		// Velocity is rebuilt from angle every tick, with magnitude speed (12).
		dx = -(float)Math.cos(Math.toRadians(angle))*speed;
		dy = -(float)Math.sin(Math.toRadians(angle))*speed;
		
		// smoke trail
		trail.add(new Smoke(x, y+height/2, random.nextInt(8), random.nextInt(360)));
		if(trail.size() > 50) {
			trail.remove(0);
		}
		
		/* hit enemies */
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		Rectangle b = new Rectangle(x, y, 1, 1);
		for(int i = 0 ; i < entities.size() ; i ++) {
			Entity entity = entities.get(i);
			if((entity instanceof Walker || entity instanceof Tank || entity instanceof HeavyTank || entity instanceof Striker) && entity.isAlive()) {
				// Direct hits count only for targets whose vertical centre is within 80 of the aim
				// height, tested with a 1x1 box at the shell's position.
				if(Math.abs(ty-(entity.getY()+entity.getHeight()/2)) <= 80) {
					if(b.overlaps(entity.getBounds())) {
						Sounds.hits[random.nextInt(4)].play(0.2f);
						entity.damage(this, 1);
						entities.add(new Explosion(x, y-120, 2));
						for(int e=0;e<random.nextInt(3)+2;e++) {
							entities.add(new Debris(x+width/2, y-20+(random.nextInt(100)-50), random.nextInt(360), random.nextInt(4)+4, random.nextInt(8)-4, random.nextInt(4)+8, 2+random.nextFloat()));
						}
						remove();
						// Returning skips the ground-burst check and the base tick for a shell
						// that has already been removed.
						return;
					}
				}
			}
		}
		
		if(y <= ty) {
			explode();
		}
		
		super.tick();
	}
	
	public void explode() {
		remove();
		Sounds.hits[random.nextInt(4)].play(0.2f);
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		for(int i = 0 ; i < entities.size() ; i ++) {
			Entity entity = entities.get(i);
			if(entity.isAlive()) {
				if(entity instanceof Soldier || entity instanceof SuperSoldier) {
					if(distanceBetween(this, entity) <= EXPLOSION_SIZE) {
						entity.kill(this);
					}
				} else if(entity instanceof Jeep || entity instanceof Motorcycle || entity instanceof Artillery) {
					// Light vehicles die within 115 units and infantry within 65, both measured to
					// the target's horizontal centre and its y.
					if(distanceBetween(this, entity) <= EXPLOSION_SIZE+50) {
						entity.kill(this);
					}
				}
			}
		}
		
		// Beyond MAP_WIDTH-100 only the explosion is spawned, with no crater.
		if(x <= GameScreen.MAP_WIDTH - 100) {
			entities.add(new Explosion(x-Textures.explosion[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE/2, y-5, 1));
			entities.add(new Crater(x, y-20));
		} else {
			entities.add(new Explosion(x-Textures.explosion[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE/2, y-5, 1));
		}
	}
	
	public float distanceBetween(Entity entity1, Entity entity2) {
		return (float) Math.sqrt(((entity1.getX())-(entity2.getX()+entity2.getWidth()/2))*((entity1.getX())-(entity2.getX()+entity2.getWidth()/2))+((entity1.getY())-(entity2.getY()))*((entity1.getY())-(entity2.getY())));
	}
	
	@Override
	public Rectangle getBounds() {
		int offw = 8, offh = 10;
		// Pads the box by 8 on each side horizontally and 10 vertically, so a 10 by 10 shell tests
		// as 26 by 30.
		return new Rectangle(x-offw, y-offh, width + offw*2, height + offh*2);
	}
}
