package com.lantavia.stb.entities;

/**
 * One puff of a smoke trail. Rockets and shells keep a list of these and draw
 * Textures.smoke[0][type] at (x, y), rotated by angle.
 */
public class Smoke {

	public float x, y;
	public int type;
	public int angle;

	public Smoke(float x, float y, int type, int angle) {
		this.x = x;
		this.y = y;
		this.type = type;
		this.angle = angle;
	}
}
