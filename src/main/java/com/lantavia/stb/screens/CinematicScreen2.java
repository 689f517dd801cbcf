/*
 * Plays the second cinematic scene in the same fade-in, hold and fade-out pattern as the first,
 * starting a siren at volume 0.3. Its layers scale with the shrinking camera zoom, and when the
 * fade-out ends Engine.curscreen becomes CinematicScreen3 with zoom reset to 1. A tap stops the
 * sounds and skips to InstructionsScreen when the tutorial file is missing, otherwise to a new
 * GameScreen.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

public class CinematicScreen2 extends Screen {
	
	private float fadeamount;
	private boolean fadeout;
	private boolean fadein;
	private int timer;

	public CinematicScreen2() {
		Engine.camera.position.set(Engine.WIDTH/2, Engine.HEIGHT/2, 0);	
		
		fadein = true;
		
		timer = 200;
		
		Sounds.cinematic_siren.play(0.3f);
		
	}

	@Override
	public void render(SpriteBatch batch) {
		batch.setColor(1f, 1f, 1f, 1f);
		batch.draw(Textures.cinematic3_a, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		// This strip sits 53 pixels below mid-screen, half the screen tall, and grows by a fifth
		// of the zoom loss; it is drawn before layer b, so b covers it.
		batch.draw(Textures.cinematic3_c, 0, Engine.HEIGHT/2-53, Engine.WIDTH*(1f+(1f-Engine.camera.zoom)*0.2f), Engine.HEIGHT/2*(1f+(1f-Engine.camera.zoom)*0.2f));
		batch.draw(Textures.cinematic3_b, 0, 0, Engine.WIDTH*(1f-Engine.camera.zoom+1), Engine.HEIGHT*(1f-Engine.camera.zoom+1));

		batch.setColor(0f, 0f, 0f, 1-fadeamount);
		batch.draw(Textures.white, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		
	}

	@Override
	public void tick() {
		
		Engine.camera.zoom -= 0.0002f;
		
		if(fadein){
			// A step of 0.005 makes the fade-in last 200 ticks.
			fadeamount += 0.005f;
			if(fadeamount >= 1){
				fadeamount = 1f;
				fadein = false;
			}
			
		}else if(fadeout){
			fadeamount -= 0.0042f;
			
			if(fadeamount <= 0){
				fadeamount = 0f;
				
				Engine.curscreen = new CinematicScreen3();
				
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
		
		Sounds.cinematic_siren.stop();
		Sounds.cinematic_music_war.stop();
		Engine.camera.zoom = 1f;
		
		if(!tutorialfile.exists()){
			Engine.curscreen = new InstructionsScreen(this);
		}else{
			Engine.curscreen = new GameScreen(null);
		}

	}
}
