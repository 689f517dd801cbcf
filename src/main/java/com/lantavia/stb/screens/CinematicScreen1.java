/*
 * Plays the first cinematic scene: three stacked images grow as the camera zoom shrinks, under a
 * black overlay whose opacity is 1 - fadeamount. tick fades in, holds for 200 ticks, fades out and
 * then replaces Engine.curscreen with CinematicScreen2. A tap skips ahead, to InstructionsScreen
 * while the tutorial file is absent, otherwise to a new GameScreen.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

public class CinematicScreen1 extends Screen {
	
	private float fadeamount;
	private boolean fadeout;
	private boolean fadein;
	private int timer;

	public CinematicScreen1() {
		Engine.camera.position.set(Engine.WIDTH/2, Engine.HEIGHT/2, 0);	
		
		fadein = true;
		
		timer = 200;
		
		Sounds.cinematic_marching.setVolume(0.3f);
		Sounds.cinematic_marching.play();
		
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.setColor(1f, 1f, 1f, 1f);
		batch.draw(Textures.cinematic2_a, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		// Zoom falls 0.0002 per tick, so this layer grows by the full zoom loss and the next by a
		// fifth of it; at zoom 0.9 they are 110% and 102% of the screen.
		batch.draw(Textures.cinematic2_b, 0, 0, Engine.WIDTH*(1f-Engine.camera.zoom+1), Engine.HEIGHT*(1f-Engine.camera.zoom+1));
		batch.draw(Textures.cinematic2_c, 0, 0, Engine.WIDTH*(1f+(1f-Engine.camera.zoom)*0.2f), Engine.HEIGHT*(1f+(1f-Engine.camera.zoom)*0.2f));
		
		batch.setColor(0f, 0f, 0f, 1-fadeamount);
		batch.draw(Textures.white, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		
	}

	@Override
	public void tick() {
		
		Engine.camera.zoom -= 0.0002f;
		
		if(fadein){
			// Fade-in takes about 167 ticks and fade-out about 239.
			fadeamount += 0.006f;
			if(fadeamount >= 1){
				fadeamount = 1f;
				fadein = false;
			}
			
		}else if(fadeout){
			fadeamount -= 0.0042f;
			
			if(fadeamount <= 0){
				fadeamount = 0f;
				
				Engine.curscreen = new CinematicScreen2();
				
				// The next scene sizes its layers from zoom, so it must start at 1.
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
		
		Sounds.cinematic_music_war.stop();
		Sounds.cinematic_marching.stop();
		Engine.camera.zoom = 1f;
		
		if(!tutorialfile.exists()){
			Engine.curscreen = new InstructionsScreen(this);
		}else{
			Engine.curscreen = new GameScreen(null);
		}

	}
}
