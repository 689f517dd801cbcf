/*
 * Loads every image the game draws into static fields, either as whole Texture objects or as
 * sprite sheets cut into a grid of TextureRegion frames indexed [row][column]. loadTextures fills
 * all the fields in one pass through the loadTexture and loadTextureSheet helpers; the shorter
 * overload of each delegates with mipmaps enabled. Creating a texture uploads it to the GPU, so
 * loadTextures must run on the thread that holds the libGDX graphics context, after the
 * application has started; until then every field is null. After loading, the soldier sheet is
 * changed in place by flipping two of its rows.
 */
package com.lantavia.stb.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Textures {
    /**
     * Plain Textures stay whole and are drawn directly, while the TextureRegion grids below hold
     * animation or variant frames cut from a single image.
     */
    public static Texture crosshair, beach1, crate_parachute, crate_glow, beach2, beach3, shadow, shadow_hq, landmine, stblogo, damage, logo;
    public static Texture cinematic1_a, cinematic1_b, cinematic1_c, cinematic2_a, cinematic2_b, cinematic2_c, cinematic3_a, cinematic3_b, cinematic3_c;
    public static Texture cinematic4_a, cinematic4_b;
    public static Texture trypocketsquadron, libgdxlogo, button_forums, airstrikeicon, offscreen_crate, plane, bullet, crater, mortar, white;
    /**
     * Each grid comes from TextureRegion.split, so the first index picks a row of frames and the
     * second a column within that row.
     */
    public static TextureRegion[][] crate, debris, smoke, bullet_impact, bomb, techtree_icons, rocket, shell, shell_hit, wall;
    public static TextureRegion[][] soldier, supersoldier, soldier_flag, glove, explosion, airstrike_explosion, napalm_explosion, explosion2, explosion3;
    public static TextureRegion[][] motorcycle, tank, heavytank, jeep, striker, artillery, landingcraft, buttons, shrapnel, logo_anim;
    public static TextureRegion[][] walker_body, walker_legs, helicopter, helicopter_rotor, digger, mute, fire;

    public static void loadTextures() {
        System.out.println("Loading textures...");
        shadow = loadTexture("data/shadow.png");
        shadow_hq = loadTexture("data/shadow_hq.png");
        beach1 = loadTexture("data/beach1.png");
        beach2 = loadTexture("data/beach2.png");
        beach3 = loadTexture("data/beach3.png");

        trypocketsquadron = loadTexture("data/trypocketsquadron.png");
        button_forums = loadTexture("data/button_forums.png");
        stblogo = loadTexture("data/stblogo.png");
        libgdxlogo = loadTexture("data/libgdx.png");

        // The white texture and the artillery sheet are the only assets loaded with mipmaps
        // disabled.
        white = loadTexture("data/white.png", false);
        bullet = loadTexture("data/bullet.png");
        crater = loadTexture("data/crater.png");

        mortar = loadTexture("data/mortarshell.png");
        airstrikeicon = loadTexture("data/airstrikeicon.png");
        landmine = loadTexture("data/landmine.png");

        offscreen_crate = loadTexture("data/offscreen_crate.png");
        plane = loadTexture("data/plane.png");
        crate_glow = loadTexture("data/crate_glow.png");
        crate_parachute = loadTexture("data/parachute.png");
        // Each frame size below should divide the image size exactly, because split drops any
        // remainder at the right and bottom edges.
        crate = loadTextureSheet("data/crate.png", 512, 512);
        debris = loadTextureSheet("data/debris.png", 64, 64);
        smoke = loadTextureSheet("data/smoke.png", 8, 8);
        bomb = loadTextureSheet("data/bomb.png", 256, 128);
        rocket = loadTextureSheet("data/rocket.png", 64, 32);
        bullet_impact = loadTextureSheet("data/impact.png", 128, 128);
        techtree_icons = loadTextureSheet("data/techtree_icons.png", 128, 128);
        wall = loadTextureSheet("data/wall.png", 256, 1024);
        mute = loadTextureSheet("data/mute.png", 64, 64);
        crosshair = loadTexture("data/crosshair.png");
        damage = loadTexture("data/damage.png");
        cinematic1_a = loadTexture("data/cinematic1_a.png");
        cinematic1_b = loadTexture("data/cinematic1_b.png");
        cinematic1_c = loadTexture("data/cinematic1_c.png");
        cinematic2_a = loadTexture("data/cinematic2_a.png");
        cinematic2_b = loadTexture("data/cinematic2_b.png");
        cinematic2_c = loadTexture("data/cinematic2_c.png");
        cinematic3_a = loadTexture("data/cinematic3_a.png");
        cinematic3_b = loadTexture("data/cinematic3_b.png");
        cinematic3_c = loadTexture("data/cinematic3_c.png");
        cinematic4_a = loadTexture("data/cinematic4_a.png");
        cinematic4_b = loadTexture("data/cinematic4_b.png");

        soldier = loadTextureSheet("data/trooper.png", 128, 128);
        soldier_flag = loadTextureSheet("data/trooper_flag.png", 128, 256);
        supersoldier = loadTextureSheet("data/supertrooper.png", 128, 128);
        shell_hit = loadTextureSheet("data/shell_hit.png", 512, 512);
        shell = loadTextureSheet("data/shell.png", 64, 256);
        shrapnel = loadTextureSheet("data/shrapnel.png", 64, 64);
        explosion = loadTextureSheet("data/explosion.png", 256, 256);
        explosion2 = loadTextureSheet("data/explosion2.png", 256, 256);
        explosion3 = loadTextureSheet("data/explosion3.png", 128, 128);
        airstrike_explosion = loadTextureSheet("data/airstrike_explosion.png", 256, 256);
        napalm_explosion = loadTextureSheet("data/napalm_explosion.png", 256, 256);
        fire = loadTextureSheet("data/fire.png", 256, 256);
        landingcraft = loadTextureSheet("data/landingcraft.png", 512, 256);
        artillery = loadTextureSheet("data/howitzer.png", 256, 256, false);
        striker = loadTextureSheet("data/halftrack.png", 256, 128);
        tank = loadTextureSheet("data/tank.png", 256, 256);
        heavytank = loadTextureSheet("data/heavytank.png", 256, 256);
        jeep = loadTextureSheet("data/jeep.png", 256, 128);
        motorcycle = loadTextureSheet("data/kettenkrad.png", 128, 128);
        glove = loadTextureSheet("data/glove.png", 128, 128);
        walker_body = loadTextureSheet("data/walker_body.png", 1024, 512);
        walker_legs = loadTextureSheet("data/walker_legs.png", 128, 256);
        helicopter = loadTextureSheet("data/helicopter.png", 128, 128);
        helicopter_rotor = loadTextureSheet("data/helicopter_rotor.png", 128, 64);
        digger = loadTextureSheet("data/digger.png", 128, 128);

        // mirror the soldier frames in rows 6 and 7 horizontally
        for(int i = 0; i < 2; i++) {
            // The loop reaches soldier[6..7][0..3], so trooper.png must split into at least 8 rows
            // and 4 columns. At 128-pixel frames that means at least 1024 pixels tall and 512
            // wide, or the indexing throws ArrayIndexOutOfBoundsException.
            for(int j = 0; j < 4; j++) {
                // flip(true, false) mirrors only horizontally and changes the region objects held
                // in soldier themselves rather than copies, so every later draw of these frames
                // shows the mirrored version.
                soldier[i + 6][j].flip(true, false);
            }
        }
    }

    public static void dispose() {

    }

    /**
     * This convenience form always requests mipmaps.
     */
    public static Texture loadTexture(String path) {
        return loadTexture(path, true);
    }

    /**
     * Whatever the mipmaps value, filtering ends up nearest-neighbour for both minification and
     * magnification, which keeps pixel edges hard when sprites are scaled. The flag only decides
     * whether the Texture constructor generates mipmap levels.
     */
    public static Texture loadTexture(String path, boolean mipmaps) {
        Texture texture = new Texture(Gdx.files.internal(path), mipmaps);
        if(mipmaps) texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        else texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        return texture;
    }

    /**
     * This is the same as the four-argument form with mipmaps turned on.
     */
    public static TextureRegion[][] loadTextureSheet(String path, int sx, int sy) {
        return loadTextureSheet(path, sx, sy, true);
    }

    /**
     * For example, a 512x256 image with sx 128 and sy 128 yields a 2-row by 4-column array, since
     * the row count is height / sy and the column count is width / sx. All the returned regions
     * share the one texture created here, which is not stored in any other field.
     */
    public static TextureRegion[][] loadTextureSheet(String path, int sx, int sy, boolean mipmaps) {
        Texture texture = new Texture(Gdx.files.internal(path), mipmaps);
        if(mipmaps) texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        else texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        return TextureRegion.split(texture,sx,sy);
    }

}
