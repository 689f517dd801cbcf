/*
 * A UI button that flips the shared Sounds.muted flag when released and picks one of two mute
 * texture frames from that flag each render.
 */
package com.lantavia.stb.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.assets.Textures;

public class Mute extends UIObject {

	public Mute(float centerX, float centerY, int width, int height,
			boolean origin) {
		super(centerX, centerY, "MUTE1");
		this.width = width;
		this.height = height;
		if (origin) {
			// With origin true the given point becomes the center, so width 40 and height 30 shift
			// x left by 20 and y down by 15.
			x -= width / 2;
			y -= height / 2;
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.setColor(1f, 1f, 1f, alpha);
		if (Sounds.muted) {
			// The texture is drawn 2 units past each edge of the button's bounds.
			batch.draw(Textures.mute[0][1], x - 2, y - 2, width + 4, height + 4);
		} else {
			batch.draw(Textures.mute[0][0], x - 2, y - 2, width + 4, height + 4);
		}
	}

	@Override
	public void onReleased() {
		Sounds.playSound(Sounds.button, 0.3f);
		Sounds.muted = !Sounds.muted;
		super.onReleased();
	}

}
