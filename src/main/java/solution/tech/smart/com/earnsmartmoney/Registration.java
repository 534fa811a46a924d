package solution.tech.smart.com.earnsmartmoney;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Registration extends Activity {
    String mono,pass;

    Button btnregister;
    EditText edtmo,edtpassword;
    JSONParser jParser = new JSONParser();

    int flag1;

    private static String url_registration = Config.Backend + "registration.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        btnregister = findViewById(R.id.reg_register_btn);
        edtmo = findViewById(R.id.reg_mobile_edt);
        edtpassword = findViewById(R.id.reg_password_edt);

        btnregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mono = edtmo.getText().toString();
                pass = edtpassword.getText().toString();

                if(!mono.equals(""))
                {
                    if(!pass.equals("")) {
                        new CreateUser().execute();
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

    class CreateUser extends AsyncTask<String, String, String> {

        ProgressDialog loading;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = ProgressDialog.show(Registration.this, "Please Wait", null, true, true);
        }

        @Override
        public String doInBackground(String... args) {

            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("u_no", mono));
                params.add(new BasicNameValuePair("u_password", pass));

                // getting JSON Object
                JSONObject json = jParser.makeHttpRequest(url_registration,
                        "POST", params);

                if (Integer.parseInt(json.getString("success")) == 1) {
                    flag1 = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loading.dismiss();

            if(flag1 == 1)
            {
                Toast.makeText(getApplicationContext(),"Registration Successful, please sign in",Toast.LENGTH_LONG).show();
                finish();
            }
            else
            {
                Toast.makeText(getApplicationContext(),"Please try again",Toast.LENGTH_LONG).show();
            }
        }
    }
}
