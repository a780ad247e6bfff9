/*
 * Adapter that fills a grid with appItem entries, one label and icon per cell, and reuses cell
 * views through a holder kept in each view's tag. Tapping a cell's icon first copies the address
 * given at construction to the clipboard. It then closes the hosting activity when the entry has
 * no icon, or launches the entry's package.
 */
package net.bridavan.iamnow;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 地図アプリ・グリッドビューアプリ用アダプター
 */

public class CustomGridAdapter extends ArrayAdapter<appItem> {

    /**
     * Same string for every cell; it is what lands on the clipboard on any icon tap.
     */
    private String address;
    Activity activity;
    int layoutResourceId;
    /**
     * The initializer's empty list is replaced in the constructor by the caller's list, the same
     * one handed to super.
     */
    ArrayList<appItem> list = new ArrayList<appItem>();

    public CustomGridAdapter(Activity activity, int resource, ArrayList<appItem> list, String address){

        super(activity, resource, list);

        this.activity = activity;
        this.layoutResourceId = resource;
        this.list = list;
        this.address = address;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        final GridHolder holder;
        // A null convertView means no recycled cell, so one is inflated and its holder stored in
        // the tag; otherwise the tag's holder is reused.
        if(row == null){

            LayoutInflater inflater = activity.getLayoutInflater();

            row = inflater.inflate(layoutResourceId, parent,false);

            holder = new GridHolder();
            holder.gridImage = row.findViewById(R.id.gridImage);
            holder.gridText = row.findViewById(R.id.gridText);

            row.setTag(holder);

        }
        else{
            holder = (GridHolder)row.getTag();
        }

        holder.gridText.setText(list.get(position).getAppLabel());
        // A null drawable gets the placeholder icon; the click handler uses the same null test to
        // choose between closing and launching.
        if(list.get(position).getDrawable() == null){
            holder.gridImage.setImageResource(R.drawable.ic_apps_black_24dp);
        }
        else{
            holder.gridImage.setImageDrawable(list.get(position).getDrawable());
        }

        // A fresh listener is set on every bind, so a recycled cell acts on its current position,
        // not the one it was first built for.
        holder.gridImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //クリップボードデータのセット、保持
                ClipData.Item item = new ClipData.Item(address);
                String[] mimeType = {"text/uri-list"};
                ClipData cd = new ClipData(new ClipDescription("text_data", mimeType), item);
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip is set before the branch, so it is on the clipboard whether the
                // activity closes or another app starts.
                cm.setPrimaryClip(cd);

                //アプリが入り込んでいなければ＝アプリアイコンがダミーなら、画面を閉じる
                if(list.get(position).getDrawable() == null){

                    activity.finish();

                }
                //アプリが使用できるなら、アプリを起動させる
                else{

                    PackageManager pm = activity.getPackageManager();
                    Intent i = pm.getLaunchIntentForPackage(list.get(position).getAppString());
                    // Any exception from starting the launch intent is caught and ignored, leaving
                    // this screen open.
                    try{

                        activity.startActivity(i);

                    }
                    catch (Exception e){

                        //do nothing

                    }

                }

            }
        });

        return row;

    }

    public static class GridHolder
    {

        ImageView gridImage;
        TextView gridText;

    }

}
