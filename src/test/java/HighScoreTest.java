import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

// High scores: the level each run reached, best five, in the record store
public class HighScoreTest {

	@Test
	public void newPlayerSeesTheSeededOne() throws Exception {
		Phone phone = Phone.menu();
		// UP wraps from item 1 to 6, so three presses reach item 4.
		phone.keys(new int[] { Phone.UP, Phone.UP, Phone.UP, Phone.FIRE });
		assertEquals(6, phone.canvas.screenState);
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0 }, phone.canvas.highScores);
		phone.tap(phone.canvas.screenWidth - 5, phone.canvas.screenHeight - 5);
		assertEquals(2, phone.canvas.screenState);
	}

	@Test
	public void runsAddTheirLevelBestFiveStayAndLast() throws Exception {
		Phone phone = Phone.game();
		MainCanvas c = phone.canvas;
		phone.solve();
		phone.waitFor(9);
		phone.keys(new int[] { Phone.FIRE });
		phone.lose();
		assertArrayEquals(new int[] { 2, 1, 0, 0, 0 }, c.highScores);
		// retry: a level 2 run; then from the menu three level 1 runs
		phone.keys(new int[] { Phone.FIRE });
		phone.lose();
		for (int i = 0; i < 3; i++) {
			phone.press(-7);
			phone.keys(new int[] { Phone.FIRE, Phone.FIRE });
			phone.lose();
		}
		// Six results so far: the seeded 1, two 2s and three 1s. Only the best five stay, highest
		// first.
		assertArrayEquals(new int[] { 2, 2, 1, 1, 1 }, c.highScores);
		// a new MainMidlet reads the same table from the record store
		Phone again = Phone.restart();
		assertArrayEquals(new int[] { 2, 2, 1, 1, 1 },
				again.canvas.highScores);
	}
}
