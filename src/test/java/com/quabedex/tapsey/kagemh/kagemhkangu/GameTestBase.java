package com.quabedex.tapsey.kagemh.kagemhkangu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Starts GameActivity in Robolectric on a device with an accelerometer and drives its GameView. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    // Colours of the placeholder pictures in src/main/res/drawable.
    static final int BACKGROUND = 0xff101830, HOLE = 0xff783caa, BALL = 0xff28c850, DIE = 0xffdc1e1e,
            LIFE = 0xff3cc8e6, SOUND_ON = 0xfffac828, SOUND_OFF = 0xff6e6e6e, HINT = 0xffe6e6f0;

    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** Statics start as in a new process, which Robolectric's shared sandbox does not give. */
    @Before
    public void newProcess() {
        World.lives = 3;
        GameView.soundOn = true;
        shadowOf(sensorManager()).addSensor(accelerometer);
    }

    static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    static GameView startGame() {
        return starInCorner(Robolectric.buildActivity(GameActivity.class).setup().get().gameView);
    }

    /**
     * Moves the star from its random spawn to the top-left corner: every frame, the start screen's
     * too, scores a star that spawned on the ship.
     */
    static GameView starInCorner(GameView view) {
        view.star.setX(0);
        view.star.setY(0);
        return view;
    }

    static Bitmap frame(GameView view) {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    /** Puts the star on the ship and draws the frame that catches it. */
    static Bitmap catchStar(GameView view) {
        view.star.setX(view.ship.getX());
        view.star.setY(view.ship.getY());
        return frame(view);
    }

    /** Puts the star in the hole and draws the frame that swallows it. */
    static Bitmap swallowStar(GameView view) {
        view.star.setX(view.hole.getX());
        view.star.setY(view.hole.getY());
        return frame(view);
    }

    static void touchUp(GameView view, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    void tilt(float x, float y, float z) {
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {x, y, z}).setTimestamp(1).build());
    }

    /** How often the sound has played from the pool of the latest GameView. */
    static int plays(int sound) throws ReflectiveOperationException {
        Field sounds = GameView.class.getDeclaredField("sounds");
        sounds.setAccessible(true);
        return shadowOf((SoundPool) sounds.get(null)).getResourcePlaybacks(sound).size();
    }

    /** The white pixels of the score's place at the top centre, one character each. */
    static String scoreText(Bitmap screen) {
        StringBuilder pixels = new StringBuilder();
        for (int x = screen.getWidth() / 2 - 20; x < screen.getWidth() / 2 + 20; x++) {
            for (int y = 10; y < 50; y++) {
                pixels.append(screen.getPixel(x, y) == 0xffffffff ? '#' : '.');
            }
        }
        return pixels.toString();
    }

    /** Checks the colour at a point on the hint's ring, left of the hole. */
    static void assertHintRing(int colour, Bitmap screen) {
        assertPixel(colour, screen, screen.getWidth() / 2 - (int) (screen.getWidth() * 0.27), screen.getHeight() / 2);
    }

    static void assertPixel(int colour, Bitmap screen, int x, int y) {
        assertEquals(Integer.toHexString(colour), Integer.toHexString(screen.getPixel(x, y)));
    }
}
