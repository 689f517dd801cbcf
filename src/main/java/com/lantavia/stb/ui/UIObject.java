/*
 * Base UI element holding position, size, text, alpha, enabled and pressed state, with empty
 * render and tick hooks for subclasses and a hit rectangle shifted by the camera.
 */
package com.lantavia.stb.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.Engine;

public class UIObject {
    protected float x;
    protected float y;
    protected int width;
    protected int height;
    protected boolean pressed;
    protected boolean mobile;
    protected String text;
    protected float alpha;
    protected boolean enabled;

    /**
     * Every element starts as a 64 by 64 square, fully opaque and enabled, while mobile keeps its
     * default false.
     */
    public UIObject(float x, float y, String text) {

        this.x = x;
        this.y = y;
        this.text = text;

        width = 64;
        height = 64;

        alpha = 1f;

        enabled = true;
    }

    public void render(SpriteBatch g) { }

    public void tick() { }

    /**
     * Only the pressed flag changes here; subclasses can override this to react.
     */
    public void onPressed() {
        pressed = true;
    }

    public void onReleased() {
        pressed = false;
    }

    public void setPressed(boolean p) {
        pressed = p;
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isMobile() {
        return mobile;
    }

    public String getText() {
        return text;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void enabled(boolean b) {
        enabled = b;
    }

    public boolean enabled() {
        return enabled;
    }

    public void remove() {

    }

    // Bounds in world coordinates, offset by the camera's bottom-left corner
    public Rectangle getBounds() {
        // If Engine.WIDTH is 800, Engine.HEIGHT is 480 and the camera sits at (500, 240), the
        // offset is (100, 0), so an element at (10, 20) gets a rectangle at (110, 20).
        return new Rectangle(x + (Engine.camera.position.x-Engine.WIDTH/2), y + (Engine.camera.position.y-Engine.HEIGHT/2), width, height);
    }
}
