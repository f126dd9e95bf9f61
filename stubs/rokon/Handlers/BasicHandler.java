/*
 * Stands in for the Rokon engine's handler that a modifier calls once when it ends.
 */
package rokon.Handlers;

public abstract class BasicHandler {
	public abstract void onFinished();
}
