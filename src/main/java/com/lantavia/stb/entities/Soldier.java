/*
 * Infantry enemy that walks at a randomized speed, halts to shoot the wall in bursts, and dies by
 * one of three routes: shot down where it stands, set burning and sent running backwards, or
 * thrown by an explosion. tick() branches first on blasted, then on burning, then on alive and
 * firing, setting dx, frame, animation and bodyalpha before handing off to super.tick(). kill()
 * and fling() store the ground height in offsety and lift y by one, so the blasted branch treats
 * the body as airborne until it lands. render() draws a shadow and the sprite rotated by angle,
 * and fades the corpse through bodyalpha.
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

public class Soldier extends Entity {

    protected Random random = new Random();

    /**
     * Set for about one soldier in twenty. Such soldiers draw the flag sprite while alive and not
     * firing, burning or blasted.
     */
    protected boolean flag;

    /**
     * Starts at 10 and falls by 0.01 per tick after death. About 900 ticks pass before it reaches
     * 1 and visible fading starts, and 100 more before removal at 0.
     */
    protected float bodyalpha;
    protected boolean draw_shadow;

    protected float angle;
    protected float speed;
    /**
     * Counts ticks while firing. Values above 50 mean a burst is under way, and it wraps to 0
     * after 120.
     */
    protected int firetimer;

    /**
     * Damage left before the soldier ignites.
     */
    protected float burns;
    protected boolean burning;
    protected boolean blasted;

    protected boolean right;

    /**
     * Shared by every Soldier, so two screams in a row differ across all instances.
     */
    static int lastsound = -1;

    public Soldier(float x, float y) {
        super(x, y);
        width = (int) (Textures.soldier[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
        height = (int) (Textures.soldier[0][0].getRegionHeight() * Engine.ENEMY_SCALE);
        alive = true;
        bodyalpha = 10;
        draw_shadow = true;
        angle = -90;
        burns = 10;
        mortar_priority = 0;

        if (random.nextInt(20) == 0) {
            flag = true;
        }

        // nextFloat() is in [0, 1), so speed lies from 1.1 to just under 2.1 times SPEED_MODIFIER.
        speed = (1.1f + random.nextFloat()) * GameScreen.SPEED_MODIFIER;

        // Random halt point 150 to 399 beyond half the map width.
        stopx = GameScreen.MAP_WIDTH / 2 + 150 + random.nextInt(250);
    }

    @Override
    public void render(SpriteBatch batch) {

        // While blasted, the shadow stays at the stored ground height offsety as the body flies.
        // Once the shadow has been dropped, the bodyalpha tint applies instead.
        if (draw_shadow) {
            if (blasted)
                batch.draw(Textures.shadow, x, offsety, width, height / 8);
            else
                batch.draw(Textures.shadow, x, y, width, height / 8);
        } else if (bodyalpha <= 1) batch.setColor(1f, 1f, 1f, bodyalpha);

        // The flag sprite has its own region size and is drawn unrotated.
        if (flag && !burning && !blasted && !firing && alive) {
            int width = (int) (Textures.soldier_flag[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
            int height = (int) (Textures.soldier_flag[0][0].getRegionHeight() * Engine.ENEMY_SCALE);
            batch.draw(Textures.soldier_flag[0][(int) frame], x, y, width, height);
        } else
            batch.draw(Textures.soldier[animation][(int) frame], x, y, width / 2, height / 2, width, height, 1f, 1f, angle, false);

        // Restores full opacity so later batch draws are not tinted.
        if (bodyalpha <= 1) {
            batch.setColor(1f, 1f, 1f, 1f);
        }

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
                    // A corpse slides to a stop, losing 5% of dx per tick until dx drops to 0.05
                    // or below.
                    dx *= 0.95f;
                    if (dx <= 0.05)
                        dx = 0;

                    bodyalpha -= 0.01f;
                    if (bodyalpha <= 0) {
                        bodyalpha = 0;
                        remove();
                    }
                }

                // Burst cycle: frame gains 0.16 per tick, and each wrap past 2 (about every 13
                // ticks) is one shot of 0.1 wall damage, about five shots over ticks 51 to 120.
                // Then firetimer restarts at 0 and frame is held at 3 for 50 ticks. A held frame
                // of 3 already exceeds 2 on the next step, so each new burst opens with an
                // immediate shot.
                if (firing) {
                    firetimer++;

                    if (firetimer > 50) {
                        frame += 0.16f;

                        if (frame >= 2) {
                            // Wall damage only applies when the current screen is a GameScreen;
                            // the sound plays regardless.
                            if (Engine.curscreen instanceof GameScreen) GameScreen.damageWall(0.1f, this);
                            Sounds.soldier_fire.play(0.2f);
                            frame -= 2;
                        }

                        if (firetimer > 120)
                            firetimer = 0;
                    } else frame = 3;

                } else {
                    // Walking frames advance with speed: at dx 1.5 a frame lasts 8 ticks. A dead
                    // body plays its fall row once at 0.12 per tick, then stays on frame 3 and
                    // drops its shadow.
                    if (alive)
                        frame += dx / 12;
                    else {
                        frame += 0.12f;
                    }

                    if (frame >= 4) {
                        if (!alive) {
                            frame = 3;
                            draw_shadow = false;
                        } else frame -= 4;
                    }
                }
            } else {
                // Burning bodies fade at the same rate. Frames advance with the absolute value of
                // dx because ignite() made dx negative.
                bodyalpha -= 0.01f;
                if (bodyalpha <= 0) {
                    bodyalpha = 0;
                    remove();
                }

                frame += Math.abs(dx) / 12;
                if (frame >= 4) {
                    // Row 6 plays once, then row 7 repeats. Each time row 7 finishes, it stops on
                    // frame 3 and dx shrinks by 0.6, e.g. -2 to -1.2 to -0.72 to -0.432, which is
                    // under 0.5 in size and ends the run.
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
        } else {
            // Airborne: the body spins 10.5 degrees per tick in the direction set by right, and dy
            // drops 0.5 per tick down to -8.
            if (y > offsety) {
                animation = 8;

                frame += 0.1f;
                if (frame >= 4) {
                    frame -= 4;
                }

                if (right)
                    angle += 10.5f;
                else
                    angle -= 10.5f;

                dy -= 0.5f;
                if (dy < -8)
                    dy = -8;

            } else {
                // Landing snaps y to the ground, clears the flight state and lays the body on
                // frame 3 of a random death row from 2 to 5. The next tick then treats it as an
                // ordinary corpse.
                y = offsety;
                offsety = 0;
                dy = 0;
                dx = 0;
                frame = 3;
                blasted = false;
                animation = random.nextInt(4) + 2;
                angle = -90;
            }
        }

        super.tick();
    }

    @Override
    public void onCanFire() {
        // Above 50 on the next tick, so the first burst starts without the 50-tick wait.
        firetimer = 50;

        super.onCanFire();
    }

    public void ignite() {

        animation = 6;
        firing = false;
        frame = 0;
        // A soldier standing still, such as one that was firing, gets a fresh random speed. dx is
        // then negated so it runs backwards, e.g. 1.5 becomes -1.5.
        if (dx <= 0) {
            dx = (1.1f + random.nextFloat()) * GameScreen.SPEED_MODIFIER;
        }
        dx = -dx;
        burning = true;
        alive = false;
        // The reward is added here without the GameScreen check that kill() applies.
        GameScreen.MONEY += 2;
        GameScreen.ENEMIES_KILLED++;
        playScream();
    }

    // ignites once enough damage has been taken
    @Override
    public void damage(Entity entity, float damage) {
        // burns starts at 10, so hits of 2.5 ignite on the fourth.
        burns -= damage;
        if (burns <= 0) {
            ignite();
        }

    }

    // killed by an explosion of some kind
    public void fling(boolean right) {

        firing = false;

        // Stores the ground height and lifts y by one, so tick() sees y above offsety and starts
        // the flight.
        offsety = y;
        y += 1;

        // The field right sets the spin direction.
        this.right = right;
        // Distance is random from 50 to 59 instead of being measured from an explosion as in
        // kill().
        float dist = random.nextInt(10) + 50;
        float ratio = dist / Shell.EXPLOSION_SIZE;

        // Horizontal speed grows with ratio and vertical speed shrinks with it, capped at 4 and
        // 10. For example, a ratio of 0.5 gives xspeed 1.5 and dy of at least 16, cut to 10.
        float xspeed = 3 * ratio;
        dy = (8 / ratio) + random.nextInt(14);

        if (dy > 10)
            dy = 10;
        if (xspeed > 4)
            xspeed = 4;

        // When right is set, dx is negative and row 2 is used; otherwise dx is positive and row 5
        // is used.
        if (right) {
            dx = -xspeed;
            animation = 2;
        } else {
            dx = xspeed;
            animation = 5;
        }
        alive = false;
        blasted = true;
        frame = random.nextInt(4);

        // fling() adds no money or kill count.
        playScream();
    }

    @Override
    public void kill(Entity entity) {
        firing = false;

        Screen gs = Engine.curscreen;

        if (GameScreen.doublemoney) {
            gs.getEntities().add(new FadingMessage(x + width / 2, y + height / 2, "$$", 0.4f, new Vector3(0, 1, 0)));
        }

        // Explosive killers throw the body by the same rules as fling(), but with the distance
        // from the explosion centre to the soldier's x.
        if (entity instanceof Shell || entity instanceof Bomb || entity instanceof Rocket || entity instanceof MortarShell || entity instanceof Landmine) {
            offsety = y;
            y += 1;

            //get distance between this and explosion
            float dist = Math.abs((entity.getX() + entity.getWidth() / 2) - x);
            float ratio = dist / Shell.EXPLOSION_SIZE;

            float xspeed = 3 * ratio;
            // A distance of 0 makes 8 / ratio infinite, which the cap turns into 10.
            dy = (8 / ratio) + random.nextInt(14);

            if (dy > 10)
                dy = 10;
            if (xspeed > 4)
                xspeed = 4;

            // right is true when the explosion lies at a larger x, and the body is then thrown
            // toward smaller x.
            right = entity.getX() > x;
            if (right) {
                dx = -xspeed;
                animation = 2;
            } else {
                dx = xspeed;
                animation = 5;
            }
            alive = false;
            blasted = true;
            frame = random.nextInt(4);

            playScream();

        } else {
            // Any other killer drops the soldier in place, playing a random death row from 2 to 5
            // from frame 0.
            playScream();

            alive = false;
            frame = 0;
            animation = random.nextInt(4) + 2;

        }

        if (Engine.curscreen instanceof GameScreen) {
            GameScreen.MONEY += 2;
            GameScreen.ENEMIES_KILLED++;
        }
    }

    public void playScream() {
        // Picks 1 to 7 different from the last scream, then one time in ten swaps in sound 0. The
        // redraw only yields 1 to 7, so the loop always ends and sound 0 can follow itself.
        int sound = random.nextInt(7) + 1;
        while (sound == lastsound) {
            sound = random.nextInt(7) + 1;
        }
        if (random.nextInt(10) == 0) sound = 0;
        lastsound = sound;
        Sounds.screams[sound].play(0.3f);
    }

}
