/*
 * Ends rounds and checks what GameActivity keeps and passes on: the best score in the "SCORE"
 * preferences under "highScore", and the score, highScore and isNew extras of the intent that
 * starts WadzvaActivity. It also checks that World.lives is back at 3 once the round has ended.
 * The last two tests start WadzvaActivity directly with fixed extras and check its text, the
 * new-best line and the play-again button.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoundEndTest extends GameTestBase {

    /**
     * This is the same file and key the game uses. Each test writes the stored best first, so the
     * expected best is known.
     */
    private static SharedPreferences best() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SCORE", Context.MODE_PRIVATE);
    }

    @Test
    public void shipFallingInStoresTheNewBestAndOpensTheResultScreen() throws Exception {
        // A stored best of 0 means any score of 1 or more from this round sets a new best.
        best().edit().putInt("highScore", 0).commit();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameView view = game.gameView;
        // The touch up starts the round, and the next two frames then score one star and cost one
        // life.
        touchUp(view, 100, 100);
        catchStar(view);
        swallowStar(view);
        assertEquals(2, World.lives);

        // A sideways tilt lets the ship drift. Frames are drawn until the activity finishes, and
        // 300 frames at most keeps the loop bounded if the ship never falls in.
        tilt(2, 0, 9.8f);
        Bitmap screen = null;
        for (int i = 0; i < 300 && !game.isFinishing(); i++) {
            screen = frame(view);
        }
        assertTrue(game.isFinishing());
        assertTrue(view.ship.isInHole(view.hole));
        // The last frame drawn before finishing shows the crash picture where the ship fell.
        assertPixel(DIE, screen, view.ship.getX(), view.ship.getY());
        // Two die plays are expected: one for the swallowed star and one for the ship falling in.
        assertEquals(2, plays(R.raw.die));
        // Lives are back at 3 after the round ends, so the next round starts full.
        assertEquals(3, World.lives);
        // A star that spawns on the ship's way may be caught too: the round's score is at least 1.
        int score = view.getScore();
        assertTrue(score >= 1);
        // The round's score is stored as the best because it beats the seeded 0.
        assertEquals(score, best().getInt("highScore", -1));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(WadzvaActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(score, result.getIntExtra("score", -1));
        assertEquals(score, result.getIntExtra("highScore", -1));
        assertTrue(result.getBooleanExtra("isNew", false));
    }

    @Test
    public void lastLifeLostEndsTheRoundAndATieOrLowerScoreKeepsTheBest() {
        // The stored 0 ties the round's score of 0, while the stored 5 is above it. In both cases
        // the stored best must stay unchanged and isNew must be false.
        for (int stored : new int[] {0, 5}) {
            best().edit().putInt("highScore", stored).commit();
            GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            touchUp(game.gameView, 100, 100);
            // Three swallowed stars spend the three lives. The activity must not be finishing
            // before the last one.
            for (int life = 3; life > 0; life--) {
                assertFalse(game.isFinishing());
                swallowStar(game.gameView);
            }
            // The test expects the round to have ended by the time one more frame is drawn after
            // the last life is lost.
            frame(game.gameView);
            assertTrue(game.isFinishing());
            assertEquals(3, World.lives);
            assertEquals(stored, best().getInt("highScore", -1));
            Intent result = shadowOf(game).getNextStartedActivity();
            assertEquals(0, result.getIntExtra("score", -1));
            assertEquals(stored, result.getIntExtra("highScore", -1));
            assertFalse(result.getBooleanExtra("isNew", true));
        }
    }

    /**
     * Builds the result screen with a score of 3 and a best of 7, so either number can be found in
     * its text.
     */
    private static WadzvaActivity showResult(boolean isNew) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WadzvaActivity.class)
                .putExtra("score", 3).putExtra("highScore", 7).putExtra("isNew", isNew);
        return Robolectric.buildActivity(WadzvaActivity.class, intent).setup().get();
    }

    @Test
    public void resultScreenShowsBothScoresAndTheNewBestLineOnlyWhenSet() {
        WadzvaActivity result = showResult(false);
        // contains is used because the string resources wrap the number in other text.
        assertTrue(((TextView) result.findViewById(R.id.score)).getText().toString().contains("3"));
        assertTrue(((TextView) result.findViewById(R.id.highScore)).getText().toString().contains("7"));
        assertEquals(View.GONE, result.findViewById(R.id.isNew).getVisibility());
        assertEquals(View.VISIBLE, showResult(true).findViewById(R.id.isNew).getVisibility());
    }

    @Test
    public void playAgainStartsANewRoundAndClosesTheResultScreen() {
        WadzvaActivity result = showResult(true);
        result.findViewById(R.id.playAgain).performClick();
        assertTrue(result.isFinishing());
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());

        // The new GameActivity is built from the exact intent that the button started. The star is
        // moved to the corner so this first frame cannot score.
        GameView view = starInCorner(Robolectric.buildActivity(GameActivity.class, next).setup().get().gameView);
        Bitmap screen = frame(view);
        assertEquals(0, view.getScore());
        assertEquals(3, World.lives);
        // The new round waits on its start screen with the hint ring drawn, just like a first
        // launch.
        assertFalse(view.gameStarted);
        assertHintRing(HINT, screen);
    }
}
