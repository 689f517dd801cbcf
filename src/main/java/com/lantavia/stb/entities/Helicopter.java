/*
 * Drives a flying enemy that flies right at a random speed until its firing flag is set, then
 * brakes and launches a pair of rockets on each volley. Its height above the ground is kept in
 * hover_height, which render, getLayer and getBounds all add to y. On death that height drops at a
 * growing rate while the wreck fades and is finally removed. tick advances rotor frames, speed and
 * the fire counter before the base tick runs.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Helicopter extends Entity
{
	protected boolean fire;
	protected float health, speed;
	protected int firetimer;
	protected float bodyalpha;
	protected Random random = new Random();
	protected float hover_height;
	protected float hoverd;
	public Helicopter(float x, float y)
	{
		super(x, y);
		this.width = (int) (Textures.helicopter[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE);
		this.height = (int) (Textures.helicopter[0][0].getRegionHeight()*2*Engine.ENEMY_SCALE);
		this.alive = true;
		this.bodyalpha = 20;
		this.animation = 0;
		this.hover_height = 60;
		this.hoverd = 0;
		this.health = (2*GameScreen.HEALTH_MODIFIER);
		this.mortar_priority = 3;
		// offsety shifts by a third of the sprite height; getLayer subtracts it back when the
		// helicopter is low.
		this.offsety = -this.height/3;
		this.speed = (1.6f+random.nextFloat())*GameScreen.SPEED_MODIFIER;

		stopx = GameScreen.MAP_WIDTH/2+150 + random.nextInt(220);

	}
	
	/**
	 * The bob phase advances in render, not tick, so the cosine bob of 2 px each way follows the
	 * drawing rate.
	 */
	float hover = 0;
	@Override
	public void render(SpriteBatch batch)
	{
		if(bodyalpha <= 1f)
		{
			batch.setColor(1f, 1f, 1f, bodyalpha);
		}
		
		if(this.alive || hover_height > 0)
		{
			batch.draw(Textures.shadow_hq, this.x, this.y, width/1.2f, height/3); 
		}
		
		// Tilt follows speed: a dx of 2 gives -12 degrees, and a stopped helicopter sits level.
		float angle = -dx*6;
		hover += 0.03f;
		if(this.alive)
		{
			if(this.health <= 1)
			{
				// At 1 health or less the damaged body frame is drawn instead.
				batch.draw(Textures.helicopter[0][1], this.x, (float) (hover_height+(Math.cos(hover)*2))+this.y, width/2, height/2, width, height, 1f, 1f, angle); 
			}
			else
			{
				batch.draw(Textures.helicopter[0][0], this.x, (float) (hover_height+(Math.cos(hover)*2))+this.y, width/2, height/2, width, height, 1f, 1f, angle); 
			}
			
			// The rotor sits half a body height from the body origin along the direction 90
			// degrees plus the tilt, so at angle 0 it is straight above and it swings sideways as
			// the body tilts.
			batch.draw(Textures.helicopter_rotor[0][(int)frame], 
					this.x + (float) (Math.cos(Math.toRadians(90+angle))*(height/2)), 
					this.y + (float) (Math.sin(Math.toRadians(90+angle))*(height/2))+hover_height, 
					width/2, 
					height/2, 
					width, 
					height/2, 
					1f, 1f,
					angle);
		}
		else
		{
			batch.draw(Textures.helicopter[0][2], this.x, this.y+hover_height, width, height); 
		}
		
		if(bodyalpha <= 1f)
		{
			batch.setColor(1f, 1f, 1f, 1f);
		}
	}

	@Override
	public void tick()
	{
		if(alive)
		{
			this.frame += 0.22f;
			if(this.frame >= 3)
			{
				this.frame = 0;
			}
			
			if(this.firing)
			{
				// Braking multiplies dx by 0.92 each tick until it reaches 0.1 or below, then
				// stops it outright.
				if(this.dx > 0.1f)
				{
					this.dx *= 0.92f;
				}
				else
				{
					this.dx = 0;
				}
				
				if(firetimer > 180) //If ready to fire
				{
					fire = true;
					Screen gs = Engine.curscreen;
					ArrayList<Entity> entities = gs.getEntities();
					// Both rockets share a start and target; only the last argument differs, by a
					// random offset of -8 to 7 from y.
					entities.add(new Rocket(this.x+width/2.5f, this.y+hover_height+20, (GameScreen.MAP_WIDTH+500), Engine.HEIGHT/2, this.y+(random.nextInt(16)-8), this));
					entities.add(new Rocket(this.x+width/2.5f, this.y+hover_height+20, (GameScreen.MAP_WIDTH+500), Engine.HEIGHT/2, this.y+(random.nextInt(16)-8), this));
					Sounds.playSound(Sounds.rocket_launch, 0.2f);
					firetimer = 0;
				}
				else
				{
					firetimer++;
				}
			}
			else
			{
				this.dx = speed;
			}
		}
		else
		{
			this.dx *= 0.95f;
			if(this.dx <= 0.05)
				this.dx = 0;
			
			// The fall rate grows by 0.2 each tick, so from 60 the drop runs 0.2, 0.4 and so on,
			// reaching 0 after 24 ticks; the else branch clamps any overshoot below zero.
			if(hover_height>0)
			{
				hoverd += 0.2f;
				hover_height -= hoverd;
			}
			else
			{
				hover_height = 0;
			}
			
			bodyalpha -= 0.01f;
			if(bodyalpha <= 0)
			{
				bodyalpha = 0;
				this.remove();
			}
		}

		super.tick();
	}
	
	@Override
	public void onCanFire()
	{
		// Starting the counter at 80 makes the first volley come after 101 increments instead of
		// 181.
		firetimer = 80;
		super.onCanFire();
	}
	
	@Override
	public void damage(Entity entity, float damage)
	{
		this.health -= damage;
		
		if(this.health <= 0)
		{
			this.kill(entity);
		}
	}
	
	@Override
	public float getLayer()
	{
		// Above 10 px the layer is y divided by 1000; near the ground it becomes the visible base,
		// y plus hover_height minus offsety.
		return ((hover_height>10 ? this.y/1000f : this.y+hover_height-offsety));
	}
	
	@Override
	public void kill(Entity entity)
	{
		int sound = random.nextInt(4);
		Sounds.playSound(Sounds.hits[sound], 0.2f);

		this.alive = false;
		this.firing = false;
		this.frame = 0;
		
		
		Screen gs = Engine.curscreen;
		ArrayList<Entity> entities = gs.getEntities();
		for(int i = 0; i < 8; i++)
		{
			entities.add(new Debris(this.x+width/2, 
										this.y+10+(random.nextInt(100)-50), 
										random.nextInt(360), 
										random.nextInt(4)+4, 
										random.nextInt(8)-4, 
										random.nextInt(4)+18,
										2+random.nextFloat()));
		}
		
		if(GameScreen.doublemoney)
		{
			gs.getEntities().add(new FadingMessage(this.x+width/2, this.y+hover_height+height/2, "$$", 0.4f, new Vector3(0, 1, 0)));
		}
		
		GameScreen.MONEY+=34;
	}
	
	@Override
	public Rectangle getBounds()
	{
		// The hitbox follows the hover height, trims 5 px per side and extends 45 px beyond the
		// sprite height.
		int offw = 5;
		return new Rectangle(this.x+offw, this.y+hover_height, this.width-2*offw, this.height+45);

	}

}
