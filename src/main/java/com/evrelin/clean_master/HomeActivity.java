/*
 * Start screen whose only wired control, the boost button, opens BoostActivity.
 */
package com.evrelin.clean_master;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        findViewById(R.id.but_home_boost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeActivity.this is needed here because a plain this would be the anonymous
                // click listener, which is not a Context.
                startActivity(new Intent(HomeActivity.this, BoostActivity.class));
            }
        });
    }
}
