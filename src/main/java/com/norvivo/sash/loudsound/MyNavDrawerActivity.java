/*
 * Hosts the app's screens in one container behind a navigation drawer and keeps the action bar
 * title and drawer highlight in step with back navigation. A drawer choice adds that section's
 * fragment on top of the container and on the back stack, and records the drawer position in
 * pathList. Back presses pop the stack, and updateTitleBack reads pathList to restore
 * current_section, the drawer highlight and the title. Web pages opened by showWebFragmentForURL
 * and closed by closeWebFragment push and pop pathList entries the same way. Touches outside a
 * focused EditText hide the keyboard and notify the current focus-fix listener.
 */
package com.norvivo.sash.loudsound;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class MyNavDrawerActivity extends Activity
								implements NavigationDrawerFragment.NavigationDrawerCallbacks,
								ShopFragment.OnFragmentInteractionListener,
								TGFragment.OnFragmentInteractionListener,
								CalcFragment.OnFragmentInteractionListener,
								HomeFragment.OnFragmentInteractionListener,
								NewsFragment.OnFragmentInteractionListener,
								GamesFragment.OnFragmentInteractionListener,
								WebViewFragment.OnFragmentInteractionListener,
								LinksFragment.OnFragmentInteractionListener,
								VideoFragment.OnFragmentInteractionListener {

	/**
	 * Section numbers passed to the fragments and used as MENU_TEXT indexes; drawer position p
	 * shows section p + 1.
	 */
	private static final int TG_SECTION = 1;
	private static final int CALC_SECTION = 2;
	private static final int NEWS_SECTION = 3;
	private static final int GAMES_SECTION = 4;
	private static final int VIDEO_SECTION = 5;
	private static final int LINKS_SECTION = 6;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	/**
	 * Base fragment that onResume places with replace; it is saved and restored across recreation
	 * so it is not added twice.
	 */
	private Fragment mContentFragment = null;
	/**
	 * One drawer position per pushed back stack entry, on top of the initial 0 added in
	 * delayedInit; updateTitleBack pops it as entries are popped.
	 */
	private ArrayList<Integer> pathList = new ArrayList<Integer>();
	//=====для "проматывания" закладок назад
	//=====для доступа к полям фрагмента из самого фрагмента
	private boolean backPressToExit = false;
	private TGFragment tgFragment = null;
	private CalcFragment calcFragment = null;
	private NewsFragment newsFragment = null;
	private GamesFragment gamesFragment = null;
	private VideoFragment videoFragment = null;
	private LinksFragment linksFragment = null;
	/**
	 * Drawer position of the screen now shown, compared in onNavigationDrawerItemSelected so that
	 * re-selecting the shown item pushes nothing.
	 */
	private int current_section = 1;
	/**
	 * Index 0 is blank and indexes 1 to 6 hold the section titles, so MENU_TEXT.length is 7.
	 */
	private String[] MENU_TEXT = new String[7];
	/**
	 * Set by fragments through setFocusFixListener, and again after each back stack change to the
	 * fragment left in the container.
	 */
	private MyFocusFixListener focusFixListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_nav_drawer);
		delayedInit();
	}

	/**
	 * pathList must hold its initial 0 before the drawer is set up, because a drawer selection may
	 * arrive and append to it.
	 */
	private void delayedInit() {
		mNavigationDrawerFragment = (NavigationDrawerFragment)
				getFragmentManager().findFragmentById(R.id.navigation_drawer);

		MENU_TEXT[0] = "";
		MENU_TEXT[TG_SECTION] = getResources().getString(R.string.title_section1);
		MENU_TEXT[CALC_SECTION] = getResources().getString(R.string.title_section2);
		MENU_TEXT[NEWS_SECTION] = getResources().getString(R.string.title_section3);
		MENU_TEXT[GAMES_SECTION] = getResources().getString(R.string.title_section4);
		MENU_TEXT[VIDEO_SECTION] = getResources().getString(R.string.title_section5);
		MENU_TEXT[LINKS_SECTION] = getResources().getString(R.string.title_section6);
		mTitle = getTitle();	
		pathList.add(0);
		//Set up the drawer.
		mNavigationDrawerFragment.setUp(
				R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
		
		ActionBar ab = getActionBar();
		int bgColor = Color.parseColor("#24272C");
		ColorDrawable colorDrawable = new ColorDrawable(bgColor);
		ab.setBackgroundDrawable(colorDrawable);
		
		getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
	        public void onBackStackChanged() {
	        	// A popped entry leaves the screen below it shown, which takes the focus fix back.
	        	Fragment shown = getFragmentManager().findFragmentById(R.id.container);
	        	if (shown instanceof MyFocusFixListener)
	        		focusFixListener = (MyFocusFixListener) shown;
	        }
	    });

	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// Only an added fragment can be stored with putFragment, so one not yet committed is left
		// out and onResume creates a new one.
		if((mContentFragment != null) && (mContentFragment.isAdded()) && (getFragmentManager() != null)) {
			getFragmentManager().putFragment(bundle, KEY_LAST_FRAGMENT, mContentFragment);
		}
		// The restored back stack needs its positions for updateTitleBack.
		bundle.putIntegerArrayList(KEY_PATH_LIST, pathList);
		bundle.putInt(KEY_CURRENT_SECTION, current_section);
	    super.onSaveInstanceState(bundle);
	}
	
	@Override
	public void onRestoreInstanceState(Bundle bundle) {
	    super.onRestoreInstanceState(bundle);
	    // Restoring a fragment that is still added keeps onResume from committing it again.
	    mContentFragment = getFragmentManager().getFragment(bundle, KEY_LAST_FRAGMENT);
	    pathList = bundle.getIntegerArrayList(KEY_PATH_LIST);
	    current_section = bundle.getInt(KEY_CURRENT_SECTION);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// With no restored fragment, the first section is shown. A fragment that is already in the
		// container stays, with the sections over it, and the back stack is not touched.
		if(mContentFragment == null) {
			mContentFragment = TGFragment.newInstance(TG_SECTION);
		}
		// A restored fragment is already in the container after recreation, so only a new one is
		// committed.
		if(!mContentFragment.isAdded()) {
			getFragmentManager().beginTransaction()
				.replace(R.id.container, mContentFragment)
				.commit();
		}
	}
	
	public static final String KEY_LAST_FRAGMENT = "last_fragment";
	private static final String KEY_PATH_LIST = "path_list";
	private static final String KEY_CURRENT_SECTION = "current_section";
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// For example, with position 2 shown, choosing 4 appends 4 to pathList, adds a
		// VideoFragment for section 5 and sets current_section to 4.
		if(current_section != position) {
			pathList.add(position);
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = TGFragment.newInstance(TG_SECTION);
					break;
				case 1:
					fragment = CalcFragment.newInstance(CALC_SECTION);
					break;
				case 2:
					fragment = NewsFragment.newInstance(NEWS_SECTION);
					break;
				case 3:
					fragment = GamesFragment.newInstance(GAMES_SECTION);
					break;
				case 4:
					fragment = VideoFragment.newInstance(VIDEO_SECTION);
					break;
				case 5:
					fragment = LinksFragment.newInstance(LINKS_SECTION);
					break;
				default:
			}

			// update the main content by adding the fragment to the back stack
			FragmentManager fragmentManager = getFragmentManager();
			// add rather than replace leaves earlier sections under the new one, so popping the
			// back stack shows them again.
			fragmentManager.beginTransaction()
					.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName())
					.commit();

			current_section = position;
		}
	}

	public void onSectionAttached(int number) {
		// Guards MENU_TEXT so that a section number of 7 or more leaves the old title.
		if(number < MENU_TEXT.length) {
			mTitle = MENU_TEXT[number];
		}
	}

	public void restoreActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mNavigationDrawerFragment != null  && mNavigationDrawerFragment.isDrawerOpen() == false) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.my_nav_drawer, menu);
			// Menu creation also refreshes the title, so mTitle set by onSectionAttached shows
			// once the options menu is rebuilt.
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			openSettings();
		    return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	private void openSettings() {	
		TextView textView = new TextView(this);
		textView.setText(R.string.aboutContent);
		textView.setBackgroundResource(R.color.default_screen_bg);
		textView.setTextColor(getResources().getColor(R.color.default_white_color));
		// LinkMovementMethod makes links in the about text clickable.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		
		AlertDialog dialog = new AlertDialog.Builder(this)
	    .setPositiveButton("OK", null)
	    .setView(textView)
	    .create();

		dialog.show();
    
		// An AlertDialog's buttons exist only once it has been shown, so styling happens after
		// show and is skipped if the button is still null.
		Button b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if(b != null) {
			b.setBackgroundColor(getResources().getColor(R.color.default_screen_bg));
			b.setTextColor(getResources().getColor(R.color.default_white_color));
		}
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Focus is read before dispatch so the check applies to the field that held focus when the
		// touch began.
		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);
	 
		if (v instanceof EditText) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts the raw screen x into the focused view's parent coordinates: a view at
			// screen x 100 with left 20, touched at raw x 50, gives 50 + 20 - 100 = -30, which is
			// left of 20 and so outside.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];
	 
			// hide the keyboard when a touch ends outside the focused field
			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight()
					|| y < w.getTop() || y > w.getBottom())) { 
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
			}
			// The listener is told on every touch while an EditText had focus, not only on touches
			// outside it.
			if(focusFixListener != null)
				focusFixListener.forseLostFocus();
		}
		return ret;
	}

	protected void setFocusFixListener(MyFocusFixListener focusFixListener) { 
		this.focusFixListener = focusFixListener;
	}

	private void updateTitleBack() {
		// Drops the newest position. If it equals the section being shown, that entry belongs to
		// the screen being left, so the one below it, which stays for the screen now shown, is
		// read instead. An empty list falls back to position 0.
		int index = pathList.size() - 1;
		if (index < 0) {
			index = 0;
		}
		// Example: pathList [0, 2, 4] with current_section 4 removes 4, which equals the section
		// shown, so index 1 is read and the screen returns to position 2.
		Integer poppedValue = pathList.remove(index);
		if (current_section == poppedValue) {
			index--;
			if (index < 0) {
				index = 0;
			}
			if (pathList.isEmpty()) {
				poppedValue = 0;
			} else {
				poppedValue = pathList.get(index);
			}
		}
		current_section = poppedValue.intValue();
		mNavigationDrawerFragment.backSelectItem(poppedValue);
		// Drawer position p has its title at MENU_TEXT[p + 1]; position 2 gives the section 3
		// title.
		mTitle = MENU_TEXT[poppedValue.intValue() + 1];
		restoreActionBar();
	}
	
	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getFragmentManager();
		// The bottom entry is kept, so with one entry or none the back press asks whether to exit
		// instead of emptying the container.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();

			// popBackStack is only queued, so pathList and the title are updated before the
			// fragment actually leaves.
			updateTitleBack();
		} else {
			
			new AlertDialog.Builder(this)
		    .setTitle("")
		    .setMessage("Are you sure you want to exit?")
		    .setNegativeButton(android.R.string.no, null)
		    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface arg0, int arg1) {
		            MyNavDrawerActivity.super.onBackPressed();
		            MyNavDrawerActivity.super.onBackPressed();
		        }
		    }).create().show();
		}
	}

	public void showWebFragmentForURL(String destination_url) {
		// The fragment's arguments are set to a bundle holding the URL under
		// Utils.DESTINATION_URL.
		WebViewFragment newFragment = WebViewFragment.newInstance(destination_url);
	    Bundle args = new Bundle();
	    args.putString(Utils.DESTINATION_URL, destination_url);
	    newFragment.setArguments(args);

		// The current section is pushed so that popping this entry returns to it: pathList [0, 2,
		// 2] with current_section 2 removes 2, reads index 1 and stays on position 2.
		pathList.add(current_section);
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.beginTransaction()
				.add(R.id.container, newFragment).addToBackStack(newFragment.getClass().getSimpleName())
				.commit();
	}
	
	public void closeWebFragment() {
		FragmentManager fragmentManager = getFragmentManager();
		// Matches onBackPressed in keeping the bottom entry; the pushed web entry repeated
		// current_section, so the title and drawer highlight need no change.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
			int index = pathList.size() - 1;
			if (index < 0) {
				index = 0;
			}
			pathList.remove(index);
		}	
	}
}
