/*
 * Short impact effect that picks one of four animation rows at random and removes itself after one
 * playthrough; it is never alive, so hit tests ignore it.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

import java.util.Random;

public class BulletImpact extends Entity{

	public BulletImpact(float x, float y) {
		super(x, y);
		this.width = (int)(Textures.bullet_impact[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
		this.height = (int)(Textures.bullet_impact[0][0].getRegionHeight() * Engine.ENEMY_SCALE);
		this.alive = false;
		this.animation = new Random().nextInt(4);
	}
	
	public void render(SpriteBatch batch){
		batch.draw(Textures.bullet_impact[animation][(int)frame], x, y, width, height);
	}
	
	public void tick(){
		// After 12 ticks frame passes 4; it is clamped to 3 so render still draws a valid frame,
		// and super.tick() is never called.
		frame += 0.35f;
		if(frame >= 4){
			frame = 3;
			remove();
		}
	}

}
