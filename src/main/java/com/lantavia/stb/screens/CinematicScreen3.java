/*
 * Plays the last cinematic scene: two images placed side by side while the camera pans right 1.2
 * units per tick and zooms in. After a fade-in and a 280-tick hold, the fade-out also lowers the
 * war music to silence. When it ends the music is stopped and play continues in InstructionsScreen
 * if the tutorial file is missing, otherwise in a new GameScreen. A tap takes the same exit at
 * once.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

public class CinematicScreen3 extends Screen {
	
	private float fadeamount;
	private boolean fadeout;
	private boolean fadein;
	private int timer;

	public CinematicScreen3() {
		Engine.camera.position.set(Engine.WIDTH/2, Engine.HEIGHT/2, 0);	
		
		fadein = true;
		
		timer = 280;
		
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.setColor(1f, 1f, 1f, 1f);
		
		batch.draw(Textures.cinematic4_a, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		batch.draw(Textures.cinematic4_b, Engine.WIDTH, 0, Engine.WIDTH, Engine.HEIGHT);
		
		batch.setColor(0f, 0f, 0f, 1-fadeamount);
		// The overlay follows the pan, so it is drawn at the camera's left edge and not at 0.
		batch.draw(Textures.white, Engine.camera.position.x-Engine.WIDTH/2, 0, Engine.WIDTH, Engine.HEIGHT);
		
	}

	@Override
	public void tick() {
		
		// The zoom speeds up twentyfold once the camera centre passes WIDTH+290.
		if(Engine.camera.position.x > Engine.WIDTH+290){
			Engine.camera.zoom -= 0.002f;
		}else{
			Engine.camera.zoom -= 0.0001f;
		}
		
		Engine.camera.translate(1.2f, 0);
		
		if(fadein){
			fadeamount += 0.005f;
			if(fadeamount >= 1){
				fadeamount = 1f;
				fadein = false;
			}
			
		}else if(fadeout){
			fadeamount -= 0.0042f;
			
			// The music fades with the picture, from 0.3 down to 0.
			Sounds.cinematic_music_war.setVolume(0.3f*fadeamount);
			
			if(fadeamount <= 0){
				fadeamount = 0f;
				
				FileHandle tutorialfile = Gdx.files.local("data/tutorialplayed.dat");
				
				// Looping is turned off before stopping so the track does not start again.
				Sounds.cinematic_music_war.setLooping(false);
				Sounds.cinematic_music_war.stop();
				
				if(!tutorialfile.exists()){
					Engine.curscreen = new InstructionsScreen(this);
				}else{
					Engine.curscreen = new GameScreen(null);
				}
				
				Engine.camera.zoom = 1f;
			}
		}else{
			if(timer > 0){
				timer--;
			}else{
				
				fadeout = true;
			}
		}
	}

	@Override
	public void tap(float x, float y, int pointer, int button) {
		FileHandle tutorialfile = Gdx.files.local("data/tutorialplayed.dat");
		
		Sounds.cinematic_music_war.setLooping(false);
		Sounds.cinematic_music_war.stop();
		Engine.camera.zoom = 1f;
		
		if(!tutorialfile.exists()){
			Engine.curscreen = new InstructionsScreen(this);
		}else{
			Engine.curscreen = new GameScreen(null);
		}

	}
}
