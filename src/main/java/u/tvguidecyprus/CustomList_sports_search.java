/*
 * Renders one row per sports search result by inflating a row layout and filling it from parallel
 * string arrays that share one index. The constructor passes the time array to ArrayAdapter as the
 * item list, so the row count comes from its length and every other array must be at least as
 * long. getView maps each channel code string to a logo drawable and a channel label. A code with
 * no matching case leaves the image and name views as the layout sets them.
 */
package u.tvguidecyprus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomList_sports_search extends ArrayAdapter<String> {
    /**
     * Parallel arrays read by list position; the constructor keeps these references as given, so
     * the caller's arrays back the rows.
     */
    private String[] time;
    private String[] title;
    private String[] desc;
    private String[] channel;
    private String[] day;
    private String[] date;
    /**
     * Kept as an Activity rather than a plain Context because getView calls getLayoutInflater on
     * it.
     */
    private Activity context;

    public CustomList_sports_search(Activity context, String[] time, String[] title, String[] desc, String[] channel,String[] day, String[] date) {
        // Only time becomes the adapter's backing list, so getCount and getItem follow time and
        // ignore the other arrays.
        super(context, R.layout.list_view_layout_sports_search, time);
        this.context = context;
        this.time = time;
        this.title = title;
        this.desc = desc;
        this.channel = channel;
        this.day = day;
        this.date = date;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and convertView is not consulted. With a null root
        // the attach flag has no effect, and the inflated view is returned as is.
        View listViewItem = inflater.inflate(R.layout.list_view_layout_sports_search, null, true);

        TextView textViewTime = listViewItem.findViewById(R.id.time_sports);
        TextView textViewTitle = listViewItem.findViewById(R.id.title);
        TextView textViewDesc = listViewItem.findViewById(R.id.desc);

        final TextView textViewChannel_num = listViewItem.findViewById(R.id.channel_num);
        // Both channel views are hidden, yet their text is still set below, so the number and name
        // only appear if something else makes them visible.
        textViewChannel_num.setVisibility(View.GONE);
        final TextView textViewChannel = listViewItem.findViewById(R.id.channel_name);
        textViewChannel.setVisibility(View.GONE);

        TextView textViewDate = listViewItem.findViewById(R.id.date_sports);
        ImageView imageView = listViewItem.findViewById(R.id.thumbnail);

        textViewTime.setText(time[position]);

        textViewTitle.setText(title[position]);

        textViewDesc.setText(desc[position]);

        // The date line joins the day and date strings with " - " between them.
        textViewDate.setText(day[position] + " - " + date[position]);
        textViewChannel_num.setText(channel[position]);

        // A switch on a String matches by equals, so only exact codes hit a case, and "0301" or "
        // 301" falls through. A null channel entry throws NullPointerException here.
        switch (channel[position]) {
            // The 300 codes are the Sport Plus channels, and 300 is the HD one.
            case "301":
                imageView.setImageResource(R.drawable.sportplus1);
                textViewChannel.setText("Sport Plus 1");
                break;
            case "302":
                imageView.setImageResource(R.drawable.sportplus2);
                textViewChannel.setText("Sport Plus 2");
                break;
            case "303":
                imageView.setImageResource(R.drawable.sportplus3);
                textViewChannel.setText("Sport Plus 3");
                break;
            case "300":
                imageView.setImageResource(R.drawable.sportplushd);
                textViewChannel.setText("Sport Plus HD");
                break;

            // The 200 to 207 codes select the Cytavision Sports channels.
            case "200":
                imageView.setImageResource(R.drawable.cytavisionsporthd);
                textViewChannel.setText("Cytavision Sports HD");
                break;
            case "201":
                imageView.setImageResource(R.drawable.cytavision1);
                textViewChannel.setText("Cytavision Sports 1");
                break;
            case "202":
                imageView.setImageResource(R.drawable.cytavision2);
                textViewChannel.setText("Cytavision Sports 2");
                break;
            case "203":
                imageView.setImageResource(R.drawable.cytavision3);
                textViewChannel.setText("Cytavision Sports 3");
                break;
            case "204":
                imageView.setImageResource(R.drawable.cytavision4);
                textViewChannel.setText("Cytavision Sports 4");
                break;
            case "205":
                imageView.setImageResource(R.drawable.cytavision5);
                textViewChannel.setText("Cytavision Sports 5");
                break;
            case "206":
                imageView.setImageResource(R.drawable.cytavision6);
                textViewChannel.setText("Cytavision Sports 6");
                break;
            case "207":
                imageView.setImageResource(R.drawable.cytavision7);
                textViewChannel.setText("Cytavision Sports 7");
                break;

            // The 210 to 218 codes select the Novasports channels, and 218 shows Cyprus Sports.
            case "210":
                imageView.setImageResource(R.drawable.novasporthd);
                textViewChannel.setText("Novasports HD");
                break;
            case "211":
                imageView.setImageResource(R.drawable.novasport1);
                textViewChannel.setText("Novasports 1");
                break;
            case "212":
                imageView.setImageResource(R.drawable.novasport2);
                textViewChannel.setText("Novasports 2");
                break;
            case "213":
                imageView.setImageResource(R.drawable.novasport3);
                textViewChannel.setText("Novasports 3");
                break;
            case "214":
                imageView.setImageResource(R.drawable.novasport4);
                textViewChannel.setText("Novasports 4");
                break;
            case "215":
                imageView.setImageResource(R.drawable.novasport5);
                textViewChannel.setText("Novasports 5");
                break;
            case "216":
                imageView.setImageResource(R.drawable.novasportextra);
                textViewChannel.setText("Novasports Extra");
                break;
            case "217":
                imageView.setImageResource(R.drawable.novasport7);
                textViewChannel.setText("Novasports 7");
                break;
            case "218":
                imageView.setImageResource(R.drawable.cysports);
                textViewChannel.setText("Cyprus Sports");
                break;

            // The 231 and 232 codes select the two Eurosport channels.
            case "231":
                imageView.setImageResource(R.drawable.eurosport);
                textViewChannel.setText("Eurosport");
                break;
            case "232":
                imageView.setImageResource(R.drawable.eurosport2);
                textViewChannel.setText("Eurosport 2");
                break;

            // Single-digit codes are general channels that can also carry sports.
            case "1":
                imageView.setImageResource(R.drawable.primetel);
                textViewChannel.setText("Primetel");
                break;
            case "2":
                imageView.setImageResource(R.drawable.rik1);
                textViewChannel.setText("RIK1");
                break;
            case "3":
                imageView.setImageResource(R.drawable.rik2);
                textViewChannel.setText("RIK2");
                break;
            case "4":
                imageView.setImageResource(R.drawable.sigma);
                textViewChannel.setText("Sigma");
                break;
        }
        // The row is returned whether or not a case matched.
        return listViewItem;

    }
}
