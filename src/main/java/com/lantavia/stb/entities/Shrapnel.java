/*
 * A fragment that flies in a straight line at 30 units per tick and stops at the first living
 * target it overlaps, checked in list order. Soldiers are killed outright. Crates, motorcycles,
 * jeeps, super soldiers and artillery take 1 damage. Armoured units only make an impact sound. In
 * each case the fragment is removed. It is also removed once it goes more than 200 past the map
 * width or screen height.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Shrapnel extends Entity {

	protected float speed, angle;
	protected Random random;

	public Shrapnel(final float x, final float y, final float angle) {
		super(x, y);
		this.angle = angle;
		random = new Random();
		animation = random.nextInt(2);
		frame = random.nextInt(2);

		speed = 30;
		width = (int) (Textures.shrapnel[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
		height = (int) (Textures.shrapnel[0][0].getRegionHeight() * Engine.ENEMY_SCALE);
	}

	@Override
	public void render(final SpriteBatch batch) {
		batch.draw(Textures.shrapnel[animation][(int) frame], x, y, height / 2, width / 2, height, width, 1, 1, 90 + angle, false);
	}

	@Override
	public void tick() {
		dx = -(float) Math.cos(Math.toRadians(angle)) * speed;
		dy = -(float) Math.sin(Math.toRadians(angle)) * speed;

		// The 200-unit margin lets fragments leave the view before they are dropped.
		if (x < -200 || x > GameScreen.MAP_WIDTH + 200 || y < -200 || y > Engine.HEIGHT + 200) {
			remove();
		} else {
			final Screen gs = Engine.curscreen;
			final ArrayList<Entity> entities = gs.getEntities();

			// The break after each hit means one fragment affects at most one entity per tick.
			for (int i = 0; i < entities.size(); i++) {
				final Entity entity = entities.get(i);
				if (entity.isAlive()) {

					if (entity instanceof Soldier) {
						if (getBounds().overlaps(entity.getBounds())) {
							entity.kill(this);
							remove();
							break;
						}
					} else if (entity instanceof Crate || entity instanceof Motorcycle || entity instanceof Jeep || entity instanceof SuperSoldier || entity instanceof Artillery) {
						if (getBounds().overlaps(entity.getBounds())) {
							entity.damage(this, 1);
							remove();
							break;
						}
					} else if (entity instanceof Striker || entity instanceof Tank || entity instanceof HeavyTank || entity instanceof Walker) {
						if (getBounds().overlaps(entity.getBounds())) {
							Sounds.bullet_impacts[random.nextInt(3)].play(0.3f);
							remove();
							break;
						}
					}
				}
			}

		}
		super.tick();
	}

}
