package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The result screen: this round's score, the best score, a line when the best was just set, and
 * a button into a new round.
 */
public class WadzvaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wadzva);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.score)).setText(getString(R.string.score, intent.getIntExtra("score", 0)));
        ((TextView) findViewById(R.id.highScore)).setText(getString(R.string.high_score, intent.getIntExtra("highScore", 0)));
        findViewById(R.id.isNew).setVisibility(intent.getBooleanExtra("isNew", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.playAgain).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(WadzvaActivity.this, GameActivity.class));
                finish();
            }
        });
    }
}
