/*
 * Checks the menu's paths into the court on the one shared game: a new game for each character,
 * RESUME keeping the score, and the SOUND item flipping soundMode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuCanvasTest {

    @Test
    public void newGamePutsTheCourtOnScreenInTheFirstQuarter() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        assertSame(court, Phone.game.display.getCurrent());
        assertEquals(0, court.state);
        assertEquals(1, court.quarter);
        assertEquals(0, court.playPhase);
        assertEquals(0, court.score);
        assertNotNull(court.background);
    }

    @Test
    public void resumeGoesOnWithTheSameGameAndNewGameStartsAfresh() throws Exception {
        CourtCanvas court = Phone.newGame(0);
        Phone.press('5');
        // Score and displayScore are both set to 7, so the resumed game can be told from a fresh
        // one.
        court.score = court.displayScore = 7;
        Phone.press('*');
        assertSame(Phone.game.menu, Phone.game.display.getCurrent());
        // Index 0 shows that * opened the menu with menuState 15, where RESUME comes first.
        assertEquals(0, Phone.game.menu.menuIndex);
        Phone.press('5');
        // RESUME set the court's state to 15; one frame brings it back to 0 with its background
        // reloaded and play going on.
        Phone.frames(1);
        assertSame(court, Phone.game.display.getCurrent());
        assertEquals(0, court.state);
        assertEquals(1, court.playPhase);
        assertEquals(7, court.score);
        assertNotNull(court.background);

        // A new game reuses the same court object and resets its score and phase.
        Phone.newGame(0);
        assertEquals(0, court.score);
        assertEquals(0, court.playPhase);
    }

    @Test
    public void eachPlayerLoadsTheCourtWithAllItsImages() throws Exception {
        for (int characterId = 0; characterId < 3; characterId++) {
            CourtCanvas court = Phone.newGame(characterId);
            assertEquals(characterId, court.characterId);
            // Every Image field, and every entry of every Image[] field except digitImages, must
            // be loaded.
            for (Field field : CourtCanvas.class.getDeclaredFields()) {
                // The scorecard's digits are loaded only for the scorecard.
                if (field.getType() == Image.class) {
                    assertNotNull(field.getName(), field.get(court));
                } else if (field.getType() == Image[].class && !field.getName().equals("digitImages")) {
                    Image[] images = (Image[]) field.get(court);
                    for (int i = 0; i < images.length; i++) {
                        assertNotNull(field.getName() + i, images[i]);
                    }
                }
            }
        }
    }

    @Test
    public void soundTurnsOffAndOnAgain() throws Exception {
        Phone.game().display.setCurrent(Phone.game.menu);
        Phone.settle();
        while (Phone.game.menu.menuIndex != 3) {
            Phone.press('8');
        }
        // 6 on SOUND turns the sound off; 5 there falls through to the same change and turns it
        // back on.
        Phone.press('6');
        assertEquals(1, Phone.game.soundMode);
        Phone.press('5');
        assertEquals(0, Phone.game.soundMode);
    }
}
