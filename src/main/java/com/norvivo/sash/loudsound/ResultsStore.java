package com.norvivo.sash.loudsound;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Lazily loads the saved results from a file on first request.
 */
public class ResultsStore {
	private static final String STORE_FILE_NAME = "results_store.obj";
	
	private ArrayList<SingleResult> results;

	private static ResultsStore instance;

	/**
	 * One shared instance per process. Loaded results stay cached in memory after the first read.
	 */
	public static ResultsStore getInstance() {
		if(instance == null) {
			instance = new ResultsStore();
		}
		return instance;
	}

	private ResultsStore() {
		
	}
	
	public ArrayList<SingleResult> getSavedResults(Context context) throws Exception {
		// If the file cannot be opened or read, the exception propagates and results stays null,
		// so the next call tries again.
		if(results == null) {
			loadResults(context);
		}
		return results;
		
	}

	private void loadResults(Context context) throws Exception {
		FileInputStream fis = context.openFileInput(STORE_FILE_NAME);
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			results = (ArrayList<SingleResult>) ois.readObject();
		} finally {
			fis.close();
		}
	}

	private void saveResults(Context context) throws Exception {
		// The whole list is rewritten, and MODE_PRIVATE replaces any earlier file contents.
		FileOutputStream fos = context.openFileOutput(STORE_FILE_NAME, Context.MODE_PRIVATE);
		try {
			ObjectOutputStream os = new ObjectOutputStream(fos);
			os.writeObject(results);
			os.close();
		} finally {
			fos.close();
		}
	}

	public void clearResults(Context context) throws Exception {
		// If nothing was ever loaded or added, an empty list is still written over the file.
		if(results == null) {
			results = new ArrayList<SingleResult>(5);
		}
		results.clear();
		saveResults(context);
	}
	
	public boolean addNewResult(Context context, SingleResult newResult) throws Exception {
		// A file not read yet is read first, so its results are kept; a missing or unreadable one
		// starts a new list below.
		try {
			getSavedResults(context);
		} catch (Exception e) {
		}
		// A result whose key already exists is not stored, so nothing is written and false is
		// returned.
		boolean elementExist = elementExists(newResult);
		if(!elementExist) {
			if(results == null) {
				results = new ArrayList<SingleResult>(5);
			}
			// the new result goes first, followed by the previous ones
			ArrayList<SingleResult> destValues = new ArrayList<SingleResult>(5);
			destValues.add(newResult);
			for (int i=0;i<results.size();i++){
				if(i != 5) {
					destValues.add(results.get(i));	
				}
			}
			results.clear();
			results.addAll(destValues);
			saveResults(context);
		}
		return !elementExist;
	}
	
	private boolean elementExists(SingleResult newResult) {
		if(results != null) {
			for (int i=0;i<results.size();i++){
				SingleResult val = results.get(i);
				if(val.getMyKey().equals(newResult.getMyKey())) {
					return true;
				}
			}
		}
		return false;
	}
	
}
