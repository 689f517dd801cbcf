/*
 * A stationary crater decal, drawn where it spawned for about 2000 ticks and then removed; craters
 * spawned near either map edge start at zero alpha and are removed on their first tick.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;

public class Crater extends Entity {
	
	public float bodyalpha;
	
	public Crater(float x, float y) {
		this(x,y,1);
	}
	
	public Crater(float x, float y, int m) {
		// Stored 100 higher than it is drawn (render subtracts 100), which raises its layer.
		super(x, y+100);
		width = (int)(Textures.crater.getWidth()*Engine.ENEMY_SCALE);
		height = (int)(Textures.crater.getHeight()*Engine.ENEMY_SCALE);
		alive = false;
		bodyalpha = 20;
		if(x>=GameScreen.MAP_WIDTH - 70){
			bodyalpha = 0;
		}else if(x<120){
			bodyalpha = 0;
		}
		if(m == 2){
			width = width * 2;
			height = height *2;
		}
	}
	
	public void render(SpriteBatch batch) {
		// Drawn opaque until bodyalpha falls to 1, so the visible fade covers only the last 100
		// ticks.
		if(bodyalpha <= 1)batch.setColor(1, 1, 1, bodyalpha);
		batch.draw(Textures.crater, x-width/2, y-100, width, height);
		batch.setColor(1, 1, 1, 1);
	}
	
	public void tick() {
		bodyalpha -= 0.01f;
		if(bodyalpha <= 0){
			bodyalpha = 0;
			remove();
		}
	}
	
}
