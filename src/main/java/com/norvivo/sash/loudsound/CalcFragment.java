package com.norvivo.sash.loudsound;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CalcFragment extends Fragment implements MyFocusFixListener {

    /**
     * Use this factory instead of the bare constructor, because onAttach reads the section number
     * from these arguments without checking that they exist.
     */
    public static CalcFragment newInstance(int sectionNumber) {
        CalcFragment fragment = new CalcFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept public and empty because the framework re-creates fragments through it; the arguments
     * come from newInstance.
     */
    public CalcFragment() {
    }

    private static final String ARG_SECTION_NUMBER = "section_number2";
    /**
     * Each entry is a single character, and the filter accepts an inserted chunk only if it equals
     * one of them exactly, so a multi-character paste is dropped whole.
     */
    private static final Set<String> VALUES = new HashSet<String>(Arrays.asList(
            new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "."}));
    private static final String SPACE_CHAR = " ";
    private static final String EMPTY_STRING = "";

    private OnFragmentInteractionListener mListener;

    private TextView omValueText;
    private TextView vatValueText;
    private EditText uEditText;
    private EditText iEditText;

    private Button clearButton;
    private Button saveButton;

    private Button saved1Button;
    private Button saved2Button;
    private Button saved3Button;
    private Button saved4Button;
    private Button saved5Button;

    private boolean isFirstTimeGetFocused = true;
    private boolean isFirstTimeGetFocusedForI = true;
    /**
     * True only inside showHistoryById while it writes stored values, so isValueOk accepts whole
     * strings there.
     */
    private boolean isHistoryUpdateOn = false;

    /**
     * Indexes into the saved-results list; positions 0 through 4 map to saved1Button through
     * saved5Button.
     */
    private static final int SAVED_POSITION_0 = 0;
    private static final int SAVED_POSITION_1 = 1;
    private static final int SAVED_POSITION_2 = 2;
    private static final int SAVED_POSITION_3 = 3;
    private static final int SAVED_POSITION_4 = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration below casts getActivity to MyNavDrawerActivity, so any other host
        // throws ClassCastException; once registered, the host can reach forseLostFocus.
        if (getArguments() != null) {
        }
        ((MyNavDrawerActivity)getActivity()).setFocusFixListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calc, container, false);


        // Reset on every view creation because the fragment object can outlive its view, so a new
        // view's fields are again wiped on first focus and ignored by the watchers until then.
        isFirstTimeGetFocused = true;
        isFirstTimeGetFocusedForI = true;

        omValueText = (TextView) v.findViewById(R.id.omValueText);
        vatValueText = (TextView) v.findViewById(R.id.vatValueText);
        clearButton = (Button)v.findViewById(R.id.clearButton);
        saveButton = (Button)v.findViewById(R.id.saveButton);

        saved1Button = (Button)v.findViewById(R.id.saved1Button);
        saved2Button = (Button)v.findViewById(R.id.saved2Button);
        saved3Button = (Button)v.findViewById(R.id.saved3Button);
        saved4Button = (Button)v.findViewById(R.id.saved4Button);
        saved5Button = (Button)v.findViewById(R.id.saved5Button);

        // Загружаем данные с истории если есть
        try {
            // A null list leaves the buttons as inflated; on any exception the five labels are
            // blanked and the error is only logged, so the screen still opens.
            ArrayList<SingleResult> results = ResultsStore.getInstance().getSavedResults(getActivity());

            if (results != null)
                setupHistoryCalculation(results);

        } catch (Exception e) {
            clearCalculation();
            Log.d(Utils.LOG_TAG, "Can not load Saved Results " + e.getLocalizedMessage());
        }


        clearButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clearCalculation runs after the try, so the labels are blanked whether or
                    // not the store call succeeds.
                    try {

                        ResultsStore.getInstance().clearResults(getActivity());

                    } catch (Exception e) {
                        Log.d(Utils.LOG_TAG, "Can not Clear Results " + e.getLocalizedMessage());
                    }
                    clearCalculation();
                }
            });

        saveButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCalculation();
                }
            });

        saved1Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHistoryById(SAVED_POSITION_0);
                    }
                });
        saved2Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHistoryById(SAVED_POSITION_1);
                    }
                });
        saved3Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHistoryById(SAVED_POSITION_2);
                    }
                });
        saved4Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHistoryById(SAVED_POSITION_3);
                    }
                });
        saved5Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHistoryById(SAVED_POSITION_4);
                    }
                });


        uEditText = (EditText) v.findViewById(R.id.uEditText);
        iEditText = (EditText) v.findViewById(R.id.iEditText);

        uEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The wipe happens while the flag is still true, so the U watcher ignores this
                // setText; only later edits recalculate.
                if (hasFocus && isFirstTimeGetFocused) {
                    uEditText.setText(EMPTY_STRING);
                    isFirstTimeGetFocused = false;
                }
            }
        });

        iEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Same one-time wipe for I, with its own flag so each field is cleared on its
                    // own first focus.
                    if (isFirstTimeGetFocusedForI) {
                        iEditText.setText(EMPTY_STRING);
                        isFirstTimeGetFocusedForI = false;
                    }
                }
            }
        });

        uEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the cursor again after forseLostFocus hid it.
                uEditText.setCursorVisible(true);
            }
        });
        iEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iEditText.setCursorVisible(true);
            }
        });


        uEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isFirstTimeGetFocused) {
                    String uValue = uEditText.getText().toString().trim();
                    String iValue = iEditText.getText().toString().trim();

                    calculateAndFormat(iValue, uValue);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        iEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isFirstTimeGetFocusedForI) {
                    String uValue = uEditText.getText().toString().trim();
                    String iValue = iEditText.getText().toString().trim();

                    calculateAndFormat(iValue, uValue);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // ограничение на ввод
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Source is the text being inserted; a lone space, or anything that is not exactly
                // one allowed character, is replaced by the empty string, which cancels the
                // insertion. Typing "7" passes, while pasting "12" is rejected unless
                // isHistoryUpdateOn is set. Deletions arrive with an empty source and come back
                // unchanged.
                if (source.toString().equals(SPACE_CHAR)) {
                    source = EMPTY_STRING;
                }
                else {
                    if (!isValueOk(source.toString())) {
                        source = EMPTY_STRING;
                    }
                }
                return source;
            }
        };

        //forse U and I values filters
        iEditText.setFilters(new InputFilter[]{filter});
        // Both fields share one filter instance; it holds no state of its own and reads
        // isHistoryUpdateOn from the fragment.
        uEditText.setFilters(new InputFilter[]{filter});

        return v;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts sit inside the try, so a host that is not a MyNavDrawerActivity is also
            // reported with the listener message.
            mListener = (OnFragmentInteractionListener) activity;
            ((MyNavDrawerActivity) activity).onSectionAttached(getArguments().getInt(
                    ARG_SECTION_NUMBER));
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
     * Contract that onAttach requires the host activity to implement.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }



    /**
     * Restores saved entry history_id into the two fields. An index past the list size, or a null
     * list, throws inside the try and is only logged, leaving the fields untouched.
     */
    private void showHistoryById(int history_id) {
        try {

            ArrayList<SingleResult> results = ResultsStore.getInstance().getSavedResults(getActivity());
            SingleResult result = results.get(history_id);

            // Both flags drop once a result is found, so the setText calls below recalculate and a
            // later focus does not wipe the restored values.
            isFirstTimeGetFocused = false;
            isFirstTimeGetFocusedForI = false;

            // is needed to manipulate with InputFilters for EditTexts
            isHistoryUpdateOn = true;

            // Each setText fires the matching watcher: the first computes with the new U and the
            // old I, and the second with both restored values, so the final texts match the stored
            // pair.
            uEditText.setText(result.getuValue());
            iEditText.setText(result.getiValue());

            // Reset right after both writes so keyboard input is filtered again.
            isHistoryUpdateOn = false;

        } catch (Exception e) {
            Log.d(Utils.LOG_TAG, "Can not Show History " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void saveCalculation() {
        String uValue = uEditText.getText().toString();
        String iValue = iEditText.getText().toString();

        // Saving needs both fields to be non-blank after trimming, but the untrimmed strings are
        // what gets stored.
        if (!iValue.trim().equals(EMPTY_STRING) && !uValue.trim().equals(EMPTY_STRING)) {

            try {
                SingleResult sr = new SingleResult(iValue, uValue, makeStringToSave());

                boolean isNewElement = ResultsStore.getInstance().addNewResult(getActivity(), sr);
                Log.d(Utils.LOG_TAG, "is NEW ELEMENT? " + isNewElement);

                // Labels are refreshed only when addNewResult returns true; otherwise the buttons
                // stay as they are.
                if (isNewElement) {
                    ArrayList<SingleResult> results = ResultsStore.getInstance().getSavedResults(getActivity());
                    setupHistoryCalculation(results);
                }
            } catch (Exception e) {
                Log.d(Utils.LOG_TAG, "Can not Save Results " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the label from the on-screen texts rather than recomputed numbers, so it matches what
     * is shown; with U 12 and I 3 it gives "U (12) I (3) => P (36) R (4)".
     */
    private String makeStringToSave() {
        String currentU = uEditText.getText().toString();
        String currentI = iEditText.getText().toString();
        String currentV = vatValueText.getText().toString();
        String currentO = omValueText.getText().toString();

        // U (12V) I (3В) => P (36Вт) R (0.33 Ом)
        StringBuffer sb = new StringBuffer();
        sb.append("U (");
        sb.append(currentU);
        sb.append(") I (");
        sb.append(currentI);
        sb.append(") => P (");
        sb.append(currentV);
        sb.append(") R (");
        sb.append(currentO);
        sb.append(")");

        return sb.toString();
    }

    /**
     * Only blanks the five history labels; the input fields and result texts keep their contents.
     */
    private void clearCalculation() {
        saved1Button.setText(EMPTY_STRING);
        saved2Button.setText(EMPTY_STRING);
        saved3Button.setText(EMPTY_STRING);
        saved4Button.setText(EMPTY_STRING);
        saved5Button.setText(EMPTY_STRING);
    }


    /**
     * Returns true for any value while a history restore runs, and otherwise only for the exact
     * strings in VALUES.
     */
    private boolean isValueOk(String value) {
        // values set from history pass unfiltered
        if (isHistoryUpdateOn) {
            return true;
        }
        else {
            return VALUES.contains(value);
        }
    }

    private void calculateAndFormat(String iValue, String uValue) {
        if (!iValue.trim().equals(EMPTY_STRING) && !uValue.trim().equals(EMPTY_STRING)) {
            float currentI = makeFloat(iValue);
            float currentU = makeFloat(uValue);

            if (currentU <= 0 || currentI <= 0) {
                omValueText.setText("0.00");
                vatValueText.setText("0.00");
            } else {
                // U 12 and I 3 give 4.0 and 36.0, both whole, shown as "4" and "36"; U 12 and I 5
                // give 2.4 and 60.0, shown as "2.40" and "60".
                float omValue = currentU / currentI;
                float vatValue = currentI * currentU;

                boolean isOMInteger = false;
                boolean isVATInteger = false;

                // A float with no fractional part leaves a remainder of 0 under %1, which selects
                // the whole-number display.
                if (omValue % 1 == 0)
                    isOMInteger = true;
                if (vatValue % 1 == 0)
                    isVATInteger = true;

                String omValueStr;
                String vatValueStr;

                if (isVATInteger) {
                    // Rounding an already whole float only drops the ".0" that String.valueOf
                    // would print for a float.
                    long vatValueLong = Math.round(vatValue);
                    vatValueStr = String.valueOf(vatValueLong);
                }
                else {
                    // String.format without a Locale uses the device default, so the decimal mark
                    // may be a comma even though input uses a dot.
                    vatValueStr = String.format("%.2f", vatValue);
                }

                // OM
                if (isOMInteger) {
                    long omValueLong = Math.round(omValue);
                    omValueStr = String.valueOf(omValueLong);
                }
                else {
                    omValueStr = String.format("%.2f", omValue);
                }


                vatValueText.setText(vatValueStr);
                omValueText.setText(omValueStr);
            }
        } else {
            omValueText.setText("0.00");
            vatValueText.setText("0.00");
        }
    }



    @Override
    public void forseLostFocus() {
        // Hides both cursors and moves focus onto the save button, so neither field keeps an
        // active cursor; tapping a field shows its cursor again.
        uEditText.setCursorVisible(false);
        iEditText.setCursorVisible(false);
        saveButton.requestFocus();
    }


    /**
     * Parses with '.' forced as the decimal mark, so dot input reads the same in any locale. Null,
     * blank or unparsable text returns 0, which calculateAndFormat treats as non-positive. Parsing
     * stops at the first unusable character, so "1.5.2" reads as 1.5.
     */
    private float makeFloat(String value) {
        float result = 0;

        if (value != null) {

            try {
                if (!value.trim().equals(EMPTY_STRING)) {
                    DecimalFormat df = new DecimalFormat();
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                    symbols.setDecimalSeparator('.');
                    df.setDecimalFormatSymbols(symbols);

                    result = df.parse(value.trim()).floatValue();
                }
            } catch (Exception e) {
                // unparsable input leaves result at 0
            }
        }

        return result;
    }

    /**
     * Fills button N from list entry N-1 for at most the first five entries; buttons without an
     * entry keep their old text, and later entries are not shown. With three results, buttons 1 to
     * 3 change while 4 and 5 stay as they were.
     */
    private void setupHistoryCalculation(ArrayList<SingleResult> results) {
        if (results.size() > 0) {
            SingleResult result = results.get(SAVED_POSITION_0);
            saved1Button.setText(result.getFormattedValue());
        }
        if (results.size() > 1) {
            SingleResult result = results.get(SAVED_POSITION_1);
            saved2Button.setText(result.getFormattedValue());
        }
        if (results.size() > 2) {
            SingleResult result = results.get(SAVED_POSITION_2);
            saved3Button.setText(result.getFormattedValue());
        }
        if (results.size() > 3) {
            SingleResult result = results.get(SAVED_POSITION_3);
            saved4Button.setText(result.getFormattedValue());
        }
        if (results.size() > 4) {
            SingleResult result = results.get(SAVED_POSITION_4);
            saved5Button.setText(result.getFormattedValue());
        }
    }
}
