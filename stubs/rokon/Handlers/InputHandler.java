/*
 * Stands in for the Rokon engine's input handler: touches in the game's space, and the hotspots
 * that a touch lands on.
 */
package rokon.Handlers;

import android.view.MotionEvent;

import rokon.Hotspot;

public abstract class InputHandler {

	public abstract void onTouchEvent(MotionEvent event, boolean hotspot);

	public abstract void onHotspotTouched(Hotspot hotspot);
}
