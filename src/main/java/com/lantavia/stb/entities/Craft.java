/*
 * Landing craft that sails in, lowers its ramp, unloads troops or one vehicle picked from the
 * current wave, raises the ramp and backs off screen. The constructor rolls the cargo and how long
 * the ramp stays open. tick() runs the state field from 0 to 4: approach, ramp opening, unloading
 * plus countdown, ramp closing, and leaving.
 */
package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lantavia.stb.Engine;
import com.lantavia.stb.assets.Textures;
import com.lantavia.stb.screens.GameScreen;
import com.lantavia.stb.screens.Screen;

import java.util.Random;

public class Craft extends Entity{
	
	protected int state;
	protected float trooptime;
	protected float opentime;
	
	protected Random random;
	protected float speed;
	
	// Positive: number of troops to unload; negative: code of a single vehicle to unload
	protected int soldiers;
	
	/**
	 * When set, each unloaded trooper is a SuperSoldier instead of a Soldier.
	 */
	protected boolean supersoldiers;

	public Craft(float x, float y) {
		super(x, y);
		this.random = new Random();
		this.width = (int)(Textures.landingcraft[0][0].getRegionWidth() * 1.2f * Engine.ENEMY_SCALE);
		this.height = (int)(Textures.landingcraft[0][0].getRegionHeight() * 1.2f * Engine.ENEMY_SCALE);
		
		this.speed = 2;
		
		// Each later branch is rolled only after every earlier roll failed, so real odds fall down
		// the chain: in waves 4 and 5, Motorcycle is 10%, Jeep 9%, Artillery about 5.4%, Striker
		// about 6.3%, and four soldiers about 69%.
		if(GameScreen.CURRENT_WAVE <= 1){
			soldiers = 4;
			opentime = 180;
		}else if(GameScreen.CURRENT_WAVE <= 2){
			if(random.nextInt(10) == 0){
				soldiers = -7;
				opentime = 280;
			}else{
				soldiers = 4;
				opentime = 180;
			}
		}else if(GameScreen.CURRENT_WAVE <= 3){
			if(random.nextInt(10) == 0){
				soldiers = -7;
				opentime = 280;
			}else if(random.nextInt(10) == 0){
				soldiers = -1;
				opentime = 280;
			}else{
				soldiers = 4;
				opentime = 180;
			}
		}else if(GameScreen.CURRENT_WAVE <= 5){
			if(random.nextInt(10) == 0){
				soldiers = -7;
				opentime = 280;
			}else if(random.nextInt(10) == 0){
				soldiers = -1;
				opentime = 280;
			}else if(random.nextInt(15) == 0){
				soldiers = -4;
				opentime = 280;
			}else if(random.nextInt(12) == 0){
				soldiers = -5;
				opentime = 280;
			}else{
				soldiers = 4;
				opentime = 180;
			}
		}else if(GameScreen.CURRENT_WAVE <= 7){
			if(random.nextInt(10) == 0){
				soldiers = -7;
				opentime = 280;
			}else if(random.nextInt(10) == 0){
				soldiers = -1;
				opentime = 280;
			}else if(random.nextInt(15) == 0){
				soldiers = -4;
				opentime = 280;
			}else if(random.nextInt(12) == 0){
				soldiers = -5;
				opentime = 280;
			}else if(random.nextInt(4) == 0){
				soldiers = 4;
				supersoldiers = true;
				opentime = 280;
			}else{
				soldiers = 4;
				opentime = 180;
			}
		}else if(GameScreen.CURRENT_WAVE <= 10){
			if(random.nextInt(10) == 0){
				soldiers = -7;
				opentime = 280;
			}else if(random.nextInt(10) == 0){
				soldiers = -1;
				opentime = 280;
			}else if(random.nextInt(15) == 0){
				soldiers = -4;
				opentime = 280;
			}else if(random.nextInt(12) == 0){
				soldiers = -5;
				opentime = 280;
			}else if(random.nextInt(15) == 0){
				soldiers = -2;
				opentime = 280;
			}else if(random.nextInt(2) == 0){
				soldiers = 4;
				supersoldiers = true;
				opentime = 280;
			}else{
				soldiers = 4;
				opentime = 180;
			}
		}else if(GameScreen.CURRENT_WAVE <= 13){
			if(random.nextInt(10) == 0){
				soldiers = -7;
				opentime = 280;
			}else if(random.nextInt(10) == 0){
				soldiers = -1;
				opentime = 280;
			}else if(random.nextInt(15) == 0){
				soldiers = -4;
				opentime = 380;
			}else if(random.nextInt(12) == 0){
				soldiers = -5;
				opentime = 280;
			}else if(random.nextInt(15) == 0){
				soldiers = -2;
				opentime = 280;
			}else if(random.nextInt(15) == 0){
				soldiers = -6;
				opentime = 380;
			}else{
				soldiers = 4;
				supersoldiers = true;
				opentime = 180;
			}
		}else if(GameScreen.CURRENT_WAVE <= 18){
			if(random.nextInt(18) == 0){
				soldiers = -7;
				opentime = 280;
			}else if(random.nextInt(18) == 0){
				soldiers = -1;
				opentime = 280;
			}else if(random.nextInt(13) == 0){
				soldiers = -4;
				opentime = 380;
			}else if(random.nextInt(10) == 0){
				soldiers = -5;
				opentime = 280;
			}else if(random.nextInt(13) == 0){
				soldiers = -2;
				opentime = 280;
			}else if(random.nextInt(13) == 0){
				soldiers = -6;
				opentime = 380;
			}else if(random.nextInt(13) == 0){
				soldiers = -3;
				opentime = 580;
			}else{
				soldiers = 4;
				supersoldiers = true;
				opentime = 180;
			}
		}else{
			if(random.nextInt(25) == 0){
				soldiers = -7;
				opentime = 280;
			}else if(random.nextInt(25) == 0){
				soldiers = -1;
				opentime = 280;
			}else if(random.nextInt(10) == 0){
				soldiers = -4;
				opentime = 380;
			}else if(random.nextInt(5) == 0){
				soldiers = -5;
				opentime = 280;
			}else if(random.nextInt(5) == 0){
				soldiers = -2;
				opentime = 280;
			}else if(random.nextInt(5) == 0){
				soldiers = -6;
				opentime = 380;
			}else if(random.nextInt(5) == 0){
				soldiers = -3;
				opentime = 580;
			}else{
				soldiers = 4;
				supersoldiers = true;
				opentime = 180;
			}
		}
	}
	
	public void render(SpriteBatch batch){
		batch.draw(Textures.landingcraft[animation][(int)frame], x, y - 8, width, height);
	}
	
	public void tick(){
		if(state == 0){
			this.dx = this.speed;
			this.animation = 1;
			this.frame += 0.22f;
			// The threshold is rerolled every tick between -47 and 32, so the craft stops at a
			// random point and always stops once x reaches 32.
			if(x >= 32 - random.nextInt(80)){
				state = 1;
				// The ramp opening plays frames backwards from 3, taking about 25 ticks at 0.12
				// per tick.
				this.frame = 3;
			}
			if(this.frame >= 4){
				this.frame -= 4;
			}
		}else if(state == 1){
			this.dx = 0;
			this.animation = 2;
			this.frame -= 0.12f;
			if(frame <= 0){
				frame = 0;
				state = 2;
			}
		}else if(state == 2){
			if(soldiers > 0){
				// trooptime starts at 0, so the first trooper appears on the first unloading tick
				// and the rest every 30 ticks; four troops appear over 91 ticks.
				trooptime--;
				if(trooptime <= 0){
					soldiers--;
					Screen gs = Engine.curscreen;
					if(this.supersoldiers){
						// Troops enter at x -50 with y lowered 1 to 20 units by the jitter, behind
						// the craft.
						gs.getEntities().add(new SuperSoldier(-50, y + (20 - random.nextInt(20))));
					}else{
						gs.getEntities().add(new Soldier(-50, y + (20 - random.nextInt(20))));
					}
					trooptime = 30;
				}
			}else{
				// A vehicle spawns once on the first unloading tick; resetting soldiers to 0 stops
				// repeats, and the countdown begins on that same tick.
				if(soldiers == -1){
					soldiers = 0;
					Screen gs = Engine.curscreen;
					// Vehicles start further left, at -200 (-300 for the Walker), and lower by 1
					// to 10 units.
					gs.getEntities().add(new Jeep(-200, y + (10 - random.nextInt(10))));
				}else if(soldiers == -2){
					soldiers = 0;
					Screen gs = Engine.curscreen;
					gs.getEntities().add(new Tank(-200, y + (10 - random.nextInt(10))));
				}else if(soldiers == -3){
					soldiers = 0;
					Screen gs = Engine.curscreen;
					gs.getEntities().add(new Walker(-300, y + (10 - random.nextInt(10))));
				}else if(soldiers == -4){
					soldiers = 0;
					Screen gs = Engine.curscreen;
					gs.getEntities().add(new Artillery(-200, y + (10 - random.nextInt(10))));
				}else if(soldiers == -5){
					soldiers = 0;
					Screen gs = Engine.curscreen;
					gs.getEntities().add(new Striker(-200, y + (10 - random.nextInt(10))));
				}else if(soldiers == -6){
					soldiers = 0;
					Screen gs = Engine.curscreen;
					gs.getEntities().add(new HeavyTank(-200, y + (10 - random.nextInt(10))));
				}else if(soldiers == -7){
					soldiers = 0;
					Screen gs = Engine.curscreen;
					gs.getEntities().add(new Motorcycle(-200, y + (10 - random.nextInt(10))));
				}
				// The countdown only runs once all troops are out, so opentime counts from the
				// last unload.
				opentime--;
				if(opentime <= 0){
					state = 3;
					animation = 2;
				}
			}
		}else if(state == 3){
			// Closing takes about 34 ticks at 0.12 per tick before the craft turns to leave.
			this.frame += 0.12f;
			if(frame >= 4){
				this.animation = 0;
				this.frame = 0;
				state = 4;
			}
		}else if(state == 4){
			this.animation = 0;
			this.frame = 0;
			// The craft backs out at half its approach speed and is removed once its right edge
			// passes x 0.
			this.dx = -speed / 2f;
			if(this.x + this.width <= 0){
				this.remove();
			}
		}
		super.tick();
	}

}
