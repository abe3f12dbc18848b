/*
 * Runs the game full screen in a GameView and stops or starts the view's world sensor as the
 * activity pauses or resumes. When the view reports the game is over, it compares the score with
 * the stored best and saves any new best. It then passes the score, the best and whether the best
 * is new to WadzvaActivity and finishes itself.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class GameActivity extends Activity {

    GameView gameView;
    SharedPreferences setup;
    SharedPreferences.Editor setupEditor;
    /**
     * The display rotation is read once in onCreate and not updated afterwards.
     */
    public static int orientation;
    @Override
    protected void onPause() {
        super.onPause();
        // The world stays null until the view's first size change builds it, so this guard covers
        // a pause or resume before layout.
        if (gameView.world != null) gameView.world.stopSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gameView.world != null) gameView.world.startSensor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orientation = getWindowManager().getDefaultDisplay().getRotation();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // set the GameView as the content view
        gameView = new GameView(getApplicationContext());

        gameView.setKeepScreenOn(true);
        setContentView(gameView);
        setup = getSharedPreferences("SCORE",MODE_PRIVATE);
        setupEditor = setup.edit();

        gameView.setOnWadzvaListener(new GameView.OnWadzvaListener() {

            @Override
            public void onWadzva() {
                // The stored best defaults to 0 when none exists. Only a strictly higher score
                // replaces it and is committed, so a tie leaves isNew false.
                int high = setup.getInt("highScore",0);
                int current = gameView.getScore();
                boolean gotHigh = false;
                if (high < current){
                    high = current;
                    gotHigh = true;
                    setupEditor.putInt("highScore",high);
                    setupEditor.commit();
                }
                Intent intent = new Intent(GameActivity.this,WadzvaActivity.class);
                intent.putExtra("score",current);
                intent.putExtra("highScore",high);
                intent.putExtra("isNew",gotHigh);
                startActivity(intent);
                finish();
            }
        });

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

}
