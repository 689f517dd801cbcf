/*
 * Shows a modal confirmation window. Constructing it disables every object already in the shared
 * UI list, and render draws a framed grey panel with the message split into lines. createButtons
 * must be called afterwards to add a Continue and a Cancel button to the front of that list, and
 * remove takes those two buttons back out.
 */
package com.lantavia.stb.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

public class DialogBox extends UIObject {
    protected float fontscale; protected String[] dialog;
    protected Button button1, button2;
    public DialogBox(float x, float y, int width, int height, float fontscale, String text, String dialog, boolean centered) {
        super(x, y, text);
        this.fontscale = fontscale;
        this.width = width;
        this.height = height;
        // Splits on LF or CRLF so each line is drawn on its own row.
        this.dialog = dialog.split("\\r?\\n");
        if (centered) { this.x -= width/2; this.y -= height/2; }
        // Runs before createButtons, so the buttons added later stay enabled.
        for (int i=0; i<Engine.uiobjects.size(); i++) {
            Engine.uiobjects.get(i).enabled(false);
        }
    }
    public void createButtons() {
        int buttonwidth = 140;
        // The buttons are centered on their points, so with width 140 each one sits 8 px inside
        // its side edge and 28 px above the bottom.
        button1 = new Button(x+70+8, y+28, buttonwidth, 38, 0.6f, "Continue", true);
        Engine.uiobjects.add(0, button1);
        button2 = new Button(x+width-78, y+28, buttonwidth, 38, 0.6f, "Cancel", true);
        Engine.uiobjects.add(0, button2);
    }
    @Override
    public void render(SpriteBatch batch) {
        // Background window
        batch.setColor(1f, 1f, 1f, alpha);
        batch.draw(Textures.white, x-5, y-5, width+10, height+10);
        batch.setColor(0.4f, 0.4f, 0.4f, alpha);
        batch.draw(Textures.white, x, y, width, height);
        // Dialog text
        for (int i=0; i<dialog.length; i++) {
            Engine.font.setColor(1f, 1f, 1f, alpha);
            Engine.font.getData().setScale(fontscale);
            // Line i is drawn one line height below line i-1, starting from two thirds of the
            // panel height plus 35.
            Engine.font.draw(batch, dialog[i], x+width/2 - Engine.getFontBounds(dialog[i]).width/2, y+height/1.5f + Engine.font.getLineHeight()*0.3f - Engine.font.getLineHeight()*i + 35);
        }
    }
    @Override
    public void remove() {
        Engine.uiobjects.remove(button1);
        Engine.uiobjects.remove(button2);
    }
}
