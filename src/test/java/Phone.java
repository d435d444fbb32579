import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real BasketBall MIDlet as the emulator does, once per test run, and drives what it
 * shows: keys sent through the emulator to the canvas on screen, court frames painted into an
 * Image with the court's own paint.
 */
final class Phone {

    static BasketBall game;
    // What the display showed once the MIDlet had started.
    static Displayable startScreen;
    static Image screen;

    static synchronized BasketBall game() throws Exception {
        if (game == null) {
            Headless.main(new String[]{"--appclassloader", "system", "BasketBall"});
            for (int i = 0; i < 200 && !(MIDletBridge.getCurrentMIDlet() instanceof BasketBall); i++) {
                Thread.sleep(50);
            }
            game = (BasketBall) MIDletBridge.getCurrentMIDlet();
            screen = Image.createImage(game.screenWidth, game.screenHeight);
            settle();
            startScreen = game.display.getCurrent();
        }
        return game;
    }

    // Waits until the emulator's event thread has run all it was given: shows, hides, repaints,
    // and what those gave it in turn.
    static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            final boolean[] done = {false};
            game.display.callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            });
            synchronized (done) {
                while (!done[0]) {
                    done.wait(5000);
                }
            }
        }
    }

    // Sends a key to the canvas on screen, as the phone's keypad does.
    static void press(int key) throws InterruptedException {
        MIDletBridge.getMIDletAccess(game).getDisplayAccess().keyPressed(key);
        settle();
    }

    static void release(int key) throws InterruptedException {
        MIDletBridge.getMIDletAccess(game).getDisplayAccess().keyReleased(key);
        settle();
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            game.court.paint(screen.getGraphics());
        }
    }

    /**
     * Starts a new game for character 0..2 from the menu, as a player does, then stops the game
     * loop so that each frame comes from the test, and seeds the court's random. The frame the
     * emulator paints as it shows the court loads it: the court is in the first quarter's
     * countdown.
     */
    static CourtCanvas newGame(int characterId) throws Exception {
        BasketBall game = game();
        stopTimer();
        game.display.setCurrent(game.menu);
        settle();
        if (BasketBall.menuState == 15) {
            press('8');
        }
        press('8');
        while (game.menu.characterId != characterId) {
            press('6');
        }
        press('2');
        press('5');
        stopTimer();
        game.court.random.setSeed(1);
        return game.court;
    }

    // Stops the game loop and waits for its last frame.
    static void stopTimer() throws InterruptedException {
        Thread loop = game.timer.thread;
        game.timer.stop();
        if (loop != null) {
            loop.join();
        }
        settle();
    }

    /**
     * Shoots from where the player stands, with the area moved under the player or away from
     * them, and plays the shot out. A made shot releases 5 once the marker is in the window,
     * a missed one at once.
     */
    static void shoot(boolean inArea, boolean made) throws InterruptedException {
        CourtCanvas court = game.court;
        placeArea(inArea);
        press('5');
        while (made && court.meterFill < court.meterPos + 4) {
            frames(1);
        }
        release('5');
        playOut();
    }

    // Moves the area under the player or away from them, and paints a frame with it there.
    static void placeArea(boolean inArea) {
        game.court.areaX = inArea ? game.court.ballX : game.court.ballX + 80;
        game.court.areaY = game.court.ballY;
        frames(1);
    }

    // Paints until the player stands idle again.
    static void playOut() {
        for (int i = 0; i < 200 && game.court.shotState != 0; i++) {
            frames(1);
        }
    }
}
