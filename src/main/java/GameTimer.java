/**
 * The game loop: while running it asks the court for a frame every 100 ms.
 */
final class GameTimer implements Runnable {

    BasketBall game;
    // Counted up by the court, one tick every 10 frames.
    int ticks;
    // The running loop's thread; a loop whose thread is no longer this one ends.
    volatile Thread thread;

    GameTimer(BasketBall basketBall) {
        game = basketBall;
    }

    public final synchronized void start() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public final synchronized void stop() {
        thread = null;
    }

    public final void run() {
        while (thread == Thread.currentThread()) {
            game.court.refresh();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }
}
