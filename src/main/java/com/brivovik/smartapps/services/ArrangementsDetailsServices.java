package com.brivovik.smartapps.services;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.HashMap;

public class ArrangementsDetailsServices extends AsyncTask<Long, Integer, Integer> {
	public ArrangementsDetailsServices(Activity activity, HashMap<String, Object> values) {
	}

	protected Integer doInBackground(Long... params) {
		return 0;
	}
}
