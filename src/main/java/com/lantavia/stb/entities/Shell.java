/*
 * A falling artillery shell that starts 620 units out along a 60-degree line from its aim point
 * and flies back down that line at 18 per tick. Each tick a point probe checks for a direct hit on
 * armoured units near the target row. A hit deals 1 damage, spawns an explosion and debris, and
 * ends the shell. Otherwise, on reaching the target height it kills soldiers, crates and light
 * vehicles in range, and a combo of two or more kills awards money. The static flags add shrapnel
 * and a larger explosion to every shell.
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

public class Shell extends Entity {

	/**
	 * This is the blast radius. Rocket also uses it for its own blasts.
	 */
	public static int EXPLOSION_SIZE = 65;
	public static boolean HIGH_EXPLOSIVE = false;
	public static boolean SHRAPNEL = false;

	protected float speed, angle;
	protected float targety, starty;
	protected boolean playedsound;
	protected Random random;

	public Shell(final float x, final float y) {
		super(x, y);
		targety = y;
		angle = 60;
		random = new Random();
		alive = false;
		// cos 60° times 620 is 310 and sin 60° times 620 is about 537, so the shell starts 310
		// right of and 537 above the aim point. It moves about -9, -15.6 per tick and arrives in
		// roughly 34 ticks.
		this.x = x + (float) Math.cos(Math.toRadians(angle)) * 620;
		this.y = y + (float) Math.sin(Math.toRadians(angle)) * 620;
		starty = this.y;
		Sounds.shriek.play(0.3f);
		speed = 18;
		width = (int) (Textures.shell[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
		height = (int) (Textures.shell[0][0].getRegionHeight() * Engine.ENEMY_SCALE);
	}

	@Override
	public void render(final SpriteBatch batch) {

		// dist rises from 0 at spawn toward 1 near the ground, so the shadow grows from nothing to
		// full size as the shell falls.
		final float dist = 1 - (y / starty);
		if (dist >= 0.8f && !playedsound) {
			playedsound = true;
		}
		batch.draw(Textures.shadow, x, targety, width * dist, (height / 8) * dist);
		batch.draw(Textures.shell[animation][(int) frame], x, y, 0, 0, width, height, 1, 1, angle - 90);

	}

	@Override
	public void tick() {
		frame += 0.15f;
		if (frame >= 4) {
			frame -= 4;
		}
		dx = -(float) Math.cos(Math.toRadians(angle)) * speed;
		dy = -(float) Math.sin(Math.toRadians(angle)) * speed;

		final Screen gs = Engine.curscreen;
		final ArrayList<Entity> entities = gs.getEntities();

		// check for direct hits on armoured units in an inefficient way
		// A 1x1 point probe at the shell tip.
		final Rectangle b = new Rectangle(x, y, 1, 1);
		for (int i = 0; i < entities.size(); i++) {
			final Entity entity = entities.get(i);
			// Only armoured targets whose vertical centre is within 80 of the target row can take
			// a direct hit, so a shell passing over far-off rows does not strike them.
			if ((entity instanceof Walker || entity instanceof Tank || entity instanceof HeavyTank || entity instanceof Striker) && entity.isAlive()
					&& Math.abs(targety - (entity.getY() + entity.getHeight() / 2)) <= 80) {
				if (b.overlaps(entity.getBounds())) {
					Sounds.hits[random.nextInt(4)].play(0.2f);
					entity.damage(this, 1);

					entities.add(new Explosion(x, y - 120, 2));
					for (int i2 = 0; i2 < random.nextInt(3) + 2; i2++) {
						entities.add(new Debris(x + width / 2, y - 20 + (random.nextInt(100) - 50), random.nextInt(360), random.nextInt(4) + 4, random.nextInt(8) - 4, random.nextInt(4) + 8, 2 + random.nextFloat()));
					}
					remove();
					break;
				}
			}
		}

		if (valid) {
			// It detonates once two more steps would reach the target height. At dy of about -15.6
			// that is within about 31 units above it.
			if (y + dy * 2 <= targety) {
				remove();
				Sounds.hits[random.nextInt(4)].play(0.2f);
				int kills = 0;
				
				
				for (int i = 0; i < entities.size(); i++) {
					Entity entity = entities.get(i);
					if (entity.isAlive()) {
						if ((entity instanceof Soldier || entity instanceof SuperSoldier)) {
							if (distanceBetween(this, entity) <= EXPLOSION_SIZE) {
								entity.kill(this);
								kills++;
							}
						} else {
							if (entity instanceof Crate) {
								if (distanceBetween(this, entity) <= EXPLOSION_SIZE) {
									entity.kill(this);
								}
							} else {
								// Light vehicles get an extra 50 of radius, the same as in Rocket.
								if (entity instanceof Jeep || entity instanceof Motorcycle || entity instanceof Artillery) {
									if (distanceBetween(this, entity) <= EXPLOSION_SIZE + 50) {
										entity.kill(this);
										kills++;
									}
								}
							}
						}
					}
				}
				
				if (SHRAPNEL) {
					for (int i = 0; i < 10; i++) {
						// The base angles i * 60 run from 0 to 540, so after wrapping they cover
						// six directions 60 degrees apart, four of them twice, each with -15..14
						// of jitter.
						entities.add(new Shrapnel(x, y - 60, random.nextInt(30) - 15 + i * 60));
					}
				}
				
				// A single kill pays nothing here. Two kills pay 8 and show the combo message.
				if (kills >= 2) {
					GameScreen.MONEY += kills * 4;
					gs.getEntities().add(new FadingMessage(x + width / 2, y, "COMBO X" + kills + "!", 0.5f, new Vector3(1, 1, 1)));
				}

				// The high-explosive variant uses explosion type 3, a size-2 crater and different
				// offsets.
				if (HIGH_EXPLOSIVE) {
					entities.add(new Explosion(x - (Textures.explosion[0][0].getRegionWidth() * 2 * Engine.ENEMY_SCALE) / 2, y - 15, 3));
					entities.add(new Crater(x, y - 40, 2));
				} else {
					entities.add(new Explosion(x, y - 60, 0));
					entities.add(new Crater(x, y - 50));
				}
			}
		}
		super.tick();
	}

	public float distanceBetween(final Entity entity1, final Entity entity2) {
		return (float) Math.sqrt(((entity1.getX() - (entity2.getX() + entity2.getWidth() / 2)) * (entity1.getX() - (entity2.getX() + entity2.getWidth() / 2)))
				+ ((entity1.getY() - entity2.getY()) * (entity1.getY() - entity2.getY())));
	}
}
