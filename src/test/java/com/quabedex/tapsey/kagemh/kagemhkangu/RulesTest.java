/*
 * Checks, on the objects of a started game, the number rules a round depends on. These are the
 * ship's limits at the screen edges, the distances at which the ship falls in and a star is
 * caught, the hole's pull on the star, and how accelerometer axes map to the screen for each
 * display rotation. Each check uses values just inside and just outside a limit.
 */
package com.quabedex.tapsey.kagemh.kagemhkangu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

/** The rules that the jobs of a round rest on, on the objects of a started game. */
public class RulesTest extends GameTestBase {

    @Test
    public void shipStopsShortOfEveryScreenEdge() {
        Ship ship = startGame().ship;
        int r = ship.getRadius();
        ship.setxSpeed(3);
        // A value past the far edge zeroes the speed. The next lines show that a value outside [r,
        // screenW - r] is refused and x keeps its last value.
        ship.setX(World.screenW - r + 1);
        assertEquals(0, ship.getxSpeed(), 0);
        ship.setX(World.screenW - r);
        assertEquals(World.screenW - r, ship.getX());
        ship.setX(r - 1);
        assertEquals(World.screenW - r, ship.getX());
        ship.setX(r);
        assertEquals(r, ship.getX());

        ship.setySpeed(3);
        ship.setY(World.screenH - r + 1);
        assertEquals(0, ship.getySpeed(), 0);
        ship.setY(World.screenH - r);
        assertEquals(World.screenH - r, ship.getY());
        ship.setY(r - 1);
        assertEquals(World.screenH - r, ship.getY());
    }

    @Test
    public void shipFallsInWithinOneAndAHalfHoleRadiiAndCatchesWithinOnePointEight() {
        GameView view = startGame();
        Hole hole = view.hole;
        Ship ship = view.ship;
        // For example, a hole radius of 60 and a ship radius of 30 give inHole = 60. Offsets of 59
        // on each axis count as in the hole, but 60 on x does not.
        int inHole = (int) Math.ceil(hole.getRadius() * 1.5 - ship.getRadius());
        ship.setY(hole.getY() + inHole - 1);
        ship.setX(hole.getX() - inHole + 1);
        assertTrue(ship.isInHole(hole));
        ship.setX(hole.getX() - inHole);
        assertFalse(ship.isInHole(hole));

        Star star = view.star;
        // For example, a ship radius of 30 and a star radius of 10 give onBall = ceil(54 - 10) =
        // 44. Offsets of 43 count as caught, but 44 on y does not.
        int onBall = (int) Math.ceil(ship.getRadius() * 1.8 - star.getRadius());
        star.setX(ship.getX() + onBall - 1);
        star.setY(ship.getY() - onBall + 1);
        assertTrue(star.isOnBall(ship));
        star.setY(ship.getY() - onBall);
        assertFalse(star.isOnBall(ship));
    }

    @Test
    public void holePullsTheStarTowardItAtUnitSpeedOnTheLongerAxis() {
        GameView view = startGame();
        Hole hole = view.hole;
        Star star = view.star;
        // The star is 40 left of the hole and 10 above it. The longer axis gets speed 1 and the
        // other gets 10 / 40 = 0.25, both pointing toward the hole.
        star.setX(hole.getX() - 40);
        star.setY(hole.getY() - 10);
        hole.attractStar(star);
        assertEquals(1, star.getxSpeed(), 0);
        assertEquals(0.25, star.getySpeed(), 1e-9);

        star.setX(hole.getX() + 10);
        star.setY(hole.getY() + 40);
        hole.attractStar(star);
        assertEquals(-0.25, star.getxSpeed(), 1e-9);
        assertEquals(-1, star.getySpeed(), 0);

        // When x is level with the hole, the x speed is 0 and the star still moves at unit speed
        // up toward the hole.
        star.setX(hole.getX());
        hole.attractStar(star);
        assertEquals(0, star.getxSpeed(), 0);
        assertEquals(-1, star.getySpeed(), 0);
    }

    @Test
    public void accelerometerAxesFollowTheDisplayRotation() {
        // The reading (3, 4, 12) has a magnitude of 13. For each rotation, the expected screen
        // axes are this reading turned by quarter turns.
        int[] screenX = {3, -4, -3, 4};
        int[] screenY = {4, 3, -4, -3};
        for (int rotation = 0; rotation < 4; rotation++) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
            World world = startGame().world;
            assertEquals(rotation, GameActivity.orientation);
            tilt(3, 4, 12);
            double roll = Math.asin(-screenX[rotation] / 13.0), pitch = Math.asin(-screenY[rotation] / 13.0);
            // At rotation 0, roll = asin(-3/13), and sin(roll)·cos(roll) ≈ -0.2308 × 0.9730 ≈
            // -0.2245, so THETA_X ≈ -0.0245.
            assertEquals("x at rotation " + rotation, 0.2 + Math.sin(roll) * Math.cos(roll), world.THETA_X, 1e-6);
            assertEquals("y at rotation " + rotation, 0.2 + Math.sin(-pitch) * Math.cos(-pitch), world.THETA_Y, 1e-6);
        }
    }
}
