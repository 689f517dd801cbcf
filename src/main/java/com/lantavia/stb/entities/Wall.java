/*
 * Draws a wall as tall as the screen whose frame worsens as GameScreen.HEALTH falls; it is created
 * with alive set to false.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;

public class Wall extends Entity {

	public Wall(float x, float y) {
		super(x, y);
		
		width = Textures.wall[0][0].getRegionWidth()/2;
		height = Engine.HEIGHT;
		offsety = -height/2;
		
		alive = false;
	}

	@Override
	public void render(SpriteBatch batch) {
		
		int state = 0;
		
		if(Engine.curscreen instanceof GameScreen){
			// Above 75 the frame is 0; for example HEALTH 60 picks frame 1 and 20 picks frame 3,
			// and outside GameScreen it stays 0.
			if(GameScreen.HEALTH <= 25){ 
				state = 3;
			}else if(GameScreen.HEALTH <= 50){
				state = 2;
			}else if(GameScreen.HEALTH <= 75){
				state = 1;
			}
		}
		
		batch.setColor(1f, 1f, 1f, 1f);
		batch.draw(Textures.wall[0][state], x, y, width, height);
	}

}
