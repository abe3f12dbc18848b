/*
 * Plays rounds frame by frame through the GameTestBase helpers. Before the first touch up, frames
 * leave the ship and star where they are and show the hint ring; after it, the ship is pulled
 * toward the hole and the star moves. Separate tests cover steering by tilt, the number of sensor
 * listeners across a layout, pause and resume, scoring, losing a life and the mute button. Sound
 * checks count playbacks in the latest GameView's SoundPool shadow.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RoundTest extends GameTestBase {

    @Test
    public void touchUpStartsTheRoundAndFramesMoveShipAndStar() {
        GameView view = startGame();
        int shipX = view.ship.getX(), shipY = view.ship.getY(), starX = view.star.getX(), starY = view.star.getY();
        frame(view);
        Bitmap screen = frame(view);
        // Two frames drawn before the round starts must leave both positions unchanged.
        assertEquals(shipX, view.ship.getX());
        assertEquals(shipY, view.ship.getY());
        assertEquals(starX, view.star.getX());
        assertHintRing(HINT, screen);

        // A touch down alone does not start the round; only the touch up does.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 300, 0));
        assertFalse(view.gameStarted);
        touchUp(view, 200, 300);
        for (int i = 0; i < 20; i++) {
            screen = frame(view);
        }
        // The ship starts in the bottom-right corner and the hole is at the centre, so the pull
        // lowers both of its coordinates.
        assertTrue("pulled toward the hole", view.ship.getX() < shipX && view.ship.getY() < shipY);
        assertTrue("star moves", view.star.getX() != starX || view.star.getY() != starY);
        // Once the round runs, the hint ring's sample point shows background.
        assertHintRing(BACKGROUND, screen);
    }

    @Test
    public void tiltingOneWayOrTheOtherSteersTheShipApart() {
        // endX[0] comes from a tilt of +4 on x and endX[1] from -4, with z kept near 9 so the
        // device is almost flat. The positive x reading must leave the ship further left.
        int[] endX = new int[2];
        for (int i = 0; i < 2; i++) {
            GameView view = startGame();
            touchUp(view, 100, 100);
            tilt(i == 0 ? 4 : -4, 0, 9);
            for (int f = 0; f < 40; f++) {
                frame(view);
            }
            endX[i] = view.ship.getX();
        }
        assertTrue("tilted left ends left of tilted right", endX[0] < endX[1]);
    }

    @Test
    public void onlyTheLatestWorldListensForTiltAndNoneWhileTheGameIsPaused() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        GameView view = game.get().gameView;
        // Laying the view out again at a new height must still leave exactly one listener. The
        // world built for the new size replaces the old registration instead of adding a second
        // one.
        view.layout(0, 0, view.getWidth(), view.getHeight() - 1);
        assertEquals("one world listens", 1, shadowOf(sensorManager()).getListeners().size());
        // Pausing unregisters the listener and resuming registers it again, so no tilt reaches a
        // paused game.
        game.pause();
        assertEquals("paused", 0, shadowOf(sensorManager()).getListeners().size());
        game.resume();
        assertEquals("resumed", 1, shadowOf(sensorManager()).getListeners().size());
    }

    @Test
    public void catchingTheStarScoresPlaysPointAndRespawnsIt() throws Exception {
        GameView view = startGame();
        touchUp(view, 100, 100);
        Bitmap before = frame(view);
        catchStar(view);

        assertEquals(1, view.getScore());
        assertEquals(1, plays(R.raw.point));
        assertEquals(0, plays(R.raw.die));
        // A caught star respawns at an edge instead of on the ship.
        assertOffScreen(view.star);
        // Comparing the score area before and after shows that the new score was drawn.
        assertNotEquals("score redrawn", scoreText(before), scoreText(frame(view)));
    }

    /** Placed just outside an edge, then at most one frame's step inward. */
    private static void assertOffScreen(Star star) {
        int x = star.getX(), y = star.getY();
        // The limits are screenW - 1 and screenH - 1 because a star placed just outside may
        // already have taken one step inward.
        assertTrue("at an edge: " + x + "," + y, x <= 0 || y <= 0 || x >= World.screenW - 1 || y >= World.screenH - 1);
    }

    @Test
    public void swallowedStarCostsALifeShowsTheCrashAndPlaysDie() throws Exception {
        GameView view = startGame();
        touchUp(view, 100, 100);
        int holeX = view.hole.getX(), holeY = view.hole.getY();
        // The star is one pixel off the hole's centre, so it only needs to be near the hole to be
        // swallowed.
        view.star.setX(holeX + 1);
        view.star.setY(holeY);
        Bitmap screen = frame(view);

        assertEquals(2, World.lives);
        assertEquals(1, plays(R.raw.die));
        // The crash picture is drawn at the hole in the same frame that swallows the star.
        assertPixel(DIE, screen, holeX, holeY);
        assertOffScreen(view.star);
        int life = view.ship.chanceBall.getWidth();
        screen = frame(view);
        // With two lives, one picture shows and the next slot is background. For example, with a
        // width of 1080 and life = 40 the samples are at 1050 and 1000.
        assertPixel(LIFE, screen, view.getWidth() - life / 2 - 10, life);
        assertPixel(BACKGROUND, screen, view.getWidth() - life * 3 / 2 - 20, life);
    }

    @Test
    public void muteButtonTogglesSoundOnlyOnceTheRoundRuns() throws Exception {
        GameView view = startGame();
        // The touch point is the button's centre if it starts 5 px in. The first touch up there
        // starts the round and does not toggle the sound.
        int button = 5 + view.muteBtn.RADIUS;
        touchUp(view, button, button);
        assertTrue(view.gameStarted);
        assertTrue(GameView.soundOn);

        touchUp(view, button, button);
        Bitmap screen = frame(view);
        assertFalse(GameView.soundOn);
        // The button picture switches to its off colour in the next frame.
        assertPixel(SOUND_OFF, screen, button, 5 + view.muteBtn.DIAMETER / 5);
        catchStar(view);
        swallowStar(view);
        assertEquals(1, view.getScore());
        assertEquals(2, World.lives);
        // While muted, the point and the lost life play nothing, although the score and lives
        // still change.
        assertEquals(0, plays(R.raw.point));
        assertEquals(0, plays(R.raw.die));

        touchUp(view, button, button);
        assertPixel(SOUND_ON, frame(view), button, 5 + view.muteBtn.DIAMETER / 5);
        assertTrue(GameView.soundOn);
    }
}
