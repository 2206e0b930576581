/*
 * Shows the inactiveuser layout and, when its retunLogin button is tapped, starts the Login_xlarge
 * activity.
 */
package com.brivovik.smartapps.xlarge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brivovik.smartapps.R;

public class InactiveUser_xlarge extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inactiveuser);
        final Button retnLogin = (Button)findViewById(R.id.retunLogin);
        retnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login screen without calling finish or setting flags, so this
                // activity stays on the back stack and Back returns here.
                Intent startLoginActivity = new Intent(InactiveUser_xlarge.this, Login_xlarge.class);
                startActivity(startLoginActivity);
            }
        });
    }
}
