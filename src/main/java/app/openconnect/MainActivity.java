/*
 * Shows the saved server list and records which server the user picks. On creation it registers
 * itself in the application object so other code can reach the live screen. It then parses the
 * "serverdetails" JSON array from preferences and hands it to ServerDetailsAdapter, passing itself
 * as the VPNProcess callback. Picking a server stores it under "vpnserver" with the "vpn" flag
 * set, and onDestroy clears the registration.
 */
package app.openconnect;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.openconnect.Interface.VPNProcess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements VPNProcess {
    MyVpnApp app_class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        app_class = (MyVpnApp) getApplicationContext();
        app_class.instanceMain = this;
        String details = app_class.app_preference.getString("serverdetails", "");
        JSONArray list = new JSONArray();
        try {
            // A missing or unparseable value leaves the list empty instead of failing the screen.
            if (!details.isEmpty()) list = new JSONArray(details);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecyclerView serverList = findViewById(R.id.server_list);
        serverList.setLayoutManager(new LinearLayoutManager(this));
        serverList.setAdapter(new ServerDetailsAdapter(list, this, this));
    }

    @Override
    public void startvpnProcess(JSONObject server) {
        app_class.app_preference.edit().putBoolean("vpn", true).putString("vpnserver", server.toString()).apply();
        Toast.makeText(this, "Connecting to " + server.optString("USER_ID"), Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the user back to the PIN screen and closes this one. If "login" is still true at that
     * point, LoginActivity forwards straight back here.
     */
    public void ForceFullyReset() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared so the application object does not keep pointing at a destroyed activity.
        app_class.instanceMain = null;
        super.onDestroy();
    }
}
