/*
 * Drives a four-legged enemy that walks in steps, stops to fire rocket volleys once firing is set,
 * and on death sinks, fades and removes itself. tick runs a per-frame state machine: while alive
 * it alternates a stepping phase, in which angle and every leg angle turn together, with a pause
 * that counts movetimer or, once firing is on, firetimer between rockets. render reads angle,
 * firey, bodyoffy and bodyalpha to place the body and legs. damage and kill add debris to the
 * current screen's entity list, and kill pays the reward.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Walker extends Entity {
	
	/**
	 * Legs 0 and 1 are drawn in front of the body and legs 2 and 3 behind it; legs 1 and 2 start
	 * half a turn out of phase with the others.
	 */
	protected ArrayList<Leg> legs;
	
	boolean fallen = false;
	float dbodyoffy = 0f;
	protected boolean move;
	protected float angle;
	protected float speed;
	protected int movetimer;
	protected float health;
	protected int rockets;
	protected int firetimer;
	protected float bodyoffy;
	protected float firey;
	protected float bodyalpha;
	protected Random random = new Random();

	public Walker(float x, float y) {
		super(x, y);
		this.width = (int)(Textures.walker_body[0][0].getRegionWidth()*Engine.ENEMY_SCALE); 
		this.height = (int)(Textures.walker_body[0][0].getRegionHeight()*Engine.ENEMY_SCALE);
		
		int legwidth = (int)(Textures.walker_legs[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE)/2;
		int legheight = (int)(Textures.walker_legs[0][0].getRegionHeight()*2*Engine.ENEMY_SCALE)/2;
		
		this.mortar_priority = 5;
		legs = new ArrayList<Leg>();
		legs.add(new Leg(90.16f-legwidth/2, 0f, legwidth, legheight, 0));
		legs.add(new Leg(180.32f-legwidth/2, 0f, legwidth, legheight, 0));
		legs.add(new Leg(90.16f-legwidth/2, 10f, legwidth, legheight, 1));
		legs.add(new Leg(180.32f-legwidth/2, 10f, legwidth, legheight, 1));
		
		legs.get(1).angle = (float)Math.PI;
		legs.get(2).angle = (float)Math.PI;
		
		this.alive = true;
		
		// Starts far above 1 so render leaves the batch colour alone; after death it drops 0.01
		// per tick, so the wreck stays opaque for about 1900 ticks and fades over the last 100.
		bodyalpha = 20f;
		
		firetimer = 120;
		
		rockets = 5;
		health = 6f*GameScreen.HEALTH_MODIFIER;
		speed = (1.2f+random.nextFloat()/4f)*GameScreen.SPEED_MODIFIER;
		
		stopx = GameScreen.MAP_WIDTH/2 + random.nextInt(50);
	}
	
	@Override
	public void render(SpriteBatch batch) {
		
		if(bodyalpha <= 1){
			batch.setColor(1f, 1f, 1f, bodyalpha);
		}
		
		batch.draw(Textures.shadow_hq, (width-0.8f*width)/2+x, y, 0.8f*width, height/8);
		
		// During a step angle runs from 0 down to -PI, so the sine is never positive and the body
		// and legs rise by up to 8 pixels mid-step.
		float offy = (float)(-Math.sin(angle)*8.0);
		
		legs.get(2).render(batch, x, y+offy);
		legs.get(3).render(batch, x, y+offy);
		batch.draw(Textures.walker_body[animation][(int)frame], x-firey, y+offy-firey-bodyoffy, width, height);
		legs.get(0).render(batch, x, y+offy);
		legs.get(1).render(batch, x, y+offy);
		
		if(bodyalpha <= 1){
			batch.setColor(1f, 1f, 1f, 1f);
		}
	}
	
	@Override
	public void tick() {
		
		if(alive){
			if(firey > 0){
				firey-=0.12f;
			}else{
				firey = 0;
			}
			
				if(move){ //if it's time to move, move
					
					dx = speed;
					// With speed 1.2 the angle turns 0.12 per tick, so a step takes ceil(PI/0.12)
					// = 27 ticks.
					float angvel = speed/10f;
					
					angle -= angvel;
					
					for(int i = 0; i < legs.size(); i++){
						Leg leg = legs.get(i);
						leg.angle -= angvel;
					}
					
					//if it's finished moving this step (leg is vertical with the piston being retracted as much as possible)
					if(angle <= -Math.PI){ 
						//line the legs up properly
						angle+=(float)Math.PI;
						
						move = false;
						Sounds.walker_move.play(0.2f);
					}
				}else{
					dx = 0;
					// A step already underway finishes before firing takes over, because firing is
					// only checked in the pause branch.
					if(firing){
						
						if(firetimer > 0){
							firetimer--;
						}else{
							// Resetting to 50 gives a rocket every 51 ticks: 50 decrements plus
							// the firing tick.
							firetimer = 50;
							
							rockets-=1;
							fireRocket();
							if(rockets <= 0){
								firetimer = 300;
								rockets = 5;
							}
						}
						
					}else{
						if(movetimer <= 0){
							// The next pause lasts 18 ticks, 17 decrements then the tick that
							// starts walking; movetimer starts at 0, so the first step begins at
							// once.
							movetimer = 17;
							if(!firing){
								move = true;
							}
						}else{
							movetimer--;
						}
					}
				}
		}else{
			dx = 0;
			// The wreck sinks faster each tick, up to about 5.5 per tick, until it is 20 pixels
			// down.
			if(dbodyoffy < 5.5f){
				dbodyoffy += 0.1f;
			}
			
			if(bodyoffy < 20){
				bodyoffy += dbodyoffy;
			}else{
				bodyoffy = 20f;
				if(!fallen){
					fallen = true;
					Sounds.walker_move.play(0.2f);
				}
			}
			bodyalpha -= 0.01f;
			if(bodyalpha <= 0){
				bodyalpha = 0;
				remove();
			}
		}
		
		super.tick();
	}

	@Override
	public void onCanFire() {
		
		firing = true;
	}
	
	public void fireRocket(){
		firey = 5;
		Sounds.rocket_launch.play(0.2f);
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		
		entities.add(new Rocket(x+123.2f, y+99.4f, GameScreen.MAP_WIDTH+500, Engine.HEIGHT/2, y+(random.nextInt(16)-8), this));
	}

	@Override
	public void damage(Entity entity, float damage) {
		health -= damage;
		firey = 4;
		if(health <= 0){
			kill(entity);
		}else if(health <= 3){
			frame = 1;
		}
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		for(int i = 0; i < 4; i++){
			entities.add(new Debris(x+width/2, y+10+(random.nextInt(100)-50), random.nextInt(360), random.nextInt(4)+4, random.nextInt(8)-4, random.nextInt(4)+18, 2+random.nextFloat()));
		}
	}

	@Override
	public void kill(Entity entity) {
		int sound = random.nextInt(4);
		Sounds.hits[sound].play(0.2f);
		
		alive = false;
		frame = 0;
		this.animation = 1;
		for(int i = 0; i < legs.size(); i++){
			Leg leg = legs.get(i);
			leg.type += 2;
		}
		
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		for(int i = 0; i < 8; i++){
			entities.add(new Debris(x+width/2, y+10+(random.nextInt(100)-50), random.nextInt(360), random.nextInt(4)+4, random.nextInt(8)-4, random.nextInt(4)+18, 2+random.nextFloat()));
		}
		
		if(GameScreen.doublemoney){
			gs.getEntities().add(new FadingMessage(x+width/2, y+height/2, "$$", 0.4f, new Vector3(0f, 1f, 0f)));
		}
		
		// The reward is the same whether or not doublemoney is set; here the flag only adds the
		// message.
		GameScreen.MONEY += 74;
		GameScreen.ENEMIES_KILLED++;

	}
	
	@Override
	public Rectangle getBounds() {
		// A 200 by 100 body gives a 120 by 80 box starting at x+40.
		int offw = 40;
		int offh = 20;
		return new Rectangle(x+offw, y, width-offw*2, height-offh);
	}

}
