/*
 * Main screen after login. It shows a banner ad and three tabs, reads the user id from
 * SessionManager, and starts two background tasks: DownloadJSON fills six parallel offer lists
 * that back ListViewAdapter1, and CheckUser loads the profile into the edit fields. The save
 * button copies the field text into the s* fields and runs EditProfileData, which posts them to
 * the same profile endpoint. The balance view txtrs is static so the adapter can write into it.
 * Tapping the balance card opens Redeem only when ListViewAdapter1.totalcounter is at least 60.
 */
package solution.tech.smart.com.earnsmartmoney;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage extends AppCompatActivity {

    TabHost host;
    CardView rscrd;
    TabHost.TabSpec spec;
    /**
     * Static so ListViewAdapter1 can write the balance without a reference to this activity; it
     * stays null until onCreate assigns it, and it points at the most recently created HomePage's
     * view.
     */
    public static TextView txtrs;

    /**
     * The same URL serves both profile tasks, read with GET by CheckUser and written with POST by
     * EditProfileData. Both URLs are built once when the class initialises, so a later change to
     * Config.Backend does not reach them.
     */
    private static String url_profile = Config.Backend + "profile.php";
    private static String url_offer = Config.Backend + "fetchoffer.php";

    ListView offer_listview;

    String struserid,strmono;
    ArrayList<HashMap<String, String>> arraylist;

    JSONObject jsonobject;
    String img;

    ListViewAdapter1 listadapter;

    /**
     * Index i of each list describes the same offer; DownloadJSON appends one entry to every list
     * per offer, and the adapter takes its row count from itemoname.
     */
    ArrayList<String> itemoid =  new ArrayList<String>();
    ArrayList<String> itemoname =  new ArrayList<String>();
    ArrayList<String> itemodes =  new ArrayList<String>();
    ArrayList<String> itemors =  new ArrayList<String>();
    ArrayList<String> itempath =  new ArrayList<String>();
    ArrayList<String> itemoimg =  new ArrayList<String>();

    SessionManager session;

    /**
     * Filled by CheckUser on its background thread and copied into the edit fields only in its
     * onPostExecute on the UI thread.
     */
    String P_name,P_no,P_gender,P_dob;

    EditText pro_name_edt,pro_no_edt,pro_gender_edt,pro_dob_edt;

    Button pro_save_btn;

    JSONParser jParser = new JSONParser();
    /**
     * flag1 becomes 1 only when CheckUser reads a profile; flag is set to 1 or 0 by each
     * EditProfileData run and picks the toast text.
     */
    int flag1 = 0,flag=0;
    /**
     * Snapshot of the edit fields taken on the UI thread in the save click, so EditProfileData can
     * read them in doInBackground without touching views.
     */
    String sname,sno,sgender,sdob;


    /**
     * True for one second after the first back press; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // Initialize the SDK before executing any other operations,

        MobileAds.initialize(HomePage.this, getResources().getString(R.string.adsApp));


        setTitle("Earn Smart Money");

        // Create a banner ad view

        AdView adView = new AdView(HomePage.this,Config.Banner1, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        //session start

        session = new SessionManager(getApplicationContext());
        // struserid is sent as "user_id" in both profile requests; strmono is read here but
        // neither task sends it.
        HashMap<String ,String> user = session.getUserDetails();
        struserid=user.get("user_id");
        strmono= user.get("mobileno");

//Session end

        int titleColor = Color.parseColor("#000000");
        setTitleColor(titleColor);


        host = findViewById(R.id.tabHost);
        // A TabHost found with findViewById must have setup() called before any addTab, or adding
        // tabs fails.
        host.setup();

        //TabCreation1
        spec = host.newTabSpec("Offer");
        // Each tab's content is a view already inside the layout, chosen by id; the single spec
        // field is reused for all three tabs.
        spec.setContent(R.id.Offer);
        spec.setIndicator("Offer");
        host.addTab(spec);
       //TabCreation2
        spec = host.newTabSpec("Profile");
        spec.setContent(R.id.Profile);
        spec.setIndicator("Profile");
        host.addTab(spec);

        //TabCreation3
        spec = host.newTabSpec("Pending");
        spec.setContent(R.id.Pending);
        spec.setIndicator("Pending");
        host.addTab(spec);

        txtrs = findViewById(R.id.txtearn);


        pro_no_edt = findViewById(R.id.prono);
        // The mobile number is shown but cannot be edited, yet its text is still sent as "u_no"
        // when the profile is saved.
        pro_no_edt.setEnabled(false);
        pro_name_edt = findViewById(R.id.proname);
        pro_gender_edt = findViewById(R.id.progender);
        pro_dob_edt = findViewById(R.id.prodob);
        pro_save_btn = findViewById(R.id.proeditprofile);
        rscrd = findViewById(R.id.rs_cardview);

        rscrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // totalcounter is only reloaded from preferences when the adapter draws a row.
                // Until the offer list shows, it holds its in-process value, which is 0 in a fresh
                // process, so the card shows the toast.
                if(ListViewAdapter1.totalcounter >= 60) {
                    Intent i = new Intent(getApplicationContext(), Redeem.class);
                    // Redeem receives the balance as the displayed text, not as the int.
                    i.putExtra("rrs", txtrs.getText().toString());
                    startActivity(i);
                }else {
                    Toast.makeText(getApplicationContext(),"Minimunm Balance Rs.60 Needed....",Toast.LENGTH_LONG).show();
                }
            }
        });

        pro_save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are read here on the UI thread because doInBackground must not touch them.
                sno = pro_no_edt.getText().toString();
                sname = pro_name_edt.getText().toString();
                sgender =pro_gender_edt.getText().toString();
                sdob = pro_dob_edt.getText().toString();
                new EditProfileData().execute();
            }
        });
        // Execute DownloadJSON AsyncTask
        new DownloadJSON().execute();
        // With the default serial executor, CheckUser starts only after DownloadJSON's background
        // work ends, and each shows its result in its own onPostExecute.
        new CheckUser().execute();
    }

    @Override
    public void onBackPressed() {

        // The flag is still true only when this press comes within 1000 ms of the previous one.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there one second later and
        // re-arms the two-press exit.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the developer's store page and closes this activity.
        if (id == R.id.Moreapp) {
            String url = "https://play.google.com/store/apps/developer?id=Sample+Studio ";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            finish();
        }

        else if (id == R.id.logout) {
            // Clears the session before opening Login, and finish() stops back navigation from
            // returning to this screen.
            session.logoutUser();
            Intent i=new Intent(this,Login.class);
            startActivity(i);
            finish();
        }

        else
        {
            // Any item that is neither Moreapp nor logout opens a share chooser with fixed
            // promotional text.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT,"Hey Check out Earn Talktime Smart, an awesome app that gives free recharge fo trying cool apps! it worked for me!  try it now by clicking Here At:-  https://play.google.com/store/apps/details?id=solution.tech.smart.com.earnsmartmoney");
            startActivity(Intent.createChooser(sharingIntent, "Sharing"));
        }


        // Each branch still falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    // DownloadJSON AsyncTask
    private class DownloadJSON extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            arraylist = new ArrayList<HashMap<String, String>>();
            // A null response, or a missing "Offer" array, ends in a NullPointerException. The
            // catch below absorbs it and the lists keep whatever was already added.
            jsonobject = JSONfunctions
                    .getJSONfromURL(url_offer);
            try {
                JSONArray jsonArray = jsonobject.optJSONArray("Offer");

                int jsonlength = jsonArray.length();
                // An empty array adds nothing, so the list view gets an adapter with zero rows.
                if (jsonlength > 0) {
                    for (int i = 0; i < jsonlength; i++) {

                        JSONObject object = (JSONObject) jsonArray.get(i);

                        itemoid.add(object.getString("o_id"));
                        itemoname.add(object.getString("o_name"));
                        itemodes.add(object.getString("o_des"));
                        itemors.add(object.getString("o_rs"));
                        itempath.add(object.getString("o_path"));
                        // Image names are relative to the backend's img folder: an o_img of
                        // "a.png" becomes Backend + "img/a.png".
                        img = Config.Backend + "img/";
                        itemoimg.add(img+object.getString("o_img"));

                    }
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after the download. The adapter is built from these same list
         * objects even when they are empty.
         */
        @Override
        protected void onPostExecute(Void args) {
            // Locate the ListView
            offer_listview = findViewById(R.id.offer_listview);

// Pass the results into ListViewAdapter1
            listadapter = new ListViewAdapter1(getApplicationContext(),itemoid,itemoname,itemodes,itemors,itempath,itemoimg);

            // Binds the Adapter to the ListView
            offer_listview.setAdapter(listadapter);
        }
    }

    public class CheckUser extends AsyncTask<String, String, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is indeterminate and cancelable. Cancelling it only closes the dialog;
            // the task keeps running and still calls onPostExecute.
            loading = ProgressDialog.show(HomePage.this, "Please Wait", null, true, true);
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("user_id", struserid));


                // getting JSON Object
                JSONObject json = jParser.makeHttpRequest(url_profile,
                        "GET", params);

                // "success" arrives as a string. A non-numeric value throws, is caught below, and
                // leaves flag1 at 0.
                int success1 = Integer.parseInt(json.getString("success"));

                Log.e("data",params.toString());

                Log.d("success", json.toString());

                // Checking for SUCCESS TAG
                if (success1 == 1) {

                    // Only the first element of the "Profile" array is read.
                    JSONObject own = json.getJSONArray("Profile").getJSONObject(0);

                    P_no = own.getString("u_no");
                    P_name = own.getString("u_name");
                    P_gender = own.getString("u_gender");
                    P_dob = own.getString("u_dob");

                    flag1 = 1;




                } else {

                    // A non-1 success only logs the value; flag1 stays 0, so the fallback labels
                    // are shown.
                    String success = json.getString("success");

                    Log.d("success", success);


                }
            } catch (Exception e) {
                // Any failure, including a null response from makeHttpRequest, leaves flag1 at 0.
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Has the exact AsyncTask signature, so it overrides onPostExecute and runs on the UI
         * thread even without the annotation.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();

            if(flag1 == 1)
            {
                pro_no_edt.setText(P_no);
                pro_name_edt.setText(P_name);
                pro_gender_edt.setText(P_gender);
                pro_dob_edt.setText(P_dob);

            }
            else
            {
                // These labels are set as the fields' text, not as hints, so saving without
                // editing submits them as the values.
                pro_no_edt.setText("Mobile Number");
                pro_name_edt.setText("Name");
                pro_gender_edt.setText("Gender");
                pro_dob_edt.setText("Dob");
            }

        }
    }

    class EditProfileData extends AsyncTask<String, String, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = ProgressDialog.show(HomePage.this, "Please Wait", null, true, true);
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The parameter names are the keys the profile endpoint reads; u_no comes from the
                // disabled number field.
                params.add(new BasicNameValuePair("user_id", struserid));
                params.add(new BasicNameValuePair("u_no", sno));
                params.add(new BasicNameValuePair("u_name", sname));
                params.add(new BasicNameValuePair("u_gender", sgender));
                params.add(new BasicNameValuePair("u_dob", sdob));

                // getting JSON Object
                JSONObject json = jParser.makeHttpRequest(url_profile,
                        "POST", params);

                // As in CheckUser, a non-numeric or missing "success" throws and lands in the
                // catch, which sets flag to 0.
                int success1 = Integer.parseInt(json.getString("success"));

                Log.d("success", json.toString());

                // Checking for SUCCESS TAG

                if (success1 == 1) {

                    Log.d("success", "edited successfully");

                    flag=1;


                } else {

                    String success = json.getString("success");

                    Log.d("success", success);

                    // flag is reset on every failure path, so a previous success cannot make a
                    // later failed save report success.
                    flag=0;

                }
            } catch (Exception e) {
                // Any exception counts as a failed save.
                flag=0;
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            loading.dismiss();
            // The toast reports the result of this run only, through flag.
            Toast.makeText(HomePage.this,flag == 1 ? "Edit Profile Success" : "Please try again",Toast.LENGTH_LONG).show();
        }
    }
}
