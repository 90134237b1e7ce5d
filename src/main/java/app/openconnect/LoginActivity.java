/*
 * Gates entry to the main screen behind a PIN kept in the app's shared preferences. The first
 * non-empty PIN entered is stored and from then on is the only one accepted. A successful entry
 * also sets the "login" flag, so later launches skip the form and go straight to MainActivity.
 */
package app.openconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
    MyVpnApp app_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app_class = (MyVpnApp) getApplicationContext();
        // The check runs before setContentView, so a logged-in user never sees the form, and the
        // return stops the rest of setup from running on an activity that is already finishing.
        if (app_class.app_preference.getBoolean("login", false)) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        final EditText pinField = findViewById(R.id.pin);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = pinField.getText().toString();
                String stored = app_class.app_preference.getString("pin", "");
                if (pin.isEmpty()) {
                    pinField.setError("Enter your PIN");
                } else if (!stored.isEmpty() && !stored.equals(pin)) {
                    pinField.setError("Wrong PIN");
                } else {
                    app_class.app_preference.edit().putString("pin", pin).putBoolean("login", true).apply();
                    openMain();
                }
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the PIN screen from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }
}
