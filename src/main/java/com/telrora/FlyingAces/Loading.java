/*
 * Launch step that starts the FlyingAces activity and then finishes itself, so it does not stay on
 * the back stack.
 */
package com.telrora.FlyingAces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Loading extends Activity {

	public static Loading singleton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, FlyingAces.class);
		startActivity(intent);
		finish();

	}

}
