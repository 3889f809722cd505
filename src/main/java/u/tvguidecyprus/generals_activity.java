/*
 * Shows a fixed list of general channels, each row a logo and a name built from two parallel
 * arrays through SimpleAdapter. Tapping a row opens general_channel_schedule with the row id as
 * "CHANNEL_ID". It also loads a banner ad and owns a DatabaseHelper that onDestroy closes. The
 * action bar is hidden, and onNavigationItemSelected skips its first call by way of the field i.
 */
package u.tvguidecyprus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import u.tvguidecyprus.Model.SpinnerNavItem_String;
import u.tvguidecyprus.adapter.TitleNavigationAdapter_String;

public class generals_activity extends AppCompatActivity implements  ActionBar.OnNavigationListener {
    /**
     * A first-call flag for onNavigationItemSelected: it is 0 until that method runs once, then
     * stays 1.
     */
    int i=0;
    private ActionBar actionBar;
    private AdView mAdView;
    DatabaseHelper db;

    private ArrayList<SpinnerNavItem_String> navSpinner;
    private TitleNavigationAdapter_String adapter;
    private ListView listView_channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generals_activity);
        getSupportActionBar().hide();

        db = new DatabaseHelper(this);

        // Names pair with drawableIds by index, so both arrays must keep the same order and
        // length, currently 28 each. An extra name with no logo would throw
        // ArrayIndexOutOfBoundsException in the loop.
        final String[] channels = {"Rik1","Rik2","Antena","TVONE","Alpha","Sigma","Capital","Extra","Plus",
                "Novacinema 1","Novacinema 2","Novacinema 3","Novacinema 4","FOX",
                "FOX life","Discovery Channel","Discovery Science","IDX","Animal Planet","National Geographic",
                "National Geographic Wild","History Channel","Viasat History","E! Entertainment",
                "Boomerang","Cartoon Network","Disney Channel","Nickelodeon"};

        int[] drawableIds= {R.drawable.rik1, R.drawable.rik2,R.drawable.ant1, R.drawable.megaone, R.drawable.alfa,
                R.drawable.sigma, R.drawable.capital, R.drawable.extra, R.drawable.plus, R.drawable.novacinema1,
                R.drawable.novacinema2,R.drawable.novacinema3,R.drawable.novacinema4, R.drawable.fox, R.drawable.foxlife,
                R.drawable.discovery,R.drawable.discovery_science,R.drawable.idextra,R.drawable.animal,R.drawable.natgeo,
                R.drawable.natgeowild,R.drawable.history,R.drawable.viasat,R.drawable.entertainment,R.drawable.boomerang,
                R.drawable.cartoonnetwork,R.drawable.disney,R.drawable.nickelodeon};

        List<HashMap<String,String>> aList = new ArrayList<>();
        for (int i=0;i<channels.length;i++){
            HashMap<String, String> hm = new HashMap<>();
            hm.put("channel",channels[i]);
            // The resource id is stored as a string. SimpleAdapter binds a String to an ImageView
            // by parsing it as an integer resource id and falls back to treating it as a URI.
            hm.put("logo",Integer.toString(drawableIds[i]));
            aList.add(hm);
        }

        // from and to pair by position: "logo" fills img_icon and "channel" fills txtChannel.
        String[] from = {"logo", "channel"};
        int[] to={R.id.img_icon, R.id.txtChannel};

        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),aList,R.layout.list_view_layout_channels,from,to);

        ListView listView= findViewById(R.id.listView_Channels);
        listView.setAdapter(adapter);

        AdapterView.OnItemClickListener myClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent myIntent = new Intent(generals_activity.this,general_channel_schedule.class);
                // SimpleAdapter's item id equals the position, so the extra is the zero-based
                // index into channels, for example tapping "Sigma" sends 5. It is put as a long,
                // so the receiver must read it as a long.
                myIntent.putExtra("CHANNEL_ID", id);
                startActivity(myIntent);
            }
        };

        listView.setOnItemClickListener(myClickListener);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        // The banner request is built and loaded only after MobileAds.initialize has been called
        // above.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false reports every menu item as unhandled here.
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // The first callback is ignored, and later ones open the schedule with the item id as
        // "CHANNEL_ID".
        if (i!=0) {
            // This local i shadows the int field only inside the block, so the assignment after
            // the block still sets the field.
            SpinnerNavItem_String i = navSpinner.get((int) itemId);
            Intent myIntent = new Intent(generals_activity.this, general_channel_schedule.class);
            myIntent.putExtra("CHANNEL_ID", itemId);
            startActivity(myIntent);
        }i=1;
        return false;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // db is assigned in onCreate, and the check guards the close if onCreate did not get that
        // far.
        if (db != null) {
            db.close();
        }
    }
}
