/*
 * Shows a JSONArray of server entries in a RecyclerView, one row per array element, each with a
 * network icon and a connect button. The icon is chosen from the entry's "USER_ID" string. Tapping
 * the button passes that same JSON object to startvpnProcess on the VPNProcess given at
 * construction. The adapter reads the array directly, so the row count and content follow whatever
 * the array holds when RecyclerView queries it.
 */
package app.openconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.openconnect.Interface.VPNProcess;

import org.json.JSONArray;
import org.json.JSONException;

public class ServerDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private JSONArray list;
    private Context context;
    private VPNProcess vpndetails;
    private MyVpnApp appclass;

    /**
     * Looks up the row's icon and connect button once per inflated view, so binding does not
     * search the layout again.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder
    {
        ImageView networkImg;
        ImageButton connectbtn;

        public DataViewHolder(View view)
        {
            super(view);
            networkImg=view.findViewById(R.id.item_img);
            connectbtn=view.findViewById(R.id.server_btn);
        }
    }

    /**
     * The context is used only to reach the MyVpnApp application object; it is not stored.
     */
    public ServerDetailsAdapter(JSONArray list,Context context,VPNProcess vpndetails)
    {
        this.list=list;
        this.vpndetails=vpndetails;
        appclass = (MyVpnApp) context.getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.data_items_layout,parent,false);
        return new ServerDetailsAdapter.DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int pos)
    {
        final ServerDetailsAdapter.DataViewHolder viewholder = (ServerDetailsAdapter.DataViewHolder) holder;

        try {
            String networkid = list.getJSONObject(pos).getString("USER_ID");
            // Views are recycled, so clearing first stops an id containing none of the digits from
            // keeping the previous row's icon.
            viewholder.networkImg.setImageDrawable(null);
            // These are substring tests and not exclusive, so the last match wins: "123" ends up
            // with the wifi icon and "12" with the Etisalat icon.
            if (networkid.contains("1"))
            {
                //setting DU image;
                viewholder.networkImg.setImageResource(R.drawable.ic_du);
            }
            if (networkid.contains("2"))
            {
                //setting Etisalat image;
                viewholder.networkImg.setImageResource(R.drawable.ic_etisalat);
            }
            if(networkid.contains("3"))
            {
                viewholder.networkImg.setImageResource(R.drawable.ic_wifi);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        viewholder.connectbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The object is fetched from the list again at click time, using the position
                    // captured when the row was bound.
                    vpndetails.startvpnProcess(list.getJSONObject(pos));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length();
    }
}
