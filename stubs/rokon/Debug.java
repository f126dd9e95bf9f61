/*
 * Stands in for the Rokon engine's debug output: a log line under the tag "Rokon".
 */
package rokon;

import android.util.Log;

public class Debug {
	public static void print(String text) {
		Log.i("Rokon", text);
	}
}
