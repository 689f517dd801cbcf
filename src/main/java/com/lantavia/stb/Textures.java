/*
 * Loads every image the game draws into static fields: whole textures for single pictures and 2D
 * grids of frames for sprite sheets. loadTextures must run after the libGDX backend is up, since
 * it reads packaged assets through Gdx.files and creates GPU textures; every field is null before
 * then. loadTextureSheet cuts each sheet into equal cells whose size is given per file, and the
 * soldier sheet's rows 6 and 7 are mirrored afterwards. Every texture uses nearest filtering,
 * keeping pixel edges hard when scaled.
 */
package com.lantavia.stb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Textures {

	// UI images
	public static Texture logo;
	public static Texture stblogo, libgdxlogo, shadow, shadow_hq, plane;
	public static Texture damage, crosshair, crate_glow, crate_parachute, offscreen_crate;
	public static Texture beach1, beach2, beach3, crater, bullet, mortar, airstrikeicon, landmine;
	public static Texture white;
	
	public static Texture cinematic1_a, cinematic1_b, cinematic1_c;
	public static Texture cinematic2_a, cinematic2_b, cinematic2_c;
	public static Texture cinematic3_a, cinematic3_b, cinematic3_c;
	public static Texture cinematic4_a, cinematic4_b;
	
	// animation spritesheets
	public static TextureRegion[][] soldier, soldier_flag, supersoldier; // units
	public static TextureRegion[][] shell_hit, shell, shrapnel;  // projectiles
	public static TextureRegion[][] explosion, explosion2, explosion3, smoke, napalm_explosion, airstrike_explosion; // explosions
	public static TextureRegion[][] fire, crate, bullet_impact; // environment
	public static TextureRegion[][] landingcraft, artillery, striker, tank, heavytank, jeep, rocket, bomb; // vehicles and ordnance
	public static TextureRegion[][] debris, glove, techtree_icons, buttons, motorcycle, wall;
	public static TextureRegion[][] walker_body, walker_legs;
	
	public static void loadTextures() {

		System.out.println("Loading textures...");

		// UI textures
		shadow = loadTexture("data/shadow.png");
		shadow_hq = loadTexture("data/shadow_hq.png");

		beach1 = loadTexture("data/beach1.png");
		beach2 = loadTexture("data/beach2.png");
		beach3 = loadTexture("data/beach3.png");
		
		stblogo = loadTexture("data/stblogo.png");
		libgdxlogo = loadTexture("data/libgdx.png");
		// white is loaded without mipmaps; most images here use the default with mipmaps on.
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
		// A sheet yields only whole cells: split drops any pixels past the last full cell in each
		// direction.
		crate = loadTextureSheet("data/crate.png", 512, 512);
		
		debris = loadTextureSheet("data/debris.png", 64, 64);

		smoke = loadTextureSheet("data/smoke.png", 8, 8);
		
		// weapons
		bomb = loadTextureSheet("data/bomb.png", 256, 128);
		rocket = loadTextureSheet("data/rocket.png", 64, 32);
		bullet_impact = loadTextureSheet("data/impact.png", 128, 128);
		techtree_icons = loadTextureSheet("data/techtree_icons.png", 128, 128);
		wall = loadTextureSheet("data/wall.png", 256, 1024);
		
		crosshair = loadTexture("data/crosshair.png");
		
		damage = loadTexture("data/damage.png");
		
		//cinematics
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
		
		soldier = loadTextureSheet("data/trooper.png", 128, 128); // units
		soldier_flag = loadTextureSheet("data/trooper_flag.png", 128, 256); // units
		supersoldier = loadTextureSheet("data/supertrooper.png", 128, 128); // units

		shell_hit = loadTextureSheet("data/shell_hit.png", 512, 512); // projectiles
		shell = loadTextureSheet("data/shell.png", 64, 256); // projectiles
		shrapnel = loadTextureSheet("data/shrapnel.png", 64, 64); // projectiles
		
		explosion = loadTextureSheet("data/explosion.png", 256, 256); // explosions
		explosion2 = loadTextureSheet("data/explosion2.png", 256, 256); // explosions
		explosion3 = loadTextureSheet("data/explosion3.png", 128, 128); // explosions
		airstrike_explosion = loadTextureSheet("data/airstrike_explosion.png", 256, 256); // explosions
		napalm_explosion = loadTextureSheet("data/napalm_explosion.png", 256, 256); // explosions
		fire = loadTextureSheet("data/fire.png", 256, 256);
		
		landingcraft = loadTextureSheet("data/landingcraft.png", 512, 256); // vehicles
		// artillery is the only sheet built without mipmaps.
		artillery = loadTextureSheet("data/howitzer.png", 256, 256, false); // vehicles
		striker = loadTextureSheet("data/halftrack.png", 256, 128); // vehicles
		tank = loadTextureSheet("data/tank.png", 256, 256); // vehicles
		heavytank = loadTextureSheet("data/heavytank.png", 256, 256); // vehicles
		jeep = loadTextureSheet("data/jeep.png", 256, 128); // vehicles
		motorcycle = loadTextureSheet("data/kettenkrad.png", 128, 128); // vehicles
		
		glove = loadTextureSheet("data/glove.png", 128, 128);
		buttons = loadTextureSheet("data/buttons.png", 128, 64);
	
		walker_body = loadTextureSheet("data/walker_body.png", 1024, 512);
		walker_legs = loadTextureSheet("data/walker_legs.png", 128, 256);
		
		// mirror the soldier frames in rows 6 and 7 horizontally
		for(int i = 0; i < 2; i++){
			for(int j = 0; j < 4; j++){
				soldier[i+6][j].flip(true, false);
			}
		}

	}

	public static Texture loadTexture(String path) {
		// Default overload, with mipmaps on.
		return loadTexture(path, true);
	}
	
	public static Texture loadTexture(String path, boolean mipmaps) {
		// With mipmaps true, libGDX generates the smaller levels when the image is uploaded.
		Texture texture = new Texture(Gdx.files.internal(path), mipmaps);
		if (mipmaps) {
			// Nearest is set for minification and magnification whichever flag is passed, so
			// sprites keep hard pixel edges instead of being smoothed.
			texture.setFilter(TextureFilter.Nearest,
					TextureFilter.Nearest);
		} else {
			texture.setFilter(TextureFilter.Nearest,
					TextureFilter.Nearest);
		}

		return texture;
	}


	public static TextureRegion[][] loadTextureSheet(String path, int sx, int sy){
		// Default overload, with mipmaps on.
		return loadTextureSheet(path, sx, sy, true);
	}
	
	public static TextureRegion[][] loadTextureSheet(String path, int sx, int sy, boolean mipmaps) {

		Texture texture = new Texture(Gdx.files.internal(path), mipmaps);
		if (mipmaps) {
			texture.setFilter(TextureFilter.Nearest,
					TextureFilter.Nearest);
		} else {
			texture.setFilter(TextureFilter.Nearest,
					TextureFilter.Nearest);
		}

		// split returns [rows][columns], with rows = height / sy and columns = width / sx by
		// integer division. For example, a 512x256 image with 128x128 cells gives a 2x4 array
		// whose tr[1][3] is the bottom-right frame. All regions share the one Texture, which is
		// reachable only through them.
		TextureRegion[][] tr = TextureRegion.split(texture, sx, sy);

		return tr;
	}
	
	public static void dispose(){

	}

}
