/*
 * Each test starts a game through Phone and paints frames itself with the game loop stopped.
 * Together they check tip-off and the quarter clock, movement bounds, shots by area, meter window
 * and band, dunks after two makes, the scorecard, and pausing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletAccess;

public class CourtCanvasTest {

    @Test
    public void fiveTipsOffAndTheClockStarts() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.frames(10);
        // Before tip-off the clock holds at 60; once 5 sets playPhase 1, ten frames take one off
        // it.
        assertEquals(60, court.quarterClock);
        Phone.press('5');
        assertEquals(1, court.playPhase);
        Phone.frames(10);
        assertEquals(59, court.quarterClock);
    }

    @Test
    public void heldKeysMoveThePlayerUpToTheirBounds() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        // key, step in x and y, and the bound the move stops at.
        int[][] moves = {{'6', 8, 0, court.width - 8 - 6}, {'4', -8, 0, 8 + 8}, {'2', 0, -6, 81}, {'8', 0, 6, court.height - 15 - 6}};
        for (int i = 0; i < moves.length; i++) {
            int x = court.ballX;
            int y = court.ballY;
            Phone.press(moves[i][0]);
            // One frame after the press, the player has moved exactly one step.
            Phone.frames(1);
            assertEquals(x + moves[i][1], court.ballX);
            assertEquals(y + moves[i][2], court.ballY);
            // With the key still held, after forty more frames one further frame must not move the
            // player, and the player must stand within 8 pixels of the bound.
            Phone.frames(40);
            x = court.ballX;
            y = court.ballY;
            Phone.frames(1);
            assertEquals(x, court.ballX);
            assertEquals(y, court.ballY);
            int reached = moves[i][1] != 0 ? court.ballX : court.ballY;
            assertTrue(Math.abs(reached - moves[i][3]) <= 8);
            Phone.release(moves[i][0]);
            // Moving leaves shotState at 0, so no shot starts.
            assertEquals(0, court.shotState);
        }
    }

    @Test
    public void aJumpShotMadeInsideTheAreaScores() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        // The player starts low on the court, in the 3-point band.
        Phone.shoot(true, true);
        assertEquals(3, court.score);
        assertEquals(1, court.made3);
        assertEquals(1, court.attempt3);
    }

    @Test
    public void aShotCountsOnlyInsideTheAreaAndInTheWindowAndByItsBand() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        // Away from the area, the shot counts no attempt in either band.
        Phone.shoot(false, true);
        assertEquals(0, court.shotResult);
        assertEquals(0, court.score);
        assertEquals(0, court.attempt2 + court.attempt3);

        // In the area but released at once, the shot is a missed 3-point attempt.
        Phone.shoot(true, false);
        assertEquals(1, court.shotResult);
        assertEquals(0, court.score);
        assertEquals(1, court.attempt3);
        assertEquals(0, court.made3);

        // Moving up at 6 a frame, held near 81 by the bound, takes the player into the 2-point
        // band.
        Phone.press('2');
        Phone.frames(20);
        Phone.release('2');
        Phone.shoot(true, true);
        assertEquals(2, court.score);
        assertEquals(1, court.made2);
        assertEquals(1, court.attempt2);
    }

    @Test
    public void aShotHeldPastTheMetersEndMisses() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        Phone.shoot(true, true);
        // A second shot holds 5 until subState leaves 0; it misses and the score stays at 3.
        Phone.placeArea(true);
        Phone.press('5');
        while (court.subState == 0) {
            Phone.frames(1);
        }
        Phone.release('5');
        Phone.playOut();
        assertEquals(1, court.shotResult);
        assertEquals(3, court.score);
        assertEquals(1, court.made3);
    }

    @Test
    public void twoMakesInARowLetFiveDunkForTwoWithItsSound() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        Phone.shoot(true, true);
        Phone.shoot(true, true);
        assertEquals(1, court.dunkMode);
        final int[] starts = {0};
        Player dunkSound = Phone.game.dunkSound;
        // The proxy counts the dunk Player's start calls and answers null to everything; the
        // finally block restores the real player.
        Phone.game.dunkSound = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[]{Player.class}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("start")) {
                    starts[0]++;
                }
                return null;
            }
        });
        try {
            Phone.placeArea(true);
            Phone.press('5');
            // In dunk mode, 5 sets shotState 15 at once.
            assertEquals(15, court.shotState);
            Phone.playOut();
        } finally {
            Phone.game.dunkSound = dunkSound;
        }
        assertEquals(0, court.shotState);
        // Two 3-pointers and the dunk's 2 make 8; the dunk counts as a 2-point make and ends dunk
        // mode.
        assertEquals(6 + 2, court.score);
        assertEquals(1, court.made2);
        assertEquals(1, court.attempt2);
        assertTrue(starts[0] > 0);
        assertEquals(0, court.dunkMode);
    }

    @Test
    public void theClockRunsFourQuarters() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        for (int quarter = 1; quarter <= 4; quarter++) {
            assertEquals(quarter, court.quarter);
            assertEquals(0, court.playPhase);
            assertEquals(60, court.quarterClock);
            Phone.press('5');
            // 1000 frames bound each quarter, above the 600 a clock of 60 needs at one step per 10
            // frames.
            for (int i = 0; i < 1000 && court.playPhase == 1; i++) {
                Phone.frames(1);
            }
        }
        // The fourth quarter's end leaves quarter at 4 with playPhase 4.
        assertEquals(4, court.quarter);
        assertEquals(4, court.playPhase);
    }

    @Test
    public void fiveAfterTheLastQuarterShowsTheScorecardThenTheMenu() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        // Jumps to the end of the last quarter; ten frames let the court see it.
        court.quarter = 4;
        court.quarterClock = 0;
        Phone.frames(10);
        assertEquals(4, court.playPhase);
        // Five after the end shows the scorecard, state 2, within two frames.
        Phone.press('5');
        Phone.frames(2);
        assertEquals(2, court.state);
        // The score's first digit, white on the menu background.
        assertEquals(0xffffff, pixel(35, 36 + (court.height - 128) / 2));
        // Paused and resumed there, the phone shows the scorecard again.
        MIDletAccess phone = MIDletBridge.getMIDletAccess(Phone.game);
        phone.pauseApp();
        phone.startApp();
        Phone.settle();
        Phone.frames(2);
        assertEquals(2, court.state);
        assertEquals(0xffffff, pixel(35, 36 + (court.height - 128) / 2));
        // The game loop paints the frame that leaves for the menu.
        Phone.game.timer.start();
        Phone.press('5');
        // The loop stops itself on leaving; 100 waits of 20 ms allow it two seconds.
        for (int i = 0; i < 100 && Phone.game.timer.thread != null; i++) {
            Thread.sleep(20);
        }
        Phone.settle();
        assertNull(Phone.game.timer.thread);
        // menuState 16 means the menu opens without RESUME.
        assertEquals(16, BasketBall.menuState);
        assertSame(Phone.game.menu, Phone.game.display.getCurrent());
    }

    @Test
    public void poundPausesAndThePhonePausesAndResumes() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        // The first # freezes frameCounter over twenty frames; a second # lets it count again.
        Phone.press('#');
        int frameCounter = court.frameCounter;
        Phone.frames(20);
        assertEquals(frameCounter, court.frameCounter);
        Phone.press('#');
        Phone.frames(20);
        assertTrue(court.frameCounter >= frameCounter + 20);
        frameCounter = court.frameCounter;

        MIDletAccess phone = MIDletBridge.getMIDletAccess(Phone.game);
        // The phone's pause drops the ball images; resume reloads them once the court is shown
        // again, and frames count on.
        phone.pauseApp();
        assertTrue(court.paused);
        assertNull(court.ballImages);
        phone.startApp();
        Phone.settle();
        assertNotNull(court.ballImages);
        Phone.frames(20);
        assertTrue(court.frameCounter >= frameCounter + 20);
    }

    @Test
    public void fiveOnTheLineOfTheRightThirdShoots() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        // Integer two thirds of the width, for example 160 on a 240-wide screen.
        court.ballX = court.width * 2 / 3;
        Phone.press('5');
        assertEquals(16, court.shotState);
    }

    @Test
    public void bothDunkModesMakeTheShotInTheSameWindow() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        // meterFill at release, less meterPos, and the result: 0 made, 1 missed.
        int[][] releases = {{8, 0}, {2, 1}};
        for (int mode = 0; mode < 2; mode++) {
            for (int i = 0; i < releases.length; i++) {
                // Set before every shot, since the court itself takes dunkMode from 1 back to 0
                // after a dunk.
                court.dunkMode = mode;
                Phone.placeArea(false);
                Phone.press('5');
                // Setting meterFill by hand puts the release a chosen distance past meterPos.
                court.meterFill = court.meterPos + releases[i][0];
                Phone.release('5');
                assertEquals(releases[i][1], court.shotResult);
                Phone.playOut();
            }
        }
    }

    private static int pixel(int x, int y) {
        // getRGB gives ARGB; masking off the alpha leaves the RGB to compare with 0xffffff.
        int[] rgb = new int[1];
        Phone.screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }
}
