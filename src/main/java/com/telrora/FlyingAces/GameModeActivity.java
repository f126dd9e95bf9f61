/*
 * Shows the eleven mode names as a list and returns the picked row's position as the activity
 * result, which the launcher reads as a GameModes index. Rows from PROFESSIONAL onward need the
 * matching achievement, achievement[position - 3], to be complete; until then the row reads
 * "locked" and a tap shows a toast and leaves the result unchanged. Back and any exit without a
 * pick return -1.
 */
package com.telrora.FlyingAces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class GameModeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Order must match the GameModes values, since row positions are returned as mode numbers.
	 */
	public static final String[] gameModes = new String[] { "Easy", "Normal", "Difficult", "Professional",
		"Hardcore", "Helicopters", "Time Trial", "Heavy Traffic", "Radar Down", "Stormy Nights" , "Never Ending"};
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.game_modes);
		findViewById(R.id.btnGameModesBack).setOnClickListener(this);
		((ListView)findViewById(R.id.listGameModes)).setOnItemClickListener(this);
		showList();
		// Preset to -1 so leaving by the system back key reports no choice.
		setResult(-1);
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnGameModesBack) {
			setResult(-1);
			finish();
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Locked modes return before setResult; for example position 4 (HARDCORE) is blocked until
		// achievement[1] is complete, while positions 0 to 2 are always accepted.
		switch (position) {
		case GameModes.PROFESSIONAL:
			if (!Achievements.achievement[0].complete) {
				showCannot();
				return;
			}
			break;
			
		case GameModes.HARDCORE: 
			if (!Achievements.achievement[1].complete) {
				showCannot();
				return;
			}
			break;
		case GameModes.HELICOPTERS:
			if (!Achievements.achievement[2].complete) {
				showCannot();
				return;
			}
			break;
		case GameModes.TIME_TRIAL:
			if (!Achievements.achievement[3].complete) {
				showCannot();
				return;
			}
			break;
		case GameModes.TRAFFIC:
			if (!Achievements.achievement[4].complete) {
				showCannot();
				return;
			}
			break;
		case GameModes.RADAR:
			if (!Achievements.achievement[5].complete) {
				showCannot();
				return;
			}
			break;
		case GameModes.STORMY:
			if (!Achievements.achievement[6].complete) {
				showCannot();
				return;
			}
			break;
		case GameModes.INFINITE:
			if (!Achievements.achievement[7].complete) {
				showCannot();
				return;
			}
			break;
		}
		// The row position itself is the result code, e.g. Normal returns 1.
		setResult(position);
		finish();
	}
	
	public void showCannot() {
		Toast.makeText(this, "You must unlock this game mode through achievements", Toast.LENGTH_SHORT).show();
	}
	
	public void showList() {
		ListView list = (ListView)findViewById(R.id.listGameModes);
		GameModeAdapter gmAdapter = new GameModeAdapter(this);
		list.setAdapter(gmAdapter);
	}
	
	/** Adapter for the game modes list **/
	public class GameModeAdapter extends ArrayAdapter {
		Activity context;
		
		@SuppressWarnings("unchecked")
		public GameModeAdapter(final Activity context) {
			super(context, R.layout.game_modes_list, gameModes);
			this.context = context;
		}

		public View getView(int position, View convertView, final ViewGroup parent) {
			// A fresh row is inflated for every call; convertView is not reused.
			final View row = context.getLayoutInflater().inflate(R.layout.game_modes_list, null);
			
			// The first three modes are always shown by name.
			if (position < GameModes.PROFESSIONAL) {
				((TextView)row.findViewById(R.id.txtGameModeItem)).setText(gameModes[position]);
			} else {
				switch (position) {
				case GameModes.PROFESSIONAL:
					if (!Achievements.achievement[0].complete)
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
							"locked");
					else
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
								gameModes[position]);
					break;
				case GameModes.HARDCORE: 
					if (!Achievements.achievement[1].complete)
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
							"locked");
					else
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
								gameModes[position]);
					break;
				case GameModes.HELICOPTERS:
					if (!Achievements.achievement[2].complete)
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
							"locked");
					else
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
								gameModes[position]);					
					break;
				case GameModes.TIME_TRIAL:
					if (!Achievements.achievement[3].complete)
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
							"locked");
					else
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
								gameModes[position]);
					break;
				case GameModes.TRAFFIC:
					if (!Achievements.achievement[4].complete)
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
							"locked");
					else
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
								gameModes[position]);
					break;
				case GameModes.RADAR:
					if (!Achievements.achievement[5].complete)
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
							"locked");
					else
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
								gameModes[position]);
					break;
				case GameModes.STORMY:
					if (!Achievements.achievement[6].complete)
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
							"locked");
					else
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
								gameModes[position]);
					break;
				case GameModes.INFINITE:
					if (!Achievements.achievement[7].complete)
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
							"locked");
					else
						((TextView)row.findViewById(R.id.txtGameModeItem)).setText(
								gameModes[position]);
				}
			}
				
			return row;
		}
	}
}
