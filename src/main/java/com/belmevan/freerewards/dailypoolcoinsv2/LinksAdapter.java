/*
 * Binds each ContentItem to a row that shows its type, its amount and a button. Clicking the
 * button copies the item's code to the clipboard, marks the item "COPED", turns the button to the
 * R.color.suces color and opens a confirmation dialog. Pressing OK shows a Unity ad when one is
 * ready, otherwise MainActivity's interstitial. Every Android call goes through the static
 * MainActivity.mainActivity, so it must be set before any row binds or is clicked. The item's
 * selected string is both the button label and the color switch, so copy state survives view
 * recycling.
 */
package com.belmevan.freerewards.dailypoolcoinsv2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belmevan.freerewards.dailypoolcoinsv2.models.ContentItem;
import com.unity3d.ads.UnityAds;

import java.util.List;

public class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.ViewHolder> {
    /**
     * The caller's list is stored by reference, so getItemCount and each bind read its current
     * contents.
     */
    List<ContentItem> items;

    public LinksAdapter(List<ContentItem> items) {
        this.items = items;
    }

    @Override
    public LinksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.links_item,parent,false  );
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind installs a fresh listener, replacing the one left on a recycled button.
        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaced by "COPED" later in this same handler, so later binds see only "COPED".
                items.get(position).setSelected("YES");
                ClipboardManager clipboard = (ClipboardManager) MainActivity.mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Link" is only the clip label; the text placed on the clipboard is the item's
                // code.
                ClipData clip = ClipData.newPlainText("Link", items.get(position).getCode());
                clipboard.setPrimaryClip(clip);

                holder.clickable.setBackgroundColor(MainActivity.mainActivity.getResources().getColor(R.color.suces));
                holder.clickable.setText("COPED");
                // Storing the state on the item lets onBindViewHolder restore the label and color
                // after recycling.
                items.get(position).setSelected("COPED");
                AlertDialog alert = new AlertDialog.Builder(MainActivity.mainActivity).create();
                alert.setTitle("COPIED");
                alert.setMessage("Reward Link copied ");
                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Show an ad if one is loaded, otherwise fall back to the app's alternative
                        if (UnityAds.isReady()) {
                            UnityAds.show(MainActivity.mainActivity);

                        } else {
                            MainActivity.showInterstitial();
                        }
                    }
                });
                alert.show();
            }

        });

        holder.type.setText(items.get(position).getType());
        holder.value.setText(items.get(position).getAmount());

        // Resetting to colorPrimary first keeps a recycled holder from an earlier copied row from
        // staying colored.
        holder.clickable.setBackgroundColor(MainActivity.mainActivity.getResources().getColor(R.color.colorPrimary));
        // The label is the stored selected value, for example "COPED" once the row has been
        // clicked.
        holder.clickable.setText(items.get(position).getSelected());

        // Only "COPED" overrides the color; any other value keeps colorPrimary. A null value would
        // throw here.
        switch (items.get(position).getSelected()) {
            case "COPED":
                holder.clickable.setBackgroundColor(MainActivity.mainActivity.getResources().getColor(R.color.suces));
                break;

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Treats the given string as a package name. It returns true when PackageManager finds that
     * package and false on NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        boolean app_installed;
        PackageManager pm = MainActivity.mainActivity.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView type;
        public TextView value;
        public Button clickable;

        public ViewHolder(View v) {
            super(v);
            clickable = v.findViewById(R.id.btnApply);
            // type receives getType() and value receives getAmount() during binding.
            type = v.findViewById(R.id.code2);

            value = v.findViewById(R.id.value2);

        }
    }
}
