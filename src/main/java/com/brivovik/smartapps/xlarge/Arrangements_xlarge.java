/*
 * Lists payment arrangements for one member account and opens the details of a tapped one. The
 * member separator and position come from the intent extras and are packed into a fresh
 * intntValues map that is passed to init2. The list adapter reports taps to a listener, which adds
 * that row's arrangement number to the same map and starts ArrangementsDetailsServices with it.
 * Rotation rebuilds the adapter before switching layout.
 */
package com.brivovik.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;

import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.actvtmangngservs.CountTimer;
import com.brivovik.smartapps.adapters.ArrangementsListAdapter;
import com.brivovik.smartapps.pojo.ArrangementItem;
import com.brivovik.smartapps.pojo.ArrangementsPojo;
import com.brivovik.smartapps.services.ArrangementsDetailsServices;

import java.util.HashMap;

public class Arrangements_xlarge extends CountTimer {

    private ListView arrangementsListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_arrangement);
        curentInstance = this;
        Data.Account.currentActivity = 25;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.keySet().toArray();
            mbrsep = extras.getString("mbrsep");
            // The position may arrive as a string or an int: a missing or non-numeric string makes
            // parseInt throw, so the int extra is read instead, which gives 0 when that key is
            // absent too.
            try{
                pos  = Integer.parseInt(extras.getString("position"));
            }catch (Exception e) {
                pos = extras.getInt("position");
            }
        }
        intntValues = new HashMap<String, Object>();
        try{
            intntValues.put("mbrsep", mbrsep);
            intntValues.put("position", pos);
        }catch (SecurityException e) {
            e.printStackTrace();
        }

        init2(getString(R.string.arrangements_screen_title), intntValues);
        arrangementsListView = (ListView)findViewById(R.id.arrangementsList);
        ArrangementsListAdapter lstAdapter = new ArrangementsListAdapter(Arrangements_xlarge.this, arrangementsDtlsListener);
        arrangementsListView.setAdapter(lstAdapter);
    }

    private ArrangementsListAdapter.ArrangementsDtlsListener arrangementsDtlsListener = new ArrangementsListAdapter.ArrangementsDtlsListener() {
        @Override
        public void onArrangementsDtls(int position) {
            final ArrangementsPojo arrangementsPojo = ArrangementsPojo.getArrangementsPojo(Arrangements_xlarge.this);
            final ArrangementItem arrangements = arrangementsPojo.getArrangementItems().get(position);
            // The number is written into the shared map, so it stays there for later taps and for
            // any other user of intntValues until it is overwritten.
            intntValues.put("arrangeNbr", arrangements.getArrangeNbr());
            new ArrangementsDetailsServices(Arrangements_xlarge.this, intntValues).execute();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new adapter is set before the orientation switch, so the rows are rebuilt for the new
        // configuration.
        arrangementsListView.setAdapter(new ArrangementsListAdapter(Arrangements_xlarge.this, arrangementsDtlsListener));
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Data.Account.potrait=false;
            changeOrientationLayoutLandscape2();
        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Data.Account.potrait=true;
            changeOrientationLayoutPortrait2();
        }
    }
}
