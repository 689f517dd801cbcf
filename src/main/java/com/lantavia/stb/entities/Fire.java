/*
 * A burning patch that animates for 600 to 649 ticks. Every tick it deals 0.2 damage to each
 * living Soldier on the current screen whose y lies within 30 of the fire's y plus 20 and whose
 * bounds overlap the fire's.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Fire extends Entity {
	
	protected int alivetimer;
	
	public Fire(float x, float y) {
		super(x, y);
		width = (int)(Textures.fire[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE);
		height = (int)(Textures.fire[0][0].getRegionHeight()*2*Engine.ENEMY_SCALE);
		// Centres the fire on the given x.
		this.x -= width/2;
		alive = false;
		offsety = -22;
		Random random = new Random();
		animation = random.nextInt(4);
		alivetimer = random.nextInt(50) + 600;
	}

	public void render(SpriteBatch batch) {
		batch.draw(Textures.fire[0][(int)frame], x, y, width, height);
	}
	
	public void tick() {
		frame += 0.15f;
		// Loops the four fire frames, one cycle taking about 27 ticks.
		if(frame >= 4)frame -= 4;
		alivetimer--;
		if(alivetimer <= 0){
			remove();
		}
		
		Screen sc = Engine.curscreen;
		ArrayList<Entity> entities = sc.getEntities();
		for(int i=0;i<entities.size();i++){
			Entity entity = entities.get(i);
			if(entity instanceof Soldier){
				if(!entity.isAlive())continue;
				float dist = Math.abs((y+20)-entity.getY());
				if(dist <= 30){
					Rectangle s1 = this.getBounds();
					Rectangle s2 = entity.getBounds();
					if(s1.overlaps(s2)){
						((Soldier)entity).damage(this, 0.2f);
					}
				}
			}
		}
	}
	
	public Rectangle getBounds() {
		int offw = 20;
		int offh = 20;
		// The height shrinks by 120 while the base rises by 20, so only a low strip of the fire
		// damages soldiers.
		return new Rectangle(x+offw, y+offh, width-(offw*2), height-(offh*6));
	}
	
}
