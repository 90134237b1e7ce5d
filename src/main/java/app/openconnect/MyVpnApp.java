/*
 * Application object that opens the preferences file every screen shares and holds the current
 * MainActivity, which that activity sets and clears itself.
 */
package app.openconnect;

import android.app.Application;
import android.content.SharedPreferences;

public class MyVpnApp extends Application {
    public SharedPreferences app_preference;
    MainActivity instanceMain;

    @Override
    public void onCreate() {
        super.onCreate();
        app_preference = getSharedPreferences("app_preference", MODE_PRIVATE);
    }

    public MainActivity getInstanceMain() {
        return instanceMain;
    }
}
