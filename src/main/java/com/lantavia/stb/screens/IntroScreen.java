/*
 * Shows the logo, then loads every texture and sound once and fades to the menu. tick raises frame
 * by 0.22 until it passes 12, about 55 ticks, and render shows Loading... from then on. The next
 * tick does the blocking load, and alpha then falls 0.008 per tick, about 124 ticks, before the
 * switch to MenuScreen.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;

public class IntroScreen extends Screen {

    private float frame;
    private boolean loaded;
    private float alpha;

    public IntroScreen() {
        // Only the logo is loaded here, so it can be shown before the full load runs.
        Textures.logo = Textures.loadTexture("data/logo.png");
        this.alpha = 1;
    }

    @Override
    public void render(SpriteBatch batch) {

        batch.setColor(1, 1, 1, alpha);
        batch.draw(Textures.logo, 0, 0, Engine.WIDTH, Engine.HEIGHT);
        batch.setColor(1, 1, 1, 1);

        if (frame > 12) {

            String text = "Loading...";
            Engine.font.getData().setScale(0.8f);
            float th = Engine.font.getLineHeight() * 0.8f;
            Engine.font.setColor(1f, 1f, 1f, alpha);
            Engine.font.draw(batch, text, 2, th);

        }
        
    }

    @Override
    public void tick() {

        if (frame <= 12) {
            frame += 0.22f;
        } else {
            if (!loaded) {
                loaded = true;
                Textures.loadTextures();
                Sounds.loadSounds();
            }
            alpha -= 0.008f;
            if (alpha <= 0.01) {
                alpha = 0;
                Engine.curscreen = new MenuScreen(true);
            }
        }

    }

}
