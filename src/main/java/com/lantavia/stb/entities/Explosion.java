/*
 * A one-shot explosion animation. Its type, 0 to 5, picks the sprite sheet, size, draw offset and
 * playback speed. tick steps frame until the last one and then removes the explosion, while render
 * draws the matching frame; the explosion never moves.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;

public class Explosion extends Entity {
	
	protected int type;
	
	//Explosion
	public Explosion(float x, float y, int type) {
		super(x, y);
		this.type = type;
		width = (int)(Textures.explosion[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE);
		height = (int)(Textures.explosion[0][0].getRegionHeight()*2*Engine.ENEMY_SCALE);
		if(type == 1){//Small
			// Raising y by height while setting offsety to height leaves getLayer at the spawn y;
			// render subtracts height again when drawing.
			this.y += height;
			offsety = height;
			// Near the right map edge, an offsety of 10000 pushes the layer far below every normal
			// entity.
			if(x>=GameScreen.MAP_WIDTH - 150){
				offsety = 10000;
			}
		}else if(type == 2){//Shell hit
			this.y += height;
			offsety = height;
			if(x>=GameScreen.MAP_WIDTH - 150){
				offsety = 10000;
			}
			// The size is replaced after the shift, so the shift used the generic explosion height
			// rather than the shell-hit height.
			width = (int)(Textures.shell_hit[0][0].getRegionWidth()*Engine.ENEMY_SCALE);
			height = (int)(Textures.shell_hit[0][0].getRegionHeight()*Engine.ENEMY_SCALE);
		}else if(type == 3){//bigger explosion
			if(x>=GameScreen.MAP_WIDTH - 70){
				offsety = 10000;
			}
			// width and height are ints, so the 1.4 scale is truncated.
			width *= 1.4f;
			height *= 1.4f;
		}else if(type == 4){//airstrike
			if(x>=GameScreen.MAP_WIDTH - 70){
				offsety = 10000;
			}
			width *= 2;
			height *= 2;
		}else if(type == 5){//napalm strike
			if(x>=GameScreen.MAP_WIDTH - 70){
				offsety = 10000;
			}
			width *= 2;
			height *= 2;
		}else{
			if(x>=GameScreen.MAP_WIDTH - 70){
				offsety = 10000;
			}
		}
	}

	public void render(SpriteBatch batch) {
		if(type == 0){
			// The shadow shrinks from full width at frame 0 and is no longer drawn after frame 6.
			float size = 1-(frame/7);
			if(frame <= 6)
				batch.draw(Textures.shadow, x-width*size/2, 20+y, width*size, height/8);
			batch.draw(Textures.explosion[animation][(int)frame], x-(width/2), y, width, height);
		}else if(type == 1){
			batch.draw(Textures.explosion2[animation][(int)frame], x, y-height, width, height);
		}else if(type == 2){
			batch.draw(Textures.shell_hit[animation][(int)frame], x-(width-width/4), y-height, width, height);
		}else if(type == 3){
			batch.draw(Textures.explosion3[animation][(int)frame], x-width/4, y-height/3, width, height);
		}else if(type == 4){//airstrike
			batch.draw(Textures.airstrike_explosion[animation][(int)frame], x-width/4, y-height/3, width, height);
		}else if(type == 5){//napalm strike
			batch.draw(Textures.napalm_explosion[animation][(int)frame], x-width/4, y-height/3, width, height);
		}
	}
	
	public void tick() {
		if(type == 0){
			// Eight frames at 0.25 per tick last 32 ticks, and the four-frame types at 0.2 last
			// 20; clamping frame to the last index keeps render in range if it draws before the
			// entity is dropped.
			frame += 0.25f;
			if(frame >= 8){
				frame = 7;
				remove();
			}
		}else if(type == 1){
			frame += 0.2f;
			if(frame >= 4){
				frame = 3;
				remove();
			}
		}else if(type == 2){
			frame += 0.2f;
			if(frame >= 4){
				frame = 3;
				remove();
			}
		}else if(type == 3){
			frame += 0.25f;
			if(frame >= 8){
				frame = 7;
				remove();
			}
		}else if(type == 4){
			frame += 0.25f;
			if(frame >= 8){
				frame = 7;
				remove();
			}
		}else if(type == 5){
			frame += 0.25f;
			if(frame >= 8){
				frame = 7;
				remove();
			}
		}
	}
	
}
