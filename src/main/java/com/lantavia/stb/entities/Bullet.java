/*
 * Bullet that flies straight at 35 units per tick toward a jittered target and resolves its hit
 * either on the way or at the end of its path. The constructor fixes angle and start point. tick()
 * removes off-map bullets, resolves a final 1x1 hit test once x falls within 10 of tx, and
 * otherwise tests ground targets only in the last 150 units while rockets can be struck anywhere.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.lantavia.stb.assets.Sounds;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.ArrayList;
import java.util.Random;

public class Bullet extends Entity{
	
	protected float tx, ty;
	protected float angle;
	protected Random random;
	protected float speed;

	public Bullet(float x, float y, float tx, float ty, int spread) {
		super(x, y);
		this.random = new Random();
		// Jitter is nextInt(spread) minus spread/2, so spread 20 gives offsets from -10 to +9, and
		// spread must be positive for nextInt.
		this.tx = random.nextInt(spread) - (spread / 2) + tx;
		this.ty = random.nextInt(spread) - (spread / 2) + ty;
		float rangle = this.angleTo(this.tx, this.ty);
		this.angle = (float)Math.toDegrees(rangle);
		// The start point moves 80 units along the same direction that tick() later uses for
		// velocity.
		this.x -= Math.cos(rangle) * 80;
		this.y -= Math.sin(rangle) * 80;
		// The angle is already fixed, so this only moves the point where the end-of-path check
		// triggers.
		this.tx -= 100;
		this.speed = 35;
		this.width = (int)(Textures.bullet.getWidth() * Engine.ENEMY_SCALE);
		this.height = (int)(Textures.bullet.getHeight() * Engine.ENEMY_SCALE);
	}

	public void render(SpriteBatch batch){
		batch.draw(Textures.bullet, this.x, this.y, 0, 0, this.width, this.height, 1, 1, this.angle, 0, 0, Textures.bullet.getWidth(), Textures.bullet.getHeight(), false, false);
	}
	
	public void tick(){
		this.dx = -(float)Math.cos(Math.toRadians(angle)) * speed;
		this.dy = -(float)Math.sin(Math.toRadians(angle)) * speed;
		if(x < -200 || x > GameScreen.MAP_WIDTH + 200 || y < -200 || y > Engine.HEIGHT + 200) this.remove();
		float dist = x - tx;
		if(dist <= 10){
			this.remove();
			Screen gs = Engine.curscreen;
			ArrayList<Entity> entities = gs.getEntities();
			boolean hit = false;
			Rectangle b = new Rectangle(x, y, 1, 1);
			for(int i = 0; i < entities.size(); i++){
				Entity entity = entities.get(i);
				if(entity.isAlive()){
					if(entity instanceof Soldier){
						if(b.overlaps(entity.getBounds())){
							entity.kill(this);
							hit = true;
							this.remove();
							break;
						}
					}else if(entity instanceof Crate || entity instanceof Motorcycle || entity instanceof Jeep || entity instanceof SuperSoldier || entity instanceof Artillery){
						if(b.overlaps(entity.getBounds())){
							entity.damage(this, 1);
							hit = true;
							this.remove();
							break;
						}
					}
				}
			}
			// A miss leaves an impact effect shifted left by its own width.
			if(!hit){
				int w = (int)(Textures.bullet_impact[0][0].getRegionWidth() * Engine.ENEMY_SCALE);
				entities.add(new BulletImpact(x - w, y));
			}
		}else{
			if(x < -50){
				this.remove();
			}
			Screen gs = Engine.curscreen;
			Rectangle b = new Rectangle(x, y, 1, 1);
			ArrayList<Entity> entities = gs.getEntities();
			for(int i = 0; i < entities.size(); i++){
				Entity entity = entities.get(i);
				if(entity.isAlive()){
					// Ground targets are tested only within 150 of the end point, so the bullet
					// passes over troops it flies past.
					if(dist < 150){
						if(entity instanceof Soldier){
							if(b.overlaps(entity.getBounds())){
								entity.kill(this);
								this.remove();
								break;
							}
						}else if(entity instanceof Striker || entity instanceof Tank || entity instanceof HeavyTank || entity instanceof Walker){
							if(b.overlaps(entity.getBounds())){
								Sounds.bullet_impacts[random.nextInt(3)].play(0.3f);
								this.remove();
								break;
							}
						}else if(entity instanceof Crate || entity instanceof Motorcycle || entity instanceof Jeep || entity instanceof SuperSoldier || entity instanceof Artillery){
							if(b.overlaps(entity.getBounds())){
								entity.damage(this, 1);
								this.remove();
								break;
							}
						}
					}
					// Rockets are tested over the whole flight, letting bullets shoot them down.
					if(entity instanceof Rocket){
						if(b.overlaps(entity.getBounds())){
							Sounds.bullet_impacts[random.nextInt(3)].play(0.3f);
							this.remove();
							entity.kill(this);
							break;
						}
					}
				}
			}
		}
		super.tick();
	}

}
