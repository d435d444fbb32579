/*
 * Checks on the emulated phone that the MIDlet opens on its menu and that repeated GameTimer
 * starts leave a single loop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BasketBallTest {

    @Test
    public void startShowsTheMenu() throws Exception {
        BasketBall game = Phone.game();
        assertSame(game.menu, Phone.startScreen);
    }

    @Test
    public void theGameLoopRunsOnceHoweverOftenItIsStarted() throws Exception {
        GameTimer timer = Phone.game().timer;
        timer.start();
        timer.start();
        timer.stop();
        timer.start();
        // A replaced loop sleeps up to 100 ms before it sees its thread cleared, so 300 ms lets it
        // end before the stacks are counted.
        Thread.sleep(300);
        int loops = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("GameTimer") && frame.getMethodName().equals("run")) {
                    loops++;
                }
            }
        }
        Phone.stopTimer();
        assertEquals(1, loops);
    }
}
