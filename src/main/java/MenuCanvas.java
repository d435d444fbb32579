import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuCanvas extends Canvas {

    BasketBall game;
    Image background;
    // Items 0 RESUME, 1 NEW GAME, 2 PLAYER, 3 SOUND, 4 EXIT; RESUME is shown only when the menu
    // is opened from play (menuState 15).
    int menuIndex;
    // The character the next new game loads, 0..2, shown as PLAYER 1..3.
    int characterId;

    MenuCanvas(BasketBall basketBall) {
        game = basketBall;
    }

    private int firstItem() {
        return BasketBall.menuState == 15 ? 0 : 1;
    }

    public final void showNotify() {
        try {
            background = Image.createImage("/menubg.png");
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }

        menuIndex = firstItem();
    }

    // The court calls this whenever it is shown, so the menu's image can be collected.
    public final void release() {
        background = null;
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        String[] items = {
            "RESUME", "NEW GAME", "PLAYER " + (characterId + 1),
            game.soundMode == 0 ? "SOUND ON" : "SOUND OFF", "EXIT"
        };
        for (int i = firstItem(); i < items.length; ++i) {
            // The chosen item is drawn bold between arrows.
            game.font.setStyle(i == menuIndex ? Font.STYLE_BOLD : Font.STYLE_PLAIN);
            game.font.drawString(graphics, i == menuIndex ? "> " + items[i] + " <" : items[i],
                    getWidth() / 2, 40 + (i - firstItem()) * 20, Graphics.TOP | Graphics.HCENTER);
        }
    }

    // Steps the chosen value: PLAYER by step through 0..2 (1 forward, 2 back), SOUND between on
    // and off.
    private void change(int step) {
        if (menuIndex == 2) {
            characterId = (characterId + step) % 3;
        } else if (menuIndex == 3) {
            game.soundMode = 1 - game.soundMode;
        }
    }

    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -1:
            case '2':
                menuIndex = menuIndex > firstItem() ? menuIndex - 1 : 4;
                break;
            case -2:
            case '8':
                menuIndex = menuIndex < 4 ? menuIndex + 1 : firstItem();
                break;
            case -3:
            case '4':
                change(2);
                break;
            case -5:
            case '5':
                switch (menuIndex) {
                    case 0:
                        // The court reloads its images and goes on with the same game.
                        game.court.state = 15;
                        game.display.setCurrent(game.court);
                        return;
                    case 1:
                        game.court.characterId = characterId;
                        game.court.quarter = 1;
                        game.court.state = 20;
                        game.timer.start();
                        game.display.setCurrent(game.court);
                        return;
                    case 4:
                        game.destroyApp(true);
                        game.notifyDestroyed();
                        return;
                }
                // On PLAYER and SOUND, 5 changes the value as 6 does.
            case -4:
            case '6':
                change(1);
                break;
            default:
                return;
        }

        repaint();
    }
}
