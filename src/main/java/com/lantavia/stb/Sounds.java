/*
 * Loads and holds every audio clip in static fields, so any game code can play them without
 * passing references around. loadSounds must run once the libGDX backend has set up Gdx.audio and
 * Gdx.files; until then every field is null. Short effects become Sound objects, which libGDX
 * decodes fully into memory. Longer tracks become Music objects, which stream from their file
 * while playing.
 */
package com.lantavia.stb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Sounds {

	// in-game sounds
	public static Sound[] hits;
	public static Sound[] screams;
	public static Sound[] bullet_impacts;
	public static Sound shriek, button, rocket_launch, crate_destroyed, crate_drop, gunshot, church_bell;
	public static Sound cinematic_lightning, cinematic_siren;
	public static Music ambient;
	// music
	public static Music cinematic_marching, menu_theme, cinematic_music_calm, cinematic_music_war;
	public static Sound purchase, soldier_fire, jeep_fire, tank_fire, sniper_fire, walker_move, next_wave;
	
	public static void loadSounds(){
		
		System.out.println("Loading sounds...");
		
		// Array lengths match the files loaded into them (4 hits, 3 impacts, 9 screams), so every
		// slot from 0 to length-1 is filled.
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
		church_bell  = loadSound("data/church_bell.mp3");
		
		cinematic_lightning = loadSound("data/cinematic_lightning.mp3");
		// The marching track, menu theme and both cinematic scores are the only clips loaded as
		// Music, so they stream instead of sitting decoded in memory.
		cinematic_marching = loadMusic("data/cinematic_marching.mp3");
		cinematic_siren = loadSound("data/cinematic_siren.mp3");

		menu_theme = loadMusic("data/menu_theme.mp3");
		
		cinematic_music_calm  = loadMusic("data/cinematic_music_calm.mp3");
		cinematic_music_war = loadMusic("data/cinematic_music_war.mp3");
	}
	
	public static Sound loadSound(String path){
		
		// Paths are internal, read from the packaged assets; a missing or undecodable file makes
		// libGDX throw, which stops loadSounds before the remaining fields are set.
		return Gdx.audio.newSound(Gdx.files.internal(path));
	}

	public static Music loadMusic(String path){
		// The returned Music keeps reading from the file while it plays, so that file must stay
		// available.
		return Gdx.audio.newMusic(Gdx.files.internal(path));
	}
}
