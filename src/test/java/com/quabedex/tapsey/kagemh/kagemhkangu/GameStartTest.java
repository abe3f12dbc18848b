/*
 * Resolves whichever activity the manifest marks as the launcher, starts it in Robolectric and
 * checks that it is a GameActivity whose content view is its GameView. It then draws one frame and
 * samples pixels of the start screen. Every sample point is worked out from the view's size, the
 * ship's radius and the life picture's width, so the checks hold whatever screen size Robolectric
 * gives.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GameStartTest extends GameTestBase {

    @Test
    public void launcherStartsTheGameOnItsStartScreen() throws Exception {
        // Resolving through the package manager tests the manifest's launcher entry instead of
        // naming GameActivity outright.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        // setClassName gives the intent the resolved component, so the activity is built from that
        // same launcher intent.
        Activity game = Robolectric.buildActivity(
                Class.forName(launcher.name).asSubclass(Activity.class), launch.setClassName(launcher.packageName, launcher.name))
                .setup().get();
        GameView view = (GameView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The cast throws if the launcher is not GameActivity, and assertSame checks that the
        // field and the content view are one object.
        assertSame(((GameActivity) game).gameView, view);

        // With the star moved to the corner, this frame cannot score it, so the score stays 0.
        Bitmap screen = frame(starInCorner(view));
        int w = view.getWidth(), h = view.getHeight();
        assertTrue("score at the top", scoreText(screen).contains("#"));
        assertEquals(0, view.getScore());
        assertPixel(HOLE, screen, w / 2, h / 2);
        assertHintRing(HINT, screen);
        int r = view.ship.getRadius();
        // The sample sits 5 px up and left of (w - r, h - r), which is where the centre of a ship
        // of radius r pressed into the bottom-right corner would be.
        assertPixel(BALL, screen, w - r - 5, h - r - 5);
        // The mute button is a seventh of the width wide and starts 5 px in from the corner; the
        // sample is at its middle across and a fifth of the way down.
        int mute = w / 7;
        assertPixel(SOUND_ON, screen, 5 + mute / 2, 5 + mute / 5);
        int life = view.ship.chanceBall.getWidth();
        // Life slots run right to left, one picture width plus 10 px apart. For example, with w =
        // 1080 and life = 40 the samples fall at 1050, 1000 and 950. With three lives, two
        // pictures show and the third slot is background.
        assertPixel(LIFE, screen, w - life / 2 - 10, life);
        assertPixel(LIFE, screen, w - life * 3 / 2 - 20, life);
        assertPixel(BACKGROUND, screen, w - life * 5 / 2 - 30, life);
    }
}
