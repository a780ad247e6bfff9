/*
 * Binds a list of ChildItem to rows of child_layout, showing a check image, the memo when present,
 * the creation time in a locale-dependent format and the two coordinates. Taps on the location
 * block, date, edit area and check area go to the enclosing ListView through performItemClick,
 * with the tapped view's id as the id argument, so one item-click listener handles them all. The
 * map area instead opens a maps query itself, and the check tap changes the shared items in place.
 */
package net.bridavan.iamnow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * リストビューアダプター
 */

public class CustomListAdapter extends BaseAdapter implements Serializable{

    private Context context;
    /**
     * Held by reference, not copied; the adapter itself writes only the check state of its items.
     */
    private List<ChildItem> childItems;

    public CustomListAdapter(Context context, List<ChildItem> childItems){

        this.context = context;
        this.childItems = childItems;

    }

    @Override
    public int getCount() {

        return childItems.size();

    }

    @Override
    public Object getItem(int location) {

        return childItems.get(location);

    }

    @Override
    public long getItemId(int position) {

        // Normal row clicks report the position as their id, while the forwarded taps below pass a
        // view id in that slot instead.
        return position;

    }

    /**
     * The parent must be a ListView: every forwarding listener casts it, so a tap under any other
     * container would throw ClassCastException.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View view = convertView;
        final ChildHolder holder;
        if(view == null){

            view = LayoutInflater.from(context).inflate(R.layout.child_layout, null);

            holder = new ChildHolder();
            holder.childLinear = view.findViewById(R.id.childLinear);
            holder.webGoLinear = view.findViewById(R.id.webGoLinear);
            holder.checkImage = view.findViewById(R.id.checkImage);
            holder.towerNameText = view.findViewById(R.id.towerNameText);
            holder.childLocationLinear = view.findViewById(R.id.childLocationLinear);
            holder.childIdoText = view.findViewById(R.id.childIdoText);
            holder.childKeidoText = view.findViewById(R.id.childKeidoText);
            holder.checkLinear = view.findViewById(R.id.checkLinear);
            holder.mapLinear = view.findViewById(R.id.mapLinear);
            holder.editLinear = view.findViewById(R.id.editLinear);
            holder.memoText = view.findViewById(R.id.memoText);
            // The holder in the tag lets a recycled row skip the eleven findViewById lookups
            // above.
            view.setTag(holder);

        }
        else {

            holder = (ChildHolder) view.getTag();

        }

        //対応するチェックされているかチェック画像
        if(childItems.get(position).isCheckBoolean()){
            holder.checkImage.setImageResource(R.drawable.check_on);
        }
        else{
            holder.checkImage.setImageResource(R.drawable.check_off);
        }

        //メモが無い時はメモ枠がそもそも出ないようにする
        if(childItems.get(position).getMemoString()==null || childItems.get(position).getMemoString().equals("")){

            // GONE removes the memo's space from the row; the VISIBLE branch is needed because a
            // recycled row may arrive with the memo hidden.
            holder.memoText.setVisibility(View.GONE);

        }
        else{

            holder.memoText.setVisibility(View.VISIBLE);

        }

        holder.memoText.setText(childItems.get(position).getMemoString());

        //日本用、アメリカ用の日付形式、それ以外は日/月/年
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Locale.equals compares language and country, so ja_JP gets year-first and en_US
        // month-first, while plain ja or en_GB fall to the day-first default.
        Locale locale = Locale.getDefault();
        if(locale.equals(Locale.JAPAN)){

            df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        }
        else if(locale.equals(Locale.US)){

            df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        }

        // Formatted in the device's default time zone, since none is set on the formatter.
        Date date = new Date(childItems.get(position).getMakeTimeLong());

        holder.towerNameText.setText(df.format(date) );

        // Concatenation uses Double.toString, so 35.5 shows as "35.5" while 0.0001 shows as
        // "1.0E-4".
        holder.childIdoText.setText("" + childItems.get(position).getIdoDouble());
        holder.childKeidoText.setText("" + childItems.get(position).getKeidoDouble());

        //緯度経度部分のクリックを親リストのクリック処理に渡す
        holder.childLocationLinear.setOnClickListener(new View.OnClickListener() {
            // The third argument reaches the parent's click listener as the id; the receiver tells
            // the taps apart by the clicked view's own id.
            @Override
            public void onClick(View v) {

                ((ListView)parent).performItemClick(v, position, R.id.childLocationLinear);

            }
        });

        // Same forwarding for the date text, with its own id.
        holder.towerNameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //日時部分のクリックを親リストのクリック処理に渡す
                ((ListView)parent).performItemClick(v, position, R.id.towerNameText);

            }
        });

        holder.mapLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //緯度経度からURIを作成し、デバイス内のMapアプリに開かせる
                String urlString = "http://maps.google.com/maps?q="
                        + childItems.get(position).getIdoDouble()
                        + "," + childItems.get(position).getKeidoDouble();
                // With idoDouble 35.0 and keidoDouble 139.5 the query part becomes q=35.0,139.5.
                Uri uri = Uri.parse(urlString);

                // If no installed app can open the link, or starting fails for another reason, the
                // exception is dropped and nothing happens.
                try{
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(i);

                }catch(Exception e){

                }

            }
        });

        holder.editLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //子供から親に処理を渡す
                ((ListView)parent).performItemClick(v, position, R.id.editLinear);

            }
        });

        holder.checkLinear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //子供から親に処理を渡し、その上で自身のチェック画像も切り替える
                ((ListView)parent).performItemClick(v, position, R.id.checkLinear);
                // The parent's listener runs before the flag flips, so anything it reads from the
                // item is the pre-toggle state. The image is updated directly, which changes the
                // row without rebinding the list.
                childItems.get(position).setCheckBoolean(!childItems.get(position).isCheckBoolean());
                if(childItems.get(position).isCheckBoolean()){
                    holder.checkImage.setImageResource(R.drawable.check_on);
                }
                else{
                    holder.checkImage.setImageResource(R.drawable.check_off);
                }

            }
        });

        return view;

    }

    //子供のレイアウト
    private static class ChildHolder {

        ImageView checkImage;
        LinearLayout childLinear, webGoLinear, checkLinear, mapLinear, editLinear, childLocationLinear;
        TextView childIdoText, childKeidoText, towerNameText, memoText;

    }

}
