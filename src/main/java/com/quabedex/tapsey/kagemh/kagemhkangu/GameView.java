/*
 * Draws and drives the game. Each onDraw paints the score and the hole, ship, star and mute
 * button, and checks for death and star pickup. While a game runs it calls world.interact and
 * invalidate, so each frame requests the next. onSizeChanged must run first, because it publishes
 * the screen size to World and builds every component from it. A tap release starts play, and a
 * death plays a sound and reports to the registered OnWadzvaListener.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View {

    boolean gameStarted;
    private int scoreSound;
    Bitmap hint;
    Paint pendi;
    MuteCircle muteBtn;

    interface OnWadzvaListener
    {
         void onWadzva();
    }

    int score = 0;

    boolean bgSoundStoped = true;

    /**
     * The pool is static and rebuilt in every constructor, so a new view releases and replaces the
     * pool that sound playback uses.
     */
    private static SoundPool sounds;

    /**
     * Text size of the score in pixels. It is also multiplied by density to place the score's
     * baseline, e.g. 46 * 2.0 = 92 px down on a density-2 screen.
     */
    int textHeight = 46;
    AudioManager audioManager;
    private int dieSoud;
    private int bGSoud;
    private int bgSoundStreamID;
    private float scale;
    public static boolean soundOn = true;
    Hole hole;
    Ship ship;
    Star star;
    World world;// handles interaction between star, hole and ball
    Canvas canvas;
    private Context context;
    OnWadzvaListener mOnWadzvaListener;
    public GameView(Context context) {
        super(context);
        this.context = context;
        scale = context.getResources().getDisplayMetrics().density;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setBackgroundResource(R.drawable.menu_background);
        pendi = new Paint();
        pendi.setColor(Color.WHITE);
        pendi.setTextAlign(Paint.Align.CENTER);
        pendi.setTextSize(textHeight);
        hint = BitmapFactory.decodeResource(context.getResources(), R.drawable.hint);

        // The previous pool is released, freeing its loaded sounds, before the replacement is
        // built.
        if (sounds != null) sounds.release();
        // SoundPool.Builder and AudioAttributes exist only from Lollipop on. Older systems use the
        // constructor on the music stream, and both paths cap playback at 5 streams.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(5);

            AudioAttributes.Builder ab = new AudioAttributes.Builder();
            ab.setUsage(AudioAttributes.USAGE_GAME);
            builder.setAudioAttributes(ab.build());
            sounds = builder.build();
        } else
            sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);


        //load the score and die sounds
        scoreSound = sounds.load(this.context, R.raw.point, 1);
        dieSoud = sounds.load(this.context, R.raw.die, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        canvas.drawText("" + score, World.screenW / 2, textHeight * scale, pendi); // draw the score to the canvas
        // Death is checked before pickup and before drawing, so the die picture that
        // handleBallKanaAdzva gives the ship already shows in this frame.
        boolean adzva = validateKudzva();    // methods responsible for checking whether game can continue or should be stoped
        validateKuluma();
        hole.draw(canvas);      //drawing methods of the various game compenets but first the hole so that it can be on the bottom most level
        ship.draw(canvas);
        star.draw(canvas);
        muteBtn.draw(canvas);

        if (adzva) { // play the die sound, notify the listener and change gameStarted to false
            playDieSound();
            handleScreenKanaAdzva(canvas);
            gameStarted = false;
        } else {
            if (gameStarted) // game runs if true
            {
                refresh();
                // isSucked itself decrements World.lives. When that takes lives to 0, the star is
                // left in place and the next frame's validateKudzva ends the game. Example: at 2
                // lives, 2 → 1 plays the die sound and respawns the star; at 1 life, 1 → 0
                // respawns nothing here.
                if (star.isSucked() && World.lives != 0) { // when the star fails to be recovered
                    star.draw(canvas);
                    playDieSound();
                    star.popStar();
                }

            } else { // show initial screen
                canvas.drawBitmap(hint,
                        World.screenW / 2 - hint.getHeight() / 2, World.screenH / 2 - hint.getHeight() / 2, null);
            }
        }
        DebugInfo.draw(canvas);
    }

    /**
     * A star touching the ship plays the score sound, is respawned at a new edge spot and adds one
     * point.
     */
    private boolean validateKuluma() {
        boolean found = false;
        if (star.isOnBall(ship)) {
            playScoreSound();
            star.popStar();
            score++;
            found = true;
        }
        return found;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventaction = event.getAction();
        int X = (int) event.getX();
        int Y = (int) event.getY();
        switch (eventaction) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                // The mute button toggles only once a game is running. Every release, on the
                // button or not, advances the world one step and sets gameStarted, so the first
                // tap dismisses the hint and starts play.
                if (muteBtn.isTouched(X, Y) && (gameStarted)) {
                    muteBtn.toggle();

                }
                refresh();
                gameStarted = true;
                break;
        }
        return true;
    }

    private void refresh() {
        world.interact();
        invalidate();
    }


    public int getScore() {
        return score;
    }

    /**
     * The screen size goes into World before components are built, because Hole, Ship, Star and
     * MuteCircle size themselves from World.screenW when they are created.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        World.screenW = w;
        World.screenH = h;
        onCreateComponets();
        world.initialiseWorld(w, h, oldw, oldh);
    }


    private void onCreateComponets() { // Create all the objects that constitue the whole game
        hole = new Hole(context);
        ship = new Ship(context);
        star = new Star(hole, context);
        // The old world's sensor is stopped before the world is replaced, so it does not keep
        // running for a discarded world.
        if (world != null) world.stopSensor();
        world = new World(ship, hole, star, context);
        muteBtn = new MuteCircle(context);
        // Rescales the current hint to a square of 0.6 * screenW, e.g. 648 px on a 1080 px wide
        // screen.
        hint = Bitmap.createScaledBitmap(hint, (int) (World.screenW * 0.6), (int) (World.screenW * 0.6), true);
    }

    private boolean validateKudzva() { // decide if the hole has caught the ball or no lives are left
        boolean died = false;
        // The game ends when the ship lies inside the hole's widened square or no lives remain.
        // Lives are refilled to 3 here, so the next game starts full.
        if (ship.isInHole(hole) || World.lives <= 0) {
            handleBallKanaAdzva();
            World.lives = 3;
            died = true;
        }
        return died;
    }

    private void handleBallKanaAdzva() {
        ship.die();
    }

    public void playScoreSound() {
        if (soundOn) {
            // The music stream's current volume level is passed as both left and right volume,
            // with priority 1, no loop and normal rate.
            float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sounds.play(scoreSound,
                    streamVolumeCurrent, streamVolumeCurrent, 1, 0, 1f);
        }
    }

    public void playDieSound() {
        if (soundOn) {
            float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sounds.play(dieSoud,
                    streamVolumeCurrent, streamVolumeCurrent, 1, 0, 1f);
        }
    }


    private void handleScreenKanaAdzva(Canvas canvas) {
        if (mOnWadzvaListener != null) {
            mOnWadzvaListener.onWadzva();
        }
    }

    public void setOnWadzvaListener(OnWadzvaListener onWadzvaListener) {
        this.mOnWadzvaListener = onWadzvaListener;
    }


}
