/*
 * Shows the online score table for the current game mode and, when started with a score extra,
 * submits that score first. Each fetch method blanks the list and starts a background thread. That
 * thread makes a plain HTTP/1.0 request through Scraper, parses the reply into the shared
 * highScores array and posts a message to myHandler. myHandler then swaps the list adapter on the
 * UI thread and sets ready again. The ready flag holds off the navigation buttons while a fetch
 * runs, and startTable keeps the first row's position so the arrow buttons can page by ten.
 */
package com.telrora.FlyingAces;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import rokon.Debug;

public class HighScores extends Activity implements View.OnClickListener, DialogInterface.OnCancelListener {
	
	// The properties scores.host and scores.port point the game at another score server.
	private static final String HOST = System.getProperty("scores.host", "scores.example");
	/**
	 * Defaults to port 80; the same HOST and PORT open the socket and fill the Host header.
	 */
	private static final int PORT = Integer.getInteger("scores.port", 80);
	/**
	 * Path prefix placed before each script name in the request line.
	 */
	private static final String URL = "/android/flying_aces/";

	/**
	 * False while a fetch runs; onClick ignores the top, find-me and arrow buttons until myHandler
	 * sets it true again, whether the fetch worked or failed.
	 */
	private boolean ready = false;
	
	/**
	 * Position of the first row in the current table, taken from the first parsed row; -1 until a
	 * fetch succeeds. The arrow buttons move it by 10.
	 */
	private int startTable = -1;
	/**
	 * Score from the launching intent; -1 means none was passed, so the screen only browses.
	 */
	private int score = -1;
	
	/**
	 * Name accepted by the input dialog, sent as the n parameter on submit.
	 */
	private String name;
	
	/**
	 * Rows of the latest table; each fetch thread replaces the whole array, and HighScoreAdapter
	 * reads it by index.
	 */
	private HighScore[] highScores;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscores);
		
		// Add on click to buttons
		findViewById(R.id.btnHighScoresTop).setOnClickListener(this);
		findViewById(R.id.btnHighScoresFindMe).setOnClickListener(this);
		findViewById(R.id.btnHighScoresBack).setOnClickListener(this);
		findViewById(R.id.btnHighScoreLeft).setOnClickListener(this);
		findViewById(R.id.btnHighScoreRight).setOnClickListener(this);
		
		// Set image description
		image();
		
		// Check the intent info (if score submitted)
		this.score = getIntent().getIntExtra("score", -1);
		
		// Check the intent
		if (this.score == -1) {
			// Just show high scores
			scraper = new Scraper();
			// Browse mode opens on the rows the server returns for this device's id.
			findMe();
			Debug.print("Your device id; " + getTelephonyDeviceId());
		} else {
			// Submit score
			Debug.print("Posting score...");
			// Submit mode asks for a name first; the submission starts only from the dialog's Ok
			// button.
			showInput();
		}
		
	}

	private Scraper scraper;	
	/**
	 * One wait dialog shared by all fetches; showWaiting, showLine, showList and the fetch threads
	 * dismiss or hide it.
	 */
	ProgressDialog progress = null;
	
	/**
	 * Replaces any open wait dialog with a new indeterminate, cancelable one; cancelling it calls
	 * onCancel.
	 */
	public void showWaiting() {
		if (progress != null) progress.dismiss();
		progress = ProgressDialog.show(this, "Flying Aces", "Loading. Please wait...", true, true);
		progress.setOnCancelListener(this);
	}
		
	/**
	 * Picks the mode banner from FlyingAces.statsMode, and any mode not listed gets the easy
	 * image. Any exception in the lookup is dropped, which leaves the screen without a banner.
	 */
	private void image() {
		try {
			switch (FlyingAces.statsMode) {
			case GameModes.NORMAL:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_normal);
				break;
			case GameModes.DIFFICULT:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_difficult);
				break;
			case GameModes.PROFESSIONAL:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_professional);
				break;
			case GameModes.HARDCORE:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_hardcore);
				break;
			case GameModes.HELICOPTERS:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_helicopters);
				break;
			case GameModes.TIME_TRIAL:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_time_trial);
				break;
			case GameModes.TRAFFIC:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_traffic);
				break;
			case GameModes.RADAR:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_radar);
				break;
			case GameModes.STORMY:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_storm);
				break;
			case GameModes.INFINITE:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_never_ending);
				break;
			default:
				findViewById(R.id.imgHighScoreGame).setBackgroundResource(R.drawable.game_easy);
				break;
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Builds a new name dialog on each call; invalid input shows a toast and calls showInput
	 * again, so the dialog comes back until a valid name is given or Cancel is pressed.
	 */
	private void showInput() {
		// Show input

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Flying Aces - " + score);
		alert.setMessage("Please enter your name");

		// Set an EditText view to get user input 
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Trimmed first, so a name typed with spaces around ace counts as the 3-letter
				// name ace.
				String value = input.getText().toString().trim();
				// The length test runs before the pattern so each fault gets its own message: ab
				// fails here, while "ab cd" passes the length test and fails the pattern because
				// of its space.
				if (value.length() < 3 || value.length() > 12) {
					showToast("Your name must be between 3 and 12 characters");
					showInput();
				} else {
					if (Pattern.matches("[A-Za-z0-9]{3,12}", value)) {
						name = value;
						submit();
					} else {
						showToast("Please enter a valid name (no special characters)");
						showInput();
					}
				}
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				showToast("Your score was not submitted");
				// Canceled.
			}
		});

		alert.show();
	}
	
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The whole switch sits in a catch-all, so an exception in any button's handler is dropped and
	 * the activity stays open.
	 */
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btnHighScoresTop:
				if (ready) topTen();
				break;
			case R.id.btnHighScoresFindMe:
				if (ready) findMe();
				break;
			case R.id.btnHighScoresBack:
				finish();
				ready = false;
				break;
			case R.id.btnHighScoreRight:
				if (!ready) break;
				// Next page: from startTable 11 this requests rows from 21.
				startTable += 10;
				get(startTable);
				break;
			case R.id.btnHighScoreLeft:
				// Previous page only when not already at row 1; from 5 the step gives -5, which is
				// clamped to 1.
				if (ready && startTable > 1) {
					startTable -= 10;
					if (startTable < 1) startTable = 1;
					get(startTable);
				}
				break;
			}
		} catch (Exception e) {
			// Something went wrong
		}
	}
	
	/**
	 * Reads the device id used as the find key in requests; when it is null this logs, shows an
	 * EC5 line in the list and returns null.
	 */
	private String getTelephonyDeviceId() {
		TelephonyManager t = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (t.getDeviceId() != null) {
			return t.getDeviceId();
		} else {
			Debug.print("cannot do");
			showLine("Unable to fetch high scores EC5");
			return null;
		}
	}
	
	/**
	 * When set, the next fetch call stops that scrape and clears the field instead of starting a
	 * new request.
	 */
	public ScrapeThread thread = null;
	
	/**
	 * Sends the score with the name, device id and mode to put.php and shows the table the server
	 * returns in reply.
	 */
	private void submit() {
		// Show 'please wait'
		showWaiting();
		// Not ready
		ready = false;
		// Show text
		showLine("Fetching scores...");
				
		// A score is ready to be submitted, display the score :)
		
		if (thread != null) {
			thread.stopScrape();
			thread = null;
		} else {
			// Inside these anonymous ScrapeThread subclasses, scraper names the inherited
			// ScrapeThread field, not the activity's, so stopScrape reaches the Scraper this run
			// creates.
			Thread st = new Thread(new ScrapeThread() {

				@Override
				public void run() {
					try {
						
						// New scraper
						scraper = new Scraper();
						
						// Get the URL
						String lines = scraper.getURL("put.php?find=" + getTelephonyDeviceId() + "&n=" + name + "&s=" + score + "&g=" + FlyingAces.statsMode);
						
						// Seperate lines
						String[] linesArr = lines.split("\n");
						
						// Print lines array
						Debug.print(lines);
						
						// Create highscores array
						highScores = new HighScore[linesArr.length - 1];
						
						// Debug
						Debug.print("Scraped " + linesArr.length);
						
						// Loop through all lines
						for (int i = 0; i < linesArr.length - 1; i++) {
							// Get the line - offset by one line
							String line = linesArr[i+1];
							// Split out values
							String[] args = line.split("#");
							// Debug
							Debug.print("line=" + line);
							String position = args[0];
							String name = args[1];
							String score = args[2];
							Debug.print("this i=" + i + " p=" + position + " n="  + name + " s=" + score);
							// The first row sets startTable, 11 in that example, so paging goes on
							// from the table the server sent.
							if (i == 0) startTable = Integer.parseInt(position);
							highScores[i] = new HighScore(name, position, score);
						}
														
						// Message 0 tells myHandler to show the parsed rows.
						myHandler.sendEmptyMessage(0);
					} catch (Exception e) {
						// A null reply from getURL throws at split, and a line with fewer than two
						// # throws at args[2]; both land here and post message 1.
						e.printStackTrace();
						progress.dismiss();
						myHandler.sendEmptyMessage(1);
					}
				}
				
			});
			st.start();
		}
	}
	
	/**
	 * Fetches the page starting at row start; the arrow buttons pass the adjusted startTable.
	 */
	private void get(final int start) {
		// Show text
		showLine("Fetching scores...");
		// Show 'please wait'
		showWaiting();
		// Not ready
		ready = false;
				
		if (thread != null) {
			thread.stopScrape();
			thread = null;
		} else {
			Thread st = new Thread(new ScrapeThread() {

				@Override
				public void run() {
					try {
						// New scraper
						scraper = new Scraper();
						
						// Get the URL
						String lines = scraper.getURL("get_table.php?f=" + start + "&g=" + FlyingAces.statsMode);
						
						// Seperate lines
						String[] linesArr = lines.split("\n");
						
						// Print lines array
						Debug.print(lines);
						
						// Create highscores array
						highScores = new HighScore[linesArr.length - 1];
						
						// Debug
						Debug.print("Scraped " + linesArr.length);
						
						// Loop through all lines
						for (int i = 0; i < linesArr.length - 1; i++) {
							// Get the line - offset by one line
							String line = linesArr[i+1];
							// Split out values
							String[] args = line.split("#");
							// Debug
							Debug.print("line=" + line);
							String position = args[0];
							String name = args[1];
							String score = args[2];
							Debug.print("this i=" + i + " p=" + position + " n="  + name + " s=" + score);
							// As in submit, the first row resets startTable, so the server's
							// actual first position replaces the requested one.
							if (i == 0) startTable = Integer.parseInt(position);
							highScores[i] = new HighScore(name, position, score);
						}
						
						myHandler.sendEmptyMessage(0);

					} catch (Exception e) {
						e.printStackTrace();
						progress.dismiss();
						myHandler.sendEmptyMessage(1);
					}
				}
				
			});
			st.start();
		}
	}
	
	/**
	 * Always asks for the page starting at row 1 in the current mode.
	 */
	private void topTen() {
		// Show 'please wait'
		showWaiting();
		// Not ready
		ready = false;
		// Show text
		showLine("Fetching scores...");
				
		if (thread != null) {
			thread.stopScrape();
			thread = null;
		} else {
			Thread st = new Thread(new ScrapeThread() {

				@Override
				public void run() {
					try {
						
						// New scraper
						scraper = new Scraper();
						
						// Get the URL
						String lines = scraper.getURL("get_table.php?f=1&g=" + FlyingAces.statsMode);
						
						// Seperate lines
						String[] linesArr = lines.split("\n");
						
						// Print lines array
						Debug.print(lines);
						
						// Create highscores array
						highScores = new HighScore[linesArr.length - 1];
						
						// Debug
						Debug.print("Scraped " + linesArr.length);
						
						// Loop through all lines
						for (int i = 0; i < linesArr.length - 1; i++) {
							// Get the line - offset by one line
							String line = linesArr[i+1];
							// Split out values
							String[] args = line.split("#");
							// Debug
							Debug.print("line=" + line);
							String position = args[0];
							String name = args[1];
							String score = args[2];
							Debug.print("this i=" + i + " p=" + position + " n="  + name + " s=" + score);
							if (i == 0) startTable = Integer.parseInt(position);
							highScores[i] = new HighScore(name, position, score);
						}

						myHandler.sendEmptyMessage(0);
					} catch (Exception e) {
						e.printStackTrace();
						progress.dismiss();
						myHandler.sendEmptyMessage(1);
					}
				}
				
			});
			st.start();
		}
	}
	
	/**
	 * Asks get_table.php for the rows the server picks for this device's id; the first row
	 * returned becomes startTable, so the arrows page from there.
	 */
	private void findMe() {
		// Show 'please wait'
		showWaiting();
		// Not ready
		ready = false;
		// Show text
		showLine("Fetching scores...");
				
		if (thread != null) {
			thread.stopScrape();
			thread = null;
		} else {
			Thread st = new Thread(new ScrapeThread() {

				@Override
				public void run() {
					try {
						// New scraper
						scraper = new Scraper();
						
						// Get the URL
						String lines = scraper.getURL("get_table.php?find=" + getTelephonyDeviceId() + "&g=" + FlyingAces.statsMode);
						                                      
						// Seperate lines
						String[] linesArr = lines.split("\n");
						
						// Print lines array
						Debug.print(lines);
						
						// Create highscores array
						highScores = new HighScore[linesArr.length - 1];
						
						// Debug
						Debug.print("Scraped " + linesArr.length);
						
						// Loop through all lines
						for (int i = 0; i < linesArr.length - 1; i++) {
							// Get the line - offset by one line
							String line = linesArr[i+1];
							// Split out values
							String[] args = line.split("#");
							// Debug
							Debug.print("line=" + line);
							String position = args[0];
							String name = args[1];
							String score = args[2];
							Debug.print("this i=" + i + " p=" + position + " n="  + name + " s=" + score);
							if (i == 0) startTable = Integer.parseInt(position);
							highScores[i] = new HighScore(name, position, score);
						}
				
						myHandler.sendEmptyMessage(0);

					} catch (Exception e) {
						e.printStackTrace();
						progress.dismiss();
						myHandler.sendEmptyMessage(1);
					}
				}

			});
			st.start();
		}
		
	}
	
	/**
	 * Runnable whose run does nothing; the fetch methods subclass it anonymously, and stopScrape
	 * flags its scraper so getURL's read loop returns null at the next line.
	 */
	public class ScrapeThread implements Runnable {
		public Scraper scraper;

		@Override
		public void run() {
			
		}
		
		public void stopScrape() {
			scraper.stop();
		}
	}
	
	/**
	 * Created as a field, so it attaches to the looper of the thread that builds the activity, and
	 * handleMessage runs there, where the list views may be changed.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// Only hides the wait dialog; the showLine or showList call after it dismisses it.
			progress.hide();
			// 1: the fetch failed, and the buttons may try again.
			if (m.what == 1) showLine("Unable to fetch high scores");
			else showList();
			ready = true;
		}
	};
	
	/**
	 * Replaces the list contents with a single row holding text, used for status and error
	 * messages.
	 */
	public void showLine(String text) {
		if (progress != null) progress.dismiss();
		ListView list = (ListView) this.findViewById(R.id.listHighscores);
		list.setAdapter(new OneLineAdapter(this, text));
	}
	
	/**
	 * Shows the rows in highScores, which a successful fetch has just filled.
	 */
	public void showList() {
		if (progress != null) progress.dismiss();
		ListView list = (ListView) this.findViewById(R.id.listHighscores);
		list.setAdapter(new HighScoreAdapter(this));
	}
	
	public class OneLineAdapter extends ArrayAdapter<String> {

		Activity context;
		String text;
		
		public OneLineAdapter(Activity context, String text) {
			// The backing array of length 1 only makes the adapter report one row; getView ignores
			// its null item and uses text.
			super(context, R.layout.highscores_one_line, new String[1]);
			this.context = context;
			this.text = text;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = context.getLayoutInflater().inflate(R.layout.highscores_one_line, null);
			TextView line = (TextView) view.findViewById(R.id.txtLine);
			line.setText(text);
			
			return view;
		}
		
	}
	
	public class HighScoreAdapter extends ArrayAdapter {

		Activity context;
		
		public HighScoreAdapter(Activity context) {
			// The row count comes from highScores at construction, but getView reads the field
			// again, so both must see the same array.
			super(context, R.layout.highscores_item, highScores);
			this.context = context;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = context.getLayoutInflater().inflate(R.layout.highscores_item, null);
			
			TextView line = (TextView) view.findViewById(R.id.txtPosition);
			line.setText(highScores[position].position);
			
			line = (TextView) view.findViewById(R.id.txtScore);
			line.setText(highScores[position].score);
			
			line = (TextView) view.findViewById(R.id.txtName);
			line.setText(highScores[position].name);
			
			return view;
		}
		
	}
	
	/**
	 * Minimal HTTP client over a raw socket; each fetch makes its own instance, and stop() may be
	 * called from another thread to end a read early.
	 */
	public class Scraper {
		
		public boolean stopped = false;
		
		public void stop() {
			stopped = true;
		}
		
		public String getURL(String file) {
			Socket s = null;
			try {
				// A new connection per request; under HTTP/1.0 the server closes it after the
				// reply, and readLine then returns null, ending the loop.
				s = new Socket(HOST, PORT);
				OutputStream out = s.getOutputStream();
				
				PrintWriter outw = new PrintWriter(out, false);
				// Builds a request line such as GET /android/flying_aces/get_table.php?f=21&g=
				// followed by the mode and HTTP/1.0.
				outw.print("GET " + URL + file + " HTTP/1.0\r\n");
				outw.print("Host: " + HOST + ":" + PORT + "\r\n");
				outw.print("Accept: text/plain, text/html, text/*\r\n");
				outw.print("\r\n");
				outw.flush();
				
				InputStream in = s.getInputStream();
				InputStreamReader inr = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(inr);
				
				String result = "";
				String line;
				while ((line = br.readLine()) != null) {
					// Checked once per line read, so a stop takes effect only when the next line
					// arrives; it then closes the socket and returns null.
					if (stopped) {
						Debug.print("SCRAPING STOPPED");
						try {
							s.close();
						} catch (Exception e) {
						}
						return null;
					} 
					// Skip the status line and headers
					if (!line.contains(":") && !line.contains("HTTP/1.1 200")) {
						result += line + "\n";
						Debug.print(line);
					}
				}
				Debug.print("---end");
				s.close();
				
				return result;
			} catch (UnknownHostException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				if (s != null)
					try {
						s.close();
					} catch (IOException e1) {
					}
			}
			// Reached after a connection or read error; callers receive null and fail at their
			// split.
			return null;
		}
		
	}
	
	/**
	 * One table row kept exactly as the server's text; no field is parsed into a number here.
	 */
	public class HighScore {
		public String name, position, score;
		public HighScore(String name, String position, String score) {
			this.name = name;
			this.position = position;
			this.score = score;
		}
	}

	/**
	 * Runs when the wait dialog is cancelled; the fetch thread keeps going, and its later message
	 * to myHandler replaces this line.
	 */
	public void onCancel(DialogInterface arg0) {
		showLine("Action cancelled");
	}
	
}
