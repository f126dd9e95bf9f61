/*
 * Shows the achievements screen as a list with one row per entry of the shared
 * Achievements.achievement array. Tapping the back button closes the activity. Each row shows the
 * title and description, and the ribbon image is blanked for entries that are not complete.
 */
package com.telrora.FlyingAces;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class AchievementActivity extends Activity implements View.OnClickListener {

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.achievements);
        findViewById(R.id.btnAchievementsBack).setOnClickListener(this);
        showList();
    }
	
	@Override
	public void onClick(View v) {
		finish();
	}
	
	public void showList() {
		ListView list = (ListView)findViewById(R.id.lstAchievements);
		AchievementAdapter adapter = new AchievementAdapter(this);
		list.setAdapter(adapter);
	}
	
	 public class AchievementAdapter extends ArrayAdapter {
		 
		 Activity context;
		 
		 public AchievementAdapter(Activity context) {
			 // Passing the static array makes the list size equal to its length, and getView reads
			 // the same array directly by position.
			 super(context, R.layout.achievements_list, Achievements.achievement);
			 this.context = context;
		 }
		 
		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) {
			 LayoutInflater inflater = context.getLayoutInflater();
			 
			 // A fresh row is inflated on every call rather than reusing convertView, so each
			 // row's ribbon starts from the layout's default image.
			 View item = inflater.inflate(R.layout.achievements_list, null);
			 
			 TextView title = (TextView) item.findViewById(R.id.txtTitle);
			 title.setText(Achievements.achievement[position].title);
			 
			 TextView desc = (TextView) item.findViewById(R.id.txtDesc);
			 desc.setText(Achievements.achievement[position].description);
			 
			 // An incomplete entry loses its ribbon by clearing the background, while a complete
			 // one keeps whatever the layout defines.
			 if (!Achievements.achievement[position].complete)
				 item.findViewById(R.id.imgRibbon).setBackgroundDrawable(null);
			 
			 return item;
 	    }
	 }
}
