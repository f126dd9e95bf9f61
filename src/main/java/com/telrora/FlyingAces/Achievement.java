/*
 * Holds one achievement's title, description and texture, plus a completed flag that starts false
 * until other code sets it.
 */
package com.telrora.FlyingAces;

import rokon.Texture;

public class Achievement {
	
	public  boolean complete;
	public  String title;
	public  String description;
	public  Texture winningTexture;
	
	public Achievement(String title, String description, Texture container)
	{
		this.title = title;
		this.description = description;
		this.winningTexture = container;
	}
	
}
