import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Paints the game and the screens after it, and turns touch into
// MainCanvas's own key actions
public final class ScreenManager {

	/**
	 * Read on the UI thread and by MenuTest, which checks frameCounter to see that the menu is
	 * being painted.
	 */
	private MainCanvas canvas;
	private Random random;
	int frameCounter;
	int blinkIndex;

	public ScreenManager(MainCanvas canvas) throws IOException {
		this.canvas = canvas;
		this.random = new Random();
	}

	/**
	 * Tolerance widens the box equally on every side, and both bounds are inclusive.
	 */
	static boolean isButtonHit(int centerX, int centerY, int halfWidth,
			int halfHeight, int x, int y, float tolerance) {
		// True when (x, y) lies on the button, tolerance included
		return Math.abs(x - centerX) <= halfWidth + tolerance
				&& Math.abs(y - centerY) <= halfHeight + tolerance;
	}

	/**
	 * Half sizes are rounded down. A 31-pixel-wide image gives 15, so x may lie 15 either side of
	 * the centre: 31 pixels in all.
	 */
	private static boolean isImageHit(Image image, int centerX, int centerY,
			int x, int y) {
		// True when (x, y) lies on the image drawn centred at the point
		return isButtonHit(centerX, centerY, image.getWidth() / 2,
				image.getHeight() / 2, x, y, 0.0F);
	}

	private boolean isBackHit(int x, int y) {
		Image back = this.canvas.backButtons[0];
		// This position must match drawBack: the image is centred half its size in from the bottom
		// right corner.
		return isImageHit(back, this.canvas.screenWidth - back.getWidth() / 2,
				this.canvas.screenHeight - back.getHeight() / 2, x, y);
	}

	private void drawBack(Graphics g) {
		// Back button bottom right, highlighted at menuIndex 1
		Image[] back = this.canvas.backButtons;
		// Anchor 3 is HCENTER | VCENTER, so the image is centred on the point.
		g.drawImage(back[this.canvas.menuIndex == 1 ? 1 : 0],
				this.canvas.screenWidth - back[0].getWidth() / 2,
				this.canvas.screenHeight - back[0].getHeight() / 2, 3);
	}

	private void choose(int action, int item) {
		// A press highlights the item, a release on it fires
		this.canvas.menuIndex = item;
		// Only a release (2) fires. A press (0) or drag (1) only highlights, so sliding off before
		// release fires nothing.
		if (action == 2) {
			this.canvas.keyPressed(this.canvas.getKeyCode(Canvas.FIRE));
		}
	}

	private int pegX(int peg) {
		// Centre x of peg 1..3
		return this.canvas.towerStartX[peg - 1]
				+ this.canvas.towerImages[0].getWidth() / 2;
	}

	private int pegAt(int x) {
		// The peg whose picture lies under x, 0 for none
		for (int peg = 1; peg <= 3; peg++) {
			// Only x is tested, so a press anywhere in a peg's column picks that peg. The column
			// is as wide as the peg image.
			if (Math.abs(x - this.pegX(peg)) <= this.canvas.pegImageA
					.getWidth() / 2) {
				return peg;
			}
		}
		return 0;
	}

	private int[] slotX(int peg) {
		// Any peg other than 1 or 2 gets the right-hand arrays.
		return peg == 1 ? this.canvas.slotXLeft
				: peg == 2 ? this.canvas.slotXMid : this.canvas.slotXRight;
	}

	private int[] slotY(int peg) {
		return peg == 1 ? this.canvas.slotYLeft
				: peg == 2 ? this.canvas.slotYMid : this.canvas.slotYRight;
	}

	private void drawStack(Graphics g, int peg, int[] stack, int count) {
		for (int i = 0; i < count; i++) {
			// The stack holds disk numbers from the bottom up. A disk's x depends on the disk, and
			// its y on its height in the stack.
			int disk = stack[i];
			g.drawImage(this.canvas.towerImages[disk], this.slotX(peg)[disk],
					this.slotY(peg)[i], Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	private void drawLabel(Graphics g, Image label, int number, int x, int y) {
		// A label image with its number after it
		g.drawImage(label, x, y, 20);
		this.canvas.drawNumber(g, number, x + label.getWidth() + 4, y + 1);
	}

	private int buttonSide(int x, int y) {
		// 1 on the pause button (bottom left), 2 on restart (bottom right)
		MainCanvas c = this.canvas;
		Image pause = c.pauseButtons[0];
		Image refresh = c.refreshButtons[0];
		// These positions match drawGame, which anchors the same images at the bottom corners.
		if (isImageHit(pause, pause.getWidth() / 2, c.screenHeight
				- pause.getHeight() / 2, x, y)) {
			return 1;
		}
		if (isImageHit(refresh, c.screenWidth - refresh.getWidth() / 2,
				c.screenHeight - refresh.getHeight() / 2, x, y)) {
			return 2;
		}
		return 0;
	}

	final void drawGame(Graphics g) {
		MainCanvas c = this.canvas;
		int pegY = c.screenHeight / 2;
		// The three backgrounds are cycled by level.
		g.drawImage(c.bgImages[c.level % 3], 0, 0, 0);
		g.drawImage(c.pegImageA, this.pegX(1), pegY, 3);
		g.drawImage(c.pegImageB, this.pegX(2), pegY, 3);
		g.drawImage(c.pegImageC, this.pegX(3), pegY, 3);
		this.drawStack(g, 1, c.stackA, c.countA);
		this.drawStack(g, 2, c.stackB, c.countB);
		this.drawStack(g, 3, c.stackC, c.countC);
		// Cursor peg: up to lift, down to drop
		Image[] marker = c.selectedDisk == -1 ? c.upButtons : c.downButtons;
		g.drawImage(marker[0], this.pegX(c.cursorPeg), pegY
				+ c.pegImageA.getHeight() / 2 + 4, Graphics.HCENTER
				| Graphics.TOP);
		int right = c.screenWidth / 2 + 4;
		g.drawImage(c.levelImage, 4, 4, 20);
		this.drawLabel(g, c.levelColonImage, c.level + 1,
				4 + c.levelImage.getWidth(), 4);
		this.drawLabel(g, c.moveImage, MainCanvas.moveCount, 4, 24);
		// The fewest moves for n disks is 2^n - 1, so 3 disks give 7.
		this.drawLabel(g, c.bestMovesImage, (1 << c.diskCount) - 1, right, 4);
		this.drawLabel(g, c.maxImage, c.maxMoves, right, 24);
		g.drawImage(c.pauseButtons[0], 0, c.screenHeight, Graphics.LEFT
				| Graphics.BOTTOM);
		g.drawImage(c.refreshButtons[0], c.screenWidth, c.screenHeight,
				Graphics.RIGHT | Graphics.BOTTOM);
		// Live particles move, fade through their images and expire
		for (int i = 0; i < c.particles.length; i++) {
			Particle p = c.particles[i];
			if (p.life > 0) {
				p.life--;
				p.x += p.dx;
				p.y += p.dy;
				// life is 15..0 here, so the index runs 0..7 over 16 frames. particleImages needs
				// eight images.
				g.drawImage(c.particleImages[7 - p.life / 2], p.x, p.y, 3);
			}
		}
		// The rules: all disks on C wins, too many moves loses
		if (c.countC == c.diskCount) {
			c.playSound(2);
			c.menuIndex = 1;
			// A score is recorded only on a loss or on winning level 4, never on the levels in
			// between.
			if (c.level < 4) {
				c.screenState = 9;
			} else {
				this.recordResult();
				c.screenState = 13;
			}
		} else if (MainCanvas.moveCount > c.maxMoves) {
			this.recordResult();
			c.menuIndex = 1;
			c.screenState = 11;
		}
	}

	private void recordResult() {
		// The level reached in this run goes into the high scores
		MainCanvas c = this.canvas;
		// The level is stored counting from one, so losing on level index 1 records 2.
		c.scoreStore.addScore(String.valueOf(c.level + 1));
		c.scoreStore.save();
		for (int i = 0; i < c.highScores.length; i++) {
			c.highScores[i] = c.scoreStore.getScore(i);
		}
	}

	final void handleGamePointer(int action, int x, int y) {
		MainCanvas c = this.canvas;
		int button = this.buttonSide(x, y);
		if (action == 0) {
			// Press on a peg: lift its top disk as the up key does
			int peg = this.pegAt(x);
			// A press on the pause or restart button never lifts a disk.
			if (button == 0 && peg != 0) {
				c.cursorPeg = peg;
				c.keyPressed(c.getKeyCode(Canvas.UP));
			}
		} else if (action == 1) {
			// Drag: the lifted disk follows the pointer
			if (c.selectedDisk != -1) {
				// x is indexed by disk and y by stack position, just as drawStack reads them.
				this.slotX(c.fromPeg)[c.selectedDisk] = x;
				this.slotY(c.fromPeg)[c.selectedIndex] = y;
			}
		} else if (button == 1) {
			c.keyPressed(-6);
		} else if (button == 2) {
			c.keyPressed(-7);
		} else if (c.selectedDisk != -1) {
			// Release: drop on the peg under it, else back on its own
			int peg = this.pegAt(x);
			// A release off every peg uses the disk's own peg, which puts the disk back.
			c.cursorPeg = peg != 0 ? peg : c.fromPeg;
			c.keyPressed(c.getKeyCode(Canvas.DOWN));
		}
	}

	final void animateMove(int x, int y) {
		// A burst from the free particles at (x, y)
		int started = 0;
		// At most 12 particles start. Fewer start when fewer are free, and none when all are live.
		for (int i = 0; i < this.canvas.particles.length && started < 12; i++) {
			Particle p = this.canvas.particles[i];
			if (p.life <= 0) {
				p.x = x;
				p.y = y;
				p.dx = this.random.nextInt(9) - 4;
				// dx spans -4..4 and dy spans -6..2, so bursts lean upward.
				p.dy = this.random.nextInt(9) - 6;
				p.life = 16;
				started++;
			}
		}
	}

	final void drawLevelComplete(Graphics g) {
		// Level complete: moves, next and retry
		MainCanvas c = this.canvas;
		g.drawImage(c.menuBackground, 0, 0, 0);
		g.drawImage(c.winLevelImage, c.screenWidth / 2, c.screenHeight / 2, 3);
		this.drawLabel(g, c.moveImage, MainCanvas.moveCount,
				c.screenWidth / 2 - 40, c.screenHeight / 2 + 70);
		// These positions must match handleLevelCompletePointer: next at a quarter of the width,
		// retry at three quarters, 40 up from the bottom.
		g.drawImage(c.nextButtons[c.menuIndex == 1 ? 1 : 0], c.screenWidth / 4,
				c.screenHeight - 40, 3);
		g.drawImage(c.retryButtons[c.menuIndex == 2 ? 1 : 0],
				c.screenWidth * 3 / 4, c.screenHeight - 40, 3);
	}

	final void handleLevelCompletePointer(int action, int x, int y) {
		MainCanvas c = this.canvas;
		if (isImageHit(c.nextButtons[0], c.screenWidth / 4,
				c.screenHeight - 40, x, y)) {
			this.choose(action, 1);
		}
		if (isImageHit(c.retryButtons[0], c.screenWidth * 3 / 4,
				c.screenHeight - 40, x, y)) {
			this.choose(action, 2);
		}
	}

	final void handlePausePointer(int action, int x, int y) {
		// Pause: continue, sound and menu as MainCanvas paints them
		MainCanvas c = this.canvas;
		int top = c.screenHeight / 2 - c.centerImage.getHeight() / 2;
		Image[] buttons = { c.continueButtons[0], c.soundOnButtons[0],
				c.menuButtons[0] };
		for (int k = 5; k <= 7; k++) {
			// Rows k = 5..7 give items 1..3. Each row's centre is top + k * h - 7.
			if (isImageHit(buttons[k - 5], c.screenWidth / 2, top + k
					* c.ring1Image.getHeight() - 10 + 3, x, y)) {
				this.choose(action, k - 4);
				// The first row hit wins.
				return;
			}
		}
	}

	final void handleResultPointer(int action, int x, int y) {
		// Back goes to the menu; retry on game over plays the level again
		MainCanvas c = this.canvas;
		// Retry responds only on the game-over screen (11). Elsewhere only back responds.
		if (c.screenState == 11
				&& isImageHit(c.retryButtons[0], c.screenWidth / 2,
						c.screenHeight / 2 + 6, x, y)) {
			this.choose(action, 2);
		} else {
			this.handleBackPointer(action, x, y);
		}
	}

	final void handleBackPointer(int action, int x, int y) {
		// Help and about: back to the menu as the right soft key does
		if (this.isBackHit(x, y)) {
			// Back is item 1, so a press only highlights it. The release sends the right soft key.
			this.canvas.menuIndex = 1;
			if (action == 2) {
				this.canvas.keyPressed(-7);
			}
		}
	}

	private void drawTable(Graphics g) {
		// The five best results, one a row, and the back button
		MainCanvas c = this.canvas;
		for (int i = 0; i < c.highScores.length; i++) {
			// One row per highScores entry, 30 pixels apart, starting at y = 90.
			c.drawNumber(g, c.highScores[i], c.screenWidth / 2 - 5, 90 + i * 30);
		}
		this.drawBack(g);
	}

	final void drawHighScores(Graphics g) {
		g.drawImage(this.canvas.menuBackground, 0, 0, 0);
		g.drawImage(this.canvas.highScoreButtons[0],
				this.canvas.screenWidth / 2, 50, 3);
		this.drawTable(g);
	}

	final void drawGameComplete(Graphics g) {
		g.drawImage(this.canvas.menuBackground, 0, 0, 0);
		g.drawImage(this.canvas.congImage, this.canvas.screenWidth / 2, 50, 3);
		this.drawTable(g);
	}
}
