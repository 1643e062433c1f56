/*
 * Runs a tone screen where a seek bar, an editable number field and three step buttons set a level
 * that the shared TonePlayer uses as its tone frequency. Each step button sets a base level of 25,
 * 125 or 1025, and the bar then moves the level within 15 steps either side of it. Bar moves write
 * the level into the field with nonEditingChange raised so the input filter lets the text through,
 * and pass the level to changeFrequency. Typed text is checked on each keystroke and committed
 * only when forseLostFocus runs. The play button toggles playback, and any step change stops
 * playback first.
 */
package com.norvivo.sash.loudsound;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class TGFragment extends Fragment implements MyFocusFixListener {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Text and background colors for the selected and unselected step buttons, parsed with
     * Color.parseColor each time changeStepById redraws the buttons.
     */
    private static final String NON_SELECTED_BG_BUTTON = "#384A59";
    private static final String SELECTED_BG_BUTTON = "#24272C";

    private static final String NON_SELECTED_BUTTON = "#6A8EA3";
    private static final String SELECTED_BUTTON = "#BFC1C7";

    /**
     * Background of the sound button while stopped and while playing.
     */
    private static final String RED_COLOR_OFF_BUTTON = "#384A59";
    private static final String RED_COLOR_ON_BUTTON = "#FF0000";

    private static final String EMPTY_STRING = "";

    /**
     * Step ids, used both as switch labels and as values of currentId.
     */
    private static final int LOW_ID = 0;
    private static final int MID_ID = 1;
    private static final int HIGH_ID = 2;

    /**
     * Inclusive bounds that isValueOk allows for the text a keystroke would produce.
     */
    private static final int MAX_VOLUME_VALUE = 10000;
    private static final int MIN_VOLUME_VALUE = 0;

    /**
     * Lowest and highest level of the bar; progress p gives level currentMin + p. changeStepById
     * resets them to calculatedLevel minus and plus 15.
     */
    private int currentMin;
    private int currentMax;

    private OnFragmentInteractionListener mListener;

    private SeekBar volumeControl = null;
    private EditText currentVolumeText = null;
    private TextView currentRangeText = null;

    private TextView minValue = null;
    private TextView maxValue = null;

    private TextView minCurrentValue = null;
    private TextView maxCurrentValue = null;

    private Button lowButton = null;
    private Button midButton = null;
    private Button highButton = null;
    private Button soundButton = null;

    /**
     * True while this class writes the field itself, so the input filter passes that text without
     * checking it.
     */
    private boolean nonEditingChange = false;

    private TonePlayer toneGenerator = null;

    /**
     * calculatedLevel is the level in effect. Bar moves send it to the player, and soundOn and
     * processHideKeyboard fall back to it when the field is empty.
     */
    private int currentId = LOW_ID;
    private int calculatedLevel = 25;

    /**
     * mySoundOn tracks playback for the toggle. keyboardShown is set when the field is tapped and
     * cleared when typed text is committed.
     */
    private boolean mySoundOn = false;
    private boolean keyboardShown = false;
    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static TGFragment newInstance(int sectionNumber) {
        TGFragment fragment = new TGFragment();
        Bundle args = new Bundle();
        // onAttach reads this key back and reports it to the activity, so the fragment needs these
        // arguments before it attaches.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public TGFragment() {
    }

    /**
     * Registers this fragment with the host as the listener whose forseLostFocus commits typed
     * text; the cast requires the host to be a MyNavDrawerActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }

        ((MyNavDrawerActivity)getActivity()).setFocusFixListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up before localInitSetup runs, because changeStepById writes to the
        // buttons, labels and bar.
        View v = inflater.inflate(R.layout.fragment_tg, container, false);

        this.volumeControl = (SeekBar) v.findViewById(R.id.volume_bar);
        this.currentVolumeText = (EditText) v.findViewById(R.id.soundValue);

        this.lowButton = (Button) v.findViewById(R.id.lowButton);
        this.midButton = (Button) v.findViewById(R.id.midButton);
        this.highButton = (Button) v.findViewById(R.id.highButton);
        this.soundButton = (Button) v.findViewById(R.id.soundButton);

        this.currentRangeText = (TextView) v.findViewById(R.id.tgRangeLabel);

        this.minValue = (TextView) v.findViewById(R.id.minValue);
        this.maxValue = (TextView) v.findViewById(R.id.maxValue);

        this.minCurrentValue = (TextView) v.findViewById(R.id.minCurrentValue);
        this.maxCurrentValue = (TextView) v.findViewById(R.id.maxCurrentValue);

        // getInstance hands back one shared player, so every fragment that calls it drives the
        // same tone.
        this.toneGenerator = TonePlayer.getInstance();

        volumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progressChanged = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChanged = progress;

                // For example, on the LOW step currentMin is 10, so progress 20 gives level 30.
                // The left label then shows 20, and the right label shows 40 - 30 = 10.
                calculatedLevel = currentMin + progress;

                // The flag is raised only around setText so the filter lets the text through; it
                // is lowered before the frequency is sent.
                nonEditingChange = true;

                minCurrentValue.setText(String.valueOf(progress));
                maxCurrentValue.setText(String.valueOf(currentMax - (currentMin + progress)));

                currentVolumeText.setText(String.valueOf(calculatedLevel));

                nonEditingChange = false;

                // Sends the level whether or not sound is playing; the player only stores it, and
                // a running tone picks it up as its next buffer is built.
                toneGenerator.changeFrequency(calculatedLevel);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Marks the field as being edited; forseLostFocus commits typed text only when this flag
        // is set.
        currentVolumeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardShown = true;
                currentVolumeText.setCursorVisible(true);
            }
        });

        // The filter builds the text the keystroke would produce and drops the keystroke if the
        // result is not a valid level. For example, "1000" plus "0" gives "10000", which is kept.
        // One more "0" gives "100000", which is rejected. Typed text replaces the selected range
        // dstart..dend.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Code-driven writes skip the check.
                if (!nonEditingChange) {
                    String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                    String newDest = Utils.insert(kept, source.toString(), dstart);
                    // A deletion arrives with an empty source, so even when the result fails the
                    // check the returned empty string still lets the deletion happen. This is how
                    // the field can become empty, which soundOn and processHideKeyboard handle.
                    if (!isValueOk(newDest))
                        source = EMPTY_STRING; // tell the IME to disregard the user's key press
                }

                return source;
            }
        };

        currentVolumeText.setFilters(new InputFilter[] { filter });

        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundProcess();
            }
        });

        // Each step button resets the level to that step's base value and recenters the bar around
        // it.
        lowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStep(LOW_ID);
            }
        });

        midButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStep(MID_ID);
            }
        });

        highButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStep(HIGH_ID);
            }
        });

        // Selects the LOW step as the starting state.
        localInitSetup();

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnFragmentInteractionListener; a failed cast is rethrown with
        // the activity named in the message. The arguments are read with no null check, so the
        // fragment must be created through newInstance.
        try {
            mListener = (OnFragmentInteractionListener) activity;
            ((MyNavDrawerActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Hides the cursor and moves focus to the sound button so the value field loses focus, then
     * commits a level typed since the field was tapped. This fragment is registered with the
     * activity as its focus-fix listener in onCreate.
     */
    @Override
    public void forseLostFocus() {
        currentVolumeText.setCursorVisible(false);
        soundButton.requestFocus();
        if (keyboardShown)
            processHideKeyboard();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * calculatedLevel starts at 25 from its initializer, so changeStepById derives the same 10..40
     * range set here. The field text "25" passes the filter because it is a valid level.
     */
    private void localInitSetup(){
        currentVolumeText.setText("25");
        currentMin = MIN_VOLUME_VALUE + 10;
        currentMax = MIN_VOLUME_VALUE + 40;

        changeStepById(LOW_ID);
    }

    /**
     * The flag stays raised for the whole call, because both the setText here and the bar's
     * setProgress in changeStepById write the field. The range set in each case is recomputed by
     * changeStepById as level plus or minus 15; for example, HIGH gives 1025 with a bar of
     * 1010..1040.
     */
    private void changeStep(int tagg) {

        nonEditingChange = true;

        switch (tagg) {
            case LOW_ID:
                currentVolumeText.setText("25");
                calculatedLevel = 25;
                currentMin = MIN_VOLUME_VALUE + 10;
                currentMax = MIN_VOLUME_VALUE + 40;
                break;
            case MID_ID:
                currentVolumeText.setText("125");
                calculatedLevel = 125;
                currentMin = MIN_VOLUME_VALUE + 110;
                currentMax = MIN_VOLUME_VALUE + 140;
                break;
            case HIGH_ID:
                currentVolumeText.setText("1025");
                calculatedLevel = 1025;
                currentMin = MIN_VOLUME_VALUE + 1010;
                currentMax = MIN_VOLUME_VALUE + 1040;
                break;
            default:
                break;
        }

        changeStepById(tagg);

        nonEditingChange = false;
    }

    /**
     * Shows the selected step in the selected colors and the other two in unselected colors, sets
     * the range label, and recenters the bar on calculatedLevel. An unknown id leaves the colors
     * and label unchanged but still recenters.
     */
    private void changeStepById(int levelId) {

        currentId = levelId;

        // Stopping first means a tone never continues across a step change; soundOff waits for the
        // player thread to finish.
        if (mySoundOn) {
            soundOff();
        }

        switch (currentId) {
            case LOW_ID:
                lowButton.setTextColor(Color.parseColor(SELECTED_BUTTON));
                midButton.setTextColor(Color.parseColor(NON_SELECTED_BUTTON));
                highButton.setTextColor(Color.parseColor(NON_SELECTED_BUTTON));

                lowButton.setBackgroundColor(Color.parseColor(SELECTED_BG_BUTTON));
                midButton.setBackgroundColor(Color.parseColor(NON_SELECTED_BG_BUTTON));
                highButton.setBackgroundColor(Color.parseColor(NON_SELECTED_BG_BUTTON));

                currentRangeText.setText(R.string.diapozon1);
                break;
            case MID_ID:
                lowButton.setTextColor(Color.parseColor(NON_SELECTED_BUTTON));
                midButton.setTextColor(Color.parseColor(SELECTED_BUTTON));
                highButton.setTextColor(Color.parseColor(NON_SELECTED_BUTTON));

                lowButton.setBackgroundColor(Color.parseColor(NON_SELECTED_BG_BUTTON));
                midButton.setBackgroundColor(Color.parseColor(SELECTED_BG_BUTTON));
                highButton.setBackgroundColor(Color.parseColor(NON_SELECTED_BG_BUTTON));

                currentRangeText.setText(R.string.diapozon2);
                break;
            case HIGH_ID:
                lowButton.setTextColor(Color.parseColor(NON_SELECTED_BUTTON));
                midButton.setTextColor(Color.parseColor(NON_SELECTED_BUTTON));
                highButton.setTextColor(Color.parseColor(SELECTED_BUTTON));

                lowButton.setBackgroundColor(Color.parseColor(NON_SELECTED_BG_BUTTON));
                midButton.setBackgroundColor(Color.parseColor(NON_SELECTED_BG_BUTTON));
                highButton.setBackgroundColor(Color.parseColor(SELECTED_BG_BUTTON));

                currentRangeText.setText(R.string.diapozon3);
                break;
            default:
                break;
        }

        // the bar spans 15 steps on each side of the current level
        currentMin = calculatedLevel - 15;
        currentMax = calculatedLevel + 15;

        minValue.setText("Min: " + currentMin);
        maxValue.setText("Max: " + currentMax);

        minCurrentValue.setText("15");
        maxCurrentValue.setText("15");

        // When this changes the progress, onProgressChanged computes currentMin + 15, which equals
        // calculatedLevel, rewrites the field and sends that level to the player.
        volumeControl.setProgress(15);
    }

    private void soundProcess() {
        if (mySoundOn) {
            soundOff();
        } else {
            soundOn();
        }
    }

    /**
     * Changes the button's look before reading the field, then starts the tone; startMeNow does
     * nothing if a tone is already running.
     */
    private void soundOn() {
        soundButton.setBackgroundColor(Color.parseColor(RED_COLOR_ON_BUTTON));
        soundButton.setText(R.string.stop_play);

        // The field is parsed as a double. An empty field plays the current level.
        String textValue = currentVolumeText.getText().toString().trim();
        double freqToPlay = textValue.equals(EMPTY_STRING) ? calculatedLevel : Double.parseDouble(textValue);

        toneGenerator.startMeNow(freqToPlay);

        mySoundOn = true;
    }

    /**
     * stopMeNow blocks until the play thread ends and has released its audio track.
     */
    private void soundOff() {
        soundButton.setBackgroundColor(Color.parseColor(RED_COLOR_OFF_BUTTON));
        soundButton.setText(R.string.play);

        toneGenerator.stopMeNow();

        mySoundOn = false;
    }

    /**
     * Commits typed text as the new level. Empty or non-integer text restores the current level.
     * Values below 25 are raised to 25. A value of 100 or less selects LOW, 1000 or less selects
     * MID, anything higher selects HIGH. For example, 500 selects MID with a bar of 485..515. The
     * field then shows the committed level.
     */
    private void processHideKeyboard() {
        keyboardShown = false;

        String textValue = currentVolumeText.getText().toString().trim();

        int val = 0;

        try {
            val = Integer.parseInt(textValue);
        } catch (Exception e) {
            textValue = EMPTY_STRING;
        }
        if (textValue.equals(EMPTY_STRING)) {
            currentVolumeText.setText(String.valueOf(calculatedLevel));
        } else {
            if (val < 25) {
                val = 25;
            }
            // An unchanged value skips changeStepById, so a commit that keeps the same level does
            // not stop playback.
            if (val != calculatedLevel) {
                if (val > 0 && val <= 100)
                    currentId = LOW_ID;
                else if (val > 100 && val <= 1000)
                    currentId = MID_ID;
                else
                    currentId = HIGH_ID;

                calculatedLevel = val;

                changeStepById(currentId);
            }
            currentVolumeText.setText(String.valueOf(calculatedLevel));
        }
    }

    /**
     * Text that Integer.parseInt rejects, such as an empty string or a lone sign, is not ok;
     * values outside 0..10000 are not ok either.
     */
    private boolean isValueOk(String value) {
        boolean valueIsOk = false;
        try {
            int valueInt = Integer.parseInt(value);
            if (valueInt < MIN_VOLUME_VALUE || valueInt > MAX_VOLUME_VALUE)
                valueIsOk = false;
            else
                valueIsOk = true;
        } catch (Exception e) {
            valueIsOk = false;
        }

        return valueIsOk;
    }
}
