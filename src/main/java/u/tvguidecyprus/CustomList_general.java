/*
 * Turns two parallel arrays into list rows, each showing a time and a title in list_view_layout.
 * The row count comes from the time array given to the superclass, so title needs at least as many
 * entries.
 */
package u.tvguidecyprus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CustomList_general extends ArrayAdapter<String> {
    private String[] time;
    private String[] title;
    private Activity context;

    public CustomList_general(Activity context,String[] time, String[] title) {
        super(context, R.layout.list_view_layout, time);
        this.context = context;
        this.time = time;
        this.title = title;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call, and convertView is not reused.
        View listViewItem = inflater.inflate(R.layout.list_view_layout, null, true);
        TextView textViewTime = listViewItem.findViewById(R.id.textViewTime);
        TextView textViewTitle = listViewItem.findViewById(R.id.textViewTitle);

        textViewTime.setText(time[position]);
        textViewTitle.setText(title[position]);

        return listViewItem;


    }
}
