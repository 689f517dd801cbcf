/*
 * Runs an invisible, not-alive launcher. Each time its timer runs out, it picks a live enemy
 * vehicle or walker past a per-mortar range line and fires a MortarShell at an aim point that
 * leads the target.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Mortar extends Entity {
	
	protected int firetimer;
	protected Random random;
	
	protected int distoffset;
	
	/**
	 * MODIFIER scales the reload of every mortar; at 0.5 the 400–449 tick range becomes 200–224.
	 */
	public static float MODIFIER;
	
	public Mortar(float x, float y) {
		super(x, y);
		
		width = 10;
		height = 10;
		
		random = new Random();
		
		alive = false;
		
		distoffset = random.nextInt(60);
	}
	
	@Override
	public void render(SpriteBatch batch) {
	}

	@Override
	public void tick() {
		if(firetimer <= 0) {
			/* find closest enemy */
			Screen gs = Engine.curscreen;
			ArrayList<Entity> entities = gs.getEntities();
			Entity closest = null;
			for(int i = 0 ; i < entities.size() ; i ++) {
				Entity entity = entities.get(i);
				if((entity instanceof Jeep || entity instanceof Motorcycle || entity instanceof HeavyTank || entity instanceof Tank || entity instanceof Walker || entity instanceof Artillery || entity instanceof Striker) && entity.isAlive()) {
					if(entity.getX() >= (GameScreen.MAP_WIDTH/2 - (500 - distoffset))) {
						if(closest == null) {
							closest = entity;
						} else {
							// A candidate replaces the current pick if its x is larger or its
							// mortar priority is higher, so the result depends on list order.
							if(entity.getX() > closest.getX() || entity.getMortarPriority() > closest.getMortarPriority()) {
								closest = entity;
							}
						}
					}
				}
			}
			if(closest != null) {
				float dist = Math.abs(x-closest.getX());
				// Aim leads by dx times a tenth of the horizontal distance: a target 300 units
				// away at dx 1.5 is aimed 45 units ahead.
				entities.add(new MortarShell(x, y, closest.getX()+closest.getWidth()/2+closest.getDX()*(dist/10), closest.getY()+closest.getHeight()/2));
				firetimer =(int) ((400+random.nextInt(50))*MODIFIER);
			}
		} else {
			firetimer --;
		}
		
		super.tick();
	}
}
