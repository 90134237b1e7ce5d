/*
 * Callback contract through which a chosen server's JSON is handed on.
 */
package app.openconnect.Interface;

import org.json.JSONObject;

public interface VPNProcess {
    void startvpnProcess(JSONObject server);
}
