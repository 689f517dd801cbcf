/*
 * Runs the main menu. The constructor builds the button column and starts the menu music. tick
 * advances the animation state each frame, render draws from that state, and tap, keyDown and
 * onUIPressed change it. Choosing a difficulty sets fade, which fades the buttons and music out,
 * then move, which pans the camera left with one lightning flash, then fadeout, which fades to
 * black and switches Engine.curscreen to CinematicScreen1. A tap during any of these phases skips
 * straight to the instructions screen or the game.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.ui.Button;
import com.lantavia.stb.ui.DialogBox;
import com.lantavia.stb.ui.DifficultyBox;
import com.lantavia.stb.ui.UIObject;

public class MenuScreen extends Screen
{
	/**
	 * Toggled by the About button; tick moves aboutx toward 1 while this is true and toward 0
	 * while it is false.
	 */
	private boolean about;
	private boolean fade;
	/**
	 * Alpha shared by two phases: the menu fade (steps of .01, about 100 ticks) and the final fade
	 * to black (steps of .0042, about 238 ticks). It is reset to 1 between them.
	 */
	private float fadeamount;
	/**
	 * Pixels per tick that the camera moves left during the pan; it starts at 0 and ramps up.
	 */
	private float cameradx;
	private boolean move;
	boolean overwritesave;
	/**
	 * Left edge and width of the menu panel; buttons are centered at menux + menuwidth / 2 = 170.
	 */
	private float menux = 30;
	private float menuwidth = 280;
	
	/**
	 * Fraction from 0 to 1 of the about panel that is drawn; at .04 per tick it opens in about 25
	 * ticks.
	 */
	private float aboutx;
	private boolean fadeout;
	
	private boolean lightning;
	/**
	 * -1 means the flash has not fired yet; it is set to 10 only once, so the flash lasts up to 10
	 * ticks and never repeats.
	 */
	private int lightning_timer;
	private FileHandle savefile;
	
	/** Creates a new MenuScreen
	 * @param restartMusic whether to start the menu theme
	 */
	@SuppressWarnings("static-access")
	public MenuScreen(boolean restartMusic)
	{
		// Recentering undoes any pan left over from an earlier pass through this screen.
		Engine.camera.position.set(Engine.WIDTH / 2, Engine.HEIGHT / 2, 0);
		
		savefile = Gdx.files.local("data/savegame.sav");
		int buttonwidth = 200;
		
		// Buttons step down 60 px from HEIGHT - 140, and onUIPressed identifies them only by their
		// label text.
		Engine.uiobjects.add(new Button(menux + menuwidth / 2, Engine.HEIGHT - 140, buttonwidth, 34, .5f, "Start New Game", true));
		
		Button loadbutton = new Button(menux + menuwidth / 2, Engine.HEIGHT - 200, buttonwidth, 34, .5f, "Load Game", true);
		// Load Game starts disabled when there is no save file.
		loadbutton.enabled(savefile.exists());
		Engine.uiobjects.add(loadbutton);
		
		Engine.uiobjects.add(new Button(menux + (menuwidth / 2), Engine.HEIGHT - 260, buttonwidth, 34, .5f, "Instructions", true));
		Engine.uiobjects.add(new Button(menux + (menuwidth / 2), Engine.HEIGHT - 320, buttonwidth, 34, .5f, "High Scores", true));
		Engine.uiobjects.add(new Button(menux + (menuwidth / 2), Engine.HEIGHT - 380, buttonwidth, 34, .5f, "About", true));
		
		if (restartMusic)
		{
			Sounds.menu_theme.setVolume(.6f);
			Sounds.menu_theme.setLooping(true);
			Sounds.menu_theme.play();
		}
		
		fadeamount = 1;
		lightning_timer = -1;
		
		Engine.platformHandler.showAds(true);
	}

	@Override
	public void render(SpriteBatch batch)
	{
		batch.setColor(1, 1, 1, 1);
		
		// During fadeout the first background is dropped, so only the fading second image remains.
		if (!fadeout)
			batch.draw(Textures.cinematic1_a, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		
		if ((move || fadeout))
		{
			batch.setColor(1, 1, 1, fadeamount);
			// Drawn one screen width to the left of the origin, so it comes into view as the
			// camera pans left.
			batch.draw(Textures.cinematic1_b, -Engine.WIDTH, 0, Engine.WIDTH, Engine.HEIGHT);
			
			if (lightning)
				batch.draw(Textures.cinematic1_c, -Engine.WIDTH, 0, Engine.WIDTH, Engine.HEIGHT);
		}
		
		
		if (!fadeout && !move)
		{
			// If fadeamount has reached 0 but tick has not yet switched to the pan, the panel is
			// skipped and the menu music is stopped.
			if (fadeamount > 0)
			{
				batch.setColor(1, 1, 1, fadeamount);
				batch.draw(Textures.white, menux, 0, menuwidth, Engine.HEIGHT);
				batch.setColor(.40f, .40f, .40f, fadeamount);
				batch.draw(Textures.white, menux + 10, 0, menuwidth - 20, Engine.HEIGHT);
				
				batch.setColor(1, 1, 1, fadeamount);
				batch.draw(Textures.stblogo, menux, Engine.HEIGHT - 110, menuwidth, 100);
				
				if (aboutx > 0)
				{
					float aboutwidth = 350;
					batch.setColor(1, 1, 1, fadeamount);
					// Widths scale with aboutx; for example, at aboutx .5 the outer box is 175 px
					// wide.
					batch.draw(Textures.white, menux + menuwidth - 10, Engine.HEIGHT - 440, aboutx * aboutwidth, 220);
					batch.setColor(.40f, .40f, .40f, fadeamount);
					batch.draw(Textures.white, menux + menuwidth - 10, Engine.HEIGHT - 430, aboutx * aboutwidth - 10, 200);
					batch.setColor(1, 1, 1, fadeamount);
				}
				// The credit text is drawn only once the panel is fully open.
				if (aboutx >= 1)
				{
					Engine.font.getData().setScale(.5f);
					Engine.font.setColor(1, 1, 1, fadeamount);
					Engine.font.draw(batch, "Harbor Light Studio:", menux + menuwidth + 10, Engine.HEIGHT - 270 + (Engine.font.getLineHeight() * .8f));
					Engine.font.getData().setScale(.30f);
					Engine.font.draw(batch, "Programming by Jane Doe", menux + menuwidth + 35, Engine.HEIGHT - 290 + (Engine.font.getLineHeight() * .8f));
					Engine.font.draw(batch, "Art by John Roe", menux + menuwidth + 35, Engine.HEIGHT - 310 + (Engine.font.getLineHeight() * .8f));
					Engine.font.getData().setScale(.5f);
					Engine.font.draw(batch, "Libraries:", menux + menuwidth + 10, Engine.HEIGHT - 350 + (Engine.font.getLineHeight() * .8f));
					batch.draw(Textures.libgdxlogo, menux + menuwidth + 25, Engine.HEIGHT - 385, 160, 30);
				}
			}
			else
			{
				Sounds.menu_theme.setLooping(false);
				Sounds.menu_theme.stop();
			}
		}
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void tick()
	{
		if (about)
		{
			if (aboutx < 1)
				aboutx += .04f;
		}
		else
		{
			if (aboutx > 0 && !about)
				aboutx -= .04f;
		}
		
		// The three phases are exclusive through else-if, so only one advances per tick.
		if (fade)
		{
			if (fadeamount > 0)
			{
				for (int i = 0; i < Engine.uiobjects.size(); i++)
				{
					UIObject uiobject = Engine.uiobjects.get(i);
					uiobject.setAlpha(fadeamount);
				}
				
				// The volume follows fadeamount, going from .3 down to 0.
				Sounds.menu_theme.setVolume(.3f * fadeamount);
				if (Sounds.menu_theme.getVolume() < 0)
					Sounds.menu_theme.setVolume(0);
				fadeamount -= .01f;
			}
			else
			{
				fade = false;
				// Removing every UI object before the pan leaves onUIPressed with nothing to fire.
				Engine.uiobjects.clear();
				Sounds.menu_theme.stop();
				Sounds.menu_theme.setLooping(false);
				fadeamount = 1;
				move = true;
			}
		}
		else if (move)
		{
			// War music starts once the camera crosses x = 0; the isPlaying check stops it from
			// restarting every tick.
			if (Engine.camera.position.x <= 0 && !Sounds.cinematic_music_war.isPlaying())
			{
				Sounds.cinematic_music_war.setLooping(true);
				Sounds.cinematic_music_war.setVolume(.3f);
				Sounds.cinematic_music_war.play();
			}
			// The pan ends only when the camera is past this point and the speed has decayed to 0.
			if (Engine.camera.position.x <= -(Engine.WIDTH / 2) + 100 && cameradx <= 0)
			{
				fadeout = true;
				move = false;
			}
			else
			{
				Engine.camera.translate(-cameradx, 0, 0);
				
				// The speed ramps up by .1 per tick to 1. Past -WIDTH/2 + 14 it is multiplied by
				// .935 each tick until it is at most .1, then snaps to 0. Starting from 1, this
				// coasts about 1 / (1 - .935) ≈ 15 px further, so the camera settles near
				// -WIDTH/2, centered on the second image.
				if (Engine.camera.position.x <= -(Engine.WIDTH / 2) + 14)
				{
					if (cameradx <= .1f)
						cameradx = 0;
					else
						cameradx *= .935f;
				}
				else
				{
					if (cameradx < 1)
						cameradx += .1f;
					else
						cameradx = 1;
				}
				
				// Fires once, when the camera is 192 px short of that centered position.
				if (lightning_timer == -1 && Engine.camera.position.x <= -(Engine.WIDTH / 2) + 192)
				{
					lightning_timer = 10;
					lightning = true;
					Sounds.cinematic_lightning.play(.4f);
				}
				
				if (lightning)
				{
					lightning_timer--;
					if (lightning_timer <= 0)
						lightning = false;
				}
				
			}
		}
		else if (fadeout)
		{
			fadeamount -= .0042f;
			if (fadeamount <= 0)
			{
				// The camera is recentered before handing over to the next screen.
				Engine.camera.position.x = Engine.WIDTH / 2;
				Sounds.menu_theme.setLooping(false);
				Sounds.menu_theme.stop();
				Engine.curscreen = new CinematicScreen1();
			}
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void tap(float x, float y, int pointer, int button)
	{
		// While the menu is idle, a tap only checks a 64x64 hotspot 193 px from the right edge,
		// which plays a bell.
		if (!move && !fade && !fadeout)
		{
			Rectangle touch = new Rectangle(x, y, 1, 1);
			Rectangle church = new Rectangle(Engine.WIDTH - 193, Engine.HEIGHT / 2 + 15, 64, 64);
			
			if (church.contains(touch))
			{
				Sounds.church_bell.play(.3f);
			}
		}
		else
		{
			// Any tap during a transition skips the cinematic. It opens the instructions screen if
			// the tutorial marker file is absent, otherwise it starts a new game.
			Sounds.cinematic_music_calm.stop();
			Sounds.cinematic_music_war.stop();
			
			FileHandle tutorialfile = Gdx.files.local("data/tutorialplayed.dat");
			
			if (!tutorialfile.exists())
				Engine.curscreen = new InstructionsScreen(null);
			else
			{
				Sounds.menu_theme.setLooping(false);
				Sounds.menu_theme.stop();
				Engine.curscreen = new GameScreen(null);
			}
		}
	}
	
	/** Escape or back closes an open dialog, otherwise exits the game */
	@SuppressWarnings("static-access")
	@Override
	public void keyDown(int keycode)
	{
		if (keycode == Keys.ESCAPE || keycode == Keys.BACK)
		{
			// The overwrite prompt is checked before the difficulty box; Escape exits only when
			// neither is open.
			if (Engine.getUIObject("DIALOG1") != null)
			{
				Engine.removeUIObject("DIALOG1");
				
				for (int i = 0; i < Engine.uiobjects.size(); i++)
				{
					UIObject ui = Engine.uiobjects.get(i);
					ui.enabled(true);
				}
				
				// The re-enable loop also enables Load Game, so it is set again from whether the
				// save file exists.
				Engine.getUIObject("Load Game").enabled(savefile.exists());
			}
			else if (Engine.getUIObject("DIFFICULTY1") != null)
			{
				Engine.removeUIObject("DIFFICULTY1");
				
				for (int i = 0; i < Engine.uiobjects.size(); i++)
				{
					UIObject ui = Engine.uiobjects.get(i);
					ui.enabled(true);
				}
				
				Engine.getUIObject("Load Game").enabled(savefile.exists());
			}
			else
				Gdx.app.exit();
		}
	}

	/**
	 * Labels are compared with String.matches, which reads the label as a regex; these labels
	 * contain no special characters, so it works as an exact match. All presses are ignored once
	 * fade has begun.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onUIPressed(UIObject uiobject)
	{
		if (!fade)
		{
			if (uiobject.getText().matches("Start New Game"))
			{
				// With an existing save, a confirmation prompt comes first; its Continue button
				// then opens the difficulty box.
				if (savefile.exists())
				{
					DialogBox dialog = new DialogBox(Engine.WIDTH / 2, Engine.HEIGHT / 2, 620, 160, .5f, "DIALOG1", "Starting a new game will overwrite your save!\n" + " Do you wish to continue?", true);
					Engine.uiobjects.add(0, dialog);
					dialog.createButtons();
				}
				else
				{
					DifficultyBox dialog = new DifficultyBox(Engine.WIDTH / 2, Engine.HEIGHT / 2, 220, 330, .5f, "DIFFICULTY1", "Difficulty", true); 
					Engine.uiobjects.add(0, dialog);
					dialog.createButtons();
				}
			}
			else if (uiobject.getText().matches("Load Game"))
			{
				// The file is checked again at press time, since it may have been removed after
				// the button was enabled.
				if (savefile.exists())
				{
					Engine.platformHandler.showAds(false);
					Sounds.menu_theme.setLooping(false);
					Sounds.menu_theme.stop();
					Engine.curscreen = new GameScreen(savefile);
				}
			}
			else if (uiobject.getText().matches("Instructions"))
				Engine.curscreen = new InstructionsScreen(this);
			else if (uiobject.getText().matches("About"))
				about = !about;
			else if (uiobject.getText().matches("High Scores"))
			{
				Engine.curscreen = new HighScoresScreen();
			}
			else if (uiobject.getText().matches("Continue"))
			{
				// Continue replaces the overwrite prompt with the difficulty box.
				Engine.removeUIObject("DIALOG1");
				
				for (int i = 0; i < Engine.uiobjects.size(); i++)
				{
					UIObject ui = Engine.uiobjects.get(i);
					ui.enabled(true);
				}
				
				DifficultyBox dialog = new DifficultyBox(Engine.WIDTH / 2, Engine.HEIGHT / 2, 220, 330, .5f, "DIFFICULTY1", "Difficulty", true); 
				Engine.uiobjects.add(0, dialog);
				dialog.createButtons();
			}
			else if (uiobject.getText().matches("Cancel"))
			{
				// Cancel belongs to whichever box is open, and the overwrite prompt is checked
				// first.
				if (Engine.getUIObject("DIALOG1") != null)
				{
					Engine.removeUIObject("DIALOG1");
					
					for (int i = 0; i < Engine.uiobjects.size(); i++)
					{
						UIObject ui = Engine.uiobjects.get(i);
						ui.enabled(true);
					}
					
					Engine.getUIObject("Load Game").enabled(savefile.exists());
				}
				else
				{
					Engine.removeUIObject("DIFFICULTY1");
					
					for (int i = 0; i < Engine.uiobjects.size(); i++)
					{
						UIObject ui = Engine.uiobjects.get(i);
						ui.enabled(true);
					}
					
					Engine.getUIObject("Load Game").enabled(savefile.exists());
				}
			}
			else if (uiobject.getText().matches("Normal"))
			{
				// Normal, Hard and Insane differ only in DIFFICULTY (1, 2 or 3). Each deletes the
				// old save at the moment of choosing.
				if (savefile.exists())
					savefile.delete();
				
				Engine.removeUIObject("DIFFICULTY1");
				
				for (int i = 0; i < Engine.uiobjects.size(); i++)
				{
					UIObject ui = Engine.uiobjects.get(i);
					ui.enabled(true);
				}
				
				GameScreen.DIFFICULTY = 1;
				
				Sounds.cinematic_music_calm.setVolume(.6f);
				Sounds.cinematic_music_calm.play();
				
				// Setting fade starts the tick sequence that ends in CinematicScreen1.
				fade = true;
				
				Engine.platformHandler.showAds(false);
			}
			else if (uiobject.getText().matches("Hard"))
			{
				if (savefile.exists())
					savefile.delete();
				
				Engine.removeUIObject("DIFFICULTY1");
				
				for (int i = 0; i < Engine.uiobjects.size(); i++)
				{
					UIObject ui = Engine.uiobjects.get(i);
					ui.enabled(true);
				}
				
				GameScreen.DIFFICULTY = 2;
				
				Sounds.cinematic_music_calm.setVolume(.6f);
				Sounds.cinematic_music_calm.play();
				
				fade = true;
				
				Engine.platformHandler.showAds(false);
			}
			else if (uiobject.getText().matches("Insane"))
			{
				if (savefile.exists())
					savefile.delete();
				
				Engine.removeUIObject("DIFFICULTY1");
				
				for (int i = 0; i < Engine.uiobjects.size(); i++)
				{
					UIObject ui = Engine.uiobjects.get(i);
					ui.enabled(true);
				}
				
				GameScreen.DIFFICULTY = 3;
				
				Sounds.cinematic_music_calm.setVolume(.6f);
				Sounds.cinematic_music_calm.play();
				
				fade = true;
				
				Engine.platformHandler.showAds(false);
			}
		}
	}

}
