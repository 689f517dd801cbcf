/*
 * Holds one walker leg's position, size and sprite column; render draws it at the given offset,
 * pushed 8 units along angle in radians.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Textures;

class Leg {
	
	public float angle, x, y;
	public int width, height, type;
	
	public Leg(float x, float y, int width, int height, int type) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.type = type;
	}
	
	public void render(SpriteBatch batch, float offx, float offy) {
		batch.draw(Textures.walker_legs[0][type], (float)(x+offx+Math.cos(angle)*8), (float)(y+offy+Math.sin(angle)*8), width, height);
	}
}
