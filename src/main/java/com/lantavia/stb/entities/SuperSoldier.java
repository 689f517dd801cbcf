/*
 * Tougher infantry enemy with the same walk, burst-fire, burn and flight logic as Soldier, but it
 * dies through a health pool instead of igniting. Health starts at 2 times HEALTH_MODIFIER, and
 * each hit plays a bullet impact sound. Reaching 0 calls kill(), which either throws the body by
 * the explosion rules or drops it in place. Every death pose uses row 2, and flight holds frame 0
 * of it while angle spins. Its scream history in lastsound is kept apart from Soldier's.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.Random;

public class SuperSoldier extends Entity {

    protected Random random = new Random();

    protected float bodyalpha;
    protected boolean draw_shadow;

    protected float angle;
    protected float speed;
    protected int firetimer;

    protected float health;
    protected boolean burning;
    protected boolean blasted;

    protected boolean right;

    /**
     * Shared by every SuperSoldier, so consecutive screams among them differ.
     */
    static int lastsound = -1;

    public SuperSoldier(float x, float y) {
        super(x, y);
        width = (int) (Textures.supersoldier[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
        height = (int) (Textures.supersoldier[0][0].getRegionHeight() * Engine.ENEMY_SCALE);
        alive = true;
        // From 10 at 0.01 per tick, a corpse stays opaque for about 900 ticks, then fades over 100
        // more before removal.
        bodyalpha = 10;
        draw_shadow = true;
        angle = -90;
        // With a HEALTH_MODIFIER of 1.5, for example, health starts at 3.
        health = 2 * GameScreen.HEALTH_MODIFIER;
        mortar_priority = 0;

        speed = (1.1f + random.nextFloat()) * GameScreen.SPEED_MODIFIER;

        stopx = GameScreen.MAP_WIDTH / 2 + 150 + random.nextInt(250);
    }

    @Override
    public void render(SpriteBatch batch) {

        // While blasted, the shadow stays at ground height offsety. Once the shadow is dropped,
        // the bodyalpha tint applies instead.
        if (draw_shadow) {
            if (blasted) batch.draw(Textures.shadow, x, offsety, width, height / 8);
            else batch.draw(Textures.shadow, x, y, width, height / 8);
        } else if (bodyalpha <= 1)
            batch.setColor(1f, 1f, 1f, bodyalpha);

        batch.draw(Textures.supersoldier[animation][(int) frame], x, y, width / 2, height / 2, width, height, 1f, 1f, angle, false);

        if (bodyalpha <= 1)
            batch.setColor(1f, 1f, 1f, 1f);
    }

    @Override
    public void tick() {

        if (!blasted) {
            if (!burning) {
                if (alive) {
                    if (firing) {
                        dx = 0;
                        animation = 1;
                    } else dx = speed;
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

                // Same burst cycle as Soldier: shots on each wrap of frame past 2, a reset after
                // 120 and a 50-tick hold on frame 3. Each shot deals 0.15 and is applied with no
                // screen check.
                if (firing) {
                    firetimer++;

                    if (firetimer > 50) {
                        frame += 0.16f;

                        if (frame >= 2) {
                            GameScreen.damageWall(0.15f, this);
                            Sounds.soldier_fire.play(0.2f);
                            frame -= 2;
                        }

                        if (firetimer > 120)
                            firetimer = 0;
                    } else
                        frame = 3;

                } else {
                    // Walking frames advance with dx. A dead body plays row 2 once at 0.12 per
                    // tick, then stays on frame 3 without a shadow.
                    if (alive)
                        frame += dx / 12;
                    else frame += 0.12f;
                    if (frame >= 4) {
                        if (!alive) {
                            frame = 3;
                            draw_shadow = false;
                        } else frame -= 4;
                    }
                }
            } else {
                // Burning mirrors Soldier: the body fades, row 6 plays once, then row 7 repeats
                // with dx cut by 0.6 until it is at most 0.5 in size.
                bodyalpha -= 0.01f;
                if (bodyalpha <= 0) {
                    bodyalpha = 0;
                    remove();
                }

                frame += Math.abs(dx) / 12;
                if (frame >= 4) {
                    if (animation == 6) {
                        animation = 7;
                        frame -= 4;
                    } else {
                        frame = 3;
                        dx *= 0.6f;

                        if (Math.abs(dx) <= 0.5f) {
                            dx = 0;
                            draw_shadow = false;
                        }
                    }
                }
            }
        } else if (y > offsety) {
            // Airborne: frame is pinned to 0 of row 2, angle spins 10.5 degrees per tick, and dy
            // drops 0.5 per tick down to -8.
            animation = 2;
            frame = 0;

            if (right)
                angle += 10.5f;
            else
                angle -= 10.5f;

            dy -= 0.5f;
            if (dy < -8)
                dy = -8;

        } else {
            // Landing snaps y to the ground and leaves the body on frame 3 of row 2. The next tick
            // treats it as an ordinary corpse.
            y = offsety;
            offsety = 0;
            dy = 0;
            dx = 0;
            frame = 3;
            blasted = false;
            animation = 2;
            angle = -90;
        }

        super.tick();
    }

    @Override
    public void onCanFire() {
        // Above 50 on the next tick, so the first burst starts at once.
        firetimer = 50;

        super.onCanFire();
    }

    @Override
    public void damage(Entity entity, float damage) {
        health -= damage;

        // Picks one of three impact sounds at random.
        Sounds.bullet_impacts[random.nextInt(3)].play(0.3f);

        if (health <= 0) {
            kill(entity);
        }
    }


    @Override
    public void kill(Entity entity) {
        firing = false;
        Screen gs = Engine.curscreen;

        if (GameScreen.doublemoney) {
            gs.getEntities().add(new FadingMessage(x + width / 2, y + height / 2, "$$", 0.4f, new Vector3(0, 1, 0)));
        }

        // Explosive killers launch the body. A distance of 0 makes 8 / ratio infinite, which the
        // cap cuts to 10.
        if (entity instanceof Shell || entity instanceof Bomb || entity instanceof Rocket || entity instanceof MortarShell || entity instanceof Landmine) {
            offsety = y;
            y += 1;

            //get distance between this and explosion
            float dist = Math.abs((entity.getX() + entity.getWidth() / 2) - x);
            float ratio = dist / Shell.EXPLOSION_SIZE;

            float xspeed = 3 * ratio;
            dy = (8 / ratio) + random.nextInt(14);

            if (dy > 10)
                dy = 10;
            if (xspeed > 4)
                xspeed = 4;

            // An explosion at a larger x throws the body toward smaller x; both directions use row
            // 2.
            right = entity.getX() > x;
            if (right) {
                dx = -xspeed;
                animation = 2;
            } else {
                dx = xspeed;
                animation = 2;
            }
            alive = false;
            blasted = true;
            frame = 0;

            playScream();

        } else {
            // Any other killer drops the body in place, playing row 2 from frame 0.
            playScream();
            alive = false;
            frame = 0;
            animation = 2;

        }

        // Adds 4 money whether or not the current screen is a GameScreen.
        GameScreen.MONEY += 4;
        GameScreen.ENEMIES_KILLED++;
    }

    public void playScream() {
        // Picks 1 to 7 different from the last scream, then one time in ten uses sound 0 instead.
        int sound = random.nextInt(7) + 1;
        while (sound == lastsound) {
            sound = random.nextInt(7) + 1;
        }
        if (random.nextInt(10) == 0) sound = 0;
        lastsound = sound;
        Sounds.screams[sound].play(0.3f);
    }

}
