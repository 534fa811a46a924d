/*
 * Entry screen. A saved session goes straight to HomePage. Otherwise, a tap on the sign-in button
 * first requires both fields to be filled, then CheckUser posts the number and password to the
 * login endpoint. When "success" is 1, the user_id from the first "login" element is stored
 * through SessionManager and HomePage opens. The sign-up text opens Registration.
 */
package solution.tech.smart.com.earnsmartmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Login extends Activity {
    String mono,pass,userid;

    Button btnlogin;
    EditText edtmo,edtpassword;
    TextView txtsignup;
    JSONParser jParser = new JSONParser();
    ArrayList<HashMap<String, String>> arr = new ArrayList<>();
    HashMap<String, String> map = new HashMap<String, String>();

    /**
     * Only CheckUser sets this, to 1, on a successful login; onPostExecute reads it to decide
     * between opening HomePage and showing the retry toast.
     */
    int flag1;

    SessionManager session;

    private static String url_login = Config.Backend + "login.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The session must exist before the isLoggedIn check below and before CheckUser stores the
        // login.
        session=new SessionManager(getApplicationContext());
        MobileAds.initialize(this, getResources().getString(R.string.adsApp));

        btnlogin = findViewById(R.id.login_signin_btn);
        edtmo = findViewById(R.id.login_mobile_edt);
        edtpassword = findViewById(R.id.login_password_edt);
        txtsignup = findViewById(R.id.login_singup_txt);

        // finish() does not end onCreate early, so the listeners below are still attached before
        // the activity closes.
        if(session.isLoggedIn())
        {
            Intent intent = new Intent(this,HomePage.class);
            startActivity(intent);
            finish();
        }


        txtsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),Registration.class);
                startActivity(i);
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mono = edtmo.getText().toString();
                pass =edtpassword.getText().toString();

                // The mobile number is checked first, then the password; the request is sent only
                // when both are non-empty.
                if(!mono.equals(null) && !mono.equals(""))
                {
                    if(!pass.equals("") && !pass.equals(null)) {
                        // Each tap starts a new task, so repeated taps can send several login
                        // requests.
                        new CheckUser().execute();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Please Enter Your Password",Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Please Enter Your Mobile Number",Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    class CheckUser extends AsyncTask<String, String, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, but cancelling it does not stop the request.
            loading = ProgressDialog.show(Login.this, "Please Wait", null, true, true);
        }

        @Override
        public String doInBackground(String... args) {

            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // "u_no" and "u_password" are the keys the login endpoint reads.
                params.add(new BasicNameValuePair("u_no", mono));
                params.add(new BasicNameValuePair("u_password", pass));

                // getting JSON Object
                JSONObject json = jParser.makeHttpRequest(url_login,
                        "POST", params);

                // A missing or non-numeric "success" throws and is caught below, and flag1 stays
                // 0.
                int success1 = Integer.parseInt(json.getString("success"));



                // Log only the mobile number, never the password
                Log.e("data", "u_no=" + mono);
                // The full server response is logged, including the user_id it carries on success.
                Log.d("success", json.toString());

                // Checking for SUCCESS TAG
                if (success1 == 1) {

                    // Only the first element of the "login" array supplies the user id.
                    JSONObject own = json.getJSONArray("login").getJSONObject(0);

                    userid = own.getString("user_id");
                    Log.d("Oid",userid);

                    // Set after userid is read, so onPostExecute never sees the flag without an
                    // id.
                    flag1 = 1;




                } else {

                    String success = json.getString("success");

                    Log.d("success", success);

                }
            } catch (Exception e) {
                // A null response or a parse error ends here with flag1 unchanged, which leads to
                // the retry toast.
                e.printStackTrace();
            }

            return null;
        }
        /**
         * Runs on the UI thread, where starting activities and showing toasts is allowed.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();

            if(flag1 == 1)
            {
                // HomePage later reads the user id back from this session and sends it with its
                // profile requests.
                session.createLoginSession(mono, userid);
                Intent i = new Intent(getApplicationContext(),HomePage.class);
                startActivity(i);
                finish();
            }
            else
            {
                // One message covers wrong credentials, server errors and network failures alike.
                Toast.makeText(getApplicationContext(),"Please try again",Toast.LENGTH_LONG).show();
            }
        }
    }
}
