/*
 * Heavy enemy that drives forward at a randomized speed, brakes, and fires a shot costing the wall
 * 10.0 on a timer. Health starts at 3 times HEALTH_MODIFIER. At 1 or below, render() shows the
 * damaged look: frames two further along in rows 0 and 1, and row 3 in place of fire row 2. When
 * killed, it spawns eight debris pieces, pays 30 money, drifts to a stop and fades out through
 * bodyalpha.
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

public class Tank extends Entity {

    protected Random random = new Random();

    protected float bodyalpha;

    protected float speed;
    protected int firetimer;

    protected float health;

    protected boolean fire;

    public Tank(float x, float y) {
        super(x, y);
        width = (int) (Textures.tank[0][0].getRegionWidth() * 2 * Engine.ENEMY_SCALE);
        height = (int) (Textures.tank[0][0].getRegionHeight() * 2 * Engine.ENEMY_SCALE);
        alive = true;
        // From 20 at 0.01 per tick, the wreck stays opaque for about 1900 ticks before fading.
        bodyalpha = 20;
        animation = 1;
        health = 3 * GameScreen.HEALTH_MODIFIER;
        mortar_priority = 4;

        speed = (1.1f + random.nextFloat()) * GameScreen.SPEED_MODIFIER;

        stopx = GameScreen.MAP_WIDTH / 2 + 150 + random.nextInt(250);
    }

    @Override
    public void render(SpriteBatch batch) {

        if (bodyalpha <= 1)
            batch.setColor(1f, 1f, 1f, bodyalpha);

        if (alive) {
            // The shadow is drawn only while the tank is alive.
            batch.draw(Textures.shadow, x, y - height / 16, width, height / 8);
        }

        // A dead tank has health 0 or below, so its death rows 4 and 5 reach the final branch and
        // draw as they are.
        if (health <= 1) {
            if (animation == 0 || animation == 1)
                batch.draw(Textures.tank[animation][(int) frame + 2], x, y, width, height);
            else if (animation == 2) {
                batch.draw(Textures.tank[animation + 1][(int) frame], x, y, width, height);
            } else {
                batch.draw(Textures.tank[animation][(int) frame], x, y, width, height);
            }
        } else
            batch.draw(Textures.tank[animation][(int) frame], x, y, width, height);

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
                // The fire animation is four frames at 0.2 per tick, 20 ticks in all. It uses row
                // 3 when damaged, which render() draws directly.
                if (fire) { // fire animation
                    if (health <= 1)
                        animation = 3;
                    else animation = 2;
                    frame += 0.2f;

                    if (frame >= 4) {
                        frame = 0;
                        animation = 0;
                        fire = false;
                    }

                } else if (firetimer > 180) {
                    // firetimer does not count during the fire animation, so shots come roughly
                    // every 200 ticks.
                    fire = true;
                    GameScreen.damageWall(10.0f, this);
                    Sounds.tank_fire.play(0.3f);

                    firetimer = 0;
                } else {
                    firetimer++;
                    frame = 0;
                    animation = 0;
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

        // Rows 0 and 1 hold two frames and the others four. A dead tank plays row 4 once, then
        // rests on row 5 frame 0, which no longer advances.
        if (!firing) {
            if (alive)
                frame += dx / 10;
            else if (animation != 5)
                frame += 0.12f;

            if (animation == 0 || animation == 1) {
                if (frame >= 2) {
                    frame -= 2;
                }
            } else {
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
        // The hit box is 20 narrower on each side and 40 shorter than the sprite.
        int offw = 20;
        int offh = 40;
        return new Rectangle(x + offw, y, width - offw * 2, height - offh);
    }

}
