import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class BasketBall extends MIDlet {

    // 15 when the menu is opened from play (it then offers RESUME), 16 after the scorecard.
    static int menuState;
    Display display;
    MenuCanvas menu;
    CourtCanvas court;
    GameTimer timer;
    GameFont font;
    Player dunkSound;
    // 0 plays the dunk sound, 1 keeps quiet.
    int soundMode;
    int screenWidth;
    int screenHeight;

    /**
     * Builds the game once and shows the menu. After a pause it shows again what was current, so
     * the court's showNotify reloads what pauseApp dropped.
     */
    protected void startApp() {
        if (display != null) {
            display.setCurrent(display.getCurrent());
            return;
        }

        display = Display.getDisplay(this);
        font = new GameFont();
        timer = new GameTimer(this);
        menu = new MenuCanvas(this);
        screenWidth = menu.getWidth();
        screenHeight = menu.getHeight();
        court = new CourtCanvas(this);
        try {
            dunkSound = Manager.createPlayer(getClass().getResourceAsStream("/dunk.wav"), "audio/x-wav");
        } catch (Exception e) {
            System.out.println("Error in sound loading" + e);
        }

        display.setCurrent(menu);
    }

    protected void pauseApp() {
        court.pauseGame();
    }

    protected void destroyApp(boolean unconditional) {
        timer.stop();
    }
}
