/*
 * Static holders for the fixed backgrounds the screens share; each one stays null until something
 * assigns it.
 */
package com.telrora.FlyingAces.Objects;

import rokon.Backgrounds.FixedBackground;

public class Backgrounds {
	
	public static FixedBackground landBackground;
	public static FixedBackground menuBackground;
	public static FixedBackground menuGameBackground;
	public static FixedBackground hiscoresBackground;
	public static FixedBackground instructionsBackground;	
	
}
