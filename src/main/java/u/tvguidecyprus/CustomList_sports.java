/*
 * Turns four parallel arrays of sports listings into rows showing time, title, description, a
 * channel number, and a logo chosen from that number. The number, compared as a string, picks the
 * drawable. For codes "1" to "4" the number text is cleared so only the logo remains; other known
 * codes keep the number beside the logo. The row count comes from the time array.
 */
package u.tvguidecyprus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomList_sports extends ArrayAdapter<String> {
    private String[] time;
    private String[] title;
    private String[] desc;
    private String[] channel;
    private Activity context;

    /**
     * title, desc and channel must be at least as long as time, since getView indexes them all by
     * the same position.
     */
    public CustomList_sports(Activity context,String[] time, String[] title,String[] desc, String[] channel) {
        super(context, R.layout.list_view_layout_sports, time);
        this.context = context;
        this.time = time;
        this.title = title;
        this.desc = desc;
        this.channel = channel;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on each call; convertView is not reused.
        View listViewItem = inflater.inflate(R.layout.list_view_layout_sports, null, true);
        TextView textViewTime = listViewItem.findViewById(R.id.time_sports);
        TextView textViewTitle = listViewItem.findViewById(R.id.title);
        TextView textViewDesc= listViewItem.findViewById(R.id.desc);
        TextView textViewChannel= listViewItem.findViewById(R.id.channel_num);
        ImageView imageViewLogo = listViewItem.findViewById(R.id.thumbnail);
        TextView textViewChannelName= listViewItem.findViewById(R.id.channel_name);
        // The name view is hidden before the switch, so the labels set below are never shown.
        textViewChannelName.setVisibility(View.GONE);

        textViewTime.setText(time[position]);
        textViewTitle.setText(title[position]);
        textViewDesc.setText(desc[position]);
        // The raw channel number is shown by default; some cases below blank it.
        textViewChannel.setText(channel[position]);

        // Example: "203" shows its logo with "203" still beside it, while "2" shows only a logo. A
        // code with no case, or one with extra spaces, keeps the number and the layout's default
        // image. A null code throws NullPointerException.
        switch(channel[position]) {
            case "1":
                imageViewLogo.setImageResource(R.drawable.primetel);
                textViewChannelName.setText("Primetel");
                textViewChannel.setText("");
                break;
            case "2":
                imageViewLogo.setImageResource(R.drawable.rik1);
                textViewChannelName.setText("RIK1");
                textViewChannel.setText("");
                break;
            case "3":
                imageViewLogo.setImageResource(R.drawable.rik2);
                textViewChannelName.setText("RIK2");
                textViewChannel.setText("");
                break;
            case "4":
                imageViewLogo.setImageResource(R.drawable.sigma);
                textViewChannelName.setText("Sigma");
                textViewChannel.setText("");
                break;
            // From here on the number stays visible. The codes fall in the ranges 200 to 207, 210
            // to 218, 231 to 232 and 300 to 303; gaps such as 208 or 219 have no case.
            case "200":
                imageViewLogo.setImageResource(R.drawable.cytavisionsporthd);
                textViewChannelName.setText("Cytavision Sports HD");
                break;
            case "201":
                imageViewLogo.setImageResource(R.drawable.cytavision1);
                textViewChannelName.setText("Cytavision Sports 1");
                break;
            case "202":
                imageViewLogo.setImageResource(R.drawable.cytavision2);
                textViewChannelName.setText("Cytavision Sports 2");
                break;
            case "203":
                imageViewLogo.setImageResource(R.drawable.cytavision3);
                textViewChannelName.setText("Cytavision Sports 3");
                break;
            case "204":
                imageViewLogo.setImageResource(R.drawable.cytavision4);
                textViewChannelName.setText("Cytavision Sports 4");
                break;
            case "205":
                imageViewLogo.setImageResource(R.drawable.cytavision5);
                textViewChannelName.setText("Cytavision Sports 5");
                break;
            case "206":
                imageViewLogo.setImageResource(R.drawable.cytavision6);
                textViewChannelName.setText("Cytavision Sports 6");
                break;
            case "207":
                imageViewLogo.setImageResource(R.drawable.cytavision7);
                textViewChannelName.setText("Cytavision Sports 7");
                break;
            // Start of the 210 to 218 block. As in every case, only the logo changes visibly,
            // because the label view is hidden.
            case "210":
                imageViewLogo.setImageResource(R.drawable.novasporthd);
                textViewChannelName.setText("Novasports HD");
                break;
            case "211":
                imageViewLogo.setImageResource(R.drawable.novasport1);
                textViewChannelName.setText("Novasports 1");
                break;
            case "212":
                imageViewLogo.setImageResource(R.drawable.novasport2);
                textViewChannelName.setText("Novasports 2");
                break;
            case "213":
                imageViewLogo.setImageResource(R.drawable.novasport3);
                textViewChannelName.setText("Novasports 3");
                break;
            case "214":
                imageViewLogo.setImageResource(R.drawable.novasport4);
                textViewChannelName.setText("Novasports 4");
                break;
            case "215":
                imageViewLogo.setImageResource(R.drawable.novasport5);
                textViewChannelName.setText("Novasports 5");
                break;
            case "216":
                imageViewLogo.setImageResource(R.drawable.novasportextra);
                textViewChannelName.setText("Novasports Extra");
                break;
            case "217":
                imageViewLogo.setImageResource(R.drawable.novasport7);
                textViewChannelName.setText("Novasports 7");
                break;
            case "218":
                imageViewLogo.setImageResource(R.drawable.cysports);
                textViewChannelName.setText("Cyprus Sports");
                break;
            case "231":
                imageViewLogo.setImageResource(R.drawable.eurosport);
                textViewChannelName.setText("Eurosport");
                break;
            case "232":
                imageViewLogo.setImageResource(R.drawable.eurosport2);
                textViewChannelName.setText("Eurosport 2");
                break;
            case "300":
                imageViewLogo.setImageResource(R.drawable.sportplushd);
                textViewChannelName.setText("Sport Plus HD");
                break;
            case "301":
                imageViewLogo.setImageResource(R.drawable.sportplus1);
                textViewChannelName.setText("Sport Plus 1");
                break;
            case "302":
                imageViewLogo.setImageResource(R.drawable.sportplus2);
                textViewChannelName.setText("Sport Plus 2");
                break;
            case "303":
                imageViewLogo.setImageResource(R.drawable.sportplus3);
                textViewChannelName.setText("Sport Plus 3");
                break;
        }
        // The row is returned whether or not a case matched.
        return listViewItem;
    }
}
