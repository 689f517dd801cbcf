/*
 * Draws a clickable rectangular label whose look depends on a style code and on the enabled and
 * pressed flags inherited from UIObject. It plays a click sound on release before handing the
 * release on to the parent class. Style 1 draws a dark frame, a fill that darkens while pressed,
 * and centred text that turns from black to white when pressed; any other style draws only white
 * text. The dialog classes build these buttons and insert them at the front of the shared UI list.
 */
package com.lantavia.stb.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

public class Button extends UIObject {
    /**
     * Style selector: 1 draws the framed button, and every other value draws bare text.
     */
    protected int type;
    protected float fontscale;
    public Button(float x, float y, int width, int height, float fontscale, String text, boolean centered) {
        // Defaults to the framed style 1.
        this(x, y, width, height, fontscale, text, centered, 1);
    }
    public Button(float x, float y, int width, int height, float fontscale, String text, boolean centered, int type) {
        super(x, y, text);
        this.fontscale = fontscale;
        this.width = width;
        this.height = height;
        this.type = type;
        // When centered, x,y is taken as the middle point. width/2 is integer division, so an odd
        // width of 141 shifts the button left by 70.
        if (centered) { this.x -= width/2; this.y -= height/2; }
    }
    @Override
    public void render(SpriteBatch batch) {
        // Default button with background
        if (type == 1) {
            if (enabled) {
                batch.setColor(0.2f, 0.2f, 0.2f, alpha);
                // The frame is drawn 2 pixels larger on each side first, so the fill drawn over it
                // leaves a 2-pixel border.
                batch.draw(Textures.white, x-2, y-2, width+4, height+4);
                if (!pressed) {
                    batch.setColor(0.6f, 0.6f, 0.6f, alpha);
                    batch.draw(Textures.white, x, y, width, height);
                    Engine.font.setColor(0f, 0f, 0f, alpha);
                } else {
                    batch.setColor(0.3f, 0.3f, 0.3f, alpha);
                    batch.draw(Textures.white, x, y, width, height);
                    Engine.font.setColor(1f, 1f, 1f, alpha);
                }
                // Resets the batch tint to opaque white so later draws through the shared batch
                // are not tinted grey.
                batch.setColor(1f, 1f, 1f, 1f);
                Engine.font.getData().setScale(fontscale);
                // Text x is the centre minus half the measured text width, e.g. x=100, width=140
                // and a 60-wide text gives 140. The baseline is lifted 0.3 of a line height above
                // the vertical centre so the glyphs sit roughly in the middle.
                Engine.font.draw(batch, text, x+width/2 - Engine.getFontBounds(text).width/2, y+height/2 + Engine.font.getLineHeight()*0.3f);
            } else {
                // Disabled look: the same frame with the darker fill and grey text, whatever the
                // pressed state.
                batch.setColor(0.2f, 0.2f, 0.2f, alpha);
                batch.draw(Textures.white, x-2, y-2, width+4, height+4);
                batch.setColor(0.3f, 0.3f, 0.3f, alpha);
                batch.draw(Textures.white, x, y, width, height);
                batch.setColor(1f, 1f, 1f, 1f);
                Engine.font.setColor(0f, 0f, 0f, alpha);
                Engine.font.setColor(0.4f, 0.4f, 0.4f, alpha);
                Engine.font.getData().setScale(fontscale);
                Engine.font.draw(batch, text, x+width/2 - Engine.getFontBounds(text).width/2, y+height/2 + Engine.font.getLineHeight()*0.3f);
            }
        // Button with no background
        } else {
            Engine.font.setColor(1f, 1f, 1f, alpha);
            Engine.font.getData().setScale(fontscale);
            Engine.font.draw(batch, text, x+width/2 - Engine.getFontBounds(text).width/2, y+height/2 + Engine.font.getLineHeight()*0.3f);
        }
    }
    @Override
    public void onReleased() {
        // Plays the click at 30% volume before the inherited release handling runs.
        Sounds.button.play(0.3f);
        super.onReleased();
    }
}
