/*
 * Falling bomb that moves down and left at a fixed rate and, once below its target height, kills
 * or damages everything in range and leaves an explosion. tick() sets the velocity and checks
 * targety. explode() spreads napalm fire when asked, then applies radius rules per entity type
 * using distanceBetween().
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

public class Bomb extends Entity{
	
	protected float targety;
	protected boolean napalm;
	
	protected int firetimer;
	
	protected Random random;
	
	public int explosion_size;
	
	public Bomb(float x, float y, float targety, boolean napalm) {
		super(x, y);
		this.targety = targety;
		this.napalm = napalm;
		this.random = new Random();
		
		this.width = (int)(Textures.bomb[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
		this.height = (int)(Textures.bomb[0][0].getRegionHeight() * Engine.ENEMY_SCALE);
		
		this.alive = true;
		
		this.offsety = 0;
		
		if(napalm){
			this.animation = 1;
			// Napalm trades a smaller blast radius (100 against 150) for the four fires it
			// scatters.
			this.explosion_size = 100;
		}else{
			this.explosion_size = 150;
		}
	}
	
	public void render(SpriteBatch batch){
		batch.setColor(1, 1, 1, 1);
		// The shadow is drawn at targety, so it marks where the bomb will burst.
		batch.draw(Textures.shadow_hq, x - (width / 2), targety - (height / 2), width, height / 2);
		batch.setColor(1, 1, 1, 1);
		batch.draw(Textures.bomb[animation][0], x - (width / 2), y - (height / 2), 0, 0, width, height, 1, 1, 30);
	}
	
	public void tick(){
		dx = -6;
		dy = -5;
		super.tick();
		if(this.y < targety){
			explode();
		}
	}
	
	public void explode(){
		remove();
		Sounds.hits[random.nextInt(4)].play(0.2f);
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		if(napalm){
			for(int i = 0; i < 4; i++){
				// Each fire lands 50 to 79 units from the bomb in a random direction.
				float angle = (float)Math.toRadians(random.nextInt(360));
				float distance = random.nextInt(30) + 50;
				entities.add(new Fire(x + (float)(Math.cos(angle) * distance), y + (float)(Math.sin(angle) * distance)));
			}
		}
		for(int i = 0; i < entities.size(); i++){
			Entity entity = entities.get(i);
			if(entity.isAlive()){
				if(entity instanceof Soldier || entity instanceof SuperSoldier){
					// Infantry dies within explosion_size; Jeeps and Artillery die within 50 more,
					// and any other live entity within that wider radius takes 2 damage instead.
					if(distanceBetween(this, entity) <= explosion_size){
						entity.kill(this);
					}
				}else if(entity instanceof Jeep || entity instanceof Artillery){
					if(distanceBetween(this, entity) <= explosion_size + 50){
						entity.kill(this);
					}
				}else{
					if(distanceBetween(this, entity) <= explosion_size + 50){
						entity.damage(this, 2);
					}
				}
			}
		}
		int exptype;
		if(napalm){
			exptype = 5;
		}else{
			exptype = 4;
		}
		// The crater is skipped within 100 of the map's right edge; the explosion is added either
		// way.
		if(x <= GameScreen.MAP_WIDTH - 100){
			entities.add(new Explosion(x - ((Textures.explosion[0][0].getRegionWidth() * 2 * Engine.ENEMY_SCALE) / 2f), y - 5, exptype));
			entities.add(new Crater(x, y - 20, 2));
		}else{
			entities.add(new Explosion(x - ((Textures.explosion[0][0].getRegionWidth() * 2 * Engine.ENEMY_SCALE) / 2f), y - 5, exptype));
		}
	}
	
	/**
	 * Measures from entity1's point to entity2's horizontal center at entity2's y, so the result
	 * depends on argument order: a bomb at (300,100) and a 40-wide soldier at (260,100) are 20
	 * apart.
	 */
	public float distanceBetween(Entity entity1, Entity entity2){
		return (float)Math.sqrt((entity1.getX() - (entity2.getX() + (entity2.getWidth() / 2))) * ((entity1.getX() - (entity2.getX() + (entity2.getWidth() / 2)))) + ((entity1.getY() - entity2.getY()) * (entity1.getY() - entity2.getY())));
	}

}
