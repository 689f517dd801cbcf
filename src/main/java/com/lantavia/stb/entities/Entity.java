package com.lantavia.stb.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * Base for all game objects. Entities sort by getLayer(), highest first.
 */
public class Entity implements Comparable<Entity> {
	
	protected float x;
	protected float y;
	protected int width;
	protected int height;
	protected float frame;
	protected float dx;
	protected float dy;
	protected boolean valid;
	protected boolean alive;
	protected int animation;
	protected boolean firing;
	protected float stopx;
	protected int mortar_priority;
	protected float offsety;
	
	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
		width = 16;
		height = 16;
		valid = true;
		alive = true;
	}
	
	/**
	 * Render Entity
	 * @param batch
	 */
	public void render(SpriteBatch batch){
		
	}
	
	public void renderHUD(SpriteBatch batch) {
	}
	
	/**
	 * Tick
	 */
	public void tick(){
		// Movement runs before the alive check, so dead entities keep drifting by dx and dy.
		x += dx;
		y += dy;
		
		if(!alive)return;
		// firing turns on once, the first tick x reaches stopx, and then stays on.
		if(!firing){
			if(x >= stopx){
				onCanFire();
			}
		}
	}
	
	/**
	 * Is fire.
	 */
	public void onCanFire(){
		firing = true;
		frame = 0;
	}
	
	/**
	 * @return X.
	 */
	public float getX(){
		return x;
	}
	
	/**
	 * @return Y.
	 */
	public float getY(){
		return y;
	}
	
	/**
	 * @return X direction, delta X.
	 */
	public float getDX() {
		return dx;
	}
	
	/**
	 * @return Y direction, delta Y.
	 */
	public float getDY() {
		return dy;
	}
	
	/**
	 * Delete entity.
	 */
	public void remove(){
		// Marks the entity invalid only; alive is left unchanged.
		valid = false;
	}
	
	/**
	 * Is entity alive?
	 * @return
	 */
	public boolean isAlive() {
		return alive;
	}
	
	/**
	 * Is entity valid to render?
	 * @return
	 */
	public boolean isValid(){
		return valid;
	}
	
	/**
	 * Damage this entity.
	 * @param sender
	 * @param d
	 */
	public void damage(Entity sender, float d){
		
	}
	
	/**
	 * Kill entity.
	 * @param sender
	 */
	public void kill(Entity sender){
		
	}
	
	/**
	 * @return width
	 */
	public int getWidth(){
		return width;
	}
	
	/**
	 * @return height
	 */
	public int getHeight(){
		return height;
	}
	
	/**
	 * @param entity  Entity to get distance to.
	 * @return  Distance from (getX(),getY()) to (entity.getX()+entity.getWidth()/2,entity.getY()).
	 */
	public float distanceTo(Entity entity){
		// Measured from this entity's left edge to the other's horizontal centre.
		return (float)Math.sqrt(((getX()-(entity.getX()+entity.getWidth()/2))*(getX()-(entity.getX()+entity.getWidth()/2))) + ((getY()-(entity.getY()))*(getY()-(entity.getY()))));
	}
	
	/**
	 * Get distance to a location.
	 * @param x
	 * @param y
	 * @return
	 */
	public float distanceTo(float x, float y){
		return (float)Math.sqrt(((getX()-x)*(getX()-x)) + ((getY()-y)*(getY()-y)));
	}
	
	/**
	 * Get angle to an entity.
	 * @param entity
	 */
	public float angleTo(Entity entity){
	    float Xd = getX() - entity.getX();
	    float Yd = getY() - entity.getY();
	    // Result is in radians. Xd of 0 gives ±π/2, or NaN when both differences are 0. π is added
	    // when the target lies to the right.
	    float angle = (float)Math.atan( Yd / Xd );
	    if( getX() < entity.getX() ) {
	        angle += Math.PI;
	    }
	    return angle;
	}

	/**
	 * Get angle to a location.
	 * @param x
	 * @param y
	 * @return
	 */
	public float angleTo(float x, float y){
	    float Xd = getX() - x;
	    float Yd = getY() - y;
	    float angle = (float)Math.atan( Yd / Xd );
	    if( getX() < x ) {
	        angle += Math.PI;
	    }
	    return angle;
	}
	
	/**
	 * Set position.
	 */
	public void setPosition(float x, float y){
		this.x = x;
		this.y = y;
	}
	
	public int getMortarPriority(){
		return mortar_priority;
	}
	
	/**
	 * Get 'layer', used to determine whether to render in front of in behind.
	 */
	public float getLayer(){
		// offsety shifts the sort layer without moving the drawn position.
		return y - offsety;//We subtract offset here! Make sure to override.
	}
	
	@Override
	public int compareTo(Entity entity) {  
        // Descending by layer: an entity with a higher layer sorts before this one.
        if (entity.getLayer() > this.getLayer())   
            return 1;   
        else if (entity.getLayer() < this.getLayer())   
            return -1;   
          
        return 0;   
	}
	
	/**
	 * The bounds of this entity, used for collision detection.
	 * @return
	 */
	public Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}
	
}
