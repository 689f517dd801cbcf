/*
 * Runs the libGDX application loop and turns raw input into game events for the current screen.
 * Each render call ticks the UI objects and the current screen, then draws the world with one
 * sprite batch and the HUD and UI objects with a second one. Touches are converted into camera
 * coordinates and sorted into taps, long presses and pans. A touch held for TAP_TIME_LIMIT ticks,
 * or dragged more than 30 world units, becomes a pan. A release before that limit that did not
 * start on a UI object becomes a tap. All state is shared through static fields, so create() must
 * run before any static helper touches uiobjects, font or camera.
 */
package com.lantavia.stb;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.IntroScreen;
import com.lantavia.stb.screens.Screen;
import com.lantavia.stb.ui.UIObject;
import com.lantavia.stb.util.PlatformInterface;

import java.util.ArrayList;

/**
 * Main game engine.
 */
public class Engine implements ApplicationListener, InputProcessor {
    /**
     * World batch; its projection matrix is refreshed from the camera at the end of every tick.
     */
    public static SpriteBatch batch;
    /**
     * HUD batch; its projection is set only in create(), so later camera moves do not shift HUD
     * drawing.
     */
    public static SpriteBatch hudbatch;
    public static BitmapFont font;
    public static OrthographicCamera camera;
    public static StretchViewport viewport;
    /**
     * Latest touch position in world coordinates, updated on down, drag and up.
     */
    public static float px, py;
    public static boolean touchDown = false;
    public static int WIDTH, HEIGHT;
    public static Screen curscreen;
    /**
     * World position where the current touch began; touchDragged measures the 30-unit pan
     * threshold from this point.
     */
    public static float touchdownx, touchdowny;
    public static final float ENEMY_SCALE = 0.28f;
    /**
     * Counts ticks while the finger is down and resets to 0 when it is up; touchDragged forces it
     * to 100 so the release is never reported as a tap.
     */
    private int touchtimer;
    public static final int TAP_TIME_LIMIT = 25;
    public static ArrayList<UIObject> uiobjects;
    public static boolean panning;
    /**
     * Last raw screen coordinates, not unprojected, so pan deltas are in screen pixels with y
     * growing downward.
     */
    public static float lastpx, lastpy;
    /**
     * Single shared layout; every getFontBounds call overwrites it.
     */
    public static GlyphLayout glyphLayout = new GlyphLayout();
    public static PlatformInterface platformHandler;
    /**
     * Set when a touch starts on an enabled UI object, so that touchUp suppresses the tap for that
     * touch.
     */
    boolean uipressed = false;

    public Engine(PlatformInterface handler) {
        super();

        platformHandler = handler;
    }

    @Override
    public void create() {
        // Fixed virtual resolution; the stretch viewport scales it to any window size.
        WIDTH = 800;
        HEIGHT = 480;
        Gdx.input.setInputProcessor(this);
        // Catching the back key lets it reach keyDown and the current screen instead of leaving
        // the app.
        Gdx.input.setCatchBackKey(true);
        batch = new SpriteBatch();
        hudbatch = new SpriteBatch();
        font = new BitmapFont(Gdx.files.internal("data/font.fnt"));
        camera = new OrthographicCamera();
        viewport = new StretchViewport(WIDTH, HEIGHT, camera);
        camera.setToOrtho(false, WIDTH, HEIGHT);
        batch.setProjectionMatrix(camera.combined);
        hudbatch.setProjectionMatrix(camera.combined);
        camera.update();
        uiobjects = new ArrayList<>();

        System.out.println("Game engine initialized.");

        Gdx.gl.glClearColor(0, 0, 0, 1);
        // Integer division centres the camera at (400, 240).
        camera.position.set(WIDTH/2, HEIGHT/2, 0);

        // render, tick, pause and all input delegate to curscreen, so it must be set before the
        // first frame.
        curscreen = new IntroScreen();
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Tick the core game engine and distribute updates
     * to all components of the game.
     */
    public void tick() {
        // Long press: once the timer reaches TAP_TIME_LIMIT it stops counting, and every later
        // tick sends the screen a zero-delta pan at the finger position.
        if (touchDown) {
            if (touchtimer >= TAP_TIME_LIMIT) {
                panning = true;
                curscreen.pan(px, py, 0, 0);
            } else {
                touchtimer++;
            }
        } else {
            touchtimer = 0;
        }
        for (int i = 0; i < uiobjects.size(); i++) {
            UIObject uiobject = uiobjects.get(i);
            uiobject.tick();
        }
        // The screen ticks after the UI objects, and the camera is updated afterwards, so camera
        // changes made during this tick reach the world batch before drawing.
        curscreen.tick();
        camera.update();
        batch.setProjectionMatrix(camera.combined);
    }

    @Override
    public void render() {
        tick();

        //Clear the screen
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        curscreen.render(batch);
        batch.end();
        hudbatch.begin();
        curscreen.renderHUD(hudbatch);
        //Render all user interface objects
        for (int i = uiobjects.size()-1; i >= 0; i--) {
            UIObject uiobject = uiobjects.get(i);
            uiobject.render(hudbatch);
        }
        hudbatch.end();
    }

    @Override
    public void pause() {
        curscreen.pause();
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
        hudbatch.dispose();
        font.dispose();
        Textures.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Key events are always reported as handled.
        curscreen.keyDown(keycode);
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
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 upt = new Vector3(x, y, 0);
        // Unprojecting converts window pixels, with y down, into world coordinates.
        camera.unproject(upt);
        px = upt.x;
        py = upt.y;
        lastpx = x;
        lastpy = y;
        touchdownx = upt.x;
        touchdowny = upt.y;
        touchDown = true;
        uipressed = false;
        // Only the first enabled object under the point is pressed. The screen still receives
        // touchDown either way.
        for (int i = 0; i < uiobjects.size(); i++) {
            UIObject uiobject = uiobjects.get(i);
            if (uiobject.getBounds().contains(upt.x, upt.y) && uiobject.enabled()) {
                uiobject.onPressed();
                uipressed = true;
                break;
            }
        }
        curscreen.touchDown(upt.x, upt.y, pointer, button);
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        Vector3 upt = new Vector3(x, y, 0);
        camera.unproject(upt);
        // A drag counts only once panning has begun or the finger is more than 30 units from its
        // start. For example, a start at (100,100) and a position of (118,124) gives a distance of
        // exactly 30, so there is no pan yet and only px and py change.
        if (panning || distanceBetween(touchdownx, touchdowny, upt.x, upt.y) > 30) {
            float pdx = x - lastpx;
            float pdy = y - lastpy;
            lastpx = x;
            lastpy = y;
            // Pushing the timer past the limit guarantees that touchUp treats this touch as a pan,
            // not a tap.
            touchtimer = 100;
            panning = true;
            curscreen.pan(upt.x, upt.y, pdx, pdy);
        }
        px = upt.x;
        py = upt.y;
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Vector3 upt = new Vector3(x, y, 0);
        camera.unproject(upt);
        px = upt.x;
        py = upt.y;
        if (panning) {
            panning = false;
            curscreen.panStop(upt.x, upt.y, pointer, button);
        }
        touchDown = false;
        // A tap requires a release within TAP_TIME_LIMIT ticks, no drag pan (a drag sets the timer
        // to 100), and a start that was not on a UI object.
        if (touchtimer < TAP_TIME_LIMIT && !uipressed) {
            curscreen.tap(upt.x, upt.y, pointer, button);
        }
        // A UI release fires only on an object that is still pressed and under the release point,
        // so sliding off a button cancels it.
        for (int i = 0; i < uiobjects.size(); i++) {
            UIObject uiobject = uiobjects.get(i);
            if (uiobject.getBounds().contains(upt.x, upt.y) && uiobject.isPressed()) {
                uiobject.onReleased();
                curscreen.onUIPressed(uiobject);
                break;
            }
        }
        // Pressed state is cleared on every object so that the next touch starts clean.
        for (int i = 0; i < uiobjects.size(); i++) {
            UIObject uiobject = uiobjects.get(i);
            uiobject.setPressed(false);
        }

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

    public static float distanceBetween(float x1, float y1, float x2, float y2) {
        return (float)Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * Get a pointer to a UIObject with a given name or description.
     */
    public static UIObject getUIObject(String name) {
        // Matches on getText() and returns the first match, or null if none matches.
        for (int i = 0; i < uiobjects.size(); i++) {
            UIObject object = uiobjects.get(i);
            if (object.getText().equals(name))
                return object;
        }
        return null;
    }

    /**
     * Remove a UI object and its reference from the list of UI objects.
     */
    public static void removeUIObject(String name) {
        // Only the first object whose text matches is removed.
        UIObject object = getUIObject(name);
        if (object != null) {
            object.remove();
            uiobjects.remove(object);
        }
    }

    public static float angleBetween(float x1, float y1, float x2, float y2) {
        float Xd = x2 - x1;
        float Yd = y2 - y1;
        // atan covers only -π/2..π/2, so π is added when the target lies to the left. For example,
        // (0,0) to (-1,1) gives atan(-1) = -π/4, plus π, which is 3π/4. Identical points return 0.
        float angle = Xd == 0 && Yd == 0 ? 0 : (float)Math.atan(Yd / Xd);
        if (x2 < x1)
            angle = (float)(angle + Math.PI);
        return angle;
    }

    /**
     * Only objects reporting isMobile() are shifted; dy is an int while dx is a float.
     */
    public static void moveUI(float dx, int dy) {
        for (int i = 0; i < uiobjects.size(); i++) {
            UIObject uiobject = uiobjects.get(i);
            if (uiobject.isMobile()) {
                uiobject.setX(uiobject.getX() + dx);
                uiobject.setY(uiobject.getY() + dy);
            }
        }
    }

    /**
     * Returns the shared layout, so read its width and height before calling again.
     */
    public static GlyphLayout getFontBounds(String s) {
        glyphLayout.setText(font, s);
        return glyphLayout;
    }
}
