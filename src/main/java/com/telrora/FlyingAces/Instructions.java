/*
 * Steps through four instruction images with the Next and Back buttons, keeping the page number in
 * screen and redrawing the background after each change; stepping past either end closes the
 * activity.
 */
package com.telrora.FlyingAces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class Instructions extends Activity implements View.OnClickListener {

	// Screen
	private int screen;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		screen = 1;
		updateScreen();
		findViewById(R.id.btnInstructionsBack).setOnClickListener(this);
		findViewById(R.id.btnInstructionsNext).setOnClickListener(this);
	}
	
	/**
	 * Values outside 1 to 4 leave the background unchanged, and lookup failures are ignored.
	 */
	private void updateScreen() {
		try {
			switch (screen) {
				case 1:
					findViewById(R.id.instructionsBack).setBackgroundResource(R.drawable.instructions1);
					break;
				case 2:
					findViewById(R.id.instructionsBack).setBackgroundResource(R.drawable.instructions2);
					break;
				case 3:
					findViewById(R.id.instructionsBack).setBackgroundResource(R.drawable.instructions3);
					break;
				case 4:
					findViewById(R.id.instructionsBack).setBackgroundResource(R.drawable.instructions4);
					break;
			}
		} catch (Exception e){
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnInstructionsNext:
				if (screen == 4) {
					finish();
				} else {
					screen++;
					if (screen > 4) screen = 4;
					updateScreen();
				}
				break;
			case R.id.btnInstructionsBack:
				// From screen 1 this gives 0, so Back on the first page closes the activity.
				screen--;
				if (screen <= 0) {
					finish();
				} else {
					updateScreen();
				}
				break;
		}
	}

	
	
}
