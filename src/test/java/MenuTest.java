/*
 * Drives MainMidlet through Phone, the headless emulator, checking the screenState and menuIndex
 * values it reaches after start, keys and taps on the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Start, and the main menu by keys and by touch
public class MenuTest {

	@Test
	public void startShowsIntroThenMenuOnAnyKey() throws Exception {
		Phone phone = Phone.start();
		// a key at once, while the intro still pauses
		phone.keys(new int[] { Phone.DOWN });
		// waitFor throws an AssertionError if state 2 is not reached within 250 polls of 20 ms.
		phone.waitFor(2);
		// the menu is painted: its blink counter runs
		Field view = MainCanvas.class.getDeclaredField("gameView");
		view.setAccessible(true);
		ScreenManager screens = (ScreenManager) view.get(phone.canvas);
		// Waits up to about five seconds for ten counted frames.
		for (int i = 0; i < 250 && screens.frameCounter < 10; i++) {
			Thread.sleep(20);
		}
		assertTrue(screens.frameCounter >= 10);
	}

	@Test
	public void menuByKeys() throws Exception {
		Phone phone = Phone.menu();
		MainCanvas c = phone.canvas;
		phone.keys(new int[] { Phone.UP });
		assertEquals(6, c.menuIndex);
		phone.keys(new int[] { Phone.DOWN });
		assertEquals(1, c.menuIndex);
		phone.keys(new int[] { Phone.DOWN, Phone.FIRE });
		assertEquals(7, c.screenState);
		// The raw code -7 returns to the menu, state 2.
		phone.press(-7);
		assertEquals(2, c.screenState);
		phone.keys(new int[] { Phone.DOWN, Phone.DOWN, Phone.FIRE });
		assertEquals(12, c.screenState);
		phone.tap(c.screenWidth - 5, c.screenHeight - 5);
		assertEquals(2, c.screenState);
		boolean sound = c.soundOn;
		phone.keys(new int[] { Phone.UP, Phone.UP, Phone.FIRE });
		assertEquals(!sound, c.soundOn);
		assertEquals(2, c.screenState);
		phone.keys(new int[] { Phone.DOWN, Phone.FIRE });
		// Choosing exit leaves a different current MIDlet.
		assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void menuByTouch() throws Exception {
		Phone phone = Phone.start();
		MainCanvas c = phone.canvas;
		// Any tap on the intro opens the menu, as a key does.
		phone.tap(120, 160);
		assertEquals(2, c.screenState);
		// items as MainCanvas paints them: ring k centred at top + k * h + 30
		int top = c.screenHeight / 2 - c.centerImage.getHeight() / 2 + 30;
		int h = c.ring1Image.getHeight();
		phone.tap(120, top + 2 * h);
		assertEquals(7, c.screenState);
		phone.tap(c.screenWidth - 5, c.screenHeight - 5);
		assertEquals(2, c.screenState);
		boolean sound = c.soundOn;
		phone.tap(120, top + 5 * h);
		assertEquals(!sound, c.soundOn);
		phone.tap(120, top + h);
		assertEquals(8, c.screenState);
		// Tapping past help, state 8, starts level 1 with three disks.
		phone.tap(120, 160);
		assertEquals(3, c.screenState);
		assertEquals(3, c.diskCount);
	}
}
