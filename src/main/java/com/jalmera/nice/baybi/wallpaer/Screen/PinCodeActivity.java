/*
 * Lets the user replace the saved PIN. The OK button stores the typed text under "code" only when
 * it is exactly four characters; otherwise it shows a toast and keeps the old code.
 */
package com.jalmera.nice.baybi.wallpaer.Screen;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Replaces the saved PIN. The lock stays as it was.
 */
public class PinCodeActivity extends AppCompatActivity {
    SharedPreferences prefs;
    EditText mypin;
    Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepin);
        prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        mypin = findViewById(R.id.mypin);
        ok = findViewById(R.id.code);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three or five characters are both rejected, and the old code stays.
                if (mypin.getText().toString().length() == 4) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("code", mypin.getText().toString());
                    // commit() is synchronous, so the new code is saved before finish().
                    editor.commit();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter 4 Digit Code", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
