/*
 * A spinning piece of debris that flies with the given velocity and falls under gravity until it
 * drops below targety, then lies still and fades out; tick moves it through Entity.tick before
 * applying gravity.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

public class Debris extends Entity {
	
	protected float angle;
	protected float dangle;
	protected float targety;
	protected float bodyalpha;
	
	public Debris(float x, float y, float angle, int i, float dx, float dy, float dangle) {
		this(x,y,angle,i,dx,dy,dangle, y);
	}
	
	public Debris(float x, float y, float angle, int i, float dx, float dy, float dangle, float targety) {
		super(x, y);
		this.angle = angle;
		this.dangle = dangle;
		animation = i;
		this.targety = targety;
		alive = false;
		// Starts 2 above targety, so debris with a dy of -2 or more spends its first tick
		// airborne.
		this.y += 2f;
		this.dx = dx;
		this.dy = dy;
		bodyalpha = 5;
		width = (int)(Textures.debris[0][0].getRegionWidth()*Engine.ENEMY_SCALE);
		height = (int)(Textures.debris[0][0].getRegionHeight()*Engine.ENEMY_SCALE);
	}
	
	public void render(SpriteBatch batch) {
		if(bodyalpha < 1)batch.setColor(1, 1, 1, bodyalpha);
		batch.draw(Textures.debris[0][animation],
				x, y, width/2, height/2, width, height,
				1, 1, angle,
				false);
		batch.setColor(1, 1, 1, 1);
	}
	
	public void tick() {
		super.tick();
		if(y >= targety){
			angle += dangle;
			dy -= .8f;
			if(dy < -15)dy = -15;
		}else{
			y = targety;
			dangle = 0;
			dx = 0;
			dy = 0;
		}
		// Starting from 5 at 0.01 per tick, the debris is fully opaque for 400 ticks, fades in
		// render over the last 100, and is removed at about 500.
		bodyalpha -= 0.01f;
		if(bodyalpha <= 0){
			bodyalpha = 0;
			remove();
		}
	}
	
}
