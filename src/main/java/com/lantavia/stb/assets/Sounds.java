/*
 * Holds every sound effect and music track as static fields, which loadSounds fills from internal
 * asset files through the libGDX audio module; callers then reach them directly as Sounds fields.
 * Playback goes through playSound and playMusic, which check the shared muted flag. loadSounds has
 * to run after the libGDX application has started, because Gdx.audio and Gdx.files are only set
 * from then on. Any play call made before loading receives a null field.
 */
package com.lantavia.stb.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Sounds {
    // sound effects
    public static Sound button, church_bell, cinematic_siren, cinematic_lightning;
    public static Sound crate_destroyed, crate_drop, next_wave, gunshot;
    public static Sound rocket_launch, purchase, shriek;
    public static Sound soldier_fire, jeep_fire, tank_fire, sniper_fire, walker_move;
    /**
     * These are variant pools: loadSounds fills hits with 4 entries, bullet_impacts with 3 and
     * screams with 9, so the valid indexes are 0..3, 0..2 and 0..8.
     */
    public static Sound[] screams, hits, bullet_impacts;
    // background
    public static Music ambient, cinematic_music_calm, cinematic_music_war, menu_theme, cinematic_marching;
    /**
     * The flag is only checked when a sound or track starts, so setting it to true does not stop a
     * Music track that is already playing.
     */
    public static boolean muted = false;

    /**
     * libGDX decodes Sound objects into memory but streams Music objects from their file, which is
     * why the long menu and cinematic tracks go through loadMusic.
     */
    public static void loadSounds() {
        System.out.println("Loading sounds...");
        hits = new Sound[4];
        hits[0] = loadSound("data/hit1.mp3");
        hits[1] = loadSound("data/hit2.mp3");
        hits[2] = loadSound("data/hit3.mp3");
        hits[3] = loadSound("data/hit4.mp3");
        bullet_impacts = new Sound[3];
        bullet_impacts[0] = loadSound("data/bullet_impact1.mp3");
        bullet_impacts[1] = loadSound("data/bullet_impact2.mp3");
        bullet_impacts[2] = loadSound("data/bullet_impact3.mp3");
        screams = new Sound[9];
        screams[0] = loadSound("data/scream1.mp3");
        screams[1] = loadSound("data/scream2.mp3");
        screams[2] = loadSound("data/scream3.mp3");
        screams[3] = loadSound("data/scream4.mp3");
        screams[4] = loadSound("data/scream5.mp3");
        screams[5] = loadSound("data/scream6.mp3");
        screams[6] = loadSound("data/scream7.mp3");
        screams[7] = loadSound("data/scream8.mp3");
        screams[8] = loadSound("data/scream9.mp3");
        shriek = loadSound("data/shriek.mp3");

        purchase = loadSound("data/purchase.mp3");
        soldier_fire = loadSound("data/soldier_fire.mp3");
        jeep_fire = loadSound("data/jeep_fire.mp3");
        tank_fire = loadSound("data/tank_fire.mp3");
        sniper_fire = loadSound("data/sniper_fire.mp3");
        button = loadSound("data/button.mp3");
        walker_move = loadSound("data/walker_stop.mp3");
        rocket_launch = loadSound("data/rocket_launch.mp3");
        crate_destroyed = loadSound("data/crate_destroyed.mp3");
        crate_drop = loadSound("data/crate_drop.mp3");
        gunshot = loadSound("data/gunshot.mp3");
        next_wave = loadSound("data/next_wave.mp3");
        church_bell = loadSound("data/church_bell.mp3");
        cinematic_lightning = loadSound("data/cinematic_lightning.mp3");
        cinematic_marching = loadMusic("data/cinematic_marching.mp3");
        cinematic_siren = loadSound("data/cinematic_siren.mp3");
        menu_theme = loadMusic("data/menu_theme.mp3");
        cinematic_music_calm = loadMusic("data/cinematic_music_calm.mp3");
        cinematic_music_war = loadMusic("data/cinematic_music_war.mp3");
    }

    /**
     * When muted this returns without playing. When unmuted, a null argument, such as a field read
     * before loadSounds ran, throws NullPointerException.
     */
    public static void playSound(Sound sound, float volume) {
        if(!muted) sound.play(volume);
    }

    /**
     * This starts or resumes the track; looping and volume stay as they were set on the Music
     * object itself.
     */
    public static void playMusic(Music sound) {
        if(!muted) sound.play();
    }

    /**
     * Paths resolve as internal files, relative to the packaged assets, and a missing file makes
     * libGDX throw at load time.
     */
    public static Sound loadSound(String path) {
        return Gdx.audio.newSound(Gdx.files.internal(path));
    }

    public static Music loadMusic(String path) {
        return Gdx.audio.newMusic(Gdx.files.internal(path));
    }
}
