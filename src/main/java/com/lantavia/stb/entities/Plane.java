/*
 * A bomber that flies left at 8 units per tick with a small sinusoidal bob. Its shadow and bomb
 * targets sit at the ground line starty, and the body flies 200 above it. While inside a
 * horizontal band it drops a Bomb every 40 ticks. Outside the band it does nothing until it has
 * fully left the left edge, then removes itself.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Plane extends Entity {

	protected boolean napalm;
	protected int firetimer;
	protected float starty;
	protected float bounce;
	protected Random random;

	public Plane(final float x, final float y, final boolean napalm) {
		// The passed y is the ground line, kept in starty. The plane itself is placed 200 higher.
		super(x, 200 + y);
		this.napalm = napalm;
		random = new Random();
		this.width = (int) (Textures.plane.getWidth() * Engine.ENEMY_SCALE);
		this.height = (int) (Textures.plane.getHeight() * Engine.ENEMY_SCALE);
		this.alive = true;
		starty = y;
		
		offsety = 50000;
		
		// The first bomb falls 0..59 ticks after the plane enters the band. Later bombs come every
		// 40 ticks.
		firetimer = random.nextInt(60);
		bounce = random.nextInt(360);
	}

	@Override
	public void render(final SpriteBatch batch) {
		batch.setColor(1, 1, 1, 1);
		batch.draw(Textures.shadow_hq, x - width / 2, starty - height / 2, width, height);
		batch.setColor(1, 1, 1, 1);
		// bounce is used as radians and grows 0.05 per tick, so the ±2 bob repeats about every 126
		// ticks.
		batch.draw(Textures.plane, x - width / 2, y - height / 2 + (float) (Math.cos(bounce) * 2), width, height);
	}

	@Override
	public void tick() {
		bounce += 0.05f;
		dx = -8;
		// Bombing only happens strictly between x 400 and MAP_WIDTH - 80. A plane still entering
		// from the right is outside the band but is not removed, because x + width is still
		// positive.
		if (x < GameScreen.MAP_WIDTH - 80 && x > 400) {
			--firetimer;
			if (firetimer <= 0) {
				firetimer = 40;
				final Screen gs = Engine.curscreen;
				final ArrayList<Entity> entities = gs.getEntities();
				// Each bomb aims at the ground line jittered by -25..24.
				entities.add(new Bomb(x - 20, y, starty + (random.nextInt(50) - 25), napalm));
			}
		} else {
			if (x + width < 0) {
				remove();
			}
		}
		super.tick();
	}

}
