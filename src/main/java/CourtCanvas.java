/*
 * Runs a basketball shooting game on an MIDP Canvas, where each paint call both advances the game
 * by one frame and draws it. The state field picks the screen: 0 is live play, 2 the statistics
 * card, 4 a return to game.menu, 15 and 20 court loading (20 also resets the game), and 200
 * scorecard loading. In play, the key handlers start walks, shots and dunks through shotState and
 * the meter result; drawArea moves a target area and tests whether the player is in it; drawShot
 * steps the animations and scores; drawPlayer draws a flipped reflection. All of them share plain
 * fields rather than passing values, so the call order inside paint matters.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class CourtCanvas extends Canvas {

    /**
     * Owning object. The constructor reads its screen size once; painting and key handling use its
     * font, timer, menu, display, sound mode and dunk sound.
     */
    BasketBall game;
    /**
     * Copied from game.screenWidth and game.screenHeight in the constructor and never read again
     * from game, so every layout below uses the size seen at construction.
     */
    int width;
    int height;
    /**
     * Running total of points. It changes only where a jump shot or dunk scores, and displayScore
     * is set to it at the same moment; resetGame clears both.
     */
    int score;
    /**
     * Score that paint draws during play and that drawScoreDigits draws on the statistics card.
     * Both only show values from 0 to 999.
     */
    int displayScore;
    /**
     * Counts play frames from 1 to 10000, then wraps back to 1. The clock ticks when it is a
     * multiple of 10, and drawArea draws a new heading and speed when it is a multiple of 35.
     */
    int frameCounter;
    /**
     * Runs 0 to 1000 and then back to 0; every tenth value adds one to game.timer.ticks, so that
     * counter moves once per ten play frames.
     */
    int frameTick;
    /**
     * Quarter number, 1 to 4. Play screens index quarterImages, areaBackImages, areaRightImages
     * and countdownImages with quarter - 1, so it must be at least 1 whenever state 0 is painted.
     */
    int quarter;
    /**
     * Screen selector read by paint and the key handlers: 0 play, 1 black with only menuIndex
     * reacting to keys, 2 statistics, 4 return to the menu, 15 and 20 court loading, 200 scorecard
     * loading.
     */
    int state;
    /**
     * Quarter time left. It starts at 60 and drops once per ten play frames, or once per forty
     * while a dunk is past its run-in. drawTimer prints it after "0:", padded to two digits.
     */
    int quarterClock;
    /**
     * 0 shows the countdown image for the quarter and waits for '5'; 1 is live play with the clock
     * running; 4 shows the last countdown image and waits for '5' to open the statistics.
     */
    int playPhase;
    /**
     * Stepped through 0, 1, 2 by the '6' and '4' keys while state is 1.
     */
    int menuIndex;
    /**
     * While true, paint draws only the PAUSED band and every key handler ignores input, apart from
     * the pause toggle itself.
     */
    boolean paused;
    /**
     * Court backdrop during play. When state 200 loads the scorecard, the menu backdrop replaces
     * it in this same field, so the field serves both screens.
     */
    Image background;
    /**
     * Two overlays that paint draws at y 51 over the reflection each play frame, bg2 first and
     * then bg1.
     */
    Image courtLayerBack;
    Image courtLayerFront;
    Image[] ballImages;
    /**
     * Four net frames for the swing after a make, and four stars for the dunk close-up. One loop
     * loads both sets together, so they must stay the same length.
     */
    Image[] netImages;
    /**
     * Idle frames. Index 0 is drawn at the player position; indexes 1 to 3 are drawn at an offset
     * with it, picked by animFrame during the dribble.
     */
    Image[] standImages;
    /**
     * Five shooting frames each: shootUpImages for the centre shot and shootLowImages for the two
     * side shots, mirrored on the right side.
     */
    Image[] shootUpImages;
    Image[] shootLowImages;
    /**
     * Fourteen dunk frames. Index 0 starts both dunk styles, 1 to 8 belong to shotType 1, and 9 to
     * 13 to shotType 0.
     */
    Image[] dunkImages;
    /**
     * Five side-walk frames, indexed by moveStep when walking left and by sideStep when walking
     * right, where they are drawn mirrored. The width of frame 1 also sets the horizontal limits
     * for the player and for the area in dunk mode 0.
     */
    Image[] moveLeftImages;
    /**
     * Eight frames for walking up or down and for the dunk rise, indexed by bobFrame 0 to 7.
     */
    Image[] moveUpImages;
    /**
     * One image per quarter. areaBackImages is drawn while the player is outside the area and is
     * also the shape used by the hit test; areaRightImages is drawn in its place while inArea is
     * 1.
     */
    Image[] areaBackImages;
    Image[] areaRightImages;
    /**
     * The meter bar drawn above a shooter and the marker that slides along it. Both are positioned
     * from the bar's width so that they stay centred on the player.
     */
    Image powerBar;
    Image powerMarker;
    /**
     * Full-screen backdrop for the dunk close-up, dunk subStates 7 to 13. From subState 8 on, it
     * is drawn a random 1 to 53 pixels higher on each frame.
     */
    Image tournamentBg;
    /**
     * Basket images drawn at the fixed spots (56, 13) and (50, 1) on each play frame; every net
     * frame hangs at (56, 21).
     */
    Image basketDown;
    Image basketUp;
    Image[] starImages;
    /**
     * Eleven scorecard images, loaded only in state 200. Indexes 0 to 9 are the digits for
     * drawScoreDigits, and index 10 is drawn centred above the score.
     */
    Image[] digitImages;
    Image[] quarterImages;
    Image scoreText;
    /**
     * Five overlay images: index quarter - 1 is shown while playPhase is 0, and index 4 while
     * playPhase is 4.
     */
    Image[] countdownImages;
    /**
     * Two flash frames for the lights, shown on successive frames.
     */
    Image[] lightImages;
    /**
     * Shared source for every random choice. The idiom Math.abs(random.nextInt() % n) yields 0 to
     * n - 1 for a positive n, because the remainder takes the sign of nextInt and lies strictly
     * between -n and n.
     */
    Random random;
    /**
     * Player activity: 0 idle dribble, 2 walking up, 4 left, 6 right, 8 down, 12 centre jump shot,
     * 14 left jump shot, 15 dunk, 16 right jump shot. Values below 10 are walks that a shot can
     * interrupt; 10 and above are shots that run to their own end.
     */
    int shotState;
    /**
     * Ball flight path, fixed when a shot reaches its release pose. It starts at the ball's
     * position at that moment and ends at (59, 11) for every shot; arcMidY is the height where the
     * rising part hands over to the falling part.
     */
    int arcStartX;
    int arcStartY;
    int arcEndX;
    int arcEndY;
    int arcMidY;
    /**
     * Three parallel arrays, one slot per light: position, frames left to wait, and the step in a
     * wait, flash, flash, respawn cycle. Their length sets how many lights paint handles.
     */
    int[] lightX;
    int[] lightY;
    int[] lightTimer;
    int[] lightState;
    /**
     * Player position, despite the name. drawShot anchors the bottom centre of the body here,
     * drawPlayer mirrors about this point, and each ball image is placed at an offset from it.
     */
    int ballX;
    int ballY;
    /**
     * Idle dribble frame, 0 to 6. drawShot advances it on each idle frame, and it is zeroed
     * whenever the player returns to idle.
     */
    int animFrame;
    /**
     * Step within the current shot or dunk. Jump shots use 0 for the meter, 1 to 9 for poses and
     * 10 to hold. Dunks use 0 for the run-in, 1 for the rise and 2 to 15 for timed poses.
     */
    int subState;
    /**
     * Walk cycle counters, 0 to 4 each: moveStep for walking left and sideStep for walking right.
     * The dunk run-in uses them too.
     */
    int moveStep;
    int sideStep;
    /**
     * Cycle for walking up or down, 0 to 7; the dunk rise uses it as well.
     */
    int bobFrame;
    /**
     * Target offset on the meter, 4 to 23, chosen at random when a jump shot starts.
     */
    int meterPos;
    /**
     * 0 for normal shooting. It becomes 1 after a second make in a row from inside the area; then
     * '5' inside the area dunks, and the area roams only the middle third. A miss, a make from
     * outside or a finished dunk sets it back to 0.
     */
    int dunkMode;
    /**
     * Marker offset on the meter, stepping 0, 3, ..., 33 once per frame while the meter is up.
     */
    int meterFill;
    /**
     * 0 for a make and 1 for a miss. It is set when '5' is released over the meter, or set to 1
     * when the meter runs out.
     */
    int shotResult;
    /**
     * Flight step along the arc, 0 to 11.
     */
    int arcStep;
    /**
     * Frame counter after the flight: 1 to 8 for a make, 1 to 10 for a miss.
     */
    int pulseStep;
    /**
     * 0 while the ball is in flight; 1 once it reaches the rim and the make or miss sequence
     * plays.
     */
    int arcPhase;
    /**
     * 1 while the player's position lies within the area image, 0 otherwise. It decides whether a
     * shot scores points, whether '5' dunks, and how the make streak moves.
     */
    int inArea;
    /**
     * Centre of the target area. Its limits depend on dunkMode; see drawArea.
     */
    int areaX;
    int areaY;
    /**
     * Area heading, 0 to 7, and its per-frame speed of 1 or 2 on each axis; see drawArea for the
     * directions.
     */
    int moveDir;
    int moveDx;
    int moveDy;
    /**
     * Points the current jump shot is worth: 2 or 3 from inside the area, 0 from outside. It is
     * set on release and used on the first result frame. A value of 0 counts neither an attempt
     * nor a make.
     */
    int scoreDelta;
    /**
     * Makes in a row from inside the area, held at 0 or 1. The second such make turns on dunkMode
     * instead of counting higher.
     */
    int makeStreak;
    /**
     * Run-in direction for a dunk: 4 runs right toward the dunk spot and 6 runs left.
     */
    int dunkKind;
    /**
     * Folder prefix for the player images. Both image loaders build paths from it, so it must hold
     * its final value before loadImages or the loading states run.
     */
    int characterId;
    /**
     * Frame count within a dunk pose, 0 to 3, so each pose lasts four frames.
     */
    int frameWait;
    /**
     * Clock ticks skipped during a dunk; the clock drops on every fourth tick.
     */
    int holdCount;
    /**
     * Attempts and makes for 2- and 3-point jump shots. Dunks count as 2-point attempts and makes.
     * The statistics card shows these counts.
     */
    int attempt2;
    int made2;
    int attempt3;
    int made3;
    /**
     * Boolean copy of inArea from the last hit test.
     */
    boolean areaHit;
    /**
     * Dunk style, 0 or 1, chosen at random when a dunk starts. It picks the dunk spot and the
     * frame set.
     */
    int shotType;


    /**
     * Sets up only the three-slot light arrays and copies the screen size. Images come later from
     * loadImages or the loading states, and the play fields keep Java's zero defaults until
     * resetGame runs.
     */
    public CourtCanvas(BasketBall basketBall) {
        random = new Random();
        lightX = new int[]{
            0, 0, 0
        };
        lightY = new int[]{
            0, 0, 0
        };
        lightTimer = new int[]{
            0, 0, 0
        };
        lightState = new int[]{
            0, 0, 0
        };
        game = basketBall;
        width = basketBall.screenWidth;
        height = basketBall.screenHeight;
    }

    /**
     * Runs from showNotify. In play state it reloads every court image, so play can be drawn again
     * after pauseGame; in the statistics state it sends paint through state 200 instead. Other
     * states load nothing here, since paint's loading states handle them. It clears paused in
     * every case, so showing the canvas resumes the game.
     */
    public final void loadImages() {
        game.menu.release();
        try {
            if (state == 0) {
                background = Image.createImage("/gbg.png");
                courtLayerBack = Image.createImage("/bg1.png");
                courtLayerFront = Image.createImage("/bg2.png");
                powerBar = Image.createImage("/power1.png");
                powerMarker = Image.createImage("/power2.png");
                tournamentBg = Image.createImage("/tbg.png");
                basketDown = Image.createImage("/basketd.png");
                basketUp = Image.createImage("/basketu.png");
                scoreText = Image.createImage("/txtscore.png");
                // Array sizes fix how far each animation counter may reach: for example,
                // moveUpImages has 8 slots for bobFrame 0 to 7 and dunkImages has 14 for dunk
                // frames 0 to 13.
                areaBackImages = new Image[4];
                areaRightImages = new Image[4];
                ballImages = new Image[2];
                netImages = new Image[4];
                starImages = new Image[4];
                standImages = new Image[4];
                shootUpImages = new Image[5];
                shootLowImages = new Image[5];
                dunkImages = new Image[14];
                moveLeftImages = new Image[5];
                moveUpImages = new Image[8];
                quarterImages = new Image[4];
                countdownImages = new Image[5];
                lightImages = new Image[2];
                for (int i = 0; i < lightImages.length; i++) {
                    lightImages[i] = Image.createImage("/light" + i + ".png");
                }

                for (int i = 0; i < countdownImages.length; ++i) {
                    // These files are numbered from 1, so countdownImages[0] comes from /l1.png
                    // and countdownImages[4] from /l5.png.
                    countdownImages[i] = Image.createImage("/l" + (i + 1) + ".png");
                }

                for (int i = 0; i < quarterImages.length; ++i) {
                    quarterImages[i] = Image.createImage("/qtr" + i + ".png");
                }

                for (int i = 0; i < areaBackImages.length; ++i) {
                    areaBackImages[i] = Image.createImage("/areab" + i + ".png");
                    areaRightImages[i] = Image.createImage("/arear" + i + ".png");
                }

                for (int i = 0; i < ballImages.length; ++i) {
                    ballImages[i] = Image.createImage("/ball" + i + ".png");
                }

                for (int i = 0; i < netImages.length; ++i) {
                    netImages[i] = Image.createImage("/net" + i + ".png");
                    starImages[i] = Image.createImage("/star" + i + ".png");
                }

                for (int i = 0; i < standImages.length; ++i) {
                    // Player frames come from folders prefixed with characterId. With characterId
                    // 2 this loads /2stand/0.png to /2stand/3.png, and the shoot, dunk and move
                    // folders follow the same pattern.
                    standImages[i] = Image.createImage("/" + characterId + "stand/" + i + ".png");
                }

                for (int i = 0; i < shootUpImages.length; ++i) {
                    shootUpImages[i] = Image.createImage("/" + characterId + "shoot/u" + i + ".png");
                    shootLowImages[i] = Image.createImage("/" + characterId + "shoot/l" + i + ".png");
                }

                for (int i = 0; i < dunkImages.length; ++i) {
                    dunkImages[i] = Image.createImage("/" + characterId + "dunk/" + i + ".png");
                }

                for (int i = 0; i < moveLeftImages.length; ++i) {
                    moveLeftImages[i] = Image.createImage("/" + characterId + "move/ml" + i + ".png");
                }

                for (int i = 0; i < moveUpImages.length; ++i) {
                    moveUpImages[i] = Image.createImage("/" + characterId + "move/mu" + i + ".png");
                }
            }
            // The scorecard (state 2) goes back through state 200, which loads its own images.
            if (state == 2) {
                state = 200;
            }
        } catch (Exception e) {
            // A missing resource stops loading at that point. Images already created stay; later
            // arrays keep null slots, and later fields keep their previous value. Only a message
            // is printed.
            System.out.println("Error in image loading" + e);
        }

        // Cleared even when loading failed.
        paused = false;
    }

    /**
     * Drops the references to most images, asks for garbage collection, then sets paused. While
     * paused, paint draws only the PAUSED band and touches no image, which keeps it away from the
     * nulls until loadImages restores them.
     */
    public final void pauseGame() {
        try {
            lightImages = null;
            background = null;
            powerBar = null;
            powerMarker = null;
            tournamentBg = null;
            basketDown = null;
            basketUp = null;
            scoreText = null;
            areaBackImages = null;
            areaRightImages = null;
            ballImages = null;
            netImages = null;
            starImages = null;
            standImages = null;
            shootUpImages = null;
            shootLowImages = null;
            dunkImages = null;
            moveLeftImages = null;
            moveUpImages = null;
            digitImages = null;
            quarterImages = null;
            scoreText = null;
            countdownImages = null;
            // A request to the VM, made after every reference above is gone so that the images can
            // be reclaimed.
            System.gc();
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }

        paused = true;
    }

    /**
     * Same release as pauseGame, but paused is left as it is. The loading states call it before
     * creating a new image set, so the old set can be collected before the new one is built.
     */
    private void releaseImages() {
        try {
            lightImages = null;
            background = null;
            powerBar = null;
            powerMarker = null;
            tournamentBg = null;
            basketDown = null;
            basketUp = null;
            scoreText = null;
            areaBackImages = null;
            areaRightImages = null;
            ballImages = null;
            netImages = null;
            starImages = null;
            standImages = null;
            shootUpImages = null;
            shootLowImages = null;
            dunkImages = null;
            moveLeftImages = null;
            moveUpImages = null;
            digitImages = null;
            quarterImages = null;
            scoreText = null;
            countdownImages = null;
            System.gc();
        } catch (Exception e) {
            System.out.println("Error in image loading" + e);
        }

    }

    /**
     * Runs each time the canvas becomes visible, reloading what pauseGame or releaseImages dropped.
     */
    public final void showNotify() {
        loadImages();
    }

    // True when the point lies within the image centred on (centerX, centerY), with a one pixel margin.
    private static boolean insideImage(Image image, int centerX, int centerY, int pointX, int pointY) {
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        // Example: a 30x20 image centred on (60, 80) has left 45 and top 70, so points with x from
        // 44 to 75 and y from 69 to 90 count as inside.
        int left = centerX - imageWidth / 2;
        int top = centerY - imageHeight / 2;
        return left + imageWidth >= pointX && left <= pointX + 1 && pointY + 1 >= top && top + imageHeight >= pointY;
    }

    /**
     * Each call advances the current screen by one frame and draws it, so game speed follows the
     * repaint rate. States 15, 20 and 200 load inside this call and then switch state, so the next
     * paint shows the new screen; state 4 hands control to the menu.
     */
    public final void paint(Graphics graphics) {
        if (!paused) {
            // Every state except 10 starts from a black screen, so nothing from the previous frame
            // carries over.
            if (state != 10) {
                graphics.setColor(0x000000);
                graphics.fillRect(0, 0, width, height);
            }

            switch (state) {
                case 0:
                    // frameTick runs 0 to 1000 and wraps to 0; the values 0, 10, 20 and so on each
                    // move game.timer.ticks by one.
                    frameTick = frameTick < 1000 ? frameTick + 1 : 0;
                    if (frameTick % 10 == 0) {
                        game.timer.ticks++;
                    }

                    frameCounter = frameCounter < 10000 ? frameCounter + 1 : 1;
                    // Backdrop first, then the two basket images, so everything drawn later sits
                    // on top of them.
                    graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(basketDown, 56, 13, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(basketUp, 50, 1, Graphics.TOP | Graphics.LEFT);
                    // Clock step, once per ten frames and only in live play. While a dunk is past
                    // its run-in (shotState 15, subState 2 or more), holdCount lets three ticks
                    // pass for each one that counts, so the clock runs four times slower: one unit
                    // per forty frames instead of ten.
                    if (playPhase == 1 && frameCounter % 10 == 0) {
                        if (quarterClock > 0) {
                            if (shotState == 15 && subState >= 2) {
                                if (holdCount < 3) {
                                    ++holdCount;
                                } else {
                                    --quarterClock;
                                    holdCount = 0;
                                }
                            } else {
                                --quarterClock;
                            }
                        } else if (shotState != 15) {
                            // Walking is cut back to idle. A jump shot (12, 14 or 16) is left
                            // alone and keeps animating, because drawShot runs whatever playPhase
                            // is, so its points still count once time is up.
                            if (shotState > 0 && shotState < 10) {
                                animFrame = 0;
                                shotState = 0;
                            }

                            // Quarters 1 to 3 move to the next quarter with a fresh 60 and the
                            // countdown screen; after quarter 4, play stops at playPhase 4. Player
                            // and area positions carry over between quarters.
                            if (quarter < 4) {
                                ++quarter;
                                quarterClock = 60;
                                playPhase = 0;
                            } else {
                                playPhase = 4;
                            }
                        }
                    }

                    // The reflection goes first so that both court layers at y 51 are painted over
                    // it.
                    drawPlayer(graphics);
                    graphics.drawImage(courtLayerFront, 0, 51, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(courtLayerBack, 0, 51, Graphics.TOP | Graphics.LEFT);
                    // The clock and score are hidden while the dunk close-up (dunk subStates 7 to
                    // 13) fills the screen with tournamentBg.
                    if (shotState != 15 || subState < 7 || subState > 13) {
                        drawTimer(graphics);
                        graphics.drawImage(scoreText, 91, 5, Graphics.TOP | Graphics.LEFT);
                        // Zero-pads the score to three characters: for example, 7 becomes 007 and
                        // 45 becomes 045. Negative scores and scores of 1000 or more draw no
                        // number.
                        if (displayScore >= 0 && displayScore <= 9) {
                            game.font.drawString(graphics, "00" + displayScore, 107, 16, Graphics.TOP | Graphics.HCENTER);
                        } else if (displayScore >= 10 && displayScore <= 99) {
                            game.font.drawString(graphics, "0" + displayScore, 107, 16, Graphics.TOP | Graphics.HCENTER);
                        } else if (displayScore >= 100 && displayScore <= 999) {
                            game.font.drawString(graphics, "" + displayScore, 107, 16, Graphics.TOP | Graphics.HCENTER);
                        }
                    }

                    // Each light waits out its random timer, shows lightImages[0] for one frame
                    // and lightImages[1] for the next, then respawns. Example: a timer of 5 gives
                    // five frames of counting down, one frame that only flips the state, two drawn
                    // frames and one respawn frame.
                    for (int i = 0; i < lightX.length; ++i) {
                        switch (lightState[i]) {
                            case 0:
                                if (lightTimer[i] > 0) {
                                    lightTimer[i]--;
                                } else {
                                    lightState[i] = 1;
                                }
                                break;
                            case 1:
                                graphics.drawImage(lightImages[0], lightX[i], lightY[i], Graphics.HCENTER | Graphics.VCENTER);
                                lightState[i] = 2;
                                break;
                            case 2:
                                graphics.drawImage(lightImages[1], lightX[i], lightY[i], Graphics.HCENTER | Graphics.VCENTER);
                                lightState[i] = 3;
                                break;
                            case 3:
                                // The new x is anywhere from 0 to width - 1 and the wait is 0 to
                                // 29 frames; y is 35 every time.
                                lightX[i] = Math.abs(random.nextInt() % width);
                                lightY[i] = 35;
                                lightTimer[i] = Math.abs(random.nextInt() % 30);
                                lightState[i] = 0;
                                break;
                        }
                    }

                    // drawArea runs first, so the player is drawn over the area marker and inArea
                    // reflects the player's position for this frame.
                    drawArea(graphics);
                    drawShot(graphics);
                    // Overlays drawn last, on top of play: playPhase 0 shows image quarter - 1 and
                    // playPhase 4 shows image 4. Live play shows none.
                    switch (playPhase) {
                        case 0:
                            graphics.drawImage(countdownImages[quarter - 1], width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
                            break;
                        case 4:
                            graphics.drawImage(countdownImages[4], width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
                            break;
                    }
                    break;
                // Statistics card, laid out for a design 128 pixels tall and shifted down by
                // (height - 128) / 2 to centre it. At height 160, every row moves 16 pixels lower.
                case 2:
                    graphics.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(digitImages[10], width / 2, 19 + (height - 128) / 2, Graphics.TOP | Graphics.HCENTER);
                    drawScoreDigits(graphics, 35, 36 + (height - 128) / 2, 20, displayScore);
                    // A table of four 15-pixel rows (heading, 2 POINT, 3 POINT, ALL) with column
                    // lines at x 50 and 86. The label, made/attempted and percentage columns start
                    // at x 10, 54 and 90.
                    graphics.setColor(77, 148, 254);
                    graphics.drawRect(8, 61 + (height - 128) / 2, 112, 60);
                    graphics.drawLine(8, 76 + (height - 128) / 2, width - 8, 76 + (height - 128) / 2);
                    graphics.drawLine(8, 91 + (height - 128) / 2, width - 8, 91 + (height - 128) / 2);
                    graphics.drawLine(8, 106 + (height - 128) / 2, width - 8, 106 + (height - 128) / 2);
                    graphics.drawLine(50, 76 + (height - 128) / 2, 50, 121 + (height - 128) / 2);
                    graphics.drawLine(86, 76 + (height - 128) / 2, 86, 121 + (height - 128) / 2);
                    // Sets italic on the shared font; drawTimer sets plain again before play draws
                    // its next text.
                    game.font.setStyle(Font.STYLE_ITALIC);
                    game.font.drawString(graphics, "STATISTICS", 10, 61 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    game.font.drawString(graphics, "2 POINT", 10, 76 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    game.font.drawString(graphics, "3 POINT", 10, 91 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    game.font.drawString(graphics, "ALL", 10, 106 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    game.font.drawString(graphics, made2 + "/" + attempt2, 54, 76 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    game.font.drawString(graphics, made3 + "/" + attempt3, 54, 91 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    game.font.drawString(graphics, (made2 + made3) + "/" + (attempt2 + attempt3), 54, 106 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    // Percentages use integer division and round down: 3 of 4 gives 75% and 2 of 3
                    // gives 66%. With no attempts, the division is skipped and 0% is shown.
                    if (attempt2 > 0) {
                        game.font.drawString(graphics, made2 * 100 / attempt2 + "%", 90, 76 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    } else {
                        game.font.drawString(graphics, "0%", 90, 76 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    }

                    if (attempt3 > 0) {
                        game.font.drawString(graphics, made3 * 100 / attempt3 + "%", 90, 91 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    } else {
                        game.font.drawString(graphics, "0%", 90, 91 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    }

                    if (attempt2 + attempt3 > 0) {
                        game.font.drawString(graphics, ((made2 + made3) * 100 / (attempt2 + attempt3)) + "%", 90, 106 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    } else {
                        game.font.drawString(graphics, "0%", 90, 106 + (height - 128) / 2 + 4, Graphics.TOP | Graphics.LEFT);
                    }
                    break;
                // Stops game.timer and writes LOADING, then sets BasketBall.menuState to 16 and
                // makes game.menu current through game.display.
                case 4:
                    game.timer.stop();
                    graphics.setColor(0xffffff);
                    graphics.drawString("LOADING...", game.screenWidth / 2, height / 2 - 15, Graphics.TOP | Graphics.HCENTER);
                    BasketBall.menuState = 16;
                    game.display.setCurrent(game.menu);
                    break;
                // Starts a new game. resetGame clears scores, positions and counters, then the
                // shared court loading below runs.
                case 20:
                    graphics.setColor(0xffffff);
                    graphics.drawString("LOADING...", game.screenWidth / 2, height / 2 - 15, Graphics.TOP | Graphics.HCENTER);
                    resetGame();
                    // falls through to reload the court images
                case 15:
                    graphics.setColor(0xffffff);
                    graphics.drawString("LOADING...", game.screenWidth / 2, height / 2 - 15, Graphics.TOP | Graphics.HCENTER);
                    // Releases whatever is loaded, then reloads the full court set with the same
                    // files and array sizes as loadImages, and switches to play. LOADING is drawn
                    // first, within this same paint call.
                    releaseImages();

                    try {
                        background = Image.createImage("/gbg.png");
                        courtLayerBack = Image.createImage("/bg1.png");
                        courtLayerFront = Image.createImage("/bg2.png");
                        powerBar = Image.createImage("/power1.png");
                        powerMarker = Image.createImage("/power2.png");
                        tournamentBg = Image.createImage("/tbg.png");
                        basketDown = Image.createImage("/basketd.png");
                        basketUp = Image.createImage("/basketu.png");
                        scoreText = Image.createImage("/txtscore.png");
                        areaBackImages = new Image[4];
                        areaRightImages = new Image[4];
                        ballImages = new Image[2];
                        netImages = new Image[4];
                        starImages = new Image[4];
                        standImages = new Image[4];
                        shootUpImages = new Image[5];
                        shootLowImages = new Image[5];
                        dunkImages = new Image[14];
                        moveLeftImages = new Image[5];
                        moveUpImages = new Image[8];
                        quarterImages = new Image[4];
                        countdownImages = new Image[5];
                        lightImages = new Image[2];
                        for (int i = 0; i < lightImages.length; i++) {
                            lightImages[i] = Image.createImage("/light" + i + ".png");
                        }

                        for (int i = 0; i < countdownImages.length; ++i) {
                            countdownImages[i] = Image.createImage("/l" + (i + 1) + ".png");
                        }

                        for (int i = 0; i < quarterImages.length; ++i) {
                            quarterImages[i] = Image.createImage("/qtr" + i + ".png");
                        }

                        for (int i = 0; i < areaBackImages.length; ++i) {
                            areaBackImages[i] = Image.createImage("/areab" + i + ".png");
                            areaRightImages[i] = Image.createImage("/arear" + i + ".png");
                        }

                        for (int i = 0; i < ballImages.length; ++i) {
                            ballImages[i] = Image.createImage("/ball" + i + ".png");
                        }

                        for (int i = 0; i < netImages.length; ++i) {
                            netImages[i] = Image.createImage("/net" + i + ".png");
                            starImages[i] = Image.createImage("/star" + i + ".png");
                        }

                        for (int i = 0; i < standImages.length; ++i) {
                            standImages[i] = Image.createImage("/" + characterId + "stand/" + i + ".png");
                        }

                        for (int i = 0; i < shootUpImages.length; ++i) {
                            shootUpImages[i] = Image.createImage("/" + characterId + "shoot/u" + i + ".png");
                            shootLowImages[i] = Image.createImage("/" + characterId + "shoot/l" + i + ".png");
                        }

                        for (int i = 0; i < dunkImages.length; ++i) {
                            dunkImages[i] = Image.createImage("/" + characterId + "dunk/" + i + ".png");
                        }

                        for (int i = 0; i < moveLeftImages.length; ++i) {
                            moveLeftImages[i] = Image.createImage("/" + characterId + "move/ml" + i + ".png");
                        }

                        for (int i = 0; i < moveUpImages.length; ++i) {
                            moveUpImages[i] = Image.createImage("/" + characterId + "move/mu" + i + ".png");
                        }
                    } catch (Exception e) {
                        System.out.println("Error in image loading" + e);
                    }

                    // Play begins on the next paint even if a load above failed.
                    state = 0;
                    break;
                // Swaps the court set for the scorecard set: eleven digit images, plus the menu
                // backdrop placed into background. The court images are gone afterwards, so play
                // can only be drawn again after a court loader runs.
                case 200:
                    graphics.setColor(0xffffff);
                    graphics.drawString("LOADING...", game.screenWidth / 2, height / 2 - 15, Graphics.TOP | Graphics.HCENTER);
                    releaseImages();

                    try {
                        // Slots 0 to 9 come from /scorecard/0.png to /scorecard/9.png, and slot 10
                        // from /scorecard/10.png.
                        digitImages = new Image[11];

                        for (int i = 0; i < digitImages.length; ++i) {
                            digitImages[i] = Image.createImage("/scorecard/" + i + ".png");
                        }

                        background = Image.createImage("/menubg.png");
                    } catch (Exception e) {
                        System.out.println("Error in image loading" + e);
                    }

                    state = 2;
                    break;
                default:
                    break;
            }
        } else {
            // Paused: only a black band 30 pixels high, centred vertically, with PAUSED in it. No
            // game state changes in this branch.
            graphics.setColor(0);
            graphics.fillRect(0, height / 2 - 15, width, 30);
            graphics.setColor(0xffffff);
            graphics.drawString("PAUSED", width / 2, height / 2 - 15 + 8, Graphics.TOP | Graphics.HCENTER);
        }

        // Runs for every state and while paused: blacks out a fixed 186x40 strip starting at y
        // 208, whatever the screen size.
        graphics.setColor(0);
        graphics.fillRect(0, 208, 186, 40);
    }

    /**
     * Each case accepts two codes, a negative key code and a character key. Presses are ignored
     * while paused, apart from the pause toggle. In play, walks start only from idle, and shots or
     * dunks only while shotState is below 10.
     */
    public final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Pause toggle, active only in state 0. A repaint is requested so that the PAUSED
            // band, or the game, appears at once.
            case -7:
            case '#':
                switch (state) {
                    case 0:
                        paused = !paused;
                        repaint();
                        break;
                    default:
                        break;
                }
                break;
            // Leaves play for the menu with BasketBall.menuState 15. Case 0 runs on into default's
            // return, so the method ends there.
            case -6:
            case '*':
                if (!paused) {
                    switch (state) {
                        case 0:
                            BasketBall.menuState = 15;
                            game.display.setCurrent(game.menu);
                        default:
                            return;
                    }
                }
                break;
            case -5:
            case '5':
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (playPhase) {
                                // The first '5' on the countdown screen starts live play and the
                                // clock.
                                case 0:
                                    playPhase = 1;
                                    return;
                                case 1:
                                    // Shots can start from idle or mid-walk, since walking states
                                    // are below 10; the walk key's later release then finds a
                                    // different shotState and does nothing. Each new shot starts
                                    // at subState 0, the meter.
                                    if (shotState < 10) {
                                        subState = 0;
                                        switch (dunkMode) {
                                            case 0:
                                                // New target of 4 to 23 and an empty marker for the
                                                // meter.
                                                meterPos = 4 + Math.abs(random.nextInt() % 20);
                                                meterFill = 0;
                                                // The shot animation is chosen by thirds of the
                                                // screen: 14 for the left third (including width/3
                                                // itself), 12 for the middle, 16 for the right
                                                // third. Example at width 128: x up to 42 gives 14,
                                                // 43..84 gives 12, 85 and above gives 16.
                                                if (ballX <= width / 3) {
                                                    shotState = 14;
                                                    return;
                                                }

                                                if (ballX > width / 3 && ballX < (width * 2) / 3) {
                                                    shotState = 12;
                                                    return;
                                                }

                                                if (ballX >= (width * 2) / 3) {
                                                    shotState = 16;
                                                    return;
                                                }
                                                break;
                                            case 1:
                                                // In dunk mode 1, pressing '5' inside the area
                                                // starts a dunk (15) instead of a jump shot.
                                                // shotType 0 or 1, chosen at random, picks the dunk
                                                // pose set. dunkKind 4 runs right and 6 runs left,
                                                // toward x 59 for type 0 or width/2 for type 1.
                                                // Standing exactly on the split point (59 or 64)
                                                // skips the run-in by setting subState 1.
                                                if (inArea == 1) {
                                                    shotType = Math.abs(random.nextInt() % 2);
                                                    switch (shotType) {
                                                        case 0:
                                                            if (ballX < 59) {
                                                                dunkKind = 4;
                                                                break;
                                                            }
                                                            if (ballX > 59) {
                                                                dunkKind = 6;
                                                                break;
                                                            }
                                                            subState = 1;
                                                            break;
                                                        case 1:
                                                            if (ballX < 64) {
                                                                dunkKind = 4;
                                                                break;
                                                            }
                                                            if (ballX > 64) {
                                                                dunkKind = 6;
                                                                break;
                                                            }
                                                            subState = 1;
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    shotState = 15;
                                                    return;
                                                }

                                                // Outside the area in dunk mode 1, '5' starts an
                                                // ordinary jump shot, chosen by the same thirds of
                                                // the screen as above.
                                                meterPos = 4 + Math.abs(random.nextInt() % 20);
                                                meterFill = 0;
                                                subState = 0;
                                                if (ballX <= width / 3) {
                                                    shotState = 14;
                                                    return;
                                                }

                                                if (ballX > width / 3 && ballX < (width * 2) / 3) {
                                                    shotState = 12;
                                                    return;
                                                }

                                                if (ballX >= (width * 2) / 3) {
                                                    shotState = 16;
                                                    return;
                                                }
                                                break;
                                        }
                                        return;
                                    }
                                    return;
                                // Game over: '5' moves to the scorecard loader, which leads on to
                                // state 2.
                                case 4:
                                    state = 200;
                                    return;
                                default:
                                    return;
                            }
                        // On the statistics card, '5' moves to state 4, which returns to the menu
                        // on the next paint.
                        case 2:
                            state = 4;
                            return;
                        default:
                            return;
                    }
                }
                break;
            // Walk right, only from idle during live play; keyReleased ends the walk. In state 1
            // the same key steps menuIndex 0, 1, 2, 0.
            case -4:
            case '6':
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (playPhase) {
                                case 1:
                                    if (shotState == 0) {
                                        sideStep = 0;
                                        shotState = 6;
                                        return;
                                    }

                                    return;
                                default:
                                    return;
                            }
                        case 1:
                            menuIndex = menuIndex < 2 ? menuIndex + 1 : 0;
                            return;
                        default:
                            return;
                    }
                }
                break;
            // Walk left, only from idle during live play. In state 1 the key steps menuIndex
            // backwards, with 0 wrapping to 2.
            case -3:
            case '4':
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (playPhase) {
                                case 1:
                                    if (shotState == 0) {
                                        moveStep = 0;
                                        shotState = 4;
                                        return;
                                    }

                                    return;
                                default:
                                    return;
                            }
                        case 1:
                            menuIndex = menuIndex > 0 ? menuIndex - 1 : 2;
                            return;
                        default:
                            return;
                    }
                }
                break;
            // Walk down the screen, only from idle in live play; shotState 8 makes drawShot
            // increase ballY.
            case -2:
            case '8':
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (playPhase) {
                                case 1:
                                    if (shotState == 0) {
                                        bobFrame = 0;
                                        shotState = 8;
                                        return;
                                    }

                                    return;
                                default:
                                    return;
                            }
                        default:
                            return;
                    }
                }
                break;
            // Walk up the screen, only from idle in live play; shotState 2 makes drawShot decrease
            // ballY.
            case -1:
            case '2':
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (playPhase) {
                                case 1:
                                    if (shotState == 0) {
                                        bobFrame = 0;
                                        shotState = 2;
                                        return;
                                    }

                                    return;
                                default:
                                    return;
                            }
                        default:
                            return;
                    }
                }
                break;
            default:
                return;
        }
    }

    /**
     * Releasing '5' fires a jump shot from the meter; releasing a walk key stops that walk. No
     * other release has an effect, and none does while paused.
     */
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            case -5:
            case '5':
                if (!paused) {
                    switch (state) {
                        case 0:
                            switch (playPhase) {
                                case 1:
                                    switch (dunkMode) {
                                        case 0:
                                            // Only a jump shot still on its meter (subState 0) is
                                            // decided here. If the meter already ran out, subState
                                            // is 1 and the release changes nothing.
                                            if (shotState == 12 || shotState == 14 || shotState == 16) {
                                                if (subState != 0) {
                                                    return;
                                                }

                                                // Points depend on where the player stands and count
                                                // only inside the area. Worked for width 128: above
                                                // y 35 is 2 points; y 35 to 90 is 2 with x from 14
                                                // to 114, else 3; y 91 to 96 is 2 with x from 27 to
                                                // 101, else 3; below y 96 is 3. Each release inside
                                                // the area also counts one attempt of that kind.
                                                if (inArea == 1) {
                                                    if (ballY < 35) {
                                                        ++attempt2;
                                                        scoreDelta = 2;
                                                    } else if (ballY >= 35 && ballY < 91) {
                                                        if (ballX >= 14 && ballX <= width - 14) {
                                                            ++attempt2;
                                                            scoreDelta = 2;
                                                        } else {
                                                            ++attempt3;
                                                            scoreDelta = 3;
                                                        }
                                                    } else if (ballY >= 91 && ballY <= 96) {
                                                        if (ballX >= 27 && ballX <= width - 27) {
                                                            ++attempt2;
                                                            scoreDelta = 2;
                                                        } else {
                                                            ++attempt3;
                                                            scoreDelta = 3;
                                                        }
                                                    } else if (ballY > 96) {
                                                        ++attempt3;
                                                        scoreDelta = 3;
                                                    }
                                                } else {
                                                    // Outside the area the shot can still go in, but it
                                                    // is worth 0 and counts as neither an attempt nor a
                                                    // make.
                                                    scoreDelta = 0;
                                                }

                                                // Both sides share ballX - powerBar.getWidth() / 2,
                                                // so the test reduces to |meterPos + 6 - meterFill|
                                                // <= 2, and a make needs meterFill between meterPos
                                                // + 4 and meterPos + 8. Example: meterPos 10 makes
                                                // at meterFill 15 or 18, and meterPos 9 only at 15.
                                                // The left term is the centre of the red box; the
                                                // right term is the marker's x plus 3.
                                                shotResult = Math.abs(ballX - (powerBar.getWidth() / 2) + 3 + meterPos + 2 - (ballX - (powerBar.getWidth() / 2) - 4 + meterFill + 3)) <= 2 ? 0 : 1;
                                                // Moves past the meter so that drawShot starts the
                                                // throw on the next frame.
                                                subState = 1;
                                                return;
                                            }
                                            return;
                                        case 1:
                                            if (inArea == 0 && subState == 0) {
                                                scoreDelta = 0;
                                                // Same test as in dunk mode 0, with the same
                                                // window of meterPos+4 .. meterPos+8. It is only
                                                // reached outside the area, where scoreDelta is set
                                                // to 0.
                                                shotResult = Math.abs(ballX - (powerBar.getWidth() / 2) + 3 + meterPos + 2 - (ballX - (powerBar.getWidth() / 2) - 4 + meterFill + 3)) <= 2 ? 0 : 1;
                                                subState = 1;
                                                return;
                                            }

                                            return;
                                        default:
                                            return;
                                    }
                                default:
                                    return;
                            }
                        default:
                            return;
                    }
                }
                break;
            // Ends a walk only if that same walk is still running; once a shot has begun, the
            // release is ignored. animFrame restarts the dribble from frame 0.
            case -4:
            case '6':
                if (!paused) {
                    switch (state) {
                        case 0:
                            if (playPhase == 1 && shotState == 6) {
                                animFrame = 0;
                                shotState = 0;
                                return;
                            }

                            return;
                        default:
                            return;
                    }
                }
                break;
            case -3:
            case '4':
                if (!paused) {
                    switch (state) {
                        case 0:
                            if (playPhase == 1 && shotState == 4) {
                                animFrame = 0;
                                shotState = 0;
                                return;
                            }

                            return;
                        default:
                            return;
                    }
                }
                break;
            case -2:
            case '8':
                if (!paused) {
                    switch (state) {
                        case 0:
                            if (playPhase == 1 && shotState == 8) {
                                animFrame = 0;
                                shotState = 0;
                                return;
                            }

                            return;
                        default:
                            return;
                    }
                }
                break;
            case -1:
            case '2':
                if (!paused) {
                    switch (state) {
                        case 0:
                            if (playPhase == 1 && shotState == 2) {
                                animFrame = 0;
                                shotState = 0;
                                return;
                            }

                            return;
                        default:
                            return;
                    }
                }
                break;
            default:
                return;
        }
    }

    // Draws the player's flipped reflection below the court line.
    private void drawPlayer(Graphics graphics) {
        // Each case mirrors the matching drawShot case about the line y = ballY. An upright image
        // anchored BOTTOM|HCENTER becomes one anchored TOP|HCENTER with Sprite.TRANS_MIRROR_ROT180
        // (a vertical flip). An offset of ballY - h + k becomes ballY + h - k, and TOP|LEFT swaps
        // with BOTTOM|LEFT. A pose changed in drawShot needs the negated change here. This method
        // must run before drawShot, because drawShot advances animFrame, subState and the step
        // counters that both read.
        switch (shotState) {
            case 0: {
                int standFrame;
                switch (animFrame) {
                    case 0:
                    case 6:
                        drawSprite(graphics, ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY + standImages[0].getHeight() - 18, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        standFrame = 1;
                        break;
                    case 1:
                        drawSprite(graphics, ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY + standImages[0].getHeight() - 27, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        standFrame = 1;
                        break;
                    case 2:
                        drawSprite(graphics, ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        standFrame = 2;
                        break;
                    case 3:
                        drawSprite(graphics, ballImages[1], ballX - standImages[0].getWidth() / 2 + 23, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        standFrame = 3;
                        break;
                    case 4:
                        drawSprite(graphics, ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY + standImages[0].getHeight() - 25, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        standFrame = 2;
                        break;
                    case 5:
                        drawSprite(graphics, ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY + standImages[0].getHeight() - 23, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        standFrame = 1;
                        break;
                    default:
                        return;
                }
                // The overlay standImages[standFrame] and then the body standImages[0], both
                // flipped so they hang below ballY.
                drawSprite(graphics, standImages[standFrame], ballX - standImages[0].getWidth() / 2 + 16, ballY + standImages[0].getHeight() - 16, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                drawSprite(graphics, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                return;
            }
            // Walking reflections use the flipped helpers, which read the same step counters as
            // the upright helpers drawShot calls next.
            case 2:
                drawMoveBallDown(graphics);
                return;
            case 4:
                drawMoveLeftDown(graphics);
                return;
            case 6:
                drawMoveRightDown(graphics);
                break;
            case 8:
                drawMoveBallDown(graphics);
                return;
            case 12:
                switch (subState) {
                    case 0:
                    case 1:
                        drawSprite(graphics, shootUpImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 2:
                        drawSprite(graphics, ballImages[0], ballX - shootUpImages[1].getWidth() / 2 + 8, ballY + 2 + shootUpImages[1].getHeight() + 4, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootUpImages[1], ballX, ballY + 2, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 3:
                        drawSprite(graphics, ballImages[0], ballX - shootUpImages[2].getWidth() / 2 + 7, ballY + 5 + shootUpImages[2].getHeight() + 4, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootUpImages[2], ballX, ballY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 4:
                        drawSprite(graphics, ballImages[0], ballX - shootUpImages[2].getWidth() / 2 + 7, ballY + 7 + shootUpImages[2].getHeight() + 4, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootUpImages[2], ballX, ballY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 5:
                        drawSprite(graphics, shootUpImages[3], ballX, ballY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 6:
                        drawSprite(graphics, shootUpImages[3], ballX, ballY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 7:
                        drawSprite(graphics, shootUpImages[3], ballX, ballY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 8:
                        drawSprite(graphics, shootUpImages[4], ballX, ballY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 9:
                        drawSprite(graphics, shootUpImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 10:
                        drawSprite(graphics, standImages[2], ballX - standImages[0].getWidth() / 2 + 16, ballY + standImages[0].getHeight() - 16, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, standImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    default:
                        return;
                }
                return;
            case 14:
                switch (subState) {
                    case 0:
                    case 1:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[0].getWidth() / 2 + 14, ballY + shootLowImages[0].getHeight() - 13, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 2:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[1].getWidth() / 2 + 9, ballY + shootLowImages[1].getHeight() - 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[1], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 3:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[2].getWidth() / 2 + 9, ballY + shootLowImages[2].getHeight() + 4, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[2], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 4:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[3].getWidth() / 2 + 12, ballY + shootLowImages[3].getHeight() + 5 + 3, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 5:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[3].getWidth() / 2 + 12, ballY + shootLowImages[3].getHeight() + 7 + 3, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 6:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[3].getWidth() / 2 + 12, ballY + shootLowImages[3].getHeight() + 9 + 3, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 7:
                        drawSprite(graphics, shootLowImages[4], ballX, ballY + 6, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 8:
                        drawSprite(graphics, shootLowImages[4], ballX, ballY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 9:
                        drawSprite(graphics, shootLowImages[2], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    case 10:
                        drawSprite(graphics, shootLowImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    default:
                        return;
                }
                return;
            // The dunk reflection covers the run-in, the rise and the first pose. From subState 3
            // on nothing is drawn here, so the jump and the close-up have no reflection.
            case 15:
                switch (subState) {
                    case 0:
                        switch (dunkKind) {
                            case 4:
                                drawMoveRightDown(graphics);
                                return;
                            case 6:
                                drawMoveLeftDown(graphics);
                                return;
                            default:
                                return;
                        }
                    case 1:
                        drawMoveBallDown(graphics);
                        return;
                    case 2:
                        drawSprite(graphics, dunkImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
                        break;
                    default:
                        break;
                }
                return;
            // Right-side shot: drawShot mirrors the body with TRANS_MIRROR, so its reflection uses
            // TRANS_ROT180, which mirrors and flips in one step. The ball is not mirrored when
            // upright, so it keeps TRANS_MIRROR_ROT180.
            case 16:
                switch (subState) {
                    case 0:
                    case 1:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[0].getWidth() / 2 - 3, ballY + shootLowImages[0].getHeight() - 13, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 2:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[1].getWidth() / 2 + 5, ballY + shootLowImages[1].getHeight() - 5, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[1], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 3:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[2].getWidth() / 2 + 5, ballY + shootLowImages[2].getHeight() + 4, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[2], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 4:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[3].getWidth() / 2 - 2, ballY + shootLowImages[3].getHeight() + 5 + 3, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY + 5, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 5:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[3].getWidth() / 2 - 2, ballY + shootLowImages[3].getHeight() + 7 + 3, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY + 7, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 6:
                        drawSprite(graphics, ballImages[0], ballX - shootLowImages[3].getWidth() / 2 - 2, ballY + shootLowImages[3].getHeight() + 9 + 3, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY + 9, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 7:
                        drawSprite(graphics, shootLowImages[4], ballX, ballY + 6, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 8:
                        drawSprite(graphics, shootLowImages[4], ballX, ballY + 3, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 9:
                        drawSprite(graphics, shootLowImages[2], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    case 10:
                        drawSprite(graphics, shootLowImages[0], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
                        break;
                    default:
                        return;
                }
                return;
            default:
                break;
        }
    }

    /**
     * Runs on each play frame: refreshes inArea, draws the area marker and, during live play with
     * no shot running, moves the area one step. The area wanders inside a box set by dunkMode. In
     * mode 0, x runs from half the width of moveLeftImages[1] to width minus that half-width, and
     * y from 75 to height - 15. In mode 1, x runs from width / 3 to 2 * width / 3, and y from 105
     * to height - 15.
     */
    private void drawArea(Graphics graphics) {
        // Recomputed only while no shot runs, so once a shot or dunk starts, inArea keeps its
        // value from the start until the shot ends.
        if (shotState < 10) {
            // The hit test always measures areaBackImages, whichever of the two images is drawn.
            areaHit = insideImage(areaBackImages[quarter - 1], areaX, areaY, ballX, ballY);
            inArea = areaHit ? 1 : 0;
        }

        switch (inArea) {
            case 0:
                graphics.drawImage(areaBackImages[quarter - 1], areaX, areaY, Graphics.HCENTER | Graphics.VCENTER);
                break;
            case 1:
                graphics.drawImage(areaRightImages[quarter - 1], areaX, areaY, Graphics.HCENTER | Graphics.VCENTER);
                break;
        }

        // Every 35 frames, a new heading and new speeds are drawn, even partway through a heading,
        // outside live play or during a shot. The next movement step uses them.
        if (frameCounter % 35 == 0) {
            moveDx = 1 + Math.abs(random.nextInt() % 2);
            moveDy = 1 + Math.abs(random.nextInt() % 2);
            moveDir = Math.abs(random.nextInt() % 8);
        }

        if (playPhase == 1 && shotState < 10) {
            // Headings: 0 up-left, 1 up, 2 up-right, 3 right, 4 down-right, 5 down, 6 down-left, 7
            // left, where up means smaller y. Each axis stops at its limit. A diagonal picks a new
            // heading only once both axes have reached their limits, so until then it slides along
            // the edge. A straight heading picks a new one as soon as its axis is at the limit.
            switch (moveDir) {
                case 0:
                    switch (dunkMode) {
                        case 0:
                            // Example for mode 0 with a moveLeftImages[1] 20 pixels wide: x stops
                            // once it is 10 or less, and y once it is 75 or less. A step can
                            // overshoot by one pixel; for example, x 11 with moveDx 2 ends at 9.
                            if (areaX > moveLeftImages[1].getWidth() / 2) {
                                areaX -= moveDx;
                            }

                            if (areaY > 75) {
                                areaY -= moveDy;
                            }

                            if (areaX <= moveLeftImages[1].getWidth() / 2 && areaY <= 75) {
                                moveDir = Math.abs(random.nextInt() % 8);
                            }
                            return;
                        case 1:
                            // Mode 1 keeps the left edge at width / 3 (42 when width is 128) and
                            // the top edge at 105.
                            if (areaX > width / 3) {
                                areaX -= moveDx;
                            }

                            if (areaY > 105) {
                                areaY -= moveDy;
                            }

                            if (areaX <= width / 3 && areaY <= 105) {
                                moveDir = Math.abs(random.nextInt() % 8);
                            }
                            return;
                        default:
                            return;
                    }
                case 1:
                    switch (dunkMode) {
                        case 0:
                            if (areaY > 75) {
                                areaY -= moveDy;
                                return;
                            }
                            moveDir = Math.abs(random.nextInt() % 8);
                            return;
                        case 1:
                            if (areaY > 105) {
                                areaY -= moveDy;
                                return;
                            }
                            moveDir = Math.abs(random.nextInt() % 8);
                            return;
                        default:
                            return;
                    }
                case 2:
                    switch (dunkMode) {
                        case 0:
                            if (areaX < (width - moveLeftImages[1].getWidth() / 2)) {
                                areaX += moveDx;
                            }

                            if (areaY > 75) {
                                areaY -= moveDy;
                            }

                            if (areaX >= (width - moveLeftImages[1].getWidth() / 2) && areaY <= 75) {
                                moveDir = Math.abs(random.nextInt() % 8);
                            }
                            return;
                        case 1:
                            if (areaX < (width * 2) / 3) {
                                areaX += moveDx;
                            }

                            if (areaY > 105) {
                                areaY -= moveDy;
                            }

                            if (areaX >= (width * 2) / 3 && areaY <= 105) {
                                moveDir = Math.abs(random.nextInt() % 8);
                            }
                            return;
                        default:
                            return;
                    }
                case 3:
                    switch (dunkMode) {
                        case 0:
                            if (areaX < (width - moveLeftImages[1].getWidth() / 2)) {
                                areaX += moveDx;
                                return;
                            }
                            moveDir = Math.abs(random.nextInt() % 8);
                            return;
                        case 1:
                            if (areaX < (width * 2) / 3) {
                                areaX += moveDx;
                                return;
                            }
                            moveDir = Math.abs(random.nextInt() % 8);
                            return;
                        default:
                            return;
                    }
                case 4:
                    switch (dunkMode) {
                        case 0:
                            if (areaX < (width - moveLeftImages[1].getWidth() / 2)) {
                                areaX += moveDx;
                            }

                            // The bottom limit is height - 15 in both modes, which is 145 when
                            // height is 160.
                            if (areaY < (height - 15)) {
                                areaY += moveDy;
                            }

                            if (areaX >= (width - moveLeftImages[1].getWidth() / 2) && areaY >= (height - 15)) {
                                moveDir = Math.abs(random.nextInt() % 8);
                            }
                            return;
                        case 1:
                            if (areaX < (width * 2) / 3) {
                                areaX += moveDx;
                            }

                            if (areaY < (height - 15)) {
                                areaY += moveDy;
                            }

                            if (areaX >= (width * 2) / 3 && areaY >= (height - 15)) {
                                moveDir = Math.abs(random.nextInt() % 8);
                            }
                            return;
                        default:
                            return;
                    }
                case 5:
                    switch (dunkMode) {
                        case 0:
                            if (areaY < (height - 15)) {
                                areaY += moveDy;
                                return;
                            }
                            moveDir = Math.abs(random.nextInt() % 8);
                            return;
                        case 1:
                            if (areaY < (height - 15)) {
                                areaY += moveDy;
                                return;
                            }
                            moveDir = Math.abs(random.nextInt() % 8);
                            return;
                        default:
                            return;
                    }
                case 6:
                    switch (dunkMode) {
                        case 0:
                            if (areaX > moveLeftImages[1].getWidth() / 2) {
                                areaX -= moveDx;
                            }

                            if (areaY < (height - 15)) {
                                areaY += moveDy;
                            }

                            if (areaX <= moveLeftImages[1].getWidth() / 2 && areaY >= (height - 15)) {
                                moveDir = Math.abs(random.nextInt() % 8);
                            }
                            return;
                        case 1:
                            if (areaX > width / 3) {
                                areaX -= moveDx;
                            }

                            if (areaY < (height - 15)) {
                                areaY += moveDy;
                            }

                            if (areaX <= width / 3 && areaY >= (height - 15)) {
                                moveDir = Math.abs(random.nextInt() % 8);
                            }
                            return;
                        default:
                            return;
                    }
                case 7:
                    switch (dunkMode) {
                        case 0:
                            if (areaX > moveLeftImages[1].getWidth() / 2) {
                                areaX -= moveDx;
                                return;
                            }
                            moveDir = Math.abs(random.nextInt() % 8);
                            return;
                        case 1:
                            if (areaX > width / 3) {
                                areaX -= moveDx;
                                return;
                            }
                            moveDir = Math.abs(random.nextInt() % 8);
                            return;
                        default:
                            return;
                    }
            }
        }
    }

    /**
     * Draws the player, ball and net for the current shotState and advances that activity by one
     * frame. Walks move ballX or ballY; jump shots step subState, fly the ball along the arc, then
     * score or miss; dunks step through timed poses. Each finished shot or dunk returns itself to
     * idle and draws a new heading and speeds for the area.
     */
    private void drawShot(Graphics graphics) {
        switch (shotState) {
            case 0: {
                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                // Stays -1 for an animFrame outside 0 to 6, in which case no player is drawn this
                // frame.
                int standFrame = -1;
                switch (animFrame) {
                    case 0:
                    case 6:
                        graphics.drawImage(ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY - standImages[0].getHeight() + 18, Graphics.TOP | Graphics.LEFT);
                        standFrame = 1;
                        break;
                    case 1:
                        graphics.drawImage(ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY - standImages[0].getHeight() + 27, Graphics.TOP | Graphics.LEFT);
                        standFrame = 1;
                        break;
                    case 2:
                        graphics.drawImage(ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY, Graphics.BOTTOM | Graphics.LEFT);
                        standFrame = 2;
                        break;
                    case 3:
                        graphics.drawImage(ballImages[1], ballX - standImages[0].getWidth() / 2 + 23, ballY, Graphics.BOTTOM | Graphics.LEFT);
                        standFrame = 3;
                        break;
                    case 4:
                        graphics.drawImage(ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY - standImages[0].getHeight() + 25, Graphics.TOP | Graphics.LEFT);
                        standFrame = 2;
                        break;
                    case 5:
                        graphics.drawImage(ballImages[0], ballX - standImages[0].getWidth() / 2 + 23, ballY - standImages[0].getHeight() + 23, Graphics.TOP | Graphics.LEFT);
                        standFrame = 1;
                        break;
                }
                if (standFrame >= 0) {
                    graphics.drawImage(standImages[standFrame], ballX - standImages[0].getWidth() / 2 + 16, ballY - standImages[0].getHeight() + 16, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                }
                // Seven-frame dribble: 0, 1, ..., 6, then back to 0.
                if (animFrame < 6) {
                    animFrame++;
                } else {
                    animFrame = 0;
                }
                break;
            }
            // Walking up moves 6 pixels a frame while ballY is above 81, so the walk stops between
            // 76 and 81. From 120 the steps are 114, 108, ..., 84, 78.
            case 2:
                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                drawMoveBallUp(graphics);
                bobFrame = bobFrame < 7 ? bobFrame + 1 : 0;
                if (ballY > 81) {
                    ballY -= 6;
                }
                break;
            // Walking left moves 8 pixels a frame while ballX is more than 8 past half the width
            // of moveLeftImages[1], so the walk ends with ballX between that half-width plus 1 and
            // plus 8.
            case 4:
                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                drawMoveLeftUp(graphics);
                moveStep = moveStep < 4 ? moveStep + 1 : 0;
                if (ballX > moveLeftImages[1].getWidth() / 2 + 8) {
                    ballX -= 8;
                }
                break;
            // Walking right moves 8 pixels a frame while ballX is below width minus half the width
            // of moveLeftImages[1] minus 6, so the last step can end up to 7 pixels past that
            // limit.
            case 6:
                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                drawMoveRightUp(graphics);
                sideStep = sideStep < 4 ? sideStep + 1 : 0;
                if (ballX < (width - moveLeftImages[1].getWidth() / 2 - 6)) {
                    ballX += 8;
                }
                break;
            // Walking down moves 6 pixels a frame while ballY is below height - 21, so the walk
            // ends between height - 21 and height - 16; at height 160 that is 139 to 144.
            case 8:
                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                drawMoveBallUp(graphics);
                bobFrame = bobFrame < 7 ? bobFrame + 1 : 0;
                if (ballY < (height - 15 - 6)) {
                    ballY += 6;
                }
                break;
            // Centre jump shot. The ball leaves the hands from subState 5, so from then on the arc
            // or the result sequence replaces the plain net drawn in the else branch. The pose
            // switch below also runs every frame until the shot returns to idle.
            case 12:
                if (subState >= 5) {
                    switch (arcPhase) {
                        case 0:
                            graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                            // For the first eight steps, the ball follows a straight line from
                            // start to end plus a lift of 35/11 pixels per step. Example with
                            // start (40, 60): step 4 lands at x 40 + 76/11 = 46 and y 60 - 196/11
                            // - 140/11 = 60 - 17 - 12 = 31, since integer division truncates
                            // toward zero.
                            if (arcStep < 8) {
                                graphics.drawImage(ballImages[0], arcStartX + (arcStep * (arcEndX - arcStartX)) / 11, arcStartY + (arcStep * (arcEndY - arcStartY)) / 11 - (arcStep * 35) / 11, Graphics.TOP | Graphics.LEFT);
                            } else {
                                // Steps 8 to 11 descend in a straight line from arcMidY to
                                // arcEndY. With the start (40, 60) above, arcMidY is 7, so step 8
                                // sits at (53, 7) and step 11 at (59, 11).
                                graphics.drawImage(ballImages[0], arcStartX + (arcStep * (arcEndX - arcStartX)) / 11, arcMidY + ((arcEndY - arcMidY) * (arcStep - 8)) / 3, Graphics.TOP | Graphics.LEFT);
                            }

                            // Step 11 is drawn on two frames; the second one starts the result
                            // phase at pulse 1.
                            if (arcStep < 11) {
                                ++arcStep;
                            } else {
                                pulseStep = 1;
                                arcPhase = 1;
                            }
                            break;
                        case 1:
                            if (shotResult == 0) {
                                // The score and the make count change once, on pulse 1; a 0-point
                                // shot adds nothing.
                                if (pulseStep == 1) {
                                    switch (scoreDelta) {
                                        case 2:
                                            ++made2;
                                            break;
                                        case 3:
                                            ++made3;
                                            break;
                                    }

                                    score += scoreDelta;
                                    displayScore = score;
                                }

                                // The ball drops 45 pixels through the net over pulses 1 to 6, at
                                // 7.5 pixels a pulse truncated: y 18 at pulse 1 and 56 at pulse 6
                                // when arcEndY is 11. After that it is not drawn.
                                if (pulseStep <= 6) {
                                    graphics.drawImage(ballImages[0], arcEndX, (arcEndY + (pulseStep * 45) / 6), Graphics.TOP | Graphics.LEFT);
                                }

                                // The net swings through netImages[0] to [3] on pulses 1 to 4,
                                // then rests on frame 0.
                                if (pulseStep <= 4) {
                                    graphics.drawImage(netImages[pulseStep - 1], 56, 21, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                                }

                                // After pulse 8 the area moves and the player returns to idle. The
                                // first make inside the area raises makeStreak and keeps mode 0
                                // bounds. A second make in a row switches to dunk mode 1 and
                                // places the area in the middle third, with y from 105 down. A
                                // make outside the area resets to mode 0.
                                if (pulseStep < 8) {
                                    ++pulseStep;
                                } else {
                                    if (inArea == 1) {
                                        if (makeStreak < 1) {
                                            ++makeStreak;
                                            // New area for mode 0: x from width / 4 to 3 * width /
                                            // 4 - 1, and y from 75 to height - 26. At 128x160 that
                                            // is x 32 to 95 and y 75 to 134.
                                            areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                            areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                        } else {
                                            dunkMode = 1;
                                            areaX = width / 3 + Math.abs(random.nextInt() % (width / 3));
                                            // Area for mode 1: x from width / 3 to 2 * width / 3 -
                                            // 1, and y from 105 to height - 26. At 128x160 that is
                                            // x 42 to 83 and y 105 to 134. The divisor height -
                                            // 130 must stay positive, so this needs a height above
                                            // 130.
                                            areaY = 105 + Math.abs(random.nextInt() % (height - 15 - 105 - 10));
                                        }
                                    } else {
                                        areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                        areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                        makeStreak = 0;
                                        dunkMode = 0;
                                    }

                                    // Every finished make, from inside or outside the area, draws
                                    // a new heading and speeds and returns the player to the idle
                                    // dribble.
                                    moveDir = Math.abs(random.nextInt() % 8);
                                    moveDx = 1 + Math.abs(random.nextInt() % 2);
                                    moveDy = 1 + Math.abs(random.nextInt() % 2);
                                    animFrame = 0;
                                    shotState = 0;
                                }
                            } else {
                                // Miss: the ball pops up off the rim and then falls. Pulse 1 draws
                                // it at arcEndY - 5. Pulses 2 to 8 drop it from arcEndY - 10 by
                                // 55/6 pixels each, giving y 1 at pulse 2 and 56 at pulse 8 when
                                // arcEndY is 11. Pulses 9 and 10 show no ball.
                                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                                if (pulseStep == 0) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 2, Graphics.TOP | Graphics.LEFT);
                                } else if (pulseStep == 1) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 5, Graphics.TOP | Graphics.LEFT);
                                } else if (pulseStep >= 2 && pulseStep <= 8) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 10 + ((pulseStep - 2) * 55) / 6, Graphics.TOP | Graphics.LEFT);
                                }

                                // A miss holds two frames longer than a make (pulse runs to 10).
                                // It always clears makeStreak and drops back to dunk mode 0.
                                if (pulseStep < 10) {
                                    ++pulseStep;
                                } else {
                                    makeStreak = 0;
                                    dunkMode = 0;
                                    areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                    areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                    moveDir = Math.abs(random.nextInt() % 8);
                                    moveDx = 1 + Math.abs(random.nextInt() % 2);
                                    moveDy = 1 + Math.abs(random.nextInt() % 2);
                                    animFrame = 0;
                                    shotState = 0;
                                }
                            }
                    }
                } else {
                    graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                }

                // Player poses. After the meter, subStates 1 to 9 each last one frame, and 10
                // holds until the result phase resets the shot. The ball is drawn here only up to
                // subState 4; from 5 on, the arc code above draws it.
                switch (subState) {
                    case 0:
                        graphics.drawImage(shootUpImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        // The bar sits 5 pixels above the shooting pose, centred on ballX; the red
                        // target box and the marker are placed from the bar's left edge.
                        graphics.drawImage(powerBar, ballX - powerBar.getWidth() / 2, ballY - shootUpImages[0].getHeight() - powerBar.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        graphics.setColor(0xff0000);
                        // A 5x7 red target box, placed meterPos + 3 pixels into the bar.
                        graphics.fillRect(ballX - powerBar.getWidth() / 2 + 3 + meterPos, ballY - shootUpImages[0].getHeight() - powerBar.getHeight() - 5 + 2, 5, 7);
                        // The marker starts 4 pixels left of the bar and moves right by meterFill.
                        graphics.drawImage(powerMarker, ballX - powerBar.getWidth() / 2 - 4 + meterFill, ballY - shootUpImages[0].getHeight() - powerBar.getHeight() - 5 - 6, Graphics.TOP | Graphics.LEFT);
                        // meterFill runs 0, 3, ..., 33 over twelve frames; at 33 the meter ends on
                        // its own and the throw begins, a miss.
                        if (meterFill < 33) {
                            meterFill += 3;
                        } else {
                            shotResult = 1;
                            subState = 1;
                        }
                        break;
                    case 1:
                        // One frame in the set pose before the ball moves.
                        graphics.drawImage(shootUpImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 2;
                        break;
                    case 2:
                        graphics.drawImage(ballImages[0], ballX - shootUpImages[1].getWidth() / 2 + 8, ballY - 2 - shootUpImages[1].getHeight() - 4, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootUpImages[1], ballX, ballY - 2, Graphics.BOTTOM | Graphics.HCENTER);
                        // The arc starts where the ball is drawn at subState 4, so the flight
                        // picks up from the last held ball position.
                        arcStartX = ballX - shootUpImages[2].getWidth() / 2 + 7;
                        arcStartY = ballY - 7 - shootUpImages[2].getHeight() - 4;
                        arcStep = 0;
                        arcEndX = 59;
                        arcEndY = 11;
                        arcPhase = 0;
                        // arcMidY equals the rising formula's height at step 7, since 7 * 35 / 11
                        // truncates to 22, so the descent begins exactly where the rise ends.
                        arcMidY = (arcStartY + (7 * (arcEndY - arcStartY)) / 11) - 22;
                        subState = 3;
                        break;
                    case 3:
                        graphics.drawImage(ballImages[0], ballX - shootUpImages[2].getWidth() / 2 + 7, ballY - 5 - shootUpImages[2].getHeight() - 4, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootUpImages[2], ballX, ballY - 5, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 4;
                        break;
                    case 4:
                        graphics.drawImage(ballImages[0], ballX - shootUpImages[2].getWidth() / 2 + 7, ballY - 7 - shootUpImages[2].getHeight() - 4, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootUpImages[2], ballX, ballY - 7, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 5;
                        break;
                    case 5:
                        graphics.drawImage(shootUpImages[3], ballX, ballY - 9, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 6;
                        break;
                    case 6:
                        graphics.drawImage(shootUpImages[3], ballX, ballY - 7, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 7;
                        break;
                    case 7:
                        graphics.drawImage(shootUpImages[3], ballX, ballY - 5, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 8;
                        break;
                    case 8:
                        graphics.drawImage(shootUpImages[4], ballX, ballY - 3, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 9;
                        break;
                    case 9:
                        graphics.drawImage(shootUpImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 10;
                        break;
                    // Held until the result phase sets shotState back to 0.
                    case 10:
                        graphics.drawImage(standImages[2], ballX - standImages[0].getWidth() / 2 + 16, ballY - standImages[0].getHeight() + 16, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(standImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                }
                break;
            // Left-side jump shot: the same meter, arc and result steps as shot 12, but with the
            // low poses, and the arc starts at subState 7.
            case 14:
                if (subState >= 7) {
                    // Same flight and result code as in shot 12 and shot 16; a change to one must
                    // be copied to the other two.
                    switch (arcPhase) {
                        case 0:
                            graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                            if (arcStep < 8) {
                                graphics.drawImage(ballImages[0], arcStartX + (arcStep * (arcEndX - arcStartX)) / 11, arcStartY + (arcStep * (arcEndY - arcStartY)) / 11 - (arcStep * 35) / 11, Graphics.TOP | Graphics.LEFT);
                            } else {
                                graphics.drawImage(ballImages[0], arcStartX + (arcStep * (arcEndX - arcStartX)) / 11, arcMidY + ((arcEndY - arcMidY) * (arcStep - 8)) / 3, Graphics.TOP | Graphics.LEFT);
                            }

                            if (arcStep < 11) {
                                ++arcStep;
                            } else {
                                pulseStep = 1;
                                arcPhase = 1;
                            }
                            break;
                        case 1:
                            if (shotResult == 0) {
                                if (pulseStep == 1) {
                                    switch (scoreDelta) {
                                        case 2:
                                            ++made2;
                                            break;
                                        case 3:
                                            ++made3;
                                            break;
                                    }

                                    score += scoreDelta;
                                    displayScore = score;
                                }

                                if (pulseStep <= 6) {
                                    graphics.drawImage(ballImages[0], arcEndX, (arcEndY + (pulseStep * 45) / 6), Graphics.TOP | Graphics.LEFT);
                                }

                                if (pulseStep <= 4) {
                                    graphics.drawImage(netImages[pulseStep - 1], 56, 21, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                                }

                                if (pulseStep < 8) {
                                    ++pulseStep;
                                } else {
                                    if (inArea == 1) {
                                        if (makeStreak < 1) {
                                            ++makeStreak;
                                            areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                            areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                        } else {
                                            dunkMode = 1;
                                            areaX = width / 3 + Math.abs(random.nextInt() % (width / 3));
                                            areaY = 105 + Math.abs(random.nextInt() % (height - 15 - 105 - 10));
                                        }
                                    } else {
                                        areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                        areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                        makeStreak = 0;
                                        dunkMode = 0;
                                    }

                                    moveDir = Math.abs(random.nextInt() % 8);
                                    moveDx = 1 + Math.abs(random.nextInt() % 2);
                                    moveDy = 1 + Math.abs(random.nextInt() % 2);
                                    animFrame = 0;
                                    shotState = 0;
                                }
                            } else {
                                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                                if (pulseStep == 0) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 2, Graphics.TOP | Graphics.LEFT);
                                } else if (pulseStep == 1) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 5, Graphics.TOP | Graphics.LEFT);
                                } else if (pulseStep >= 2 && pulseStep <= 8) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 10 + ((pulseStep - 2) * 55) / 6, Graphics.TOP | Graphics.LEFT);
                                }

                                if (pulseStep < 10) {
                                    ++pulseStep;
                                } else {
                                    makeStreak = 0;
                                    dunkMode = 0;
                                    areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                    areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                    moveDir = Math.abs(random.nextInt() % 8);
                                    moveDx = 1 + Math.abs(random.nextInt() % 2);
                                    moveDy = 1 + Math.abs(random.nextInt() % 2);
                                    animFrame = 0;
                                    shotState = 0;
                                }
                            }
                    }
                } else {
                    graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                }

                // Low-pose sequence: subStates 1 to 9 last one frame each, and 10 holds
                // shootLowImages[0]. The ball is drawn here through subState 6.
                switch (subState) {
                    case 0:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[0].getWidth() / 2 + 14, ballY - shootLowImages[0].getHeight() + 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootLowImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        graphics.drawImage(powerBar, ballX - powerBar.getWidth() / 2, ballY - shootLowImages[0].getHeight() - powerBar.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        graphics.setColor(0xff0000);
                        graphics.fillRect(ballX - powerBar.getWidth() / 2 + 3 + meterPos, ballY - shootLowImages[0].getHeight() - powerBar.getHeight() - 5 + 2, 5, 7);
                        graphics.drawImage(powerMarker, ballX - powerBar.getWidth() / 2 - 4 + meterFill, ballY - shootLowImages[0].getHeight() - powerBar.getHeight() - 5 - 6, Graphics.TOP | Graphics.LEFT);
                        if (meterFill < 33) {
                            meterFill += 3;
                        } else {
                            shotResult = 1;
                            subState = 1;
                        }
                        break;
                    case 1:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[0].getWidth() / 2 + 14, ballY - shootLowImages[0].getHeight() + 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootLowImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 2;
                        break;
                    case 2:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[1].getWidth() / 2 + 9, ballY - shootLowImages[1].getHeight() + 5, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootLowImages[1], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        // Matches the ball drawn at subState 6, the last pose before the arc takes
                        // over.
                        arcStartX = ballX - shootLowImages[3].getWidth() / 2 + 12;
                        arcStartY = ballY - 9 - shootLowImages[3].getHeight() - 3;
                        arcStep = 0;
                        arcEndX = 59;
                        arcEndY = 11;
                        arcPhase = 0;
                        arcMidY = (arcStartY + (7 * (arcEndY - arcStartY)) / 11) - 22;
                        subState = 3;
                        break;
                    case 3:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[2].getWidth() / 2 + 9, ballY - shootLowImages[2].getHeight() - 4, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootLowImages[2], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 4;
                        break;
                    case 4:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[3].getWidth() / 2 + 12, ballY - 5 - shootLowImages[3].getHeight() - 3, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootLowImages[3], ballX, ballY - 5, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 5;
                        break;
                    case 5:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[3].getWidth() / 2 + 12, ballY - 7 - shootLowImages[3].getHeight() - 3, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootLowImages[3], ballX, ballY - 7, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 6;
                        break;
                    case 6:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[3].getWidth() / 2 + 12, ballY - 9 - shootLowImages[3].getHeight() - 3, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(shootLowImages[3], ballX, ballY - 9, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 7;
                        break;
                    case 7:
                        graphics.drawImage(shootLowImages[4], ballX, ballY - 6, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 8;
                        break;
                    case 8:
                        graphics.drawImage(shootLowImages[4], ballX, ballY - 3, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 9;
                        break;
                    case 9:
                        graphics.drawImage(shootLowImages[2], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        subState = 10;
                        break;
                    case 10:
                        graphics.drawImage(shootLowImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;
                }
                break;
            // Dunk. The net is drawn first here, although subStates 7 to 13 paint tournamentBg
            // over the whole screen and draw their own net.
            case 15:
                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                switch (subState) {
                    // Run-in: 6 pixels a frame toward the dunk spot, snapping onto it once within
                    // 6 pixels. shotType 0 aims at x 59 and shotType 1 at width / 2.
                    case 0:
                        switch (shotType) {
                            case 0:
                                switch (dunkKind) {
                                    case 4:
                                        // Example for shotType 0 running right from x 40: 46, 52,
                                        // 58; since 58 is not below 53, the next frame snaps it to
                                        // 59 and starts the rise.
                                        if (ballX < 53) {
                                            drawMoveRightUp(graphics);
                                            ballX += 6;
                                        } else {
                                            drawMoveRightUp(graphics);
                                            holdCount = 0;
                                            frameWait = 0;
                                            subState = 1;
                                            ballX = 59;
                                        }

                                        if (sideStep < 4) {
                                            ++sideStep;
                                        } else {
                                            sideStep = 0;
                                        }
                                        return;
                                    case 6:
                                        if (ballX > 65) {
                                            drawMoveLeftUp(graphics);
                                            ballX -= 6;
                                        } else {
                                            drawMoveLeftUp(graphics);
                                            holdCount = 0;
                                            frameWait = 0;
                                            subState = 1;
                                            ballX = 59;
                                        }

                                        moveStep = moveStep < 4 ? moveStep + 1 : 0;
                                        return;
                                    default:
                                        return;
                                }
                            case 1:
                                switch (dunkKind) {
                                    case 4:
                                        // The same run-in toward width / 2, which is 64 when width
                                        // is 128.
                                        if (ballX < width / 2 - 6) {
                                            drawMoveRightUp(graphics);
                                            ballX += 6;
                                        } else {
                                            drawMoveRightUp(graphics);
                                            holdCount = 0;
                                            frameWait = 0;
                                            subState = 1;
                                            ballX = width / 2;
                                        }

                                        if (sideStep < 4) {
                                            ++sideStep;
                                        } else {
                                            sideStep = 0;
                                        }
                                        return;
                                    case 6:
                                        if (ballX > (width / 2 + 6)) {
                                            drawMoveLeftUp(graphics);
                                            ballX -= 6;
                                        } else {
                                            drawMoveLeftUp(graphics);
                                            holdCount = 0;
                                            frameWait = 0;
                                            subState = 1;
                                            ballX = width / 2;
                                        }

                                        moveStep = moveStep < 4 ? moveStep + 1 : 0;
                                        return;
                                    default:
                                        return;
                                }
                            default:
                                return;
                        }
                    // Rises toward the basket 5 pixels a frame while ballY is above 90, then snaps
                    // to 85 and begins the timed poses. From 120 it goes 115, 110, ..., 90, then
                    // 85.
                    case 1:
                        drawMoveBallUp(graphics);
                        if (ballY > 90) {
                            ballY -= 5;
                        } else {
                            frameWait = 0;
                            ballY = 85;
                            subState = 2;
                        }

                        bobFrame = bobFrame < 7 ? bobFrame + 1 : 0;
                        break;
                    // Each timed step from here on lasts four frames: frameWait counts 0, 1, 2, 3,
                    // and the fourth frame advances subState.
                    case 2:
                        graphics.drawImage(dunkImages[0], ballX, ballY - 9, Graphics.BOTTOM | Graphics.HCENTER);
                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            subState = 3;
                        }
                        break;
                    case 3:
                        // shotType 0 draws a separate ball with dunkImages 9 to 11; shotType 1
                        // draws only the dunkImages frame (1 to 4), with no separate ball image.
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(ballImages[0], ballX - dunkImages[9].getWidth() / 2 + 7, ballY - 15 - dunkImages[9].getHeight() - 3, Graphics.TOP | Graphics.LEFT);
                                graphics.drawImage(dunkImages[9], ballX, ballY - 15, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[1], ballX, ballY - 18, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            subState = 4;
                        }
                        break;
                    case 4:
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(ballImages[0], ballX - dunkImages[10].getWidth() / 2 + 9, ballY - 20 - dunkImages[10].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                                graphics.drawImage(dunkImages[10], ballX, ballY - 20, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[2], ballX, ballY - 24, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            subState = 5;
                        }
                        break;
                    case 5:
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(ballImages[0], ballX - dunkImages[10].getWidth() / 2 + 9, ballY - 25 - dunkImages[10].getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                                graphics.drawImage(dunkImages[10], ballX, ballY - 25, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[3], ballX, ballY - 30, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            subState = 6;
                        }
                        break;
                    case 6:
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(ballImages[0], ballX - dunkImages[11].getWidth() / 2 + 7, (ballY - 25) - dunkImages[11].getHeight() - 6, Graphics.TOP | Graphics.LEFT);
                                graphics.drawImage(dunkImages[11], ballX, ballY - 25, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[4], ballX, ballY - 36, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            subState = 7;
                        }
                        break;
                    // Close-up: the whole screen is redrawn with tournamentBg, the basket, the
                    // ball at the rim and net frame 1. When game.soundMode is 0,
                    // game.dunkSound.start() is called on each frame of this step, and any
                    // exception it throws is ignored so the dunk carries on.
                    case 7:
                        if (game.soundMode == 0) {
                            try {
                                game.dunkSound.start();
                            } catch (Exception e) {
                            }
                        }

                        graphics.drawImage(tournamentBg, 0, 0, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketDown, 56, 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketUp, 50, 1, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(ballImages[0], 59, 21, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(netImages[1], 56, 21, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(dunkImages[12], ballX, ballY - 21, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[5], ballX, ballY - 26, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            // Every completed dunk counts as one 2-point attempt and make and adds
                            // 2 points, once, on the last frame of this step.
                            ++attempt2;
                            ++made2;
                            score += 2;
                            displayScore = score;
                            frameWait = 0;
                            subState = 8;
                        }
                        break;
                    case 8:
                        // From here through subState 13, the backdrop is drawn 1 to 53 pixels
                        // higher at random on each frame, and the ball is drawn lower step by
                        // step, from y 27 at subState 8 to 56 at subState 12.
                        graphics.drawImage(tournamentBg, 0, -53 + Math.abs(random.nextInt() % 53), Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketDown, 56, 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketUp, 50, 6, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(ballImages[0], 59, 27, Graphics.TOP | Graphics.LEFT);
                        // Stars 0 to 3 appear on subStates 8 to 11, one per step.
                        graphics.drawImage(starImages[0], 48, 23, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(netImages[2], 56, 26, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(dunkImages[12], ballX, ballY - 16, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[5], ballX, ballY - 21, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            ++subState;
                        }
                        break;
                    case 9:
                        graphics.drawImage(tournamentBg, 0, -53 + Math.abs(random.nextInt() % 53), Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketDown, 56, 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketUp, 50, 1, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(ballImages[0], 59, 34, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(starImages[1], width / 2, 23, Graphics.BOTTOM | Graphics.HCENTER);
                        graphics.drawImage(netImages[2], 56, 21, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(dunkImages[12], ballX, ballY - 21, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[5], ballX, ballY - 26, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            subState = 10;
                        }
                        break;
                    case 10:
                        graphics.drawImage(tournamentBg, 0, -53 + Math.abs(random.nextInt() % 53), Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketDown, 56, 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketUp, 50, 3, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(ballImages[0], 59, 41, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(starImages[2], width / 2, 23, Graphics.BOTTOM | Graphics.HCENTER);
                        graphics.drawImage(netImages[2], 56, 23, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(dunkImages[12], ballX, ballY - 19, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[5], ballX, ballY - 24, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            subState = 11;
                        }
                        break;
                    case 11:
                        graphics.drawImage(tournamentBg, 0, -53 + Math.abs(random.nextInt() % 53), Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketDown, 56, 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketUp, 50, 1, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(ballImages[0], 59, 48, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(starImages[3], width / 2, 23, Graphics.BOTTOM | Graphics.HCENTER);
                        graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(dunkImages[12], ballX, ballY - 21, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[5], ballX, ballY - 26, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            ++subState;
                        }
                        break;
                    case 12:
                        graphics.drawImage(tournamentBg, 0, -53 + Math.abs(random.nextInt() % 53), Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketDown, 56, 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketUp, 50, 1, Graphics.TOP | Graphics.LEFT);
                        // The only close-up step that draws ballImages[1].
                        graphics.drawImage(ballImages[1], 59, 56, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(dunkImages[13], ballX, ballY - 20, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[6], ballX, ballY - 26 - 5, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            ++subState;
                        }
                        break;
                    case 13:
                        graphics.drawImage(tournamentBg, 0, -53 + Math.abs(random.nextInt() % 53), Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketDown, 56, 13, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(basketUp, 50, 1, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(ballImages[0], 59, 45, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(dunkImages[13], ballX, ballY - 15, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[6], ballX, ballY - 26, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            ++subState;
                        }
                        break;
                    // Back to the court view: tournamentBg is no longer drawn, so paint's own
                    // backdrop shows again, and the clock and score return.
                    case 14:
                        graphics.drawImage(ballImages[0], 59, 50, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(shootUpImages[0], ballX, ballY - 10, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[7], ballX, ballY - 15, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            frameWait = 0;
                            ++subState;
                        }
                        break;
                    case 15:
                        graphics.drawImage(ballImages[0], 59, 56, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                        switch (shotType) {
                            case 0:
                                graphics.drawImage(shootUpImages[0], ballX, ballY - 10, Graphics.BOTTOM | Graphics.HCENTER);
                                break;
                            case 1:
                                graphics.drawImage(dunkImages[8], ballX, ballY - 10, Graphics.BOTTOM | Graphics.HCENTER);
                        }

                        if (frameWait < 3) {
                            ++frameWait;
                        } else {
                            // A dunk ends in dunk mode 0 with makeStreak 0, but leaves the
                            // area where it was.
                            frameWait = 0;
                            makeStreak = 0;
                            dunkMode = 0;
                            moveDir = Math.abs(random.nextInt() % 8);
                            moveDx = 1 + Math.abs(random.nextInt() % 2);
                            moveDy = 1 + Math.abs(random.nextInt() % 2);
                            animFrame = 0;
                            shotState = 0;
                        }
                        break;
                }
                break;
            // Right-side jump shot: the steps of shot 14, with the body mirrored through
            // drawSprite and TRANS_MIRROR, and the ball offsets moved to the other side of the
            // body.
            case 16:
                if (subState >= 7) {
                    // Same flight and result code as in shots 12 and 14.
                    switch (arcPhase) {
                        case 0:
                            graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                            if (arcStep < 8) {
                                graphics.drawImage(ballImages[0], arcStartX + (arcStep * (arcEndX - arcStartX)) / 11, arcStartY + (arcStep * (arcEndY - arcStartY)) / 11 - (arcStep * 35) / 11, Graphics.TOP | Graphics.LEFT);
                            } else {
                                graphics.drawImage(ballImages[0], arcStartX + (arcStep * (arcEndX - arcStartX)) / 11, arcMidY + ((arcEndY - arcMidY) * (arcStep - 8)) / 3, Graphics.TOP | Graphics.LEFT);
                            }

                            if (arcStep < 11) {
                                ++arcStep;
                            } else {
                                pulseStep = 1;
                                arcPhase = 1;
                            }
                            break;
                        case 1:
                            if (shotResult == 0) {
                                if (pulseStep == 1) {
                                    switch (scoreDelta) {
                                        case 2:
                                            ++made2;
                                            break;
                                        case 3:
                                            ++made3;
                                            break;
                                    }

                                    score += scoreDelta;
                                    displayScore = score;
                                }

                                if (pulseStep <= 6) {
                                    graphics.drawImage(ballImages[0], arcEndX, (arcEndY + (pulseStep * 45) / 6), Graphics.TOP | Graphics.LEFT);
                                }

                                if (pulseStep <= 4) {
                                    graphics.drawImage(netImages[pulseStep - 1], 56, 21, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                                }

                                if (pulseStep < 8) {
                                    ++pulseStep;
                                } else {
                                    if (inArea == 1) {
                                        if (makeStreak < 1) {
                                            ++makeStreak;
                                            areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                            areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                        } else {
                                            dunkMode = 1;
                                            areaX = width / 3 + Math.abs(random.nextInt() % (width / 3));
                                            areaY = 105 + Math.abs(random.nextInt() % (height - 15 - 105 - 10));
                                        }
                                    } else {
                                        areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                        areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                        makeStreak = 0;
                                        dunkMode = 0;
                                    }

                                    moveDir = Math.abs(random.nextInt() % 8);
                                    moveDx = 1 + Math.abs(random.nextInt() % 2);
                                    moveDy = 1 + Math.abs(random.nextInt() % 2);
                                    animFrame = 0;
                                    shotState = 0;
                                }
                            } else {
                                graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                                if (pulseStep == 0) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 2, Graphics.TOP | Graphics.LEFT);
                                } else if (pulseStep == 1) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 5, Graphics.TOP | Graphics.LEFT);
                                } else if (pulseStep >= 2 && pulseStep <= 8) {
                                    graphics.drawImage(ballImages[0], arcEndX, arcEndY - 10 + ((pulseStep - 2) * 55) / 6, Graphics.TOP | Graphics.LEFT);
                                }

                                if (pulseStep < 10) {
                                    ++pulseStep;
                                } else {
                                    makeStreak = 0;
                                    dunkMode = 0;
                                    areaX = width / 4 + Math.abs(random.nextInt() % (width / 2));
                                    areaY = 75 + Math.abs(random.nextInt() % (height - 15 - 75 - 10));
                                    moveDir = Math.abs(random.nextInt() % 8);
                                    moveDx = 1 + Math.abs(random.nextInt() % 2);
                                    moveDy = 1 + Math.abs(random.nextInt() % 2);
                                    animFrame = 0;
                                    shotState = 0;
                                }
                            }
                    }
                } else {
                    graphics.drawImage(netImages[0], 56, 21, Graphics.TOP | Graphics.LEFT);
                }

                // Mirrored copy of shot 14's poses; the ball itself is drawn with a plain
                // drawImage, without mirroring.
                switch (subState) {
                    case 0:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[0].getWidth() / 2 - 3, ballY - shootLowImages[0].getHeight() + 13, Graphics.TOP | Graphics.LEFT);
                        drawSprite(graphics, shootLowImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        graphics.drawImage(powerBar, ballX - powerBar.getWidth() / 2, ballY - shootLowImages[0].getHeight() - powerBar.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
                        graphics.setColor(0xff0000);
                        graphics.fillRect(ballX - powerBar.getWidth() / 2 + 3 + meterPos, ballY - shootLowImages[0].getHeight() - powerBar.getHeight() - 5 + 2, 5, 7);
                        graphics.drawImage(powerMarker, ballX - powerBar.getWidth() / 2 - 4 + meterFill, ballY - shootLowImages[0].getHeight() - powerBar.getHeight() - 5 - 6, Graphics.TOP | Graphics.LEFT);
                        if (meterFill < 33) {
                            meterFill += 3;
                        } else {
                            shotResult = 1;
                            subState = 1;
                        }
                        break;
                    case 1:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[0].getWidth() / 2 - 3, ballY - shootLowImages[0].getHeight() + 13, Graphics.TOP | Graphics.LEFT);
                        drawSprite(graphics, shootLowImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        subState = 2;
                        break;
                    case 2:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[1].getWidth() / 2 + 5, ballY - shootLowImages[1].getHeight() + 5, Graphics.TOP | Graphics.LEFT);
                        drawSprite(graphics, shootLowImages[1], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        arcStartX = ballX - shootLowImages[3].getWidth() / 2 - 2;
                        arcStartY = ballY - 9 - shootLowImages[3].getHeight() - 5;
                        arcStep = 0;
                        arcEndX = 59;
                        arcEndY = 11;
                        arcPhase = 0;
                        arcMidY = (arcStartY + (7 * (arcEndY - arcStartY)) / 11) - 22;
                        subState = 3;
                        break;
                    case 3:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[2].getWidth() / 2 + 5, ballY - shootLowImages[2].getHeight() - 4, Graphics.TOP | Graphics.LEFT);
                        drawSprite(graphics, shootLowImages[2], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        subState = 4;
                        break;
                    case 4:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[3].getWidth() / 2 - 2, ballY - 5 - shootLowImages[3].getHeight() - 3, Graphics.TOP | Graphics.LEFT);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY - 5, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        subState = 5;
                        break;
                    case 5:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[3].getWidth() / 2 - 2, ballY - 7 - shootLowImages[3].getHeight() - 3, Graphics.TOP | Graphics.LEFT);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY - 7, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        subState = 6;
                        break;
                    case 6:
                        graphics.drawImage(ballImages[0], ballX - shootLowImages[3].getWidth() / 2 - 2, ballY - 9 - shootLowImages[3].getHeight() - 3, Graphics.TOP | Graphics.LEFT);
                        drawSprite(graphics, shootLowImages[3], ballX, ballY - 9, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        subState = 7;
                        break;
                    case 7:
                        drawSprite(graphics, shootLowImages[4], ballX, ballY - 6, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        subState = 8;
                        break;
                    case 8:
                        drawSprite(graphics, shootLowImages[4], ballX, ballY - 3, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        subState = 9;
                        break;
                    case 9:
                        drawSprite(graphics, shootLowImages[2], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        subState = 10;
                        break;
                    case 10:
                        drawSprite(graphics, shootLowImages[0], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws one frame of walking left: the ball at a height chosen by moveStep, left of the body,
     * then the upright body. Frames 1 and 4 share a ball height, and frame 3 anchors ballImages[1]
     * with its bottom at ballY.
     */
    private void drawMoveLeftUp(Graphics graphics) {
        switch (moveStep) {
            case 0:
                graphics.drawImage(ballImages[0], ballX - moveLeftImages[moveStep].getWidth() / 2 - 3, ballY - moveLeftImages[moveStep].getHeight() + 14, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
            case 4:
                graphics.drawImage(ballImages[0], ballX - moveLeftImages[moveStep].getWidth() / 2 - 3, ballY - moveLeftImages[moveStep].getHeight() + 24, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                graphics.drawImage(ballImages[0], ballX - moveLeftImages[moveStep].getWidth() / 2 - 3, ballY - moveLeftImages[moveStep].getHeight() + 32, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                graphics.drawImage(ballImages[1], ballX - moveLeftImages[moveStep].getWidth() / 2 - 3, ballY, Graphics.BOTTOM | Graphics.LEFT);
                break;
            default:
                break;
        }

        graphics.drawImage(moveLeftImages[moveStep], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * Walking right reuses the left-walk frames: the ball sits 22 pixels into the frame instead of
     * 3 to the left of it, and the body is mirrored with TRANS_MIRROR.
     */
    private void drawMoveRightUp(Graphics graphics) {
        switch (sideStep) {
            case 0:
                graphics.drawImage(ballImages[0], ballX - moveLeftImages[sideStep].getWidth() / 2 + 22, ballY - moveLeftImages[sideStep].getHeight() + 14, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
            case 4:
                graphics.drawImage(ballImages[0], ballX - moveLeftImages[sideStep].getWidth() / 2 + 22, ballY - moveLeftImages[sideStep].getHeight() + 24, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                graphics.drawImage(ballImages[0], ballX - moveLeftImages[sideStep].getWidth() / 2 + 22, ballY - moveLeftImages[sideStep].getHeight() + 32, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
                graphics.drawImage(ballImages[1], ballX - moveLeftImages[sideStep].getWidth() / 2 + 22, ballY, Graphics.BOTTOM | Graphics.LEFT);
                break;
            default:
                break;
        }

        drawSprite(graphics, moveLeftImages[sideStep], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER, Sprite.TRANS_MIRROR);
    }

    /**
     * Draws the quarter image at the top left and the clock after "0:", padded to two digits: 7
     * shows as 0:07 and 45 as 0:45. Values outside 0 to 99 draw no number.
     */
    private void drawTimer(Graphics graphics) {
        graphics.drawImage(quarterImages[quarter - 1], 0, 5, Graphics.TOP | Graphics.LEFT);
        if (quarterClock >= 0 && quarterClock <= 9) {
            // Sets plain on the shared font, undoing the italic set by the statistics card; the
            // score that paint draws right after also uses this style.
            game.font.setStyle(Font.STYLE_PLAIN);
            game.font.drawString(graphics, "0:0" + quarterClock, 20, 16,
                    Graphics.TOP | Graphics.HCENTER);
            return;
        }
        if (quarterClock >= 10 && quarterClock <= 99) {
            game.font.setStyle(Font.STYLE_PLAIN);
            game.font.drawString(graphics, "0:" + quarterClock, 20, 16,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Draws number as three zero-padded digit images from digitImages 0 to 9, gap pixels apart.
     * Example with gap 20: 257 gives images 2, 5, 7 at x, x + 20 and x + 40, and 47 gives 0, 4, 7.
     * Numbers below 0 or above 999 draw nothing.
     */
    private void drawScoreDigits(Graphics graphics, int x, int y, int gap, int number) {
        if (number >= 0 && number <= 9) {
            graphics.drawImage(digitImages[0], x, y, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(digitImages[0], x + 1 * gap, y, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(digitImages[number], x + 2 * gap, y, Graphics.TOP | Graphics.LEFT);
        } else if (number >= 10 && number <= 99) {
            graphics.drawImage(digitImages[0], x, y, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(digitImages[number / 10], x + 1 * gap, y, Graphics.TOP | Graphics.LEFT);
            // number - (number / 10) * 10 equals number % 10 for these non-negative values.
            graphics.drawImage(digitImages[number - (number / 10) * 10], x + 2 * gap, y, Graphics.TOP | Graphics.LEFT);
        } else if (number >= 100 && number <= 999) {
            graphics.drawImage(digitImages[number / 100], x, y, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(digitImages[(number - (number / 100) * 100) / 10], x + 1 * gap, y, Graphics.TOP | Graphics.LEFT);
            // This is (number % 100) % 10 written with subtraction.
            graphics.drawImage(digitImages[(number - (number / 100) * 100) - ((number - (number / 100) * 100) / 10) * 10], x + 2 * gap, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Used for walking up or down and for the dunk rise. The ball height follows bobFrame; frame 2
     * anchors ballImages[1] with its bottom at ballY. The body frame moveUpImages[bobFrame] is
     * drawn upright last.
     */
    private void drawMoveBallUp(Graphics graphics) {
        switch (bobFrame) {
            case 0:
                graphics.drawImage(ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY - moveUpImages[bobFrame].getHeight() + 15, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                graphics.drawImage(ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY - moveUpImages[bobFrame].getHeight() + 38, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                graphics.drawImage(ballImages[1], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY, Graphics.BOTTOM | Graphics.LEFT);
                break;
            case 3:
                graphics.drawImage(ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY - moveUpImages[bobFrame].getHeight() + 29, Graphics.TOP | Graphics.LEFT);
                break;
            case 4:
                graphics.drawImage(ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY - moveUpImages[bobFrame].getHeight() + 22, Graphics.TOP | Graphics.LEFT);
                break;
            case 5:
                graphics.drawImage(ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY - moveUpImages[bobFrame].getHeight() + 18, Graphics.TOP | Graphics.LEFT);
                break;
            case 6:
            case 7:
                graphics.drawImage(ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY - moveUpImages[bobFrame].getHeight() + 14, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                break;
        }

        graphics.drawImage(moveUpImages[bobFrame], ballX, ballY, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * Flipped counterpart of drawMoveLeftUp for the reflection: each ball offset ballY - h + k
     * becomes ballY + h - k with the anchor flipped, and the body hangs down from ballY.
     */
    private void drawMoveLeftDown(Graphics graphics) {
        switch (moveStep) {
            case 0:
                drawSprite(graphics, ballImages[0], ballX - moveLeftImages[moveStep].getWidth() / 2 - 3, ballY + moveLeftImages[moveStep].getHeight() - 14, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 1:
            case 4:
                drawSprite(graphics, ballImages[0], ballX - moveLeftImages[moveStep].getWidth() / 2 - 3, ballY + moveLeftImages[moveStep].getHeight() - 24, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 2:
                drawSprite(graphics, ballImages[0], ballX - moveLeftImages[moveStep].getWidth() / 2 - 3, ballY + moveLeftImages[moveStep].getHeight() - 32, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 3:
                drawSprite(graphics, ballImages[0], ballX - moveLeftImages[moveStep].getWidth() / 2 - 3, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            default:
                break;
        }

        drawSprite(graphics, moveLeftImages[moveStep], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
    }

    /**
     * Reflection of drawMoveRightUp. The body uses TRANS_ROT180 because the upright body is
     * already mirrored, and a mirror combined with a vertical flip is a 180-degree turn.
     */
    private void drawMoveRightDown(Graphics graphics) {
        switch (sideStep) {
            case 0:
                drawSprite(graphics, ballImages[0], ballX - moveLeftImages[sideStep].getWidth() / 2 + 22, ballY + moveLeftImages[sideStep].getHeight() - 14, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 1:
            case 4:
                drawSprite(graphics, ballImages[0], ballX - moveLeftImages[sideStep].getWidth() / 2 + 22, ballY + moveLeftImages[sideStep].getHeight() - 24, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 2:
                drawSprite(graphics, ballImages[0], ballX - moveLeftImages[sideStep].getWidth() / 2 + 22, ballY + moveLeftImages[sideStep].getHeight() - 32, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 3:
                drawSprite(graphics, ballImages[0], ballX - moveLeftImages[sideStep].getWidth() / 2 + 22, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            default:
                break;
        }

        drawSprite(graphics, moveLeftImages[sideStep], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_ROT180);
    }

    /**
     * Reflection of drawMoveBallUp, with the same offsets negated and every image flipped about
     * ballY.
     */
    private void drawMoveBallDown(Graphics graphics) {
        switch (bobFrame) {
            case 0:
                drawSprite(graphics, ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY + moveUpImages[bobFrame].getHeight() - 15, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 1:
                drawSprite(graphics, ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY + moveUpImages[bobFrame].getHeight() - 38, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 2:
                drawSprite(graphics, ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 3:
                drawSprite(graphics, ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY + moveUpImages[bobFrame].getHeight() - 29, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 4:
                drawSprite(graphics, ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY + moveUpImages[bobFrame].getHeight() - 22, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 5:
                drawSprite(graphics, ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY + moveUpImages[bobFrame].getHeight() - 18, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            case 6:
            case 7:
                drawSprite(graphics, ballImages[0], ballX - moveUpImages[0].getWidth() / 2 + 14, ballY + moveUpImages[bobFrame].getHeight() - 14, Graphics.BOTTOM | Graphics.LEFT, Sprite.TRANS_MIRROR_ROT180);
                break;
            default:
                break;
        }

        drawSprite(graphics, moveUpImages[bobFrame], ballX, ballY, Graphics.TOP | Graphics.HCENTER, Sprite.TRANS_MIRROR_ROT180);
    }

    // Draws the image with a Sprite transform, honouring the Graphics anchor bits.
    private static void drawSprite(Graphics graphics, Image image, int x, int y, int anchor, int transform) {
        // Offsets use the untransformed width and height. That holds for transforms 0..3, which
        // keep the image's orientation; a 90-degree transform would swap the two sizes. An anchor
        // without RIGHT, HCENTER, BOTTOM or VCENTER places the image top-left, and BASELINE is not
        // handled. Example: a 20x30 image drawn at (50, 100) with BOTTOM|HCENTER lands with its
        // corner at (40, 70). A new Sprite is built on every call.
        int offsetX = 0;
        int offsetY = 0;
        // RIGHT takes priority over HCENTER, and BOTTOM over VCENTER, when both bits are set.
        if ((anchor & Graphics.RIGHT) != 0) {
            offsetX = -image.getWidth();
        } else if ((anchor & Graphics.HCENTER) != 0) {
            offsetX = -(image.getWidth() >> 1);
        }

        if ((anchor & Graphics.BOTTOM) != 0) {
            offsetY = -image.getHeight();
        } else if ((anchor & Graphics.VCENTER) != 0) {
            offsetY = -(image.getHeight() >> 1);
        }

        // setTransform runs before setPosition so that the transformed image's top-left corner
        // lands on the computed corner.
        Sprite sprite = new Sprite(image);
        sprite.setTransform(transform);
        sprite.setPosition(x + offsetX, y + offsetY);
        sprite.paint(graphics);
    }

    /**
     * Puts every play field back to its new-game value. Scores, shot counts, counters and modes
     * return to 0 or their start values, the clock goes back to 60, the player and area move to
     * fixed points, and the area's heading, its speeds and the three lights are chosen at random
     * again.
     */
    private void resetGame() {
        holdCount = frameWait = attempt3 = made3 = attempt2 = made2 = 0;
        frameTick = shotState = frameCounter = playPhase = displayScore = score = 0;
        // The player starts at a quarter of the width and three quarters of the height, the area
        // at three quarters of both; at 128x160 that is (32, 120) and (96, 120).
        ballX = width / 4;
        ballY = (height * 3) / 4;
        meterPos = dunkMode = shotResult = arcStep = arcMidY = 0;
        quarterClock = 60;
        animFrame = subState = moveStep = sideStep = bobFrame = arcPhase = pulseStep = inArea = makeStreak = dunkKind = 0;
        areaX = (width * 3) / 4;
        areaY = (height * 3) / 4;
        moveDir = Math.abs(random.nextInt() % 8);
        moveDx = 1 + Math.abs(random.nextInt() % 2);
        moveDy = 1 + Math.abs(random.nextInt() % 2);
        areaHit = false;

        // Each light gets a random x from 0 to width - 1, y 35 and a wait of 0 to 29 frames, so
        // the lights do not all flash together.
        for (int i = 0; i < lightX.length; i++) {
            lightX[i] = Math.abs(random.nextInt() % width);
            lightY[i] = 35;
            lightTimer[i] = Math.abs(random.nextInt() % 30);
            lightState[i] = 0;
        }
    }

    /**
     * Requests a repaint of the fixed 240x320 region from the origin; the resulting paint call
     * runs the next frame.
     */
    public final void refresh() {
        repaint(0, 0, 240, 320);
    }


}
