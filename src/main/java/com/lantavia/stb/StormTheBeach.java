/*
 * Runs the game loop and routes all input through static state that screens and UI objects share.
 * Each render call first ticks: it turns a long-held touch into panning, ticks every UI object and
 * the current screen, and refreshes the world camera. Then it draws the screen with the world
 * batch, and the HUD and UI objects with the HUD batch. Touch events are unprojected into the
 * fixed 800x480 world, offered to UI objects, then passed to the current screen as raw touches,
 * taps or pans.
 */
package com.lantavia.stb;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lantavia.stb.screens.IntroScreen;
import com.lantavia.stb.screens.Screen;
import com.lantavia.stb.ui.UIObject;

import java.util.ArrayList;

public class StormTheBeach implements ApplicationListener, InputProcessor {

	public static final float ENEMY_SCALE = 0.28f;
	
	public static IActivityRequestHandler adhandler;
	public static BitmapFont font;
	
	public static OrthographicCamera camera;
	public static StretchViewport viewport;
	public static SpriteBatch batch, hudbatch;
	
	public static float touchdownx, touchdowny;
	public static boolean panning;
	public static float lastpx, lastpy, px, py;
	public static boolean touchDown;
	/**
	 * Counted in ticks, one per render frame: a press held 25 frames becomes a pan, and a shorter
	 * one ends as a tap.
	 */
	public final static int TAP_TIME_LIMIT = 25;
	
	public static Screen curscreen;
	
	public static ArrayList<UIObject> uiobjects;
	
	public static int WIDTH, HEIGHT;
	
	/**
	 * Frames the current touch has been held, stopping at TAP_TIME_LIMIT; touchDragged sets it to
	 * 100, so a drag can never end as a tap.
	 */
	private int touchtimer;

	
	public StormTheBeach(IActivityRequestHandler adhandler){
		StormTheBeach.adhandler = adhandler;
	}
	
	@Override
	public void create() {
		
		WIDTH = 800;
		HEIGHT = 480;

		Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);
        
		batch = new SpriteBatch();
		hudbatch = new SpriteBatch();
		
		FreeTypeFontGenerator fontgen = new FreeTypeFontGenerator(Gdx.files.internal("data/bombard.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 62;
		
		font = fontgen.generateFont(parameter);
		// The generated font keeps its own texture, so the generator can be released right away.
		fontgen.dispose();
		
		camera = new OrthographicCamera();
		viewport = new StretchViewport(WIDTH, HEIGHT, camera);

		
        camera.setToOrtho(false, WIDTH, HEIGHT); 

		
		batch.setProjectionMatrix(camera.combined);
		// hudbatch keeps this first projection, because tick refreshes only batch; the HUD
		// therefore stays fixed while the world camera moves.
		hudbatch.setProjectionMatrix(camera.combined);

		
		camera.update();
		
		uiobjects = new ArrayList<UIObject>();
		
		System.out.println("Game engine initialized.");
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		
		// Centres the camera on the virtual screen at (400, 240).
		camera.position.set(WIDTH/2, HEIGHT/2, 0);

		curscreen = new IntroScreen();
	}

	@Override
	public void resize(int width, int height) {

	}
	
	public void tick(){
		
		// a touch held long enough turns into a pan
		if(touchDown){
			// Once a press has been held 25 frames, the screen gets a zero-delta pan every frame
			// at the last pointer position, so a finger held still still drives pan logic.
			if(touchtimer >= TAP_TIME_LIMIT){
				panning = true;
				curscreen.pan(px, py, 0, 0);
			}else{
				touchtimer++;
			}
		}else{
			touchtimer = 0;
		}
		
		for(int i = 0; i < uiobjects.size(); i++){
			UIObject uiobject = uiobjects.get(i);
			uiobject.tick();
		}
		
		curscreen.tick();
		
		// Camera moves made by the screen during this tick reach the world batch before render
		// draws.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
	}

	@Override
	public void render() {
		
		tick();

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
		batch.begin();
		curscreen.render(batch);	
		batch.end();

		hudbatch.begin();
		curscreen.renderHUD(hudbatch);
			
		// Drawn from the last index down, so index 0 lands on top, matching touchDown, which gives
		// a press to the lowest index first.
		for(int i = uiobjects.size() - 1; i >= 0; i--){
			UIObject uiobject = uiobjects.get(i);
			uiobject.render(hudbatch);
		}
		
		hudbatch.end();

	}
	
	@Override
	public void dispose() {
		batch.dispose();
		hudbatch.dispose();
		font.dispose();
		Textures.dispose();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		Vector3 upt = new Vector3(x, y, 0);
		// Converts window pixels, with y pointing down, into world coordinates; lastpx and lastpy
		// stay in raw pixels for drag deltas.
		camera.unproject(upt);

		px = upt.x;
		py = upt.y;

		lastpx = x;
		lastpy = y;
		
		touchdownx = upt.x;
		touchdowny = upt.y;
		
		touchDown = true;
		
		for(int i = 0; i < uiobjects.size(); i++){
			UIObject uiobject = uiobjects.get(i);
			
			// Only the first enabled object under the point is pressed, and the screen still
			// receives the touch either way.
			if(uiobject.getBounds().contains(upt.x, upt.y)){
				if(uiobject.enabled()){
					uiobject.onPressed();
					break;
				}
			}
		}
		
		curscreen.touchDown(upt.x, upt.y, pointer, button);
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		Vector3 upt = new Vector3(x, y, 0);
		camera.unproject(upt);
		
		px = upt.x;
		py = upt.y;
		
		if(panning){
			panning = false;
			curscreen.panStop(upt.x, upt.y, pointer, button);
		}
		
		touchDown = false;
		
		// tick resets touchtimer only on the next frame, so here it still holds the press length:
		// a release after 10 frames gives 10 < 25, a tap.
		if(touchtimer < TAP_TIME_LIMIT){
			curscreen.tap(upt.x, upt.y, pointer, button);
		}
		
		for(int i = 0; i < uiobjects.size(); i++){
			UIObject uiobject = uiobjects.get(i);
			
			if(uiobject.getBounds().contains(upt.x, upt.y)){
				// A release counts only if the finger lifts over an object that was pressed, so
				// sliding off a button cancels it.
				if(uiobject.isPressed()){
					
					uiobject.onReleased();
					curscreen.onUIPressed(uiobject);
					break;
				}
			}
		}
		
		// Clearing every pressed flag stops a press from carrying over into the next touch.
		for(int i = 0; i < uiobjects.size(); i++){
			UIObject uiobject = uiobjects.get(i);
			uiobject.setPressed(false);
		}
		
		return false;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		
		Vector3 upt = new Vector3(x, y, 0);
		camera.unproject(upt);
		
		// Panning starts once the finger is more than 30 world units from the touch-down point.
		// From (100,100), dragging to (125,110) is about 26.9 away and does nothing, while
		// (130,120) is about 36.1 away and pans.
		if(panning || distanceBetween(touchdownx, touchdowny, upt.x, upt.y) > 30){
			// These deltas are in raw pixels with y growing downward, unlike the world position
			// passed along with them.
			float pdx = x - lastpx;
			float pdy = y - lastpy;
			
			lastpx = x;
			lastpy = y;
			
			touchtimer = 100;
			
			panning = true;
			
			curscreen.pan(upt.x, upt.y, pdx, pdy);
		}
		
		px = upt.x;
		py = upt.y;
		
		return false;
	}
	
	@Override
	public void pause(){
		curscreen.pause();
	}
	
	@Override
	public void resume(){
		
	}
	
	public static UIObject getUIObject(String name){	
		UIObject uiobject = null;
		
		for(int i = 0; i < uiobjects.size(); i++){
			uiobject = uiobjects.get(i);
			
			// String.matches treats name as a regular expression that must cover the whole text,
			// so characters such as '.' or '(' in a name do not match literally.
			if(uiobject.getText().matches(name)){
				return uiobject;
			}
		}
		
		return null;
	}
	
	public static void removeUIObject(String name){	
		UIObject uiobject = getUIObject(name);
		
		if(uiobject != null){
			// The object is told to clean up before it leaves the list; only the first match is
			// removed.
			uiobject.remove();
			uiobjects.remove(uiobject);
		}
	}
	
	public static float distanceBetween(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}
	
	public static float angleBetween(float x1, float y1, float x2, float y2){
		
		float Xd = x2-x1, Yd = y2-y1;
		
		// atan alone covers -pi/2 to pi/2, so targets to the left add pi: (0,0) to (-1,0) gives
		// atan(-0) + pi = pi. A vertical target divides by zero into infinity and yields pi/2 or
		// -pi/2, and coincident points return 0. The result is in radians within (-pi/2, 3pi/2].
		float angle = Xd == 0 && Yd == 0 ? 0 : (float) Math.atan(Yd/Xd);
		if(x2 < x1){
			angle += Math.PI;
		}
		
		return angle;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		
        curscreen.keyDown(keycode);
		// Every key, including the back key caught in create, goes to the screen and is reported
		// as handled.
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		
        curscreen.keyUp(keycode);
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}


	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		
		return false;
	}

	public static void moveUI(float dx, int dy) {
		for(int i = 0; i < uiobjects.size(); i++){
			UIObject uiobject = uiobjects.get(i);
			
			// Only objects flagged mobile are shifted; the others keep their position.
			if(uiobject.isMobile()){
				uiobject.setX(uiobject.getX()+dx);
				uiobject.setY(uiobject.getY()+dy);
			}
		}
	}
}
