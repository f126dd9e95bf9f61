/*
 * Static holders for three menu hotspots, each null until assigned.
 */
package com.telrora.FlyingAces.Objects;

import rokon.Hotspot;

public class Hotspots {
	
	public static Hotspot playHotspot;
	public static Hotspot hiscoreHotspot;
	public static Hotspot instructionsHotspot;

}
