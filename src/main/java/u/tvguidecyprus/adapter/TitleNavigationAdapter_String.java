/*
 * Backs a dropdown with a caller's list of SpinnerNavItem_String, reusing recycled rows and
 * rewriting only their text. The list is stored as given, not copied, so later edits by the caller
 * change what getCount and getView return.
 */
package u.tvguidecyprus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import u.tvguidecyprus.Model.SpinnerNavItem_String;

/**
 * Fills the action bar's day dropdown; each row shows its item's title, and an item's id is its
 * position.
 */
public class TitleNavigationAdapter_String extends BaseAdapter {
    private Context context;
    private ArrayList<SpinnerNavItem_String> spinnerNavItem;

    public TitleNavigationAdapter_String(Context context, ArrayList<SpinnerNavItem_String> spinnerNavItem) {
        this.context = context;
        this.spinnerNavItem = spinnerNavItem;
    }

    @Override
    public int getCount() {
        return spinnerNavItem.size();
    }

    @Override
    public Object getItem(int position) {
        return spinnerNavItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the widget offers none to reuse; the cast below relies
            // on this platform layout's root being a TextView.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(spinnerNavItem.get(position).getTitle());
        return convertView;
    }
}
