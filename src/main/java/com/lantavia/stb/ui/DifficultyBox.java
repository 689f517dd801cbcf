/*
 * Shows a modal difficulty picker built like the confirmation dialog. Construction disables all
 * objects in the shared UI list, and render draws the frame and the message lines. createButtons
 * stacks Normal, Hard, Insane and Cancel buttons centred horizontally in the panel, and remove
 * takes those four buttons back out of the list.
 */
package com.lantavia.stb.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

public class DifficultyBox extends UIObject {
    protected float fontscale; protected String[] dialog;
    protected Button button1, button2, button3, button4;
    public DifficultyBox(float x, float y, int width, int height, float fontscale, String text, String dialog, boolean centered) {
        super(x, y, text);
        this.fontscale = fontscale;
        this.width = width;
        this.height = height;
        this.dialog = dialog.split("\\r?\\n");
        if (centered) { this.x -= width/2; this.y -= height/2; }
        for (int i=0; i<Engine.uiobjects.size(); i++) {
            Engine.uiobjects.get(i).enabled(false);
        }
    }
    public void createButtons() {
        int buttonwidth = 140;
        // Button centres are 70 px apart, going down from 80 px below the top; with a 38 px height
        // this leaves 32 px gaps. Cancel's centre is 290 px below the top, so the panel must be
        // taller than about 309 px for it to stay inside.
        button1 = new Button(x+width/2, y+height-80, buttonwidth, 38, 0.6f, "Normal", true);
        // Inserting at index 0 puts each button ahead of the objects already in the list, which
        // the constructor disabled.
        Engine.uiobjects.add(0, button1);
        button2 = new Button(x+width/2, y+height-150, buttonwidth, 38, 0.6f, "Hard", true);
        Engine.uiobjects.add(0, button2);
        button3 = new Button(x+width/2, y+height-220, buttonwidth, 38, 0.6f, "Insane", true);
        Engine.uiobjects.add(0, button3);
        button4 = new Button(x+width/2, y+height-290, buttonwidth, 38, 0.6f, "Cancel", true);
        Engine.uiobjects.add(0, button4);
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
            // Uses the same line layout as the confirmation dialog but starts at height/1.35 plus
            // 55, which places the text above the button stack.
            Engine.font.draw(batch, dialog[i], x+width/2 - Engine.getFontBounds(dialog[i]).width/2, y+height/1.35f + Engine.font.getLineHeight()*0.3f - Engine.font.getLineHeight()*i + 55);
        }
    }
    @Override
    public void remove() {
        Engine.uiobjects.remove(button1);
        Engine.uiobjects.remove(button2);
        Engine.uiobjects.remove(button3);
        Engine.uiobjects.remove(button4);
    }
}
