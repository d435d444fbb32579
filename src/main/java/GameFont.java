import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The text the court and the menu draw: white, in the system font of the style last set.
 */
final class GameFont {

    Font font;

    GameFont() {
        setStyle(Font.STYLE_PLAIN);
    }

    public final void setStyle(int style) {
        font = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
    }

    public final void drawString(Graphics graphics, String text, int x, int y, int anchor) {
        graphics.setColor(0xffffff);
        graphics.setFont(font);
        graphics.drawString(text, x, y, anchor);
    }
}
