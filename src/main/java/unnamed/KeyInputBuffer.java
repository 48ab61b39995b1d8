package unnamed;

import java.util.Arrays;

public class KeyInputBuffer implements KeyEventSink {

	int readPos;
	int markPos;
	int writePos;

	boolean[] changed;

	boolean[] released;
	boolean[] pressed;

	public int pressedCount;
	public int[] pressedKeys = new int[CAPACITY];

	public int currentKeyCode;
	public char currentChar;

	static final int SHIFT_BITS = 8;

	int releasedCount;
	int[] releasedKeys;

	static final int CAPACITY = 128;

	// Circular queue of typed characters and key codes, consumed by advance()
	char[] charQueue;
	int[] codeQueue;

	public boolean isPressedChecked(int index, byte guard) {
		try {
			if (index >= 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				if (index < 112) {
					return pressed[index];
				}

				if (guard != 0) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.av(").append(')').toString());
		}
	}

	@Override
	public boolean pressKey(int keycode, int guard) {
		try {
			logEvent(keycode, -1037307663);

			this.changed[keycode] = true;
			this.pressed[keycode] = true;
			this.released[keycode] = false;
			if (this.pressedCount * 1194474427 < CAPACITY) {
				if (guard >= 1479975648) {
					throw new IllegalStateException();
				}
				this.pressedKeys[(this.pressedCount -= 2088021645)
						* 1194474427 - 1] = (keycode);
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.ay(").append(')').toString());
		}
	}

	@Override
	public boolean releaseKey(int keycode, byte guard) {
		try {
			this.changed[keycode] = false;
			this.pressed[keycode] = false;
			this.released[keycode] = true;
			if (this.releasedCount * -2034379675 < CAPACITY) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				this.releasedKeys[(this.releasedCount -= 318325395)
						* -2034379675 - 1] = (keycode);
			}
			
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.ah(").append(')').toString());
		}
	}

	@Override
	public boolean enqueueTyped(char character, int guard) {
		try {
			int nextPos = this.writePos * -1411319837 + 1 &
					KeyInputBuffer.CAPACITY - 1;
			if (this.readPos * -165631079 != nextPos) {
				if (guard <= -1650801486) {
					throw new IllegalStateException();
				}
				this.codeQueue[-1411319837 * this.writePos] = (-1);
				this.charQueue[-1411319837 * this.writePos] = (character);
				this.writePos = 342623691 * nextPos;
			}
			
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.az(").append(')').toString());
		}
	}

	public boolean isReleased(int keycode) {
		if (keycode >= 0 && keycode < 112) {
			return this.released[keycode];
		}

		return false;
	}

	@Override
	public boolean releaseKeyPlain(int keycode) {
		this.changed[keycode] = false;
		this.pressed[keycode] = false;
		this.released[keycode] = true;
		if (this.releasedCount * -2034379675 < CAPACITY) {
			this.releasedKeys[(this.releasedCount -= 318325395)
					* -2034379675 - 1] = keycode;
		}

		return true;
	}

	@Override
	public boolean releaseKeyFast(int keycode) {
		this.changed[keycode] = false;
		this.pressed[keycode] = false;
		this.released[keycode] = true;
		if (this.releasedCount * -2034379675 < CAPACITY) {
			this.releasedKeys[(this.releasedCount -= 318325395)
					* -2034379675 - 1] = keycode;
		}

		return true;
	}

	@Override
	public boolean typeChar(char character) {
		int nextPos = this.writePos * -1411319837 + 1 &
				KeyInputBuffer.CAPACITY - 1;
		if (this.readPos * -165631079 != nextPos) {
			this.codeQueue[-1411319837 * this.writePos] = (-1);
			this.charQueue[-1411319837 * this.writePos] = (character);
			this.writePos = 342623691 * nextPos;
		}

		return false;
	}

	public void resetState(int guard) {
		try {
			this.readPos = 1598313239 * this.markPos;
			this.markPos = 1746304733 * this.writePos;
			this.pressedCount = 0;
			this.releasedCount = 0;
			
			Arrays.fill(this.pressed, false);
			Arrays.fill(this.released, false);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.ak(").append(')').toString());
		}
	}

	@Override
	public boolean handleFocus(boolean focused, int guard) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.ao(").append(')').toString());
		}
	}

	@Override
	public boolean typeCharAgain(char character) {
		int nextPos = this.writePos * -1411319837 + 1 &
				KeyInputBuffer.CAPACITY - 1;
		if (this.readPos * -165631079 != nextPos) {
			this.codeQueue[-1411319837 * this.writePos] = (-1);
			this.charQueue[-1411319837 * this.writePos] = (character);
			this.writePos = 342623691 * nextPos;
		}

		return false;
	}

	public int[] copyPressedKeys(int guard) {
		try {
			int[] result = new int[1194474427 * this.pressedCount];
			for (int index = 0; index < 1194474427 * this.pressedCount;
					index++) {
				if (guard == -44433783) {
					throw new IllegalStateException();
				}
				result[index] = this.pressedKeys[index];
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.ai(").append(')').toString());
		}
	}

	public int[] copyReleasedKeys(byte guard) {
		try {
			int[] keys = new int[-2034379675 * this.releasedCount];
			for (int i = 0; i < -2034379675 * this.releasedCount
					; i++) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				keys[i] = this.releasedKeys[i];
			}
			
			return keys;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.ar(").append(')').toString());
		}
	}

	@Override
	public boolean pressKeyCounted(int keycode) {
		logEvent(keycode, -1839105197);

		this.changed[keycode] = true;
		this.pressed[keycode] = true;
		this.released[keycode] = false;

		if (this.pressedCount * 1194474427 < CAPACITY) {
			this.pressedKeys[(this.pressedCount -= 2088021645)
					* 1194474427 - 1] = keycode;
		}

		return true;
	}

	@Override
	public boolean pressKeyTracked(int keycode) {
		logEvent(keycode, -2043610228);

		this.changed[keycode] = true;
		this.pressed[keycode] = true;
		this.released[keycode] = false;

		if (this.pressedCount * 1194474427 < CAPACITY) {
			this.pressedKeys[(this.pressedCount -= 2088021645)
					* 1194474427 - 1] = keycode;
		}

		return true;
	}

	@Override
	public boolean pressKeyLogged(int keycode) {
		logEvent(keycode, -1477528226);

		this.changed[keycode] = true;
		this.pressed[keycode] = true;
		this.released[keycode] = false;

		if (this.pressedCount * 1194474427 < CAPACITY) {
			this.pressedKeys[(this.pressedCount -= 2088021645)
					* 1194474427 - 1] = keycode;
		}

		return true;
	}

	public boolean isReleasedAt(int index) {
		if (index >= 0 &&
				index < 112) {
			return this.released[index];
		}

		return false;
	}

	public final boolean advance(int guard) {
		try {
			if (271975871 * this.markPos ==
					this.readPos * -165631079) {
				if (guard != -1914191137) {
					throw new IllegalStateException();
				}
				return false;
			}

			this.currentKeyCode = this.codeQueue[-165631079 * this.readPos] *
					1371629867;
			this.currentChar = this.charQueue[-165631079 * this.readPos];
			
			this.readPos = -615024471 * (-165631079 * this.readPos + 1 &
					KeyInputBuffer.CAPACITY - 1);
			
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.al(").append(')').toString());
		}
	}

	@Override
	public boolean releaseKeyTracked(int keycode) {
		this.changed[keycode] = false;
		this.pressed[keycode] = false;
		this.released[keycode] = true;
		
		if (this.releasedCount * -2034379675 < CAPACITY) {
			this.releasedKeys[(this.releasedCount -= 318325395)
					* -2034379675 - 1] = keycode;
		}

		return true;
	}

	public boolean isReleasedChecked(int index, byte guard) {
		try {
			if (index >= 0) {
				if (guard >= 100) {
					throw new IllegalStateException();
				} if (index < 112) {
					return this.released[index];
				} if (guard >= 100) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.aw(").append(')').toString());
		}
	}

	public boolean isPressedAt(int index) {
		if (index >= 0 &&
				index < 112) {
			return this.pressed[index];
		}

		return false;
	}

	/**
	 * Whether the key is held down now (pressed and not yet released; resetState keeps it).
	 */
	public boolean isKeyDown(int keycode, byte guard) {
		return isChangedChecked(keycode, guard);
	}

	public boolean isChangedChecked(int index, byte guard) {
		try {
			if (index >= 0) {
				if (guard != 8) {
					throw new IllegalStateException();
				} if (index < 112) {
					return this.changed[index];
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.ag(").append(')').toString());
		}
	}

	@Override
	public boolean typeCharLast(char character) {
		int nextPos = this.writePos * -1411319837 + 1 &
				KeyInputBuffer.CAPACITY - 1;
		if (this.readPos * -165631079 != nextPos) {
			this.codeQueue[-1411319837 * this.writePos] = (-1);
			this.charQueue[-1411319837 * this.writePos] = (character);
			this.writePos = 342623691 * nextPos;
		}

		return false;
	}

	public int[] copyReleasedList() {
		int[] keys = new int[-2034379675 * this.releasedCount];
		for (int i = 0; i < -2034379675 * this.releasedCount
				; i++) {
			keys[i] = this.releasedKeys[i];
		}

		return keys;
	}

	void enqueueCode(int keycode) {
		int nextPos = this.writePos * -1411319837 + 1 &
				KeyInputBuffer.CAPACITY - 1;
		if (this.readPos * -165631079 != nextPos) {
			this.codeQueue[this.writePos * -1411319837] = (keycode);
			this.charQueue[this.writePos * -1411319837] = '\u0000';
			this.writePos = 342623691 * nextPos;
		}
	}

	void enqueueCodeB(int keycode) {
		int nextPos = this.writePos * -1411319837 + 1 &
				KeyInputBuffer.CAPACITY - 1;
		if (this.readPos * -165631079 != nextPos) {
			this.codeQueue[this.writePos * -1411319837] = (keycode);
			this.charQueue[this.writePos * -1411319837] = ('\u0000');
			this.writePos = 342623691 * nextPos;
		}
	}

	public void resetAll() {
		this.readPos = 1598313239 * this.markPos;
		this.markPos = 1746304733 * this.writePos;
		
		this.pressedCount = 0;
		this.releasedCount = 0;

		Arrays.fill(this.pressed, false);
		Arrays.fill(this.released, false);
	}

	public final boolean advanceRead() {
		if (271975871 * this.markPos ==
				this.readPos * -165631079) {
			return false;
		}

		this.currentKeyCode = this.codeQueue[-165631079 * this.readPos] *
				1371629867;
		this.currentChar = this.charQueue[-165631079 * this.readPos];
		
		this.readPos = -615024471 * (-165631079 * this.readPos + 1 &
				KeyInputBuffer.CAPACITY - 1);
		
		return true;
	}

	public final boolean advanceMasked() {
		if (271975871 * this.markPos ==
				this.readPos * -165631079) {
			return false;
		}

		this.currentKeyCode = this.codeQueue[-165631079 * this.readPos] *
				1371629867;
		this.currentChar = this.charQueue[-165631079 * this.readPos];
		
		this.readPos = -615024471 * (-165631079 * this.readPos + 1 &
				KeyInputBuffer.CAPACITY - 1);
		
		return true;
	}

	public final boolean advanceWrapped() {
		if (271975871 * this.markPos ==
				this.readPos * -165631079) {
			return false;
		}

		this.currentKeyCode = this.codeQueue[-165631079 * this.readPos] *
				1371629867;
		this.currentChar = this.charQueue[-165631079 * this.readPos];
		
		this.readPos = -615024471 * (-165631079 * this.readPos + 1 &
				KeyInputBuffer.CAPACITY - 1);
		
		return true;
	}

	void enqueueCodeC(int keycode) {
		int nextPos = this.writePos * -1411319837 + 1 &
				KeyInputBuffer.CAPACITY - 1;
		if (this.readPos * -165631079 != nextPos) {
			this.codeQueue[this.writePos * -1411319837] = (keycode);
			this.charQueue[this.writePos * -1411319837] = '\u0000';
			this.writePos = 342623691 * nextPos;
		}
	}

	public boolean isPressedIndexed(int index) {
		if (index >= 0 && index < 112) {
			return this.pressed[index];
		}

		return false;
	}

	public boolean isChanged(int index) {
		if (index >= 0 &&
				index < 112) {
			return this.changed[index];
		}

		return false;
	}

	public boolean isReleasedIndexed(int index) {
		if (index >= 0 &&
				index < 112) {
			return this.released[index];
		}

		return false;
	}

	void logEvent(int keycode, int guard) {
		try {
			int nextPos = this.writePos * -1411319837 + 1 &
					KeyInputBuffer.CAPACITY - 1;
			if (this.readPos * -165631079 != nextPos) {
				this.codeQueue[this.writePos * -1411319837] = (keycode);
				this.charQueue[this.writePos * -1411319837] = ('\u0000');
				this.writePos = 342623691 * nextPos;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					(new StringBuilder()).append("kc.aa(").append(')').toString());
		}
	}

	public KeyInputBuffer() {
		this.charQueue = new char[CAPACITY];
		codeQueue = new int[CAPACITY];

		this.readPos = 0;
		this.writePos = 0;
		this.markPos = 0;

		this.changed = new boolean[112];
		this.pressed = new boolean[112];
		this.released = new boolean[112];

		this.pressedCount = 0;
		this.releasedKeys = new int[CAPACITY];
		this.releasedCount = 0;
	}

	public int[] copyPressedAll() {
		int[] result = new int[1194474427 * this.pressedCount];
		for (int index = 0; index < 1194474427 * this.pressedCount
				; index++) {
			result[index] = this.pressedKeys[index];
		}

		return result;
	}

	public int[] copyPressed() {
		int[] result = new int[1194474427 * this.pressedCount];
		for (int index = 0; index < 1194474427 * this.pressedCount
				; index++) {
			result[index] = this.pressedKeys[index];
		}

		return result;
	}

	public int[] copyReleasedAll() {
		int[] keys = new int[-2034379675 * this.releasedCount];
		for (int i = 0; i < -2034379675 * this.releasedCount
				; i++) {
			keys[i] = this.releasedKeys[i];
		}

		return keys;
	}

	@Override
	public boolean handleFocusLost(boolean focused) {
		return false;
	}

	public int[] copyReleasedTrimmed() {
		int[] keys = new int[-2034379675 * this.releasedCount];
		for (int i = 0; i < -2034379675 * this.releasedCount
				; i++) {
			keys[i] = this.releasedKeys[i];
		}

		return keys;
	}

}
