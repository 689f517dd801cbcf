/*
 * Drives a ground enemy through three phases: it digs out of the ground, walks right at a random
 * speed, and once the inherited firing flag is set it slows to a stop and hits the wall on a
 * timer. On death it scatters debris, pays money and fades out before removing itself. tick sets
 * the animation row, frame and dx that render later draws, then calls the base tick.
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

public class Digger extends Entity
{
	protected boolean fire;
	protected float firetimer;
	protected float health, speed;
	protected boolean digging_out;
	/**
	 * Starts at 20 and only changes drawing once at or below 1, so a dead digger stays opaque for
	 * about 1900 ticks and then fades over the last 100.
	 */
	protected float bodyalpha;
	protected Random random = new Random();
	
	public Digger(float x, float y)
	{
		super(x, y);
		this.width = (int) (Textures.digger[0][0].getRegionWidth()*2*Engine.ENEMY_SCALE);
		this.height = (int) (Textures.digger[0][0].getRegionHeight()*2*Engine.ENEMY_SCALE);
		this.alive = true;
		this.bodyalpha = 20;
		this.animation = 0;
		this.digging_out = true;
		this.health = (2*GameScreen.HEALTH_MODIFIER);
		this.mortar_priority = 3;
		this.speed = (1.1f+random.nextFloat())*GameScreen.SPEED_MODIFIER;
		// stopx lands at a random point from MAP_WIDTH/2+150 to MAP_WIDTH/2+399.
		stopx = GameScreen.MAP_WIDTH/2+150 + random.nextInt(250);
	}

	@Override
	public void render(SpriteBatch batch)
	{
		if(bodyalpha <= 1f)
		{
			batch.setColor(1f, 1f, 1f, bodyalpha);
		}
		
		if(this.alive)
		{
			if(!digging_out)
				batch.draw(Textures.shadow, this.x-width/8, this.y, width, height/4);
			
			batch.draw(Textures.digger[animation][(int)frame], this.x, this.y, width, height); 
		}
		else
		{
			batch.draw(Textures.digger[3][0], this.x, this.y, width, height); 
		}
		
		// Restores full opacity so the shared batch does not tint whatever is drawn after this
		// entity.
		if(bodyalpha <= 1)
		{
			batch.setColor(1f, 1f, 1f, 1f);
		}
	}

	@Override
	public void tick()
	{
		if(alive)
		{
			if(firing) //If firing
			{		
				this.dx *= 0.95f;
				// Any dx at or below 0.05, negatives included, snaps to 0, which ends the
				// geometric slowdown.
				if(this.dx <= 0.05)
					this.dx = 0;
				
				animation = 1;
				if(fire == true)
				{
					animation = 2;
					this.frame += 0.12f;
					
					// The firing row advances 0.12 per tick, so the shot plays for about 17 ticks
					// before returning to the idle row.
					if(this.frame >= 2)
					{
						this.frame = 0;
						animation = 1;
						fire = false;
					}					
				}
				else if(firetimer > 180)
				{
					// firetimer must pass 180, so a shot comes once every 181 counted ticks, and
					// resetting it here restarts that count.
					fire = true;
					GameScreen.damageWall(4, this);
					Sounds.playSound(Sounds.tank_fire, 0.3f);
					firetimer = 0;
				}
				else
				{
					firetimer++;
					frame = 0;
					animation = 1;
				}
			}
			else
			{								
				if(digging_out)
				{
					this.dx = 0;
					this.animation = 0;
					frame += 0.2f;
					// Digging out runs row 0 through frames 0 to 7 at 0.2 per tick, about 35 ticks
					// with dx held at 0; the shadow is drawn only after this ends.
					if(frame > 7)
					{
						frame = 7;
						digging_out = false;
					}
				}
				else
				{
					animation = 1;
					this.dx = speed;
					
					this.frame += 0.2f;
					if(this.frame > 3)
					{
						this.frame = 0;
					}
				}
			}
		}
		else
		{
			this.dx *= 0.95f;
			if(this.dx <= 0.05)
				this.dx = 0;
			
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
	public void damage(Entity entity, float damage)
	{
		this.health -= damage;
		
		if(this.health <= 0)
		{
			this.kill(entity);
		}
	}
	
	@Override
	public void kill(Entity entity)
	{
		int sound = random.nextInt(4);
		Sounds.playSound(Sounds.hits[sound], 0.2f);
		
		this.alive = false;
		this.firing = false;
		this.frame = 0;
		
		this.animation = 4;
		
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
			gs.getEntities().add(new FadingMessage(this.x+width/2, this.y+height/2, "$$", 0.4f, new Vector3(0, 1, 0)));
		}
		
		GameScreen.MONEY+=32;
	}
	
	@Override
	public Rectangle getBounds()
	{
		// Trims 12 px off each side and extends the box 15 px taller, so a 100 px wide sprite
		// gives a 76 px wide hitbox.
		int offw = 12;
		return new Rectangle(this.x+offw, this.y, this.width-2*offw, this.height+15);
	}

}
