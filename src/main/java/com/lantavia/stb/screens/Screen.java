package com.lantavia.stb.screens;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.entities.Entity;
import com.lantavia.stb.ui.UIObject;

/**
 * Base of every screen. Engine hands the current screen its ticks, draws and input.
 * A new screen starts with an empty UI list.
 */
public abstract class Screen {

	public Screen() {
		Engine.uiobjects.clear();
	}

	public abstract void render(SpriteBatch batch);

	public abstract void tick();

	public void renderHUD(SpriteBatch batch) {
	}

	public void tap(float x, float y, int pointer, int button) {
	}

	public void touchDown(float x, float y, int pointer, int button) {
	}

	public void pan(float x, float y, float deltaX, float deltaY) {
	}

	public void panStop(float x, float y, int pointer, int button) {
	}

	public void keyDown(int keycode) {
	}

	public void keyUp(int keycode) {
	}

	public void pause() {
	}

	public void onUIPressed(UIObject uiobject) {
	}

	/** Called when a screen that was left open becomes the current screen again. */
	public void onReloaded() {
	}

	public ArrayList<Entity> getEntities() {
		return new ArrayList<Entity>();
	}
}
