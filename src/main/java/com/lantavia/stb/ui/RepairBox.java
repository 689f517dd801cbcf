/*
 * Shows a modal repair window that reads health, money and repair cost from GameScreen static
 * fields. render draws the panel and a red bar with a green part proportional to health over it,
 * and labels both shares. tick recomputes each frame how much can be repaired, then enables or
 * relabels the repair buttons to match. Construction disables the existing UI objects, and
 * createButtons must run before tick because tick dereferences button1 and button2.
 */
package com.lantavia.stb.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;

public class RepairBox extends UIObject {
    protected float fontscale;
    protected Button button1, button2, button3;
    public RepairBox(float x, float y, int width, int height, float fontscale, String text, boolean centered) {
        super(x, y, text);
        this.fontscale = fontscale;
        this.width = width;
        this.height = height;
        if (centered) { this.x -= width/2; this.y -= height/2; }
        for (int i=0; i<Engine.uiobjects.size(); i++) {
            Engine.uiobjects.get(i).enabled(false);
        }
    }
    public void createButtons() {
        // This width fits the longest label that tick writes into the second button; Back is
        // narrower at 82 px.
        int buttonwidth = 540;
        button1 = new Button(x+width/2, y+height-80, buttonwidth, 38, 0.6f, "Repair 10% ($150)", true);
        Engine.uiobjects.add(0, button1);
        button2 = new Button(x+width/2, y+height-150, buttonwidth, 38, 0.6f, "Full Repair", true);
        Engine.uiobjects.add(0, button2);
        button3 = new Button(x+width/2, y+height-220, 82, 38, 0.6f, "Back", true);
        Engine.uiobjects.add(0, button3);
    }
    @Override
    public void render(SpriteBatch batch) {
        // Background window
        batch.setColor(1f, 1f, 1f, alpha);
        batch.draw(Textures.white, x-5, y-5, width+10, height+10);
        batch.setColor(0.4f, 0.4f, 0.4f, alpha);
        batch.draw(Textures.white, x, y, width, height);
        // Health bar
        int hwidth = width - 35;
        // hwidth/2 is integer division, so the bar is centred to within a pixel; e.g. width 575
        // gives hwidth 540 and hx = x+287-270 = x+17.
        float hx = x+width/2-hwidth/2;
        batch.setColor(1f, 0f, 0f, 1f); // Red
        batch.draw(Textures.white, hx, y+height-52, hwidth, 20);
        // Current health bar
        batch.setColor(0f, 1f, 0f, 1f);
        // HEALTH is a percentage, so HEALTH 75 gives a green part 0.75 of the full bar, drawn over
        // the red background.
        float chwidth = hwidth*(GameScreen.HEALTH/100f);
        batch.draw(Textures.white, hx, y+height-52, chwidth, 20);
        int health = (int)GameScreen.HEALTH;
        String text = health+"%";
        Engine.font.getData().setScale(fontscale);
        Engine.font.setColor(0f, 1f, 0f, 1f);
        // The health label is centred over the green part, just above the bar.
        Engine.font.draw(batch, text, hx + chwidth/2 - Engine.getFontBounds(text).width/2, y+height-2);
        // The missing share is labelled only when it is non-zero, centred over the red remainder.
        if ((int)GameScreen.HEALTH < 100) {
            text = (100-health)+"%";
            Engine.font.getData().setScale(fontscale);
            Engine.font.setColor(1f, 0f, 0f, 1f);
            Engine.font.draw(batch, text, hx+chwidth + (hwidth-chwidth)/2 - Engine.getFontBounds(text).width/2, y+height-2);
        }
    }
    @Override
    public void tick() {
        // Percentage points affordable are MONEY divided by the cost per point; e.g. 900 money at
        // a cost of 15 gives 60.
        float pa = GameScreen.MONEY/GameScreen.REPAIR_COST;
        // Clamps so that health plus the repair does not pass 100: at health 70 with 60
        // affordable, pa becomes 30.
        if (GameScreen.HEALTH+pa > 100) {
            pa -= (GameScreen.HEALTH+pa)-100;
        }
        // Truncates to whole points; below one point the button is disabled and its label is
        // reset.
        if ((int)pa > 0) {
            button2.enabled(true);
            // The price shown is the cost times the clamped points, e.g. 30 points at 15 gives
            // $450.
            button2.text = "Repair All Possible ("+(int)pa+"% for $"+(int)(GameScreen.REPAIR_COST*pa)+")";
        } else {
            button2.enabled(false);
            button2.text = "Repair All Possible";
        }
        // Needs $150. Health at most 90 keeps a 10% repair from passing 100.
        if (GameScreen.MONEY >= 150 && GameScreen.HEALTH <= 90) button1.enabled(true);
        else button1.enabled(false);
    }
    @Override
    public void remove() {
        Engine.uiobjects.remove(button1);
        Engine.uiobjects.remove(button2);
        Engine.uiobjects.remove(button3);
    }
}
