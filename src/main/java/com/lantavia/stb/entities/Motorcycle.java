/*
 * A ground enemy that rides in at a random speed and, once its firing flag is set, brakes and
 * chips at the wall on each cycle of its firing animation. damage lowers health and hands off to
 * kill at zero. kill spawns an explosion, two flung soldiers and debris, then awards money. It
 * also records the current height in blasty and launches the body. tick then spins it, drops it
 * back to blasty, fades it out and removes it.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Motorcycle extends Entity {

	protected float bodyalpha;
	protected float health;
	protected float angle;
	protected float blasty;
	protected float speed;
	float dangle = 0;

	protected Random random = new Random();

	public Motorcycle(final float x, final float y) {
		super(x, y);
		width = (int) (Textures.motorcycle[0][0].getRegionWidth() * 2 * Engine.ENEMY_SCALE);
		height = (int) (Textures.motorcycle[0][0].getRegionHeight() * 2 * Engine.ENEMY_SCALE);
		alive = true;
		bodyalpha = 20;
		animation = 0;
		mortar_priority = 1;
		health = 8 * GameScreen.HEALTH_MODIFIER;
		// nextFloat is in [0,1), so the base speed falls between 1.8 and just under 2.8 before the
		// modifier.
		speed = (1.8f + random.nextFloat()) * GameScreen.SPEED_MODIFIER;
		// nextInt(250) adds 0..249, so stopx lies between half the map width plus 150 and half
		// plus 399.
		stopx = GameScreen.MAP_WIDTH / 2 + 150 + random.nextInt(250);
	}

	@Override
	public void render(final SpriteBatch batch) {
		// shadow
		if (!alive) {
			// After kill, y stays above blasty until the body lands, and tick then sets y to
			// exactly blasty, so the ground shadow is drawn only while the wreck is airborne.
			if (blasty != y) {
				batch.draw(Textures.shadow, x, blasty - 4, width, height / 8);
			}
		} else {
			batch.draw(Textures.shadow, x, y - 4, width, height / 8);
		}

		// bodyalpha starts at 20 and drops 0.01 per dead tick, so the wreck stays opaque for about
		// 1900 ticks and the tint only takes effect during the last 100 ticks of the fade.
		if (bodyalpha <= 1) {
			batch.setColor(1, 1, 1, bodyalpha);
		}
		batch.draw(Textures.motorcycle[animation][(int) frame], x, y, height / 2,
				width / 2, height, width, 1, 1, angle - 90, false);
		if (bodyalpha <= 1) {
			batch.setColor(1, 1, 1, 1);
		}

	}

	@Override
	public void tick() {
		if (!alive) {
			frame = 0;
			animation = 3;
			// Spin and gravity apply only above the death height. dy falls by 0.5 per tick and is
			// capped at -8.
			if (y > blasty) {
				angle += dangle;
				dy -= 0.5f;
				if (dy < -8) {
					dy = -8;
				}
			}
			bodyalpha -= 0.01f;
			if (bodyalpha <= 0) {
				bodyalpha = 0;
				remove();
			}

		} else {
			if (!firing) {
				dx = speed;
				// The frame advance follows speed: at dx 2 it gains 0.2 per tick, so the two-frame
				// riding cycle wraps every 10 ticks.
				frame += dx / 10;
				if (frame >= 2) {
					frame -= 2;
				}
			} else {
				// Speed is cut by 6% per tick and snapped to zero once it is 0.1 or less, so the
				// bike coasts to a stop.
				if (dx > 0.1f) {
					dx *= 0.94f;
				} else {
					dx = 0;
				}
				animation = 2;
				frame += 0.22f;
				if (frame >= 2) {
					// The frame gains 0.22 per tick, so each wrap of 2 comes about every 9 to 10
					// ticks and deals 0.4 wall damage with a shot sound.
					GameScreen.damageWall(0.4f, this);
					Sounds.jeep_fire.play(0.2f);
					frame -= 2;
				}
			}
		}
		super.tick();

		// This runs after super.tick for living and dead bikes alike. blasty is 0 until kill sets
		// it, so for a living bike it only clamps at y 0.
		if (y <= blasty) {
			dy = 0;
			dx = 0;
			y = blasty;
			angle = 0;
		}
	}

	@Override
	public void kill(final Entity entity) {
		firing = false;
		final Screen gs = Engine.curscreen;
		final ArrayList<Entity> entities = gs.getEntities();
		entities.add(new Explosion(x, y + 5, 1));
		
		Soldier soldier = new Soldier(x, y + 20);
		soldier.fling(false);
		entities.add(soldier);
		
		soldier = new Soldier(x, y + 20);
		soldier.fling(true);
		entities.add(soldier);
		
		for (int i = 0; i < 8; i++) {
			entities.add(new Debris(x + width / 2, y + 10 + (random.nextInt(100) - 50), random.nextInt(360), random.nextInt(4) + 4,
					random.nextInt(8) - 4, random.nextInt(4) + 18, 2 + random.nextFloat()));
		}
		final int sound = random.nextInt(4);
		Sounds.hits[sound].play(0.2f);
		if (GameScreen.doublemoney) {
			gs.getEntities().add(new FadingMessage(x + width / 2, y + height / 2, "$$", 0.4f, new Vector3(0, 1, 0)));
		}
		dx = 1;
		// This gives a launch dy in [5,7): 5, plus a fraction, plus 0 or 1.
		dy = 5 + random.nextFloat() + random.nextInt(2);
		if (random.nextBoolean()) {
			dangle = -0.5f;
		} else {
			dangle = 0.5f;
		}
		alive = false;
		frame = 0;
		animation = 2;
		// The ground height is saved before y is nudged up by 2. That puts y above blasty, so the
		// next tick takes the falling branch instead of being clamped at once.
		blasty = y;
		y += 2;
		GameScreen.MONEY += 12;
	}

	@Override
	public void damage(final Entity entity, final float damage) {
		health -= damage;
		Sounds.bullet_impacts[random.nextInt(3)].play(0.3f);
		if (health <= 0) {
			kill(entity);
		}
	}

	@Override
	public Rectangle getBounds() {
		final int offh = 20;
		// The hit box keeps the bottom-left corner but uses only half the width and trims 20 from
		// the height.
		return new Rectangle(x, y, (width / 2), height - offh);
	}

}
