/*
 * Adapter that draws offer rows from six parallel lists shared with HomePage. Each row shows a
 * name, a description, an "Rs." amount and an image loaded by Universal Image Loader. Its button
 * opens the offer's Play Store page, marks that offer as opened in the default SharedPreferences,
 * and six seconds later adds the offer's amount to a running balance. The balance is stored as the
 * string "tagtotal" and written into HomePage.txtrs. The static totalcounter is also what HomePage
 * checks before allowing a redeem.
 */
package solution.tech.smart.com.earnsmartmoney;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter1 extends BaseAdapter {

    // Declare Variables

    Context cntx;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;
    ImageLoader imageLoader;

    /**
     * The constructor replaces these with the caller's lists, so rows reflect whatever HomePage
     * holds in them.
     */
    ArrayList<String> OfferId = new ArrayList<String>();
    ArrayList<String> OfferName = new ArrayList<String>();
    ArrayList<String> OfferDes = new ArrayList<String>();
    ArrayList<String> OfferRs = new ArrayList<String>();
    ArrayList<String> OfferPath = new ArrayList<String>();
    ArrayList<String> OfferImg = new ArrayList<String>();

    HashMap<String,String> resultp = new HashMap<String, String>();

    AlertDialog.Builder alertDialogBuilder;


    SharedPreferences prefs;
    SharedPreferences.Editor editor;



    int loader = R.drawable.icon;

    /**
     * Amount of the offer credited most recently; it is parsed from OfferRs when the delayed
     * credit runs.
     */
    public static int counter = 0;
    /**
     * Running balance shared across the app; it is reloaded from "tagtotal" on every row draw and
     * increased by each delayed credit.
     */
    public static int totalcounter = 0;

    public ListViewAdapter1(Context context,
                           ArrayList<String> itm_id,
                           ArrayList<String> itm_name,ArrayList<String> itm_description, ArrayList<String> itm_rs, ArrayList<String> itm_path, ArrayList<String> itm_img) {
        cntx = context;
        OfferId = itm_id;
        OfferName = itm_name;
        OfferDes = itm_description;
        OfferRs = itm_rs;
        OfferPath = itm_path;
        OfferImg = itm_img;
    }


    @Override
    public int getCount() {
        // Row count comes from OfferName alone; every other list must be at least this long, or
        // the get() calls below throw.
        return OfferName.size();
    }

    @Override
    public Object getItem(int position) {
        return OfferName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declare Variables
        inflater = (LayoutInflater) cntx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so every call inflates a new row view.
        View itemView = LayoutInflater.from(cntx).inflate(R.layout.offerrow, parent, false);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                cntx).build();
        ImageLoader.getInstance().init(config);

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(loader)
                .showImageOnFail(loader)
                .showImageOnLoading(loader).build();

        // editor is a field shared by all rows; the click and delayed-credit code of any row
        // commits through whichever editor the latest getView created.
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);
        editor = prefs.edit();


        // Locate the views in the offerrow layout
        final TextView ofname = itemView.findViewById(R.id.offer_name);
        final TextView ofdes = itemView.findViewById(R.id.offer_des);
        final TextView ofrs = itemView.findViewById(R.id.offer_rs);
        final TextView ofget = itemView.findViewById(R.id.offer_getbtn);

        final ImageView ofimg = itemView.findViewById(R.id.offer_img);
        // Offer id "7" is stored under key "opened7". Once that key is true, the button stays
        // disabled every time the row is drawn again.
        ofget.setEnabled(!prefs.getBoolean("opened" + OfferId.get(position), false));

        // Capture position and set results to the TextViews
        ofname.setText(OfferName.get(position));
        ofdes.setText(OfferDes.get(position));
        // Amounts are shown with an "Rs." prefix; the same raw string is parsed as an int when
        // credited.
        ofrs.setText("Rs." + OfferRs.get(position));
        imageLoader.displayImage(OfferImg.get(position), ofimg, options);


        // The persisted balance is re-read on each row draw, so any displayed row refreshes
        // totalcounter and the HomePage balance.
        totalcounter = Integer.parseInt(prefs.getString("tagtotal", "0"));

        // The empty catch absorbs a write when HomePage.txtrs is still null.
        try {
            HomePage.txtrs.setText(String.valueOf(totalcounter));
        } catch (Exception e){}



        // Capture button clicks on ListView items
         ofget.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // OfferPath holds the package id that is appended to this store URL.
                 String strurl = "https://play.google.com/store/apps/details?id=";
                 try {
                     Intent in = new Intent(Intent.ACTION_VIEW);
                     in.setData(Uri.parse(strurl + OfferPath.get(position)));
                     // The context is the application context passed in by HomePage, and starting
                     // an activity from a non-activity context requires NEW_TASK.
                     in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     cntx.startActivity(in);

//         Disable the button once the offer is opened
                     ofget.setEnabled(false);
                     // commit() writes synchronously, so the row stays disabled even if it is
                     // redrawn at once.
                     editor.putBoolean("opened" + OfferId.get(position), true).commit();

                     // Credit the offer amount after a short delay
                     Handler handler = new Handler();
                     // The credit runs 6000 ms after the click and uses totalcounter as it stands
                     // then. With a balance of 40 and an amount of "25", the balance becomes 65
                     // and "tagtotal" is stored as "65".
                     handler.postDelayed(new Runnable() {
                         public void run() {
                                 // The outer try does not cover this Runnable, because it runs
                                 // later on the main looper.
                                 counter = Integer.parseInt(OfferRs.get(position));
                                 totalcounter = totalcounter + counter;
                                 editor.putString("tagtotal", String.valueOf(totalcounter));
                                 editor.commit();
                                 HomePage.txtrs.setText(String.valueOf(totalcounter));
                             }

                         }, 6000);

                     } catch (Exception e) {
                     }
                   }

           });


        // The new view is returned with its click listener bound to this position.
        return itemView;
    }
}
