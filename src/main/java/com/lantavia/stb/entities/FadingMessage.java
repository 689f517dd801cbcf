/*
 * Floating text that rises 0.8 per tick and loses 0.01 alpha each tick, so it is removed after
 * about 100 ticks.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.lantavia.stb.Engine;

public class FadingMessage extends Entity {
	
	protected float size;
	protected Vector3 color;
	protected String text;
	protected float textalpha;
	
	public FadingMessage(float x, float y, String text, float size, Vector3 color) {
		// Stored 1000 lower than it is shown, which lowers getLayer; render adds the 1000 back.
		super(x, y-1000);
		this.size = size;
		this.color = color;
		this.text = text;
		this.textalpha = 1;
	}

	public void render(SpriteBatch batch) {
		if(textalpha > 0){
			// Sets scale and colour on the shared Engine.font and leaves them set for whatever
			// draws next.
			Engine.font.getData().setScale(size);
			Engine.font.setColor(color.x, color.y, color.z, textalpha);
			Engine.font.draw(batch, text,
					x - Engine.getFontBounds(text).width/2,
					y+1000);
		}
	}
	
	public void tick() {
		if(textalpha > 0){
			y += 0.8f;
			textalpha -= 0.01f;
		}else{
			remove();
		}
		super.tick();
	}
	
}
