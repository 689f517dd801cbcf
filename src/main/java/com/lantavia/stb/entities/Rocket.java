/*
 * A rocket aimed at a jittered target point that leaves a fading smoke trail. It starts angled
 * above the target bearing, turns down steadily until it is 10 degrees under the bearing, then
 * wanders randomly. It explodes when it sinks below ylim. The blast kills nearby soldiers and
 * light vehicles and leaves a crater, or hits the wall near the map's right end. If it flies past
 * its shifted target x first, it is removed and damages the wall instead. kill breaks it into
 * three pieces of debris.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Rocket extends Entity {

	protected float angle, speed, tx, ty, ylim, tangle;
	protected boolean launched;
	protected boolean playedsound;
	protected ArrayList<Smoke> trail;
	protected Random random;
	protected Entity attacker;

	public Rocket(final float x, final float y, float tx, float ty, final float ylim, final Entity attacker) {
		super(x, y);
		this.ylim = ylim;
		this.attacker = attacker;
		random = new Random();
		trail = new ArrayList<Smoke>();
		// The target gets -25..24 of jitter on each axis before the bearing is computed.
		this.tx = (random.nextInt(50) - 25) + tx;
		this.ty = (random.nextInt(50) - 25) + ty;
		tangle = (float) Math.toDegrees(angleTo(this.tx, this.ty));
		// The start angle is 10..29 degrees past the bearing. The launch phase ends within 5
		// degrees of bearing minus 10, so it needs a turn of 15..34 degrees, about 38 to 85 ticks
		// at 0.4 per tick.
		angle = tangle + 10 + random.nextInt(20);
		// The shift happens after the bearing is taken, so it only moves the overshoot check. For
		// a jittered tx of 500 the stored value is 400, and the wall is hit once x exceeds 410.
		this.tx -= 100;
		launched = true;
		offsety = 10000;

		speed = 6;

		width = (int) (Textures.rocket[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
		height = (int) (Textures.rocket[0][0].getRegionHeight() * Engine.ENEMY_SCALE);
	}


	@Override
	public void render(final SpriteBatch batch) {
		batch.draw(Textures.shadow, x, ylim, width, height / 5);
		for (int i = 0; i < trail.size(); i++) {
			// Older puffs sit at lower indices, so they are fainter and drawn larger. With 50
			// puffs, index 25 gets alpha 0.5 and scale 1.25, and index 0 is fully transparent at
			// scale 1.5.
			float ratio = (float) i / trail.size();
			batch.setColor(1,1,1,ratio);
			batch.draw(Textures.smoke[0][trail.get(i).type], trail.get(i).x, trail.get(i).y - 1, 5, 5, 8, 8, ((1f-ratio)/2f+1f) , ((1f-ratio)/2f+1f), trail.get(i).angle, false);
		}
		batch.setColor(1, 1, 1, 1);
		batch.draw(Textures.rocket[0][(int) frame], x, y, height / 2, width / 2, height, width, 1, 1, 90 + angle, false);

	}


	@Override
	public void tick() {
		dx = -(float) Math.cos(Math.toRadians(angle)) * speed;
		dy = -(float) Math.sin(Math.toRadians(angle)) * speed;

		// Detonation when below the ground limit. Soldiers are killed within EXPLOSION_SIZE, and
		// tanks, jeeps and artillery within EXPLOSION_SIZE + 50, measured by distanceBetween.
		if (y < ylim) {
			final Screen gs = Engine.curscreen;
			final ArrayList<Entity> entities = gs.getEntities();
			remove();
			Sounds.hits[random.nextInt(4)].play(0.2f);
			for (int i = 0; i < entities.size(); i++) {
				Entity entity = entities.get(i);
				if (entity.isAlive()) {
					if ((entity instanceof Soldier || entity instanceof SuperSoldier)) {
						if (distanceBetween(this, entity) <= Shell.EXPLOSION_SIZE) {
							entity.kill(this);
						}
					} else {
						if (entity instanceof Tank || entity instanceof Jeep || entity instanceof Artillery) {
							if (distanceBetween(this, entity) <= Shell.EXPLOSION_SIZE + 50) {
								entity.kill(this);
							}
						}
					}
				}
			}
			
			// Within 100 of the map's right edge the blast damages the wall by 1.5 instead of
			// leaving a crater.
			if (x <= GameScreen.MAP_WIDTH - 100) {
				entities.add(new Explosion(x - (Textures.explosion[0][0].getRegionWidth() * 2 * Engine.ENEMY_SCALE) / 2, y - 5, 1));
				entities.add(new Crater(x, y - 20));
			} else {
				entities.add(new Explosion(x - (Textures.explosion[0][0].getRegionWidth() * 2 * Engine.ENEMY_SCALE) / 2, y - 5, 1));
				GameScreen.damageWall(1.5f, attacker);
			}
			// Returning here skips steering, the trail and super.tick on the detonation tick.
			return;
			
			
		}
		if (launched) {
			if (Math.abs(angle - (tangle - 10)) <= 5) {
				launched = false;
			} else {
				angle -= 0.4f;
			}
		} else {
			angle += (random.nextFloat() * 2f) - 1f;
		}
		// Adding a puff every tick and dropping the oldest past 50 keeps the trail at 50 puffs at
		// most.
		trail.add(new Smoke(x, y + height / 2, random.nextInt(8), random.nextInt(360)));
		if (trail.size() > 50) {
			trail.remove(0);
		}
		if (x - tx > 10) {

			remove();
			Sounds.hits[random.nextInt(4)].play(0.2f);
			GameScreen.damageWall(1.5f, attacker);

		}
		super.tick();
	}

	/**
	 * Measures from this entity's x,y to the other's horizontal centre at its base y.
	 */
	public float distanceBetween(final Entity entity1, final Entity entity2) {
		return (float) Math.sqrt(((entity1.getX() - (entity2.getX() + entity2.getWidth() / 2)) * (entity1.getX() - (entity2.getX() + entity2.getWidth() / 2)))
				+ ((entity1.getY() - entity2.getY()) * (entity1.getY() - entity2.getY())));
	}

	@Override
	public void kill(final Entity entity) {
		final Screen gs = Engine.curscreen;
		final ArrayList<Entity> entities = gs.getEntities();

		for (int j = 0; j < 3; j++) {
			entities.add(new Debris(x, y + 10 + (random.nextInt(100) - 50), random.nextInt(360), random.nextInt(4) + 4, random.nextInt(8) - 4,
					random.nextInt(4) + 4, 2 + random.nextFloat(), ylim));
		}

		remove();
	}

	@Override
	public Rectangle getBounds() {
		final int offw = 8;
		final int offh = 10;
		return new Rectangle(x - offw, y - offh, (width) + offw * 2, (height) + offh * 2);
	}

}
