import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

// MainMidlet in Headless MicroEmulator, in this JVM, played by keys and taps
final class Phone {

	static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT,
			RIGHT = Canvas.RIGHT, FIRE = Canvas.FIRE;

	MIDlet midlet;
	MainCanvas canvas;

	// Starts MainMidlet on a new phone, with an empty record store
	static Phone start() throws Exception {
		// The MainCanvas cast and the reads of static moveCount need the MIDlet loaded by the
		// tests' class loader. The 240x320 size is what the tests tap against.
		Headless.main(new String[] { "--appclassloader", "system",
				"--device", "org/microemu/device/resizable/device.xml",
				"--resizableDevice", "240", "320", "MainMidlet" });
		return connect();
	}

	// Starts a new MainMidlet on the same phone and record store
	static Phone restart() throws Exception {
		// Common keeps instance private. initMIDlet(true) starts a new MainMidlet, and the record
		// store stays.
		Field instance = Common.class.getDeclaredField("instance");
		instance.setAccessible(true);
		((Common) instance.get(null)).initMIDlet(true);
		return connect();
	}

	private static Phone connect() throws Exception {
		Phone phone = new Phone();
		phone.midlet = MIDletBridge.getCurrentMIDlet();
		// Poll for up to 5 s for the canvas to become current, then wait for the intro (state 1).
		for (int i = 0; i < 250 && phone.canvas == null; i++) {
			Thread.sleep(20);
			phone.canvas = (MainCanvas) Display.getDisplay(phone.midlet)
					.getCurrent();
		}
		phone.waitFor(1);
		return phone;
	}

	// Starts and opens the main menu by a key
	static Phone menu() throws Exception {
		Phone phone = start();
		phone.press(-7);
		phone.waitFor(2);
		return phone;
	}

	// Starts and plays level 1: start, then past the help screen
	static Phone game() throws Exception {
		Phone phone = menu();
		// The first FIRE picks item 1. The second leaves the screen that item opens.
		phone.keys(new int[] { FIRE });
		phone.keys(new int[] { FIRE });
		phone.waitFor(3);
		return phone;
	}

	private DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(this.midlet).getDisplayAccess();
	}

	// Waits until the phone has handled all that was sent
	void settle() throws Exception {
		final Object done = new Object();
		// callSerially is called while holding done, so the callback cannot notify before wait
		// releases the lock. The 5 s timeout bounds the wait.
		synchronized (done) {
			Display.getDisplay(this.midlet).callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			done.wait(5000);
		}
	}

	// Key codes as they are, game actions as the phone maps them
	void press(int code) throws Exception {
		this.display().keyPressed(code);
		this.display().keyReleased(code);
		this.settle();
	}

	void keys(int[] actions) throws Exception {
		for (int i = 0; i < actions.length; i++) {
			// Game actions map through the canvas to this device's key codes.
			int code = this.canvas.getKeyCode(actions[i]);
			this.display().keyPressed(code);
			this.display().keyReleased(code);
		}
		this.settle();
	}

	void tap(int x, int y) throws Exception {
		this.touch(0, x, y);
		this.touch(2, x, y);
	}

	// 0 press, 1 drag, 2 release
	void touch(int action, int x, int y) throws Exception {
		if (action == 0) {
			this.display().pointerPressed(x, y);
		} else if (action == 1) {
			this.display().pointerDragged(x, y);
		} else {
			this.display().pointerReleased(x, y);
		}
		this.settle();
	}

	// Moves the top disk by keys, from the cursor peg where it is
	void move(int from, int to) throws Exception {
		int cursor = this.canvas.cursorPeg;
		// Example: cursor 3, from 1, to 2 gives LEFT LEFT UP RIGHT DOWN, which is 2 + 1 + 2 = 5
		// keys.
		int[] keys = new int[Math.abs(from - cursor) + Math.abs(to - from) + 2];
		int k = 0;
		for (int i = cursor; i != from; i += from > cursor ? 1 : -1) {
			keys[k++] = from > cursor ? RIGHT : LEFT;
		}
		keys[k++] = UP;
		for (int i = from; i != to; i += to > from ? 1 : -1) {
			keys[k++] = to > from ? RIGHT : LEFT;
		}
		keys[k] = DOWN;
		this.keys(keys);
	}

	// Plays the level to the win in the fewest moves
	void solve() throws Exception {
		this.solve(this.canvas.diskCount, 1, 3, 2);
	}

	private void solve(int disks, int from, int to, int via) throws Exception {
		if (disks > 0) {
			// n disks take 2^n - 1 moves, the fewest possible.
			this.solve(disks - 1, from, via, to);
			this.move(from, to);
			this.solve(disks - 1, via, to, from);
		}
	}

	// Plays a disk to and fro until the moves pass the most allowed
	void lose() throws Exception {
		this.waitFor(3);
		// Each pass adds two moves and leaves the disks as they were. It repeats until the game
		// leaves state 3.
		while (this.canvas.screenState == 3) {
			this.move(1, 2);
			this.move(2, 1);
		}
		this.waitFor(11);
	}

	void waitFor(int state) throws Exception {
		// Poll every 20 ms for up to 5 s.
		for (int i = 0; i < 250 && this.canvas.screenState != state; i++) {
			Thread.sleep(20);
		}
		if (this.canvas.screenState != state) {
			throw new AssertionError("screen " + this.canvas.screenState
					+ ", wanted " + state);
		}
	}

	// Centre x of peg 1..3 and the y of the pegs' middle
	int pegX(int peg) {
		// This assumes the pegs sit one peg-image width apart around the screen centre.
		return this.canvas.screenWidth / 2 + (peg - 2)
				* this.canvas.pegImageA.getWidth();
	}

	int pegY() {
		return this.canvas.screenHeight / 2;
	}
}
