/*
 * Shows an upgrade purchase panel over a background image, using the price from the platform
 * handler to choose between a purchase offer and an error message. Buttons go into the global
 * Engine.uiobjects list and are matched by their text in onUIPressed. Every exit path runs goBack,
 * which restores the previous screen and clears those buttons.
 */
package com.lantavia.stb.screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.ui.Button;
import com.lantavia.stb.ui.UIObject;

public class BuyScreen extends Screen 
{
	private Screen lastscreen;
	String[] textArray = new String[9];
	private String upgradePrice;
	private float menuwidth, menux;
	
	public BuyScreen(Screen lastscreen)
	{
		this.lastscreen = lastscreen;
		
		Engine.platformHandler.showAds(false);

		Engine.camera.position.set(Engine.WIDTH/2, Engine.HEIGHT/2, 0);	

		// A null price leaves textArray unset and skips the Buy button, and render then shows the
		// error line instead.
		upgradePrice = Engine.platformHandler.getUpgradePrice();
		
		menuwidth = 760;
		// Centres the 760 px panel; render draws a 10 px white border on each side of a grey
		// interior.
		menux = Engine.WIDTH/2-menuwidth/2;

		if(upgradePrice != null)
		{
			Engine.uiobjects.add(new Button(menux+menuwidth/2, 100, 230, 55, 0.7f, "Buy Upgrade", true));
			
			textArray[0] = "Upgrade your game to remove ads and get an";
			textArray[1] = "extra life for each new game you start!";
			textArray[2] = "";
			textArray[3] = "By buying this upgrade you also help to support";
			textArray[4] = "Northwind Studio and creation of games like this one.";
			textArray[5] = "";
			textArray[6] = "";
			textArray[7] = "Thank you for your support, we hope you enjoy the game!";
			textArray[8] = "Price: "+upgradePrice;
		}
		Engine.uiobjects.add(new Button(menux+menuwidth/2, 30, 100, 38, 0.6f, "Back", true));
	}
	
	@Override
	public void render(SpriteBatch batch)
	{
		batch.setColor(1, 1, 1, 1);
		batch.draw(Textures.cinematic1_a, 0, 0, Engine.WIDTH, Engine.HEIGHT);
		batch.setColor(1, 1, 1, 1);
		batch.draw(Textures.white, menux, 0, menuwidth, Engine.HEIGHT);
		batch.setColor(0.4f, 0.4f, 0.4f, 1);
		batch.draw(Textures.white, 10+menux, 0, menuwidth-20, Engine.HEIGHT);

		String text = "Buy Upgrade";
		Engine.font.getData().setScale(0.6f);
		Engine.font.setColor(1, 1, 1, 1);
		Engine.font.draw(batch, text, menux+menuwidth/2-Engine.getFontBounds(text).width/2, (Engine.HEIGHT)-20);
		batch.setColor(0.25f, 0.25f, 0.25f, 1);
		batch.draw(Textures.white, 30+menux, Engine.HEIGHT-60, menuwidth-60, 6);
		
		if(upgradePrice != null)
		{
			Engine.font.getData().setScale(0.5f);
			Engine.font.setColor(1, 1, 1, 1);
			for(int i = 0; i < textArray.length; i++)
			{
				String t = textArray[i];
				// Lines are centred in the panel and stacked 28 px apart, starting 70 px below the
				// top.
				Engine.font.draw(batch, t, menux+menuwidth/2-Engine.getFontBounds(t).width/2, (Engine.HEIGHT)-(28*i+70));
			}
		}
		else
		{
			text = "Sorry! There was an error.";
			Engine.font.getData().setScale(0.6f); Engine.font.setColor(1, 0, 0, 1);
			Engine.font.draw(batch, text, menux+menuwidth/2-Engine.getFontBounds(text).width/2, (Engine.HEIGHT)-70);
		}
	}

	@Override
	public void tick()
	{
		// Polls every tick so a completed purchase closes the screen, and goingBack stops goBack
		// from running again on later ticks.
		if(Engine.platformHandler.hasUpgrade())
		{
			if(!goingBack)
			{
				goingBack = true;
				goBack();
			}
		}
	}	
	
	private boolean goingBack = false;
	public void goBack()
	{
		Engine.curscreen = lastscreen;
		// Clearing the shared list removes this screen's buttons before the previous screen
		// reloads.
		Engine.uiobjects.clear();
		lastscreen.onReloaded();
	}
	
	@Override
	public void keyDown(int keycode)
	{
		if(keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)
		{
			goBack();
		}

	}

	@Override
	public void onUIPressed(UIObject uiobject)
	{
		// matches treats the text as a regular expression; these labels hold no special
		// characters, so it works as an exact comparison.
		if(uiobject.getText().matches("Buy Upgrade"))
		{
			Engine.platformHandler.buyUpgrade();
		}
		else if(uiobject.getText().matches("Back"))
		{
			goBack();
		}
	}
	
}
