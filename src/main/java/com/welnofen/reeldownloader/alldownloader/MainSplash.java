/*
 * Shows the splash layout for two seconds on the main looper, then starts SplashActivity and
 * finishes itself, so back does not return to this screen.
 */
package com.welnofen.reeldownloader.alldownloader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class MainSplash extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_splash);

        Handler handler=new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                Intent intent=new Intent(MainSplash.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        },2000);

    }
}
