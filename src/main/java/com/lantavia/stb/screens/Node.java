package com.lantavia.stb.screens;

/**
 * Holds a position, a press flag, a wait, a state, text and a speed.
 */
class Node
{
	float x, y;
	
	boolean press;
	
	int wait;
	
	int state;
	
	String text;
	float speed;
	
	/** Creates a Node
	 * @param x
	 * @param y
	 * @param press
	 */
	public Node(float x, float y, boolean press)
	{
		// The shorter constructors default wait, state and speed to 0 and text to an empty string.
		this(x, y, press, 0, 0, "", 0);
	}
	
	/** Creates a Node
	 * @param x
	 * @param y
	 * @param press
	 * @param wait
	 */
	public Node(float x, float y, boolean press, int wait)
	{
		this(x, y, press, wait, 0, "", 0);
	}
	
	/** Creates a Node
	 * @param x
	 * @param y
	 * @param press
	 * @param wait
	 * @param state
	 */
	public Node(float x, float y, boolean press, int wait, int state)
	{
		this(x, y, press, wait, state, "", 0);
	}
	
	/** Creates a Node
	 * @param x
	 * @param y
	 * @param press
	 * @param wait
	 * @param state
	 * @param text
	 * @param speed
	 */
	public Node(float x, float y, boolean press, int wait, int state, String text, float speed)
	{
		this.x = x;
		this.y = y;
		this.press = press;
		this.wait = wait;
		this.state = state;
		this.text = text;
		this.speed = speed;
	}
}
