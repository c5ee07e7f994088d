/*
 * Adapter for the more-apps grid: each cell is inflated from ad_item_app_exit, and binding fills
 * it from the AppList at its position in the list given to the constructor. The list is read on
 * each bind and count rather than copied. Binding shows the app's name and loads its icon with
 * Picasso. It also sets a tap listener that starts a view intent for the app's link, and shows a
 * toast when no installed activity can open it.
 */
package tools.techno.picframeposter.adsplashexit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import tools.techno.picframeposter.R;
import tools.techno.picframeposter.adsplashexit.model.AppList;

/**
 * More-apps grid: each cell shows an app's icon and name; a tap opens its store link.
 */
public class AppListAdapterExit extends RecyclerView.Adapter<AppListAdapterExit.ViewHolder> {

    private Context context;
    private ArrayList<AppList> appList;

    public AppListAdapterExit(Context context, ArrayList<AppList> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ad_item_app_exit, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Final so the tap listener below captures this position's app; rebinding a recycled
        // holder replaces the listener, so a tap always follows the app last bound there.
        final AppList app = appList.get(position);
        viewHolder.txtAppName.setText(app.appName);
        // An empty icon address becomes null because Picasso rejects an empty path with an
        // exception but treats null as no image, so the cell's icon is cleared instead of the bind
        // failing.
        Picasso.with(context).load(TextUtils.isEmpty(app.appIcon) ? null : app.appIcon)
                .into(viewHolder.imgAppIcon);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.appLink)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so onBindViewHolder is never reached with it.
        return appList == null ? 0 : appList.size();
    }

    /**
     * Looks up both views once per inflated cell, so binding a recycled cell does not search the
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView txtAppName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            txtAppName = itemView.findViewById(R.id.txtAppName);
        }
    }
}
