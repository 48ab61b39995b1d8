/*
 * Fixed-point rotation helpers and a depth-based float factor; the class itself cannot be
 * constructed.
 */
package unnamed;

import java.awt.Font;

public class GeometryUtil {
	static final int MAX_SIZE = 74;
	static final int SHIFT_BITS = 2;
	static Font defaultFont;

	/**
	 * Returns (x*cos + y*sin) >> 16, one rotated component with cos and sin carrying 16 fractional
	 * bits. For example, x 10, y 0, cos 65536, sin 0 gives 10.
	 */
	static final int rotatePointA(int x, int y, int cos, int sin) {
		return (y * sin + cos * x) >> 16;
	}

	/**
	 * The other component, (y*cos - x*sin) >> 16; the same inputs give 0.
	 */
	static final int rotatePointB(int x, int y, int cos, int sin) {
		return (y * cos - x * sin) >> 16;
	}

	static final int rotatePointC(int x, int y, int cos, int sin) {
		return (y * cos - x * sin) >> 16;
	}

	static final int rotatePointD(int x, int y, int cos, int sin) {
		return (y * cos - x * sin) >> 16;
	}

	static final int rotatePointE(int x, int y, int cos, int sin) {
		return (y * sin + cos * x) >> 16;
	}

	/**
	 * At depth 0 the distance is 10075 and the result is about 1.00006. At depth 10075 the
	 * division by zero yields negative infinity.
	 */
	static final float perspectiveScale(int depth) {
		float distance = 10075.0F - (float) depth;
		return (distance * 1.0075567F - 75.56675F) / distance;
	}

	static final int rotatePointF(int x, int y, int cos, int sin) {
		return (y * sin + cos * x) >> 16;
	}

	static final int rotatePointG(int x, int y, int cos, int sin) {
		return (y * sin + cos * x) >> 16;
	}

	static final int rotatePointH(int x, int y, int cos, int sin) {
		return (y * cos - sin * x) >> 16;
	}

	/**
	 * Error is not a RuntimeException, so it escapes the catch unwrapped and every construction
	 * fails.
	 */
	GeometryUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hw.<init>(").append(')').toString());
		}
	}

	static final float perspectiveScaleAlt(int depth) {
		float distance = 10075.0F - (float) depth;
		return (distance * 1.0075567F - 75.56675F) / distance;
	}
}
