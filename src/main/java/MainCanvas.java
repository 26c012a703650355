/*
 * Runs a full-screen MIDP Tower of Hanoi canvas. It loads every image and MIDI player up front,
 * keeps the three pegs as integer stacks, and routes every screen through the integer screenState,
 * which paint, keyPressed and the pointer handlers all switch on. paint draws the current screen,
 * then sleeps and calls repaint itself, so rendering is a self-sustaining loop that also times the
 * splash and intro. In play, keys lift the top disk of the cursor peg (UP) and drop it on the
 * cursor peg (DOWN), refusing the drop when the target holds a higher disk id. Pointer input in
 * play and result screens goes to a ScreenManager that is built during painting and handed this
 * canvas. resetGame must run before play, since it sizes the stacks and slot positions for the
 * current level.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Implements Runnable only for run, which asks for one repaint; the ongoing frame loop comes from
 * paint calling repaint.
 */
public final class MainCanvas extends Canvas implements Runnable {

	// Member fields
	private MIDlet midlet;
	/**
	 * keyPressed plays index 0 on a refused drop and index 1 on an accepted move; index 2 is only
	 * stopped here, when leaving screen 9 and when pausing. An entry stays null if creating its
	 * player throws.
	 */
	protected Player[] sounds;
	/**
	 * Gates playSound only; stopSound runs whatever its value. It is toggled from the main menu,
	 * the pause menu and the pointer menu.
	 */
	boolean soundOn;
	/**
	 * Screen code: 4 splash, 1 intro image, 2 main menu, 3 play, 6 high scores, 7 help, 8 help
	 * shown before play starts, 9 drawLevelComplete, 10 pause menu, 11 game-over image, 12 about,
	 * 13 drawGameComplete.
	 */
	int screenState;
	/**
	 * While 0, the next paint sleeps 1500 ms and then sets it to 1; leaving the splash sets it
	 * back to 0.
	 */
	private int introPhase;
	/**
	 * Values 0 to 4 make resetGame use 3 to 7 disks; any other value leaves diskCount as it was.
	 */
	int level;
	int[] highScores;
	/**
	 * Highlighted item, counted from 1: six items on the main menu, two on screen 9, three on
	 * pause; 1 and 2 also pick the back and retry highlights on the help, about and game-over
	 * screens. 0 highlights nothing. FIRE acts on this together with screenState.
	 */
	int menuIndex;
	int screenWidth;
	int screenHeight;
	// High score storage
	ScoreStore scoreStore;
	/**
	 * Null until the first paint, which builds it while the splash shows. Pointer handlers in play
	 * and result states and several paint cases dereference it.
	 */
	private ScreenManager gameView;

	// Splash / menu images
	private Image splashImage;
	Image pegImageA;
	Image pegImageB;
	Image pegImageC;
	Image[] bgImages;
	Image menuBackground;
	Image centerImage;
	Image ring1Image;
	Image ring2Image;
	Image ring3Image;
	Image ring4Image;
	Image ring5Image;
	Image ring6Image;
	Image bestMovesImage;
	Image maxImage;
	Image helpImage;
	Image aboutImage;
	Image congImage;
	Image gameOverImage;
	Image winLevelImage;
	Image levelImage;
	private Image introImage;
	Image moveImage;
	Image levelColonImage;
	/**
	 * Ten equal slices of font_strip.png, indexed by digit value.
	 */
	Image[] digitImages;

	// UI images
	Image[] towerImages;
	/**
	 * Each button array holds two frames. All buttons draw frame 0, and the highlighted one
	 * alternates between frames 0 and 1 through blinkIndex.
	 */
	Image[] nextButtons;
	Image[] backButtons;
	Image[] helpButtons;
	Image[] aboutButtons;
	Image[] soundOffButtons;
	Image[] pauseButtons;
	Image[] soundOnButtons;
	Image[] retryButtons;
	Image[] refreshButtons;
	Image[] menuButtons;
	Image[] continueButtons;
	Image[] startButtons;
	Image[] highScoreButtons;
	Image[] exitButtons;
	Image[] starImages;
	Image[] particleImages;
	Image[] upButtons;
	Image[] downButtons;
	Image[] forwardButtons;

	// Game state
	int diskCount;
	private int[] diskIds;
	/**
	 * Slot position of the disk when it was lifted. It is written back into the slot arrays
	 * whether the drop is undone, refused or accepted.
	 */
	int dragX;
	int dragY;
	/**
	 * Left edge of tower image 0 when it is centred on each of the three pegs.
	 */
	int[] towerStartX;
	/**
	 * Per-peg drawing positions. The X arrays are indexed by disk id and the Y arrays by stack
	 * position. Each has 7 entries, the largest disk count.
	 */
	int[] slotXLeft;
	int[] slotYLeft;
	int[] slotXMid;
	int[] slotYMid;
	int[] slotXRight;
	int[] slotYRight;
	/**
	 * Pool of 120 created once in loadImages.
	 */
	Particle[] particles;
	/**
	 * Disk ids from the bottom (index 0) upwards, with -1 for empty. resetGame puts 0..n-1 on the
	 * first peg, and the drop check keeps ids non-decreasing upward on every stack.
	 */
	int[] stackA;
	int[] stackB;
	int[] stackC;
	/**
	 * Number of disks on each peg, which is also the index where the next pushed disk goes.
	 */
	int countA;
	int countB;
	int countC;
	/**
	 * Id of the lifted disk, or -1 when none is lifted.
	 */
	int selectedDisk;
	/**
	 * Pegs are numbered 1 to 3. fromPeg is the lifted disk's source and is set to 0 after every
	 * drop.
	 */
	int fromPeg;
	int toPeg;
	/**
	 * Peg under the keyboard cursor, kept within 1..3 by LEFT and RIGHT.
	 */
	int cursorPeg;
	/**
	 * Stack position of the lifted disk, which is the top of its source stack.
	 */
	int selectedIndex;
	/**
	 * Lift position for the source peg that a lifted disk's slot entries are set to.
	 */
	int targetX;
	int targetY;
	/**
	 * Static, so every instance shares it. keyPressed adds one for each drop onto a different peg,
	 * refused drops included, and resetGame zeroes it.
	 */
	static int moveCount = 0;
	int pegBaseX;
	/**
	 * 2^n - 1 + 30 for n disks, set in resetGame.
	 */
	int maxMoves;
	private int towerSize;
	/**
	 * True from an UP that lifts a disk until the next DOWN.
	 */
	private boolean dragging;
	/**
	 * Frame counter for the flashing arrow on screen 8. It is reset once it passes 100.
	 */
	int animCounter;

	/**
	 * Starts on the splash (state 4). The screen size is read after switching to full screen so
	 * that it reflects the full-screen canvas. Images load before sounds and digits.
	 */
	public MainCanvas(MIDlet midlet) {
		// Initialize fields
		this.soundOn = true;

		this.menuIndex = 1; // play
		this.towerStartX = new int[3];
		this.slotXLeft = new int[7];
		this.slotYLeft = new int[7];
		this.slotXMid = new int[7];
		this.slotYMid = new int[7];
		this.slotXRight = new int[7];
		this.slotYRight = new int[7];
		this.countB = 0;
		this.countC = 0;

		this.selectedDisk = -1;
		this.fromPeg = 1;
		this.toPeg = 1;
		this.cursorPeg = 1;
		this.towerSize = 2;
		this.dragging = false;
		this.animCounter = 0;

		// Save constructor arg
		this.midlet = midlet;

		// Enable full screen
		setFullScreenMode(true);

		// Initialize screen dimensions
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();

		// Initial screen state
		this.screenState = 4;

		// Load all image resources
		loadImages();

		// Create sounds
		try {
			// A failure here leaves the later entries null. playSound and stopSound swallow the
			// resulting exceptions, so a missing sound just stays silent.
			sounds = new Player[3];
			sounds[0] = Manager.createPlayer(getClass()
					.getResourceAsStream("/sound/wrong2.mid"), "audio/midi");
			sounds[1] = Manager.createPlayer(getClass()
					.getResourceAsStream("/sound/right.mid"), "audio/midi");
			sounds[2] = Manager.createPlayer(getClass().getResourceAsStream(
					"/sound/level complete.mid"), "audio/midi");
		} catch (Exception ex) {
			/* Intentionally ignored */
		}

		// Load digit images
		loadDigitImages();

		// Pointer support test
		new PointerTestCanvas(this).hasPointerEvents();

	}

	/**
	 * Loads every image through loadImage, so a missing resource leaves its field null and only
	 * fails when it is later drawn or measured. Also fills the high-score table and the particle
	 * pool.
	 */
	private void loadImages() {
		// Load all images for splash, menu, etc.
		this.splashImage = loadImage("/gameneeti.jpg");
		this.introImage = loadImage("/splash.jpg");
		this.moveImage = loadImage("/move.png");
		this.menuBackground = loadImage("/menuBg.jpg");
		this.winLevelImage = loadImage("/Win-level.png");
		this.helpImage = loadImage("/help.png");
		this.aboutImage = loadImage("/aboutus.png");
		this.ring1Image = loadImage("/ring1.png");
		this.ring2Image = loadImage("/ring2.png");
		this.ring3Image = loadImage("/ring3.png");
		this.ring4Image = loadImage("/ring4.png");
		this.ring5Image = loadImage("/ring5.png");
		this.ring6Image = loadImage("/ring6.png");
		loadImage("/sound_off.png");
		this.bestMovesImage = loadImage("/best-moves.png");
		this.starImages = new Image[6];
		for (int i = 0; i < this.starImages.length; i++) {
			// Names are built from the loop index: /star0.png to /star5.png.
			this.starImages[i] = loadImage("/star" + i + ".png");
		}
		this.particleImages = new Image[8];
		for (int i = 0; i < this.particleImages.length; i++) {
			this.particleImages[i] = loadImage("/partical" + i + ".png");
		}
		this.levelImage = loadImage("/level.png");
		this.levelColonImage = loadImage("/level_colon.png");
		this.bgImages = new Image[3];
		for (int i = 0; i < this.bgImages.length; i++) {
			this.bgImages[i] = loadImage("/bg" + i + ".jpg");
		}
		this.pegImageA = loadImage("/A.png");
		this.pegImageB = loadImage("/B.png");
		this.pegImageC = loadImage("/C.png");
		loadImage("/arrow02.png");
		loadImage("/arrow01.png");

		this.centerImage = loadImage("/block.png");

		this.startButtons = new Image[2];
		this.startButtons[0] = loadImage("/start.png");
		this.startButtons[1] = loadImage("/start1.png");

		this.highScoreButtons = new Image[2];
		this.highScoreButtons[0] = loadImage("/high.png");
		this.highScoreButtons[1] = loadImage("/high1.png");

		this.aboutButtons = new Image[2];
		this.aboutButtons[0] = loadImage("/about-us_2.png");
		this.aboutButtons[1] = loadImage("/about-us.png");

		this.soundOffButtons = new Image[2];
		this.soundOffButtons[0] = loadImage("/sound_of_s.png");
		this.soundOffButtons[1] = loadImage("/sound-o.png");

		this.soundOnButtons = new Image[2];
		this.soundOnButtons[0] = loadImage("/soundon.png");
		this.soundOnButtons[1] = loadImage("/soundon1.png");

		this.exitButtons = new Image[2];
		this.exitButtons[0] = loadImage("/exit.png");
		this.exitButtons[1] = loadImage("/exit1.png");

		this.helpButtons = new Image[2];
		this.helpButtons[0] = loadImage("/help_2.png");
		this.helpButtons[1] = loadImage("/help_1.png");

		this.retryButtons = new Image[2];
		this.retryButtons[0] = loadImage("/retry.png");
		this.retryButtons[1] = loadImage("/retry1.png");

		this.refreshButtons = new Image[2];
		this.refreshButtons[0] = loadImage("/refresh.png");
		this.refreshButtons[1] = loadImage("/refresh1.png");

		this.menuButtons = new Image[2];
		this.menuButtons[0] = loadImage("/menu.png");
		this.menuButtons[1] = loadImage("/menu1.png");

		this.continueButtons = new Image[2];
		this.continueButtons[0] = loadImage("/continue0.png");
		this.continueButtons[1] = loadImage("/continue1.png");

		// Stored in reverse order: index 0 holds tower7.png and index 6 holds tower1.png.
		// resetGame uses index 0 for tower widths and the lift height, and indices 2 and 3 for
		// disk spacing.
		this.towerImages = new Image[7];
		this.towerImages[0] = loadImage("/tower7.png");
		this.towerImages[1] = loadImage("/tower6.png");
		this.towerImages[2] = loadImage("/tower5.png");
		this.towerImages[3] = loadImage("/tower4.png");
		this.towerImages[4] = loadImage("/tower3.png");
		this.towerImages[5] = loadImage("/tower2.png");
		this.towerImages[6] = loadImage("/tower1.png");

		this.nextButtons = new Image[2];
		this.nextButtons[0] = loadImage("/next1.png");
		this.nextButtons[1] = loadImage("/next.png");

		this.backButtons = new Image[2];
		this.backButtons[0] = loadImage("/back.png");
		this.backButtons[1] = loadImage("/back1.png");

		this.pauseButtons = new Image[2];
		this.pauseButtons[0] = loadImage("/pause.png");
		this.pauseButtons[1] = loadImage("/pausesel.png");

		this.forwardButtons = new Image[2];
		this.forwardButtons[0] = loadImage("/forward1.png");
		this.forwardButtons[1] = loadImage("/forward2.png");

		this.upButtons = new Image[2];
		this.upButtons[0] = loadImage("/up1.png");
		this.upButtons[1] = loadImage("/up2.png");

		this.downButtons = new Image[2];
		this.downButtons[0] = loadImage("/down1.png");
		this.downButtons[1] = loadImage("/down2.png");

		this.congImage = loadImage("/cong.png");
		this.gameOverImage = loadImage("/gameover.png");
		this.bestMovesImage = loadImage("/best-moves.png");
		this.maxImage = loadImage("/max.png");

		this.highScores = new int[5];

		scoreStore = new ScoreStore();
		// An empty store gets one entry "1", which is saved before reading. getScore is then
		// called for five indices whatever the store's size.
		if (scoreStore.size() == 0) {
			scoreStore.addScore("1");
			scoreStore.save();
		}
		for (int i = 0; i < highScores.length; i++) {
			this.highScores[i] = scoreStore.getScore(i);
		}

		this.particles = new Particle[120];
		for (int i = 0; i < this.particles.length; i++) {
			this.particles[i] = new Particle();
		}

		System.out.println("Outtttttttttt ");

	}

	/**
	 * Returns null for any exception, including a missing resource. The null surfaces later as a
	 * NullPointerException wherever the image is measured or drawn.
	 */
	private static Image loadImage(String path) {
		// Load an image, return null on failure
		try {
			return Image.createImage(path);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Builds a fresh puzzle for the current level and always ends in play state 3, so the same
	 * call starts, restarts and advances levels. It needs the images from loadImages and the
	 * screen size, so it cannot run before the constructor finishes.
	 */
	final void resetGame() {
		// Reset game state
		this.targetY = this.screenHeight / 2
				- this.pegImageA.getHeight() / 2 + 2
				* this.towerImages[0].getHeight() + 20;
		this.countA = 0;
		this.countB = 0;
		this.countC = 0;
		this.cursorPeg = 1;
		// Set disk count based on level
		if (this.level == 0)
			this.diskCount = 3;
		if (this.level == 1) {
			this.diskCount = 4;
		}
		if (level == 2) {
			this.diskCount = 5;
		}
		if (this.level == 3) {
			this.diskCount = 6;
		}
		if (this.level == 4) {
			this.diskCount = 7;
		}
		// Initialize arrays
		this.countA = this.diskCount;
		this.diskIds = new int[this.diskCount];
		this.stackA = new int[this.diskCount];
		this.stackB = new int[this.diskCount];
		this.stackC = new int[this.diskCount];
		for (int i = 0; i < this.diskCount; i++) {
			this.diskIds[i] = i;
			this.stackA[i] = i;
			this.stackB[i] = -1;
			this.stackC[i] = -1;
		}
		MainCanvas.moveCount = 0;
		this.towerSize = 2;
		// Doubles 2 diskCount - 1 times, giving 2^diskCount; for 3 disks: 2, 4, 8.
		for (int i = 1; i <= this.diskCount - 1; i++) {
			this.towerSize <<= 1;
		}
		// The minimum solution takes 2^n - 1 moves, plus 30 spare: 3 disks give 8 - 1 + 30 = 37,
		// and 7 disks give 127 + 30 = 157.
		this.maxMoves = this.towerSize - 1 + 30;
		// Position 0 is lowest (largest y), and each higher position subtracts one disk height.
		// The bottom three use tower image 2's height; higher ones use image 3's height and sit 11
		// px higher. Example: screen height 320, peg height 100 and disk height 20 give 210, 190,
		// 170, then 210 - 60 - 11 = 139. All three pegs get the same heights.
		for (int i = 0; i < this.diskCount; i++) {
			// Y positions for each disk
			if (i < 3) {
				this.slotYLeft[i] = this.screenHeight / 2
						+ this.pegImageA.getHeight() / 2 - i
						* this.towerImages[2].getHeight();
			} else {
				this.slotYLeft[i] = this.screenHeight / 2
						+ this.pegImageA.getHeight() / 2 - i
						* this.towerImages[3].getHeight() - 11;
			}
			if (i < 3) {
				this.slotYMid[i] = this.screenHeight / 2
						+ this.pegImageA.getHeight() / 2 - i
						* this.towerImages[2].getHeight();
			} else {
				this.slotYMid[i] = this.screenHeight / 2
						+ this.pegImageA.getHeight() / 2 - i
						* this.towerImages[3].getHeight() - 11;
			}
			if (i < 3) {
				this.slotYRight[i] = this.screenHeight / 2
						+ this.pegImageA.getHeight() / 2 - i
						* this.towerImages[2].getHeight();
			} else {
				this.slotYRight[i] = this.screenHeight / 2
						+ this.pegImageA.getHeight() / 2 - i
						* this.towerImages[3].getHeight() - 11;
			}
			// X positions for each peg
			this.slotXLeft[i] = this.screenWidth / 2 - pegImageA.getWidth();
			// Peg centres are one peg-image width apart. A 240-wide screen and an 80-wide peg
			// image give 40, 120 and 200.
			this.slotXMid[i] = this.screenWidth / 2;
			this.slotXRight[i] = this.screenWidth / 2 + pegImageA.getWidth();
		}
		// With those centres, a 60-wide tower image starts at 10, 90 and 170. keyPressed adds half
		// the width back to get a peg centre for animateMove.
		this.towerStartX[0] = this.slotXLeft[0] - this.towerImages[0].getWidth()
				/ 2;
		this.towerStartX[1] = this.slotXMid[0] - this.towerImages[0].getWidth()
				/ 2;
		this.towerStartX[2] = this.slotXRight[0] - this.towerImages[0].getWidth()
				/ 2;
		MainCanvas.moveCount = 0;
		this.screenState = 3;
	}

	/**
	 * Dragging only matters in play. It reaches ScreenManager as action 1; the other pointer
	 * handlers use 0 for press and 2 for release.
	 */
	protected final void pointerDragged(int x, int y) {
		// Forward drag events to ScreenManager if in game
		switch (this.screenState) {
		case 3:
			this.gameView.handleGamePointer(1, x, y);
			break;
		}
	}

	/**
	 * Taps change screens on release. The intro goes to the menu with nothing highlighted, the
	 * pre-game help starts the level through resetGame, and the menu acts on the row under the
	 * release point.
	 */
	public final void pointerReleased(int x, int y) {
		// Forward pointer release to ScreenManager
		switch (this.screenState) {
		case 1:
			this.screenState = 2;
			this.menuIndex = 0;
			return;
		case 2:
			this.handleMenuPointer(2, x, y);
			return;
		case 7:
		case 12:
			this.gameView.handleBackPointer(2, x, y);
			return;
		case 3:
			this.gameView.handleGamePointer(2, x, y);
			return;
		case 8:
			this.resetGame();
			return;
		case 9:
			this.gameView.handleLevelCompletePointer(2, x, y);
			return;
		case 10:
			this.gameView.handlePausePointer(2, x, y);
			return;
		case 6:
		case 11:
		case 13:
			this.gameView.handleResultPointer(2, x, y);
			return;
		}
	}

	/**
	 * A press only highlights or forwards. On the intro it clears the highlight, so the menu opens
	 * with none. The splash and pre-game help ignore presses.
	 */
	public final void pointerPressed(int x, int y) {
		// Forward pointer press to ScreenManager
		switch (this.screenState) {
		case 1:
			this.menuIndex = 0;
			return;
		case 2:
			this.handleMenuPointer(0, x, y);
			return;
		case 3:
			this.gameView.handleGamePointer(0, x, y);
			return;
		case 6:
		case 11:
		case 13:
			this.gameView.handleResultPointer(0, x, y);
			return;
		case 7:
		case 12:
			this.gameView.handleBackPointer(0, x, y);
			return;
		case 9:
			this.gameView.handleLevelCompletePointer(0, x, y);
			return;
		case 10:
			this.gameView.handlePausePointer(0, x, y);
			return;
		}
	}

	/**
	 * Keys act only on press.
	 */
	protected final void keyReleased(int keyCode) {
	}

	/**
	 * Works in three layers. The intro and pre-game help react to any key. Key codes -7 and -6 are
	 * checked next. Then the game action moves the menu highlight or peg cursor, lifts or drops a
	 * disk, or runs FIRE. The early checks can change screenState first, so the game-action switch
	 * sees the new screen.
	 */
	protected final void keyPressed(int keyCode) {
		// Handle key events for navigation and actions
		int key = getGameAction(keyCode);
		if (this.screenState == 1) {
			this.screenState = 2;
			return;
		}
		if (this.screenState == 8) {
			this.resetGame();
			return;
		}
		// Key code -7 sends help, about, high scores, game over and game complete back to the main
		// menu. In play it restarts the level through resetGame instead and returns at once.
		if (keyCode == -7) {
			if (this.screenState == 7 || this.screenState == 12
					|| this.screenState == 6 || this.screenState == 11
					|| this.screenState == 13) {
				this.screenState = 2;
			}
			if (this.screenState == 3) {
				this.resetGame();
				this.menuIndex = 1;
				return;
			}
			this.menuIndex = 1;
		}
		// Key code -6 in play silences all three players and opens the pause menu.
		if (keyCode == -6) {
			if (this.screenState == 3) {
				this.stopSound(0);
				this.stopSound(1);
				this.stopSound(2);
				this.screenState = 10;
			}
		}
		switch (key) {
		case UP:
		case KEY_NUM2:
			// Move up in menu or move disk
			switch (this.screenState) {
			// Each menu wraps: UP from item 1 goes to the last item (6 here, 2 on screen 9, 3 on
			// pause).
			case 2:
				this.menuIndex--;
				if (this.menuIndex <= 0) {
					this.menuIndex = 6;
				}
				break;
			case 9:
				this.menuIndex--;
				if (this.menuIndex <= 0) {
					this.menuIndex = 2;
				}
				break;
			case 10:
				this.menuIndex--;
				if (this.menuIndex <= 0) {
					this.menuIndex = 3;
				}
				break;
			case 3:
				// Lifts the top disk of the cursor peg. The loop visits every position and keeps
				// the last occupied one, which is the top because stacks fill contiguously from
				// index 0. dragX and dragY save that disk's slot so it can be put back. An empty
				// peg matches nothing.
				if (!this.dragging) {
					this.fromPeg = this.cursorPeg;
					this.dragging = true;
					for (int i = 0; i < this.diskCount; i++) {
						if (this.fromPeg == 1 && this.stackA[i] != -1) {
							this.selectedDisk = this.stackA[i];
							this.dragX = this.slotXLeft[this.stackA[i]];
							this.dragY = this.slotYLeft[i];
							this.selectedIndex = i;
						}
						if (this.fromPeg == 2 && this.stackB[i] != -1) {
							this.selectedDisk = this.stackB[i];
							this.dragX = this.slotXMid[this.stackB[i]];
							this.dragY = this.slotYMid[i];
							this.selectedIndex = i;
						}
						if (this.fromPeg == 3 && this.stackC[i] != -1) {
							this.selectedDisk = this.stackC[i];
							this.dragX = this.slotXRight[this.stackC[i]];
							this.dragY = this.slotYRight[i];
							this.selectedIndex = i;
						}
					}
					if (this.cursorPeg <= 0) {
						this.dragging = false;
					}
				}
				// Moves the lifted disk's slot entries to the lift position for its source peg. A
				// repeated UP while lifted just applies this again. If nothing was found, dragging
				// is cleared.
				if (this.dragging) {
					if (this.selectedDisk != -1) {
						if (this.fromPeg == 1) {
							this.targetX = this.screenWidth / 2
									- this.pegImageA.getWidth();
							this.targetY = this.screenHeight / 2
									- this.pegImageA.getHeight() / 2 + 2
									* this.towerImages[0].getHeight() + 25;
							this.slotXLeft[this.stackA[this.selectedIndex]] = this.targetX;
							this.slotYLeft[this.selectedIndex] = this.targetY;
						} else if (this.fromPeg == 2) {
							this.targetX = this.screenWidth / 2;
							this.targetY = this.screenHeight / 2
									- this.pegImageA.getHeight() / 2 + 2
									* this.towerImages[0].getHeight() + 25;
							this.slotXMid[this.stackB[this.selectedIndex]] = this.targetX;
							this.slotYMid[this.selectedIndex] = this.targetY;
						} else if (this.fromPeg == 3) {
							this.targetX = this.screenWidth / 2
									+ this.pegImageA.getWidth();
							this.targetY = this.screenHeight / 2
									- this.pegImageA.getHeight() / 2 + 2
									* this.towerImages[0].getHeight() + 25;
							this.slotXRight[this.stackC[this.selectedIndex]] = this.targetX;
							this.slotYRight[this.selectedIndex] = this.targetY;
						}
					} else {
						this.dragging = false;
					}
				}
				break;
			}
			break;
		case DOWN:
		case KEY_NUM8:
			switch (this.screenState) {
			// DOWN wraps the other way: past the last item, back to 1.
			case 2:
				this.menuIndex++;
				if (this.menuIndex > 6) {
					this.menuIndex = 1;
				}
				break;
			case 9:
				this.menuIndex++;
				if (this.menuIndex > 2) {
					this.menuIndex = 1;
				}
				break;
			case 10:
				this.menuIndex++;
				if (this.menuIndex > 3) {
					this.menuIndex = 1;
				}
				break;
			case 3:
				// Drops the lifted disk on the cursor peg. Dropping on its own peg restores the
				// saved position and counts nothing. Any other peg counts a move, then either
				// refuses the drop or pushes the disk there and pops it from the source.
				if (this.selectedDisk != -1) {
					if (this.cursorPeg == 1) {
						this.toPeg = 1;
					} else if (this.cursorPeg == 2) {
						this.toPeg = 2;
					} else if (this.cursorPeg == 3) {
						this.toPeg = 3;
					}
					if (this.fromPeg == this.toPeg) {
						if (this.fromPeg == 1) {
							this.slotXLeft[this.stackA[this.selectedIndex]] = this.dragX;
							this.slotYLeft[this.selectedIndex] = this.dragY;
						} else if (this.fromPeg == 2) {
							this.slotXMid[this.stackB[this.selectedIndex]] = this.dragX;
							this.slotYMid[this.selectedIndex] = this.dragY;
						} else if (this.fromPeg == 3) {
							this.slotXRight[this.stackC[this.selectedIndex]] = this.dragX;
							this.slotYRight[this.selectedIndex] = this.dragY;
						}
					} else {
						++MainCanvas.moveCount;
						// bigger becomes 1 if the target holds any id above the lifted one; empty
						// -1 entries never trigger it. Example: id 2 onto a peg holding 0 and 1 is
						// allowed. Onto a peg holding 3 it is refused with sound 0, and the disk
						// returns to dragX, dragY.
						int bigger = 0;
						if (this.toPeg == 2) {
							for (int i = 0; i < this.diskCount; i++) {
								if (this.stackB[i] > this.selectedDisk) {
									bigger = 1;
									this.playSound(0);

									if (this.fromPeg == 1) {
										this.slotXLeft[this.stackA[this.selectedIndex]] = this.dragX;
										this.slotYLeft[this.selectedIndex] = this.dragY;
									} else if (this.fromPeg == 3) {
										this.slotXRight[this.stackC[this.selectedIndex]] = this.dragX;
										this.slotYRight[this.selectedIndex] = this.dragY;
									}
								}
							}
						}
						if (this.toPeg == 1) {
							for (int i = 0; i < this.diskCount; i++) {
								if (this.stackA[i] > this.selectedDisk) {
									bigger = 1;
									this.playSound(0);
									if (this.fromPeg == 2) {
										this.slotXMid[this.stackB[this.selectedIndex]] = this.dragX;
										this.slotYMid[this.selectedIndex] = this.dragY;
									} else if (this.fromPeg == 3) {
										this.slotXRight[this.stackC[this.selectedIndex]] = this.dragX;
										this.slotYRight[this.selectedIndex] = this.dragY;
									}
								}
							}
						}
						if (this.toPeg == 3) {
							for (int i = 0; i < this.diskCount; i++) {
								if (this.stackC[i] > this.selectedDisk) {
									bigger = 1;
									this.playSound(0);

									if (this.fromPeg == 1) {
										this.slotXLeft[this.stackA[this.selectedIndex]] = this.dragX;
										this.slotYLeft[this.selectedIndex] = this.dragY;
									} else if (this.fromPeg == 2) {
										this.slotXMid[this.stackB[this.selectedIndex]] = this.dragX;
										this.slotYMid[this.selectedIndex] = this.dragY;
									}
								}
							}
						}
						// Pushes first: the disk goes to the target's next free index, then that
						// count grows. The target count is below diskCount here, because the
						// lifted disk is still counted on its source.
						if (bigger == 0) {
							if (this.toPeg == 1) {
								this.stackA[this.countA] = this.selectedDisk;
								++this.countA;
							}
							if (this.toPeg == 2) {
								this.stackB[this.countB] = this.selectedDisk;
								++this.countB;
							}
							if (this.toPeg == 3) {
								this.stackC[this.countC] = this.selectedDisk;
								++this.countC;
							}
							// Pops from the source: the decremented count equals selectedIndex,
							// the top. The X entry is restored before the slot is cleared because
							// it is indexed through stackA[selectedIndex], which would be -1
							// afterwards.
							if (this.fromPeg == 1) {
								this.playSound(1);

								this.gameView
										.animateMove(this.towerStartX[this.cursorPeg - 1]
												+ this.towerImages[0].getWidth()
												/ 2, this.dragY);
								--this.countA;
								this.slotXLeft[this.stackA[this.selectedIndex]] = this.dragX;
								this.slotYLeft[this.selectedIndex] = this.dragY;
								this.stackA[this.countA] = -1;
							}
							if (this.fromPeg == 2) {
								this.playSound(1);

								this.gameView
										.animateMove(this.towerStartX[this.cursorPeg - 1]
												+ this.towerImages[0].getWidth()
												/ 2, this.dragY);
								--this.countB;
								this.slotXMid[this.stackB[this.selectedIndex]] = this.dragX;
								this.slotYMid[this.selectedIndex] = this.dragY;
								this.stackB[this.countB] = -1;
							}
							if (this.fromPeg == 3) {
								this.playSound(1);

								this.gameView
										.animateMove(this.towerStartX[this.cursorPeg - 1]
												+ this.towerImages[0].getWidth()
												/ 2, this.dragY);
								--this.countC;
								this.slotXRight[this.stackC[this.selectedIndex]] = this.dragX;
								this.slotYRight[this.selectedIndex] = this.dragY;
								this.stackC[this.countC] = -1;
							}
						}
					}
				}
				// Every DOWN in play ends with nothing lifted, whether the drop moved, was refused
				// or had no disk.
				this.dragging = false;
				this.selectedDisk = -1;
				this.dragX = 0;
				this.dragY = 0;
				this.fromPeg = 0;
				break;
			}
			break;
		case RIGHT:
		case KEY_NUM6:
			// Move right in game
			switch (this.screenState) {
			case 3:
				++this.cursorPeg;
				if (this.cursorPeg > 3) {
					this.cursorPeg = 3;
				}
				break;
			}
			break;
		case LEFT:
			// Move left in game
			switch (this.screenState) {
			case 3:
				--this.cursorPeg;
				if (this.cursorPeg <= 0) {
					this.cursorPeg = 1;
				}
				break;
			}
			break;
		case FIRE:
		case KEY_NUM5:
			// Menu selection action
			switch (this.menuIndex) {
			// Item 1. From the menu: level 0 and the pre-game help (8). From screen 9: the next
			// level, with resetGame choosing its disk count. From pause: back to play.
			case 1:
				switch (this.screenState) {
				case 2:
					this.level = 0;
					this.screenState = 8;
					break;
				case 6:
					this.soundOn = !this.soundOn;
					break;
				case 9:
					++this.level;
					this.stopSound(2);
					this.resetGame();
					break;
				// Falls through into case 10. resetGame has already set state 3, so the extra
				// assignment changes nothing.
				case 11:
					this.resetGame();
				case 10:
					this.screenState = 3;
					break;
				}
				break;
			// Item 2. The menu opens help (7), pause toggles sound, and game over restarts the
			// level. Screen 9 stops sound 2 and replays the same level.
			case 2:
				switch (this.screenState) {
				case 2:
					this.screenState = 7;
					break;
				case 10:
					this.soundOn = !this.soundOn;
					break;
				case 11:
					this.resetGame();
					this.screenState = 3;
					break;
				case 9:
					this.stopSound(2);
					this.resetGame();
					break;
				}
				break;
			// Item 3. The menu opens about (12); pause and high scores return to the main menu.
			case 3:
				switch (this.screenState) {
				case 2:
					this.screenState = 12;
					break;
				case 10:
					this.screenState = 2;
					break;
				case 6:
					this.screenState = 2;
					break;
				}
				break;
			case 4:
				switch (this.screenState) {
				case 2:
					this.screenState = 6;
					break;
				}
				break;
			case 5:
				switch (this.screenState) {
				case 2:
					this.soundOn = !this.soundOn;
					break;
				}
				break;
			case 6:
				switch (this.screenState) {
				case 2:
					this.midlet.notifyDestroyed();
					break;
				}
				break;
			}
			// After FIRE the highlight returns to item 1, except for the pause sound toggle and
			// item 5. Those keep their highlight, so pressing FIRE again toggles sound again.
			if (this.screenState == 10 && this.menuIndex == 2) {
				return;
			}
			if (this.menuIndex == 5) {
				return;
			}
			this.menuIndex = 1;
			break;
		}
	}

	/**
	 * Draws the decimal digits left to right, one digit-width apart, with anchor 20 (TOP|LEFT). A
	 * character outside 0-9, such as a minus sign, is skipped but keeps its slot. 42 at x puts 4
	 * at x and 2 at x + width; -5 leaves x empty and puts 5 at x + width.
	 */
	final void drawNumber(Graphics g, final int number, final int x,
			final int y) {
		// Draw a number using digit images
		final String numStr = String.valueOf(number);
		final int digitWidth = this.digitImages[0].getWidth();
		for (int i = 0; i < numStr.length(); ++i) {
			final int digit = numStr.charAt(i) - '0';
			if (digit >= 0 && digit < this.digitImages.length) {
				g.drawImage(this.digitImages[digit], x + i * digitWidth,
						y, 20);
			}
		}
	}

	/**
	 * Cuts the strip into ten equal regions using integer division: for a 100-px strip, digit 3
	 * starts at 3*100/10 = 30 and is 10 px wide. If the strip fails to load, fontStrip is null and
	 * the first getWidth throws inside the constructor.
	 */
	private void loadDigitImages() {
		// Load digit images from font strip
		this.digitImages = new Image[10];
		final Image fontStrip = loadImage("/font_strip.png");
		for (int i = 0; i < this.digitImages.length; ++i) {
			this.digitImages[i] = Image.createImage(fontStrip, i
					* fontStrip.getWidth() / this.digitImages.length, 0,
					fontStrip.getWidth() / this.digitImages.length,
					fontStrip.getHeight(), 0);
		}
	}

	/**
	 * Clears to white, draws the screen for screenState, then runs a timing step and calls
	 * repaint, so each paint schedules the next. Anchor 3 centres an image on its point
	 * (HCENTER|VCENTER); anchor 0 places its top-left corner there.
	 */
	public final void paint(Graphics g) {
		// Paint current screen
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		switch (this.screenState) {
		case 4:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.drawImage(
					this.splashImage,
					this.getWidth() / 2,
					this.getHeight() / 2,
					3);
			break;
		case 1:
			g.drawImage(this.introImage, 0, 0, 0);
			break;
		case 2: {
			// Main menu: ring slots with buttons, the selected one blinks
			this.gameView.frameCounter++;
			// Row k (1 to 6) has its ring centred at top + k*ringHeight + 30, with its button 2 px
			// lower. A 320-high screen, a 240-high centre image and 30-high rings give top 40, row
			// 1 at 100 and row 2 at 130.
			int centerX = this.screenWidth / 2;
			int top = this.screenHeight / 2 - this.centerImage.getHeight() / 2;
			g.drawImage(this.menuBackground, 0, 0, 0);
			g.drawImage(this.centerImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
			g.drawImage(this.ring1Image, centerX,
					top + this.ring1Image.getHeight() + 30, 3);
			g.drawImage(this.ring2Image, centerX,
					top + 2 * this.ring1Image.getHeight() + 30, 3);
			g.drawImage(this.ring3Image, centerX,
					top + 3 * this.ring1Image.getHeight() + 30, 3);
			g.drawImage(this.ring4Image, centerX,
					top + 4 * this.ring1Image.getHeight() + 30, 3);
			g.drawImage(this.ring5Image, centerX,
					top + 5 * this.ring1Image.getHeight() + 30, 3);
			g.drawImage(this.ring6Image, centerX,
					top + 6 * this.ring1Image.getHeight() + 30, 3);
			// blinkIndex advances every 8th frame, so blinkIndex % 2 flips the highlighted button
			// between its two frames every 8 paints.
			if (this.gameView.frameCounter % 8 == 0) {
				this.gameView.blinkIndex++;
			}
			// All buttons are drawn in frame 0 first. The switch below redraws only the
			// highlighted one, so menuIndex 0 leaves none highlighted.
			g.drawImage(this.startButtons[0], centerX,
					top + this.ring1Image.getHeight() + 30 + 2, 3);
			g.drawImage(this.helpButtons[0], centerX,
					top + 2 * this.ring1Image.getHeight() + 30 + 2, 3);
			g.drawImage(this.aboutButtons[0], centerX,
					top + 3 * this.ring1Image.getHeight() + 30 + 2, 3);
			g.drawImage(this.highScoreButtons[0], centerX,
					top + 4 * this.ring1Image.getHeight() + 30 + 2, 3);
			if (this.soundOn) {
				g.drawImage(this.soundOnButtons[0], centerX,
						top + 5 * this.ring1Image.getHeight() + 30 + 2, 3);
			} else {
				g.drawImage(this.soundOffButtons[0], centerX,
						top + 5 * this.ring1Image.getHeight() + 30 + 2, 3);
			}
			g.drawImage(this.exitButtons[0], centerX,
					top + 6 * this.ring1Image.getHeight() + 30 + 2, 3);
			int frame = this.gameView.blinkIndex % this.startButtons.length;
			switch (this.menuIndex) {
			case 1:
				g.drawImage(this.startButtons[frame], centerX,
						top + this.ring1Image.getHeight() + 30 + 2, 3);
				break;
			case 2:
				g.drawImage(this.helpButtons[frame], centerX,
						top + 2 * this.ring1Image.getHeight() + 30 + 2, 3);
				break;
			case 3:
				g.drawImage(this.aboutButtons[frame], centerX,
						top + 3 * this.ring1Image.getHeight() + 30 + 2, 3);
				break;
			case 4:
				g.drawImage(this.highScoreButtons[frame], centerX,
						top + 4 * this.ring1Image.getHeight() + 30 + 2, 3);
				break;
			case 5:
				if (this.soundOn) {
					g.drawImage(this.soundOnButtons[frame], centerX,
							top + 5 * this.ring1Image.getHeight() + 30 + 2, 3);
					break;
				}
				g.drawImage(this.soundOffButtons[frame], centerX,
						top + 5 * this.ring1Image.getHeight() + 30 + 2, 3);
				break;
			case 6:
				g.drawImage(this.exitButtons[frame], centerX,
						top + 6 * this.ring1Image.getHeight() + 30 + 2, 3);
				break;
			}
			break;
		}
		case 3:
			this.gameView.drawGame(g);
			break;
		case 6:
			this.gameView.drawHighScores(g);
			break;
		case 7:
		case 8:
			g.drawImage(this.menuBackground, 0, 0, 0);
			g.drawImage(this.helpImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
			if (this.screenState == 7) {
				// The back button sits flush in the bottom-right corner, centred half its size in
				// from each edge. Frame 1 shows while menuIndex is 1.
				g.drawImage(this.backButtons[0], this.screenWidth
						- this.backButtons[0].getWidth() / 2, this.screenHeight
						- this.backButtons[0].getHeight() / 2, 3);
				if (this.menuIndex == 1) {
					g.drawImage(this.backButtons[1], this.screenWidth
							- this.backButtons[0].getWidth() / 2, this.screenHeight
							- this.backButtons[0].getHeight() / 2, 3);
				}
			}
			if (this.screenState == 8) {
				// Flashing forward arrow before the game starts
				this.animCounter++;
				// The arrow is drawn only on frames where the counter mod 10 is 1 or 5,
				// alternating its two images and absent otherwise. It is placed using the back
				// button's size.
				switch (this.animCounter % 10) {
				case 1:
					g.drawImage(this.forwardButtons[0], this.screenWidth
							- this.backButtons[0].getWidth() / 2, this.screenHeight
							- this.backButtons[0].getHeight() / 2, 3);
					break;
				case 5:
					g.drawImage(this.forwardButtons[1], this.screenWidth
							- this.backButtons[0].getWidth() / 2, this.screenHeight
							- this.backButtons[0].getHeight() / 2, 3);
					break;
				}
				if (this.animCounter > 100) {
					this.animCounter = 0;
				}
			}

			break;
		case 12:
			g.drawImage(this.menuBackground, 0, 0, 0);
			g.drawImage(this.aboutImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
			g.drawImage(this.backButtons[0], this.screenWidth
					- this.backButtons[0].getWidth() / 2, this.screenHeight
					- this.backButtons[0].getHeight() / 2, 3);
			if (this.menuIndex == 1) {
				g.drawImage(this.backButtons[1], this.screenWidth
						- this.backButtons[0].getWidth() / 2, this.screenHeight
						- this.backButtons[0].getHeight() / 2, 3);
			}
			break;
		case 10: {
			// Pause menu: continue, sound and menu buttons
			this.gameView.frameCounter++;
			int centerX = this.screenWidth / 2;
			int top = this.screenHeight / 2 - this.centerImage.getHeight() / 2;
			g.drawImage(this.menuBackground, 0, 0, 0);
			g.drawImage(this.centerImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
			// Pause rows reuse ring positions 5 to 7 at top + k*ringHeight - 10, with buttons 3 px
			// lower. Items 1 to 3 are continue, sound and menu, matching keyPressed.
			g.drawImage(this.ring3Image, centerX,
					top + 5 * this.ring1Image.getHeight() - 10, 3);
			g.drawImage(this.ring4Image, centerX,
					top + 6 * this.ring1Image.getHeight() - 10, 3);
			g.drawImage(this.ring5Image, centerX,
					top + 7 * this.ring1Image.getHeight() - 10, 3);
			g.drawImage(this.continueButtons[0], centerX,
					top + 5 * this.ring1Image.getHeight() - 10 + 3, 3);
			if (this.soundOn) {
				g.drawImage(this.soundOnButtons[0], centerX,
						top + 6 * this.ring1Image.getHeight() - 10 + 3, 3);
			} else {
				g.drawImage(this.soundOffButtons[0], centerX,
						top + 6 * this.ring1Image.getHeight() - 10 + 3, 3);
			}
			g.drawImage(this.menuButtons[0], centerX,
					top + 7 * this.ring1Image.getHeight() - 10 + 3, 3);
			if (this.gameView.frameCounter % 8 == 0) {
				this.gameView.blinkIndex++;
			}
			int frame = this.gameView.blinkIndex % this.continueButtons.length;
			switch (this.menuIndex) {
			case 1:
				g.drawImage(this.continueButtons[frame], centerX,
						top + 5 * this.ring1Image.getHeight() - 10 + 3, 3);
				break;
			case 2:
				if (this.soundOn) {
					g.drawImage(this.soundOnButtons[frame], centerX,
							top + 6 * this.ring1Image.getHeight() - 10 + 3, 3);
					break;
				}
				g.drawImage(this.soundOffButtons[frame], centerX,
						top + 6 * this.ring1Image.getHeight() - 10 + 3, 3);
				break;
			case 3:
				g.drawImage(this.menuButtons[frame], centerX,
						top + 7 * this.ring1Image.getHeight() - 10 + 3, 3);
				break;
			}
			break;
		}
		case 9:
			gameView.drawLevelComplete(g);
			break;
		case 13:
			gameView.drawGameComplete(g);
			break;
		case 11:
			g.drawImage(this.menuBackground, 0, 0, 0);
			g.drawImage(this.gameOverImage, this.screenWidth / 2,
					this.screenHeight / 2, 3);
			// The retry highlight shows for menuIndex 2 and the back highlight for 1.
			g.drawImage(this.retryButtons[0], this.screenWidth / 2,
					this.screenHeight / 2 + 6, 3);
			if (this.menuIndex == 2) {
				g.drawImage(this.retryButtons[1], this.screenWidth / 2,
						this.screenHeight / 2 + 8, 3);
			}
			g.drawImage(this.moveImage, this.screenWidth / 2 - 12,
					this.screenHeight / 2 + this.gameOverImage.getHeight() / 4
							+ 2, 3);
			// Shows moveCount with the digit images, to the right of the move label.
			this.drawNumber(g, MainCanvas.moveCount, this.screenWidth / 2 + 15,
					this.screenHeight / 2 + this.gameOverImage.getHeight() / 4
							- 3);
			g.drawImage(this.backButtons[0], this.screenWidth
					- this.backButtons[0].getWidth() / 2, this.screenHeight
					- this.backButtons[0].getHeight() / 2, 3);
			if (this.menuIndex == 1) {
				g.drawImage(this.backButtons[1], this.screenWidth
						- this.backButtons[0].getWidth() / 2, this.screenHeight
						- this.backButtons[0].getHeight() / 2, 3);
			}
			break;
		}
		try {
			// First step: leaving the splash builds gameView, waits 50 ms, and moves to the intro
			// with introPhase 0. An IOException leaves gameView unchanged.
			if (this.screenState == 4) {
				// made now so that a key during the intro finds it
				try {
					this.gameView = new ScreenManager(this);
				} catch (IOException e) {
				}
				Thread.sleep(50L);
				this.screenState = 1;
				this.introPhase = 0;
			} else if (this.introPhase == 0) {
				Thread.sleep(1500L);
				this.introPhase = 1;
			} else if (this.screenState == 1) {
				try {
					this.gameView = new ScreenManager(this);
				} catch (IOException e) {
				}
				this.introPhase = 1;
			} else {
				Thread.sleep(20L);
			}
		} catch (InterruptedException ex) {
		}
		// Requesting the next frame from inside paint keeps rendering going without a separate
		// loop thread.
		this.repaint();
	}

	/**
	 * Requests a single repaint; the continuous loop comes from paint.
	 */
	public final void run() {
		try {
			Thread.sleep(0L);
			this.repaint();
		} catch (InterruptedException ex) {
		}
	}

	/**
	 * A press highlights the row under the pointer, or 0 if none. A release runs the action of the
	 * row under the release point, wherever the press landed, then clears the highlight. Row k is
	 * tested at centre top + k*ringHeight + 40 with half the ring image size and 5.0F, through
	 * ScreenManager.isButtonHit. Drag (1) does nothing, and the result is always true.
	 */
	private boolean handleMenuPointer(int actionType, int posX, int posY) {
		// Handle menu pointer events
		int centerX = this.screenWidth / 2;
		int top = this.screenHeight / 2 - this.centerImage.getHeight() / 2;
		if (actionType == 0) {
			this.menuIndex = 0;

			if (ScreenManager
					.isButtonHit(
							centerX,
							top + this.ring1Image.getHeight() + 40,
							this.ring1Image.getWidth() / 2,
							this.ring1Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.menuIndex = 1; // play
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 2
									* this.ring1Image.getHeight() + 40,
							this.ring2Image.getWidth() / 2,
							this.ring2Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.menuIndex = 2; // help
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 3
									* this.ring1Image.getHeight() + 40,
							this.ring3Image.getWidth() / 2,
							this.ring3Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.menuIndex = 3; // about
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 4
									* this.ring1Image.getHeight() + 40,
							this.ring4Image.getWidth() / 2,
							this.ring4Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.menuIndex = 4; // hi sc.
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 5
									* this.ring1Image.getHeight() + 40,
							this.ring5Image.getWidth() / 2,
							this.ring5Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.menuIndex = 5; // sound
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 6
									* this.ring1Image.getHeight() + 40,
							this.ring6Image.getWidth() / 2,
							this.ring6Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.menuIndex = 6; // exit
			}
		}
		if (actionType == 2) {
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + this.ring1Image.getHeight() + 40,
							this.ring1Image.getWidth() / 2,
							this.ring1Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.level = 0;
				this.screenState = 8; // help screen before the game
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 2
									* this.ring1Image.getHeight() + 40,
							this.ring2Image.getWidth() / 2,
							this.ring2Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.screenState = 7; // help screen
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 3
									* this.ring1Image.getHeight() + 40,
							this.ring3Image.getWidth() / 2,
							this.ring3Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.screenState = 12; // about screen
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 4
									* this.ring1Image.getHeight() + 40,
							this.ring4Image.getWidth() / 2,
							this.ring4Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.screenState = 6; // high score screen
			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 5
									* this.ring1Image.getHeight() + 40,
							this.ring5Image.getWidth() / 2,
							this.ring5Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.soundOn = !this.soundOn;

			}
			if (ScreenManager
					.isButtonHit(
							centerX,
							top + 6
									* this.ring1Image.getHeight() + 40,
							this.ring6Image.getWidth() / 2,
							this.ring6Image.getHeight() / 2,
							posX, posY, 5.0F)) {
				this.midlet.notifyDestroyed();
			}
			this.menuIndex = 0;
		}
		return true;
	}

	/**
	 * Starts the player only when sound is on. A null player, a bad index or a media error is
	 * swallowed.
	 */
	public final void playSound(int index) {
		// Play sound if enabled
		try {
			if (soundOn) {
				this.sounds[index].start();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stops whatever soundOn says, swallowing errors the same way as playSound.
	 */
	public final void stopSound(int index) {
		// Stop sound at index
		try {
			this.sounds[index].stop();
		} catch (Exception ex) {
		}
	}

}
