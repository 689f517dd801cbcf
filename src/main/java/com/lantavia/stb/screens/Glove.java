/*
 * Moves the hand sprite shown by the screens: moveTo sets a constant velocity toward a point, and
 * tick applies it once wait has counted down to 0. pressing switches between the two glove frames.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

class Glove { 
	
	int state;
	float x;
	float y;
	float dx;
	float dy;
	int width;
	int height;
	
	boolean pressing; //Whether it's pressing the tap button or not
	int wait;
	float speed;
	
	public Glove(float x, float y) {
		this.x = x;
		this.y = y;
		
		width = Textures.glove[0][0].getRegionWidth()/2;
		height = Textures.glove[0][0].getRegionHeight()/2;
		
		speed = 2;
	}

	public void render(SpriteBatch batch){
		
		batch.setColor(1f, 1f, 1f, 1f);
		if(pressing){
			// y is the sprite's top edge, so the image is drawn from y - height.
			batch.draw(Textures.glove[0][1], x, y-height, width, height);
		}else{
			batch.draw(Textures.glove[0][0], x, y-height, width, height);
		}
	}
	
	public void tick(){
		if(wait > 0){
			wait--;
		}else{
			x += dx;
			y += dy;
		}
	}
	
	/**
	 * This sets only the velocity, cos and sin of the angle times speed, so its length is 2; the
	 * glove keeps moving past the target until moveTo is called again.
	 */
	public void moveTo(float tx, float ty){
		float angle = Engine.angleBetween(x, y, tx, ty);
		dx = (float)Math.cos(angle)*speed;
		dy = (float)Math.sin(angle)*speed;
	}
	
}
