/*
 * Handles Firebase Cloud Messaging callbacks. New tokens are saved under "TokenID" in the shared
 * preferences held by the MyVpnApp application object. Data messages whose "bulk_type" is "0" or
 * "1" clear the stored VPN, login and server settings, then ask the main screen instance, if one
 * is registered, to reset. The two message types differ only in whether the stored pin is also
 * blanked.
 */
package app.openconnect;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    MyVpnApp app_class;
    /**
     * Called when a new FCM token is issued; the token is stored in the app preferences.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG,token);
        // The cast throws ClassCastException unless the application class is MyVpnApp, and both
        // callbacks depend on it.
        app_class=(MyVpnApp)getApplicationContext();
        SharedPreferences.Editor spedit=app_class.app_preference.edit();
        // apply writes asynchronously, so the token may not yet be on disk when this method
        // returns.
        spedit.putString("TokenID",token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        app_class=(MyVpnApp)getApplicationContext();
        // Messages without a data payload fall through and change nothing.
        if(remoteMessage.getData().size() > 0)
        {
            String type_of_msg = remoteMessage.getData().get("bulk_type");
            // Calling equalsIgnoreCase on the literal is null-safe, so a missing "bulk_type" key
            // matches neither branch, and any value other than "0" or "1" is ignored too.
            if("0".equalsIgnoreCase(type_of_msg))
            {
                //resetting app, including the pin;
                SharedPreferences.Editor spedit=app_class.app_preference.edit();
                spedit.putBoolean("vpn",false);
                spedit.putBoolean("login",false);
                spedit.putBoolean("resetlogin",true);
                spedit.putInt("spinnerIndex",0);
                // Putting null for a string key removes the "cp_url" entry from the preferences.
                spedit.putString("cp_url",null);
                spedit.putInt("reset",1);
                spedit.putString("pin","");
                spedit.putString("serverdetails","");
                spedit.apply();

                // getInstanceMain returns null when no main screen instance is registered; the
                // preference reset above is still applied in that case.
                if(app_class.getInstanceMain()!=null)
                    app_class.getInstanceMain().ForceFullyReset();
            }
            else if("1".equalsIgnoreCase(type_of_msg))
            {
                //resetting app, keeping the pin;
                SharedPreferences.Editor spedit=app_class.app_preference.edit();
                spedit.putBoolean("vpn",false);
                spedit.putBoolean("login",false);
                spedit.putBoolean("resetlogin",true);
                spedit.putInt("spinnerIndex",0);
                spedit.putString("cp_url",null);
                spedit.putInt("reset",1);
                spedit.putString("serverdetails","");
                spedit.apply();

                if(app_class.getInstanceMain()!=null)
                    app_class.getInstanceMain().ForceFullyReset();
            }
        }
    }
}
