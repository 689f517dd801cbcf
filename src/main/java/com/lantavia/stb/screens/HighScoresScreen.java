/*
 * Shows a high-score table read from a local data file over a fixed backdrop, and returns to the
 * menu on Back, Escape or the platform back key. The constructor loads and sorts the scores once
 * through loadHighScores, which pulls lines with readLine until an END line. render then lists
 * them, or shows a placeholder message when the file is absent. Nothing changes per tick.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.ui.Button;
import com.lantavia.stb.ui.UIObject;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;

public class HighScoresScreen extends Screen {

	/**
	 * Left null when the file is missing at construction; render reads it on the branch taken when
	 * the file exists.
	 */
	private ArrayList<Score> scores;
	private FileHandle highscoresfile;
	
	private float menux;
	private float menuwidth;

	public HighScoresScreen() {
		
		Engine.platformHandler.showAds(false);
		
		Engine.camera.position.set(Engine.WIDTH / 2, Engine.HEIGHT / 2, 0);
		
		highscoresfile = Gdx.files.local("data/highscores.dat");
		
		if(highscoresfile.exists()) {
			scores = loadHighScores(highscoresfile);
		}
		
		menuwidth = 760;
		// Centres the 760-wide panel: if WIDTH were 1280, menux would be 640 - 380 = 260.
		menux = Engine.WIDTH / 2 - menuwidth / 2;
		
		Engine.uiobjects.add(new Button(menux + menuwidth / 2, 40, 100, 38, 0.6f, "Back", true));
		
	}

	@Override
	public void render(SpriteBatch batch) {

		// draw background
		batch.setColor(1f, 1f, 1f, 1f);
		batch.draw(Textures.cinematic1_a, 0, 0, Engine.WIDTH, Engine.HEIGHT);

		// draw menu border + background
		batch.setColor(1, 1, 1, 1);
		batch.draw(Textures.white, menux, 0, menuwidth, Engine.HEIGHT);
		batch.setColor(0.4f, 0.4f, 0.4f, 1);
		// The gray panel is inset 10 units on each side of the white one, leaving a white border
		// down both edges.
		batch.draw(Textures.white, 10 + menux, 0, menuwidth - 20, Engine.HEIGHT);
		
		String text = "High Scores";
		Engine.font.getData().setScale(0.6f);
		Engine.font.setColor(1f, 1f, 1f, 1);
		Engine.font.draw(batch, text, menux + menuwidth / 2 - Engine.getFontBounds(text).width / 2, Engine.HEIGHT - 20);

		// line
		batch.setColor(0.25f, 0.25f, 0.25f, 1);
		batch.draw(Textures.white, menux + 30, Engine.HEIGHT - 60, menuwidth - 60, 6);
		
		if(!highscoresfile.exists()) {
			text = "You haven't gotten a high score yet!";
			Engine.font.getData().setScale(0.5f);
			Engine.font.setColor(1f, 1f, 1f, 1);
			Engine.font.draw(batch, text, menux + menuwidth / 2 - Engine.getFontBounds(text).width / 2, Engine.HEIGHT - 70);
		} else {
			for(int i = 0; i < scores.size(); i++) {
				Score score = scores.get(i);
				text = (i + 1) + ". Survived " + score.wave + " waves and killed " + score.kills + " enemies on " + GameScreen.getDifficultyString(score.difficulty) + ".";

				Engine.font.getData().setScale(0.5f);
				Engine.font.setColor(1f, 1f, 1f, 1);
				// Rows step down by one font line height from 70 units below the top, so the first
				// entry sits where the empty-table message would.
				Engine.font.draw(batch, text, menux + 20, Engine.HEIGHT - 70 - i * Engine.font.getLineHeight());
			}
		}

	}

	@Override
	public void tick() {

	}

	public ArrayList<Score> loadHighScores(FileHandle filehandle) {
		
		Reader reader = filehandle.reader();
		
		try {

			ArrayList<Score> highscores = new ArrayList<Score>();
			
			// each line is "difficulty=wave=kills", terminated by an "END" line
			while(true) {
				
				String line = readLine(reader);
				// matches needs the whole line to be exactly END, since it is a full-string regex
				// match.
				if(line.matches("END")) {
					break;
				}
				
				// A line "2=15=340" gives difficulty 2, wave 15 and 340 kills.
				String[] data = line.split("=");
				
				int diff = Integer.parseInt(data[0]);
				int wave = Integer.parseInt(data[1]);
				int kills = Integer.parseInt(data[2]);
				
				highscores.add(new Score(diff, wave, kills));
				
			}
			
			reader.close();
			// Order comes from Score's own comparison, and the rank numbers drawn in render follow
			// this sorted order.
			Collections.sort(highscores);
			
			return highscores;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// An unreadable file, such as one cut short before its END line, lists nothing.
		return new ArrayList<Score>();
		
	}
	
	/**
	 * Reads one character at a time up to '\n'. The newline is not included in the result. A file
	 * cut short ends in an EOFException.
	 */
	public String readLine(Reader reader) throws IOException {
		
		String line = "";
		
		while(true) {
			int ch = reader.read();
			if(ch == -1) throw new EOFException();
			if(ch == '\n') {
				break;
			}
			line += (char) ch;
		}
		
		return line;
		
	}
	
	@Override
	public void keyDown(int keycode) {
		
		if(keycode == Keys.ESCAPE || keycode == Keys.BACK) {
			Engine.curscreen = new MenuScreen(false);
		}
		
	}
	
	@Override
	public void onUIPressed(UIObject uiobject) {
		
		if(uiobject.getText().matches("Back")) {
			Engine.curscreen = new MenuScreen(false);
		}
		
	}

}
