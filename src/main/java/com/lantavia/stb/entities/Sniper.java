/*
 * An invisible shooter: render draws nothing and it is never alive. When its cooldown runs out it
 * finds the living soldier with the largest x among those past a threshold. It fires a Bullet at
 * that soldier's centre, led by five ticks of the soldier's dx, then restarts the cooldown. With
 * no target the timer stays at zero, so it searches again every tick.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Sniper extends Entity {

	protected int firetimer;
	protected Random random = new Random();
	protected int distoffset;
	public static float MODIFIER;

	public Sniper(final float x, final float y) {
		super(x, y);
		width = 10;
		height = 10;
		alive = false;

		// distoffset moves each sniper's threshold between MAP_WIDTH / 2 - 500 and MAP_WIDTH / 2 -
		// 441.
		distoffset = random.nextInt(60);
	}

	@Override
	public void render(final SpriteBatch batch) {

	}

	@Override
	public void tick() {
		if (firetimer <= 0) {
			final Screen gs = Engine.curscreen;
			final ArrayList<Entity> entities = gs.getEntities();
			Entity closest = null;
			for (int i = 0; i < entities.size(); i++) {
				final Entity entity = entities.get(i);
				if ((entity instanceof Soldier || entity instanceof SuperSoldier) && entity.isAlive()) {
					if (entity.getX() >= GameScreen.MAP_WIDTH / 2 - (500 - distoffset)) {
						// Largest x wins, so the sniper targets the soldier furthest right.
						if (closest == null || entity.getX() > closest.getX()) {
							closest = entity;
						}
					}
				}
			}

			if (closest != null) {
				entities.add(new Bullet(x, y, closest.getX() + closest.getWidth() / 2 + closest.getDX() * 5, closest.getY() + closest.getHeight() / 2, 10));
				Sounds.sniper_fire.play(0.1f);
				// MODIFIER is shared by every sniper. At 1 the cooldown is 80..129 ticks, and the
				// cast truncates scaled values.
				firetimer = (int) ((80 + random.nextInt(50)) * MODIFIER);
			}

		} else {
			--firetimer;
		}
		super.tick();
	}

}
