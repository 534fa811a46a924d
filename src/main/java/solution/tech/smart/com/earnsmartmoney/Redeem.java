package solution.tech.smart.com.earnsmartmoney;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Redeem extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        TextView txtrs = findViewById(R.id.redeem_rs_txt);
        txtrs.setText("Balance Rs." + getIntent().getStringExtra("rrs"));
    }
}
