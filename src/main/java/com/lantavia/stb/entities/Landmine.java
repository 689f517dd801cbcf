/*
 * Models a dropped mine that falls from 1000 units above its target spot and then waits on the
 * ground for a listed enemy to cross it. On contact it explodes: armoured targets take 1 damage,
 * light units near the blast are killed, and the mine removes itself. Unused mines expire after a
 * long fade.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Landmine extends Entity {

	protected float targety, bodyalpha;
	protected Random random;
	
	public Landmine(float x, float y) {
		super(x, 1000+y);
		targety = y;
		alive = false;
		random = new Random();
		width = (int) (Textures.landmine.getWidth()*Engine.ENEMY_SCALE);
		height = (int) (Textures.landmine.getHeight()*0.6f*Engine.ENEMY_SCALE);
		// bodyalpha drops 0.01 every tick from 80, so the mine lasts 8000 ticks and only fades
		// during the last 100.
		bodyalpha = 80;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		batch.setColor(1, 1, 1, 1);
		// The shadow marks the landing spot only while the mine is still moving.
		if(dy != 0) {
			batch.draw(Textures.shadow, (x-width/2) ,targety, width, height/2);
		}
		
		if(bodyalpha <= 1) {
			batch.setColor(1, 1, 1, bodyalpha);
		}
		
		batch.draw(Textures.landmine, x-width/2, y-height/2, width, height);
		
		if(bodyalpha <= 1) {
			batch.setColor(1, 1, 1, 1);
		}
	}

	@Override
	public void tick() {
		super.tick();
		
		if(y > targety) {
			dy -= 0.8f;
			if(dy < -15) {
				dy = -15;
			}
		} else {
			y = targety;
			dy = 0;
			
			Screen gs = Engine.curscreen;
			ArrayList<Entity> entities = gs.getEntities();
			
			for(int i = 0 ; i < entities.size() ; i ++) {
				Entity entity = entities.get(i);
				// Triggering needs overlapping bounds and a y gap of at most 20; only the first
				// match in list order sets it off.
				if(entity.isAlive() && (entity instanceof Walker || entity instanceof HeavyTank || entity instanceof Tank || entity instanceof Soldier || entity instanceof Jeep || entity instanceof SuperSoldier || entity instanceof Artillery || entity instanceof Striker) && getBounds().overlaps(entity.getBounds()) && (Math.abs(y-entity.getY()) <= 20)) {
					explode(entity);
					break;
				}
			}
		}
		
		bodyalpha -= 0.01f;
		if(bodyalpha <= 0) {
			bodyalpha = 0;
			remove();
		}
	}
	
	public void explode(Entity ent) {
		remove();
		Sounds.hits[random.nextInt(4)].play(0.2f);
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		entities.add(new Explosion(x-Textures.explosion[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE/2, y-5, 1));
		entities.add(new Crater(x, y-20));
		remove();
		Sounds.hits[random.nextInt(4)].play(0.2f);
		if(ent instanceof Walker || ent instanceof HeavyTank || ent instanceof Tank || ent instanceof Striker) {
			ent.damage(this, 1);
		}
		for(int i = 0 ; i < entities.size() ; i ++) {
			Entity entity = entities.get(i);
			if(entity.isAlive() && (entity instanceof Soldier || entity instanceof Tank || entity instanceof Jeep || entity instanceof SuperSoldier || entity instanceof Artillery)) {
				// Radius 65 runs from the mine's x to the target's horizontal centre. A mine at
				// (100, 50) kills a 40-wide jeep at x 40, y 50, whose centre at 60 is 40 away.
				if(distanceBetween(this, entity) <= 65) {
					entity.kill(this);
				}
			}
		}
	}
	
	public float distanceBetween(Entity entity1, Entity entity2) {
		return (float) Math.sqrt(((entity1.getX())-(entity2.getX()+entity2.getWidth()/2))*((entity1.getX())-(entity2.getX()+entity2.getWidth()/2))+((entity1.getY())-(entity2.getY()))*((entity1.getY())-(entity2.getY())));
	}
}
