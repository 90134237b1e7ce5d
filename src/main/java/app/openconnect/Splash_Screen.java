/*
 * Shows a full-screen splash layout for about 900 ms. It then opens LoginActivity and finishes
 * itself, so Back does not return to the splash.
 */
package app.openconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Splash_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash__screen);

        // The wait runs on a separate thread so the UI thread stays free to draw the layout.
        Thread timer = new Thread() {
            public void run() {
                try {
                    sleep(900);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    startActivity(new Intent(Splash_Screen.this, LoginActivity.class));
                    finish();
                }
            }
        };
        timer.start();
    }

}
