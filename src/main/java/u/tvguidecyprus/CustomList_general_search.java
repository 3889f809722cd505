/*
 * Builds search-result rows from five parallel arrays. Each row shows a time and a title, plus the
 * raw channel code. It also shows a weekday name with the date, and a logo and display name picked
 * from the channel code. The row count comes from the time array, so every other array must be at
 * least that long. Channel codes with no case leave the logo and name views as the layout defines
 * them.
 */
package u.tvguidecyprus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomList_general_search extends ArrayAdapter<String> {
    private String[] time;
    private String[] title;
    private String[] channel;
    private String[] day;
    private String[] date;
    /**
     * day_name is a field, so it keeps its value between rows. A day code outside "1" to "7" shows
     * the previous row's weekday, or "null" if no row has set it yet.
     */
    String day_name;
    private Activity context;

    /**
     * The arrays are kept by reference and indexed by position in getView.
     */
    public CustomList_general_search(Activity context,String[] time, String[] title,String[] channel, String[] day,String[] date) {
        super(context, R.layout.list_view_layout_general_search, time);
        this.context = context;
        this.time = time;
        this.title = title;
        this.channel = channel;
        this.day = day;
        this.date = date;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Every call inflates a new row, and convertView is ignored.
        View listViewItem = inflater.inflate(R.layout.list_view_layout_general_search, null, true);
        TextView textViewTime = listViewItem.findViewById(R.id.time_generals);
        TextView textViewTitle = listViewItem.findViewById(R.id.title);
        TextView textViewChannelName= listViewItem.findViewById(R.id.channel_name);
        TextView textViewDate = listViewItem.findViewById(R.id.date_generals);

        ImageView imageViewLogo = listViewItem.findViewById(R.id.thumbnail_generals);

        // This view shows the stored channel code itself, while textViewChannelName shows the
        // readable label chosen below.
        TextView textViewChannel_db_name = listViewItem.findViewById(R.id.channel_db_name);

        // One position indexes every array, so the arrays must stay aligned entry by entry.
        textViewTime.setText(time[position]);
        textViewTitle.setText(title[position]);
        textViewChannel_db_name.setText(channel[position]);

        // Day codes map "1" to Monday through "7" to Sunday. A null entry here or in channel makes
        // the string switch throw NullPointerException.
        switch(day[position]){
            case "1":
                day_name = "Monday";
                break;
            case "2":
                day_name = "Tuesday";
                break;
            case "3":
                day_name = "Wednesday";
                break;
            case "4":
                day_name = "Thursday";
                break;
            case "5":
                day_name = "Friday";
                break;
            case "6":
                day_name = "Saturday";
                break;
            case "7":
                day_name = "Sunday";
                break;
        }

        // For day "3" the text reads "Wednesday - " followed by date[position].
        textViewDate.setText(day_name + " - " +date[position]);

        // Each case sets both the logo and the label. The label can differ from the code in
        // spelling or wording, so matching must use the code, never the label.
        switch(channel[position]) {
            case "RIK1":
                imageViewLogo.setImageResource(R.drawable.rik1);
                textViewChannelName.setText("Rik1");
                break;
            case "RIK2":
                imageViewLogo.setImageResource(R.drawable.rik2);
                textViewChannelName.setText("Rik2");
                break;
            case "ANT1":
                imageViewLogo.setImageResource(R.drawable.ant1);
                textViewChannelName.setText("Antena");
                break;
            case "MEGA":
                imageViewLogo.setImageResource(R.drawable.megaone);
                textViewChannelName.setText("TVONE");
                break;
            case "ALPHA":
                imageViewLogo.setImageResource(R.drawable.alfa);
                textViewChannelName.setText("Alpha");
                break;
            case "SIGMA":
                imageViewLogo.setImageResource(R.drawable.sigma);
                textViewChannelName.setText("Sigma");
                break;
            case "CAPITAL":
                imageViewLogo.setImageResource(R.drawable.capital);
                textViewChannelName.setText("Capital");
                break;
            case "EXTRA":
                imageViewLogo.setImageResource(R.drawable.extra);
                textViewChannelName.setText("Extra");
                break;
            case "PLUS":
                imageViewLogo.setImageResource(R.drawable.plus);
                textViewChannelName.setText("Plus");
                break;
            // Numbered codes map one to one onto numbered drawables, so adding a channel means a
            // new case plus its drawable.
            case "NOVACINEMA1":
                imageViewLogo.setImageResource(R.drawable.novacinema1);
                textViewChannelName.setText("Novacinema 1");
                break;
            case "NOVACINEMA2":
                imageViewLogo.setImageResource(R.drawable.novacinema2);
                textViewChannelName.setText("Novacinema 2");
                break;
            case "NOVACINEMA3":
                imageViewLogo.setImageResource(R.drawable.novacinema3);
                textViewChannelName.setText("Novacinema 3");
                break;
            case "NOVACINEMA4":
                imageViewLogo.setImageResource(R.drawable.novacinema4);
                textViewChannelName.setText("Novacinema 4");
                break;
            case "FOX":
                imageViewLogo.setImageResource(R.drawable.fox);
                textViewChannelName.setText("FOX");
                break;
            case "FOX_LIFE":
                imageViewLogo.setImageResource(R.drawable.foxlife);
                textViewChannelName.setText("FOX life");
                break;
            case "DISCOVERY_CHANNEL":
                imageViewLogo.setImageResource(R.drawable.discovery);
                textViewChannelName.setText("Discovery Channel");
                break;
            case "DISCOVERY_SCIENCE":
                imageViewLogo.setImageResource(R.drawable.discovery_science);
                textViewChannelName.setText("Discovery Science");
                break;
            case "IDX":
                imageViewLogo.setImageResource(R.drawable.idextra);
                textViewChannelName.setText("IDX");
                break;
            case "ANIMAL_PLANET":
                imageViewLogo.setImageResource(R.drawable.animal);
                textViewChannelName.setText("Animal Planet");
                break;
            case "NATIONAL_GEOGRAPHIC":
                imageViewLogo.setImageResource(R.drawable.natgeo);
                textViewChannelName.setText("National Geographic");
                break;
            // Matching is exact and case-sensitive; codes that share a prefix are separate cases.
            case "NATIONAL_GEOGRAPHIC_WILD":
                imageViewLogo.setImageResource(R.drawable.natgeowild);
                textViewChannelName.setText("National Geographic Wild");
                break;
            case "HISTORY_CHANNEL":
                imageViewLogo.setImageResource(R.drawable.history);
                textViewChannelName.setText("History Channel");
                break;
            case "VIASAT_HISTORY":
                imageViewLogo.setImageResource(R.drawable.viasat);
                textViewChannelName.setText("Viasat History");
                break;
            case "ENTERTAINMENT":
                imageViewLogo.setImageResource(R.drawable.entertainment);
                textViewChannelName.setText("E! Entertainment");
                break;
            case "BOOMERANG":
                imageViewLogo.setImageResource(R.drawable.boomerang);
                textViewChannelName.setText("Boomerang");
                break;
            case "CARTOON_NETWORK":
                imageViewLogo.setImageResource(R.drawable.cartoonnetwork);
                textViewChannelName.setText("Cartoon Network");
                break;
            case "DISNEY_CHANNEL":
                imageViewLogo.setImageResource(R.drawable.disney);
                textViewChannelName.setText("Disney Channel");
                break;
            case "NICKELODEON":
                imageViewLogo.setImageResource(R.drawable.nickelodeon);
                textViewChannelName.setText("Nickelodeon");
                break;
        }
        // The row is returned even when no channel case matched, keeping the layout's default logo
        // and name.
        return listViewItem;


    }
}
