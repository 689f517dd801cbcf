/*
 * A mortar shell that arcs rightward from its spawn point, leaves a smoke trail, and damages the
 * wall on behalf of its attacker once it is 200 units past the map width. Each tick turns its
 * heading by 0.4 degrees and derives dx and dy from it before Entity.tick moves it. render draws
 * the shadow at the target y, then the trail, then the rotated shell.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;

import java.util.ArrayList;
import java.util.Random;

public class EnemyShell extends Entity {
	
	protected Entity attacker;
	protected float tx;
	protected float ty;
	protected Random random;
	protected float angle;
	protected boolean playedsound;
	protected ArrayList<Smoke> trail;
	protected float speed;
	
	public EnemyShell(float x, float y, float targetx, float targety, Entity att) {
		super(x, y);
		attacker = att;
		tx = targetx;
		ty = targety;
		random = new Random();
		// At 200 degrees and speed 12, dx is about +11.3 and dy about +4.1, so the shell rises;
		// after 50 ticks the heading reaches 180, dy turns negative and it descends.
		angle = 180+20;
		alive = true;
		trail = new ArrayList<Smoke>();
		offsety = 10000;
		speed = 12;
		width = (int)(Textures.mortar.getWidth()*Engine.ENEMY_SCALE);
		height = (int)(Textures.mortar.getHeight()*Engine.ENEMY_SCALE);
	}
	
	public void render(SpriteBatch batch) {
		batch.draw(Textures.shadow, x, ty, width*2, height/5);
		
		for(int i=0;i<trail.size();i++){
			// Older puffs sit at lower indices, so they get lower alpha and a scale up to 1.5,
			// against about 1 for the newest.
			float a = (float)i/trail.size();
			batch.setColor(1, 1, 1, a);
			batch.draw(Textures.smoke[0][trail.get(i).type],
					trail.get(i).x, trail.get(i).y-1,
					5, 5, 8, 8,
					(1-a)/2+1, (1-a)/2+1,
					trail.get(i).angle, false);
		}
		batch.setColor(1, 1, 1, 1);
		
		batch.draw(Textures.mortar,
				x, y,
				0, height/2, width, height,
				1, 1,
				angle-90,
				0, 0, Textures.mortar.getWidth(), Textures.mortar.getHeight(), false, false);
	}
	
	public void tick() {
		angle -= 0.4f;
		dx = -(float)Math.cos(Math.toRadians(angle))*speed;
		dy = -(float)Math.sin(Math.toRadians(angle))*speed;
		trail.add(new Smoke(x, y+height/2, random.nextInt(8), random.nextInt(360)));
		// Caps the trail at 50 puffs by dropping the oldest.
		if(trail.size()> 50)trail.remove(0);
		if(x >= GameScreen.MAP_WIDTH + 200){
			explode();
		}
		super.tick();
	}
	
	public void explode() {
		GameScreen.damageWall(4f, attacker);
		remove();
		Sounds.hits[random.nextInt(4)].play(.2f);
	}
	
	public Rectangle getBounds() {
		int offw = 8;
		int offh = 10;
		return new Rectangle(x-offw, y-offh, width+(offw*2), height+(offh*2));
	}

}
