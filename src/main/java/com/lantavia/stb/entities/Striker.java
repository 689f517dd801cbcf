/*
 * Armored enemy that rolls forward at a randomized speed, then brakes and fires single heavy shots
 * at the wall on a timer. Health starts at 2 times HEALTH_MODIFIER; at 1 or below, render()
 * switches to damaged sprite rows three above the current one. When killed, it spawns debris, pays
 * 30 money, drifts to a stop and fades out through bodyalpha.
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

public class Striker extends Entity {

    protected Random random = new Random();

    protected float bodyalpha;

    protected float speed;
    protected int firetimer;

    protected float health;

    protected boolean fire;

    public Striker(float x, float y) {
        super(x, y);
        width = (int) (Textures.striker[0][0].getRegionWidth() * 2 * Engine.ENEMY_SCALE);
        height = (int) (Textures.striker[0][0].getRegionHeight() * 2 * Engine.ENEMY_SCALE);
        alive = true;
        // From 20 at 0.01 per tick, the wreck stays opaque for about 1900 ticks before fading.
        bodyalpha = 20;
        animation = 0;
        health = 2 * GameScreen.HEALTH_MODIFIER;
        mortar_priority = 3;

        speed = (1.1f + random.nextFloat()) * GameScreen.SPEED_MODIFIER;

        stopx = GameScreen.MAP_WIDTH / 2 + 150 + random.nextInt(250);
    }

    @Override
    public void render(SpriteBatch batch) {

        if (bodyalpha <= 1)
            batch.setColor(1f, 1f, 1f, bodyalpha);

        if (alive) {
            batch.draw(Textures.shadow, x, y - height / 7, width, height / 4);

            if (health <= 1) {
                batch.draw(Textures.striker[animation + 3][(int) frame], x, y, width, height);
            } else
                batch.draw(Textures.striker[animation][(int) frame], x, y, width, height);
        } else {
            // A dead striker always draws row 6 frame 0, whatever animation holds.
            batch.draw(Textures.striker[6][0], x, y, width, height);
        }

        if (bodyalpha <= 1)
            batch.setColor(1f, 1f, 1f, 1f);

    }

    @Override
    public void tick() {

        if (alive) {
            if (firing) {
                // Brakes by 8% per tick while dx is above 0.1.
                if (dx > 0.1f)
                    dx *= 0.92f;
                else dx = 0;
                // Fire row 2 plays two frames at 0.12 per tick, about 17 ticks, then returns to
                // idle row 1.
                if (fire) { // fire animation
                    {
                        animation = 2;
                        frame += 0.120f;

                        if (frame >= 2) {
                            frame = 0;
                            animation = 1;

                            fire = false;
                        }
                    }
                } else if (firetimer > 180) {
                    // Each shot costs the wall 6.0. firetimer does not count during the fire
                    // animation, so shots come roughly every 200 ticks.
                    fire = true;
                    GameScreen.damageWall(6.0f, this);
                    Sounds.tank_fire.play(0.3f);

                    firetimer = 0;
                } else {
                    firetimer++;
                    frame = 0;
                    animation = 1;
                }

            } else {
                dx = speed;
            }
        } else {
            dx *= 0.95f;

            if (dx <= 0.05)
                dx = 0;

            bodyalpha -= 0.01f;
            if (bodyalpha <= 0) {
                bodyalpha = 0;
                remove();
            }

        }

        if (!firing) {
            if (alive)
                frame += dx / 10;
            else if (animation != 5)
                frame += 0.12f;

            // Rows 0 and 1 hold two frames and the others four. A dead striker finishing row 4
            // moves to row 5, which no longer advances.
            if (animation == 0 || animation == 1) {//frame is 2
                if (frame >= 2) {
                    frame -= 2;
                }
            } else {//frame is 4
                if (frame >= 4) {
                    if (!alive) {
                        frame = 0;
                        animation = 5;
                    } else frame -= 4;
                }
            }

        }

        super.tick();
    }

    @Override
    public void onCanFire() {
        // From 80, firetimer passes 180 after 101 ticks, so the first shot comes sooner than later
        // ones.
        firetimer = 80;

        super.onCanFire();
    }

    @Override
    public void damage(Entity entity, float damage) {
        health -= damage;

        if (health <= 0) {
            kill(entity);
        }
    }

    @Override
    public void kill(Entity entity) {
        int sound = random.nextInt(4);
        Sounds.hits[sound].play(0.2f);

        alive = false;
        firing = false;
        frame = 0;
        animation = 4;

        Screen gs = Engine.curscreen;

        ArrayList<Entity> entities = gs.getEntities();
        for (int i = 0; i < 8; i++) {
            // Eight debris pieces start at the centre, within 50 above or below y + 10.
            entities.add(new Debris(x + width / 2, y + 10 + (random.nextInt(100) - 50), random.nextInt(360), random.nextInt(4) + 4, random.nextInt(8) - 4, random.nextInt(4) + 18, 2 + random.nextFloat()));
        }

        if (GameScreen.doublemoney) {
            gs.getEntities().add(new FadingMessage(x + width / 2, y + height / 2, "$$", 0.4f, new Vector3(0, 1, 0)));
        }
        GameScreen.MONEY += 30;
        GameScreen.ENEMIES_KILLED++;
    }

    @Override
    public Rectangle getBounds() {
        // The hit box is 20 narrower on each side and 15 taller than the sprite.
        int offw = 20;
        return new Rectangle(x + offw, y, width - offw * 2, height + 15);
    }

}
