import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

// The game screen by keys and touch, level complete, game over, last level, pause
public class GameTest {

	@Test
	public void levelOneWonByKeysThenNextAndRetry() throws Exception {
		Phone phone = Phone.game();
		MainCanvas c = phone.canvas;
		phone.solve();
		phone.waitFor(9);
		// Three disks need 2^3 - 1 = 7 moves.
		assertEquals(7, MainCanvas.moveCount);
		// Next is highlighted, so FIRE goes to level 1, which has one more disk.
		phone.keys(new int[] { Phone.FIRE });
		assertEquals(3, c.screenState);
		assertEquals(1, c.level);
		assertEquals(4, c.diskCount);
		phone.solve();
		phone.waitFor(9);
		// DOWN highlights retry, which replays the same level from the start.
		phone.keys(new int[] { Phone.DOWN, Phone.FIRE });
		assertEquals(3, c.screenState);
		assertEquals(1, c.level);
		assertEquals(4, c.countA);
		assertEquals(0, MainCanvas.moveCount);
	}

	@Test
	public void biggerDiskOnSmallerIsRefused() throws Exception {
		Phone phone = Phone.game();
		MainCanvas c = phone.canvas;
		int restY = c.slotYLeft[1];
		phone.move(1, 3);
		phone.move(1, 3);
		// Disk 2 is the smallest, so disk 1 may not go on it. The refused drop still counts as a
		// move, and the slot y is restored.
		assertArrayEquals(new int[] { 0, 1, -1 }, c.stackA);
		assertArrayEquals(new int[] { 2, -1, -1 }, c.stackC);
		assertEquals(2, c.countA);
		assertEquals(1, c.countC);
		assertEquals(restY, c.slotYLeft[1]);
		assertEquals(-1, c.selectedDisk);
		assertEquals(2, MainCanvas.moveCount);
	}

	@Test
	public void touchMovesTheTopDisk() throws Exception {
		Phone phone = Phone.game();
		MainCanvas c = phone.canvas;
		phone.touch(0, phone.pegX(1), phone.pegY());
		assertEquals(2, c.selectedDisk);
		// A drag sets the lifted disk's drawn position: x by disk 2, y by stack slot 2.
		phone.touch(1, 150, 100);
		assertEquals(150, c.slotXLeft[2]);
		assertEquals(100, c.slotYLeft[2]);
		phone.touch(2, phone.pegX(3), phone.pegY());
		assertArrayEquals(new int[] { 2, -1, -1 }, c.stackC);
		assertEquals(2, c.countA);
		assertEquals(1, MainCanvas.moveCount);
		// a release off the pegs puts the disk back
		phone.touch(0, phone.pegX(3), phone.pegY());
		// x = 1 lies on no peg, so the disk returns to peg 3 and no move is counted.
		phone.touch(2, 1, phone.pegY());
		assertEquals(1, c.countC);
		assertEquals(1, MainCanvas.moveCount);
		assertEquals(-1, c.selectedDisk);
	}

	@Test
	public void gameOverPastTheMostMovesThenRetryAndBack() throws Exception {
		Phone phone = Phone.game();
		MainCanvas c = phone.canvas;
		phone.lose();
		assertEquals(38, MainCanvas.moveCount);
		// retry at the centre, back bottom right
		phone.tap(c.screenWidth / 2, c.screenHeight / 2 + 6);
		assertEquals(3, c.screenState);
		assertEquals(0, MainCanvas.moveCount);
		phone.lose();
		phone.tap(c.screenWidth - 5, c.screenHeight - 5);
		assertEquals(2, c.screenState);
	}

	@Test
	public void lastLevelWonThenBackToMenu() throws Exception {
		Phone phone = Phone.game();
		MainCanvas c = phone.canvas;
		for (int level = 0; level < 4; level++) {
			phone.solve();
			phone.waitFor(9);
			phone.keys(new int[] { Phone.FIRE });
		}
		// Disks number level + 3, so four wins reach level 4 with 7 disks.
		assertEquals(7, c.diskCount);
		phone.solve();
		phone.waitFor(13);
		// 2^7 - 1 = 127.
		assertEquals(127, MainCanvas.moveCount);
		phone.press(-7);
		assertEquals(2, c.screenState);
	}

	@Test
	public void pauseContinueMenuAndRestart() throws Exception {
		Phone phone = Phone.game();
		MainCanvas c = phone.canvas;
		phone.move(1, 3);
		// -6 is the left soft key, which pauses the game.
		phone.press(-6);
		assertEquals(10, c.screenState);
		phone.keys(new int[] { Phone.FIRE });
		assertEquals(3, c.screenState);
		assertEquals(1, c.countC);
		// the pause button bottom left; the pause menu's buttons by touch
		int top = c.screenHeight / 2 - c.centerImage.getHeight() / 2 - 7;
		int h = c.ring1Image.getHeight();
		phone.tap(5, c.screenHeight - 5);
		assertEquals(10, c.screenState);
		boolean sound = c.soundOn;
		phone.tap(c.screenWidth / 2, top + 6 * h);
		assertEquals(!sound, c.soundOn);
		phone.tap(c.screenWidth / 2, top + 5 * h);
		assertEquals(3, c.screenState);
		assertEquals(1, c.countC);
		assertEquals(1, MainCanvas.moveCount);
		// the right soft key restarts the level, the restart button too
		phone.press(-7);
		assertEquals(3, c.countA);
		assertEquals(0, MainCanvas.moveCount);
		phone.move(1, 3);
		phone.tap(c.screenWidth - 5, c.screenHeight - 5);
		assertEquals(3, c.countA);
		phone.tap(5, c.screenHeight - 5);
		phone.tap(c.screenWidth / 2, top + 7 * h);
		assertEquals(2, c.screenState);
	}
}
