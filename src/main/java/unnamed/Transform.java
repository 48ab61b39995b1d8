/*
 * Holds a 3x4 affine transform in twelve float fields named m<row><column>, with column 3 as the
 * translation. The rotate methods left-multiply by a rotation about one axis, mixing two whole
 * rows including their translation entries, so a rotation also turns any translation applied
 * earlier. The translate-style methods only add to column 3. Several methods share identical
 * bodies: four rotations about Z, three about Y, two about X, five translations, four identity
 * resets and four text formatters. Two static helpers, formatCapped and encodeBase37, do not touch
 * the matrix.
 */
package unnamed;

public class Transform {

	float m11;
	float m10;
	float m22;
	float m00;
	float m03;
	float m21;
	float m02;
	float m12;
	float m20;
	float m13;
	float m01;
	float m23;

	static {
		// Builds and discards one instance when the class loads, which runs the constructor and
		// setIdentity once.
		new Transform();
	}

	// Rotates all axes around the Z axis (angle in radians)
	void rotateZ(float angle, int guard) {
		try {
			// New rows 0 and 1 both come from the old values of both rows, so all eight results go
			// into locals before any field is written; updating m00 first would corrupt the m10
			// computation. Example with angle = pi/2 (cos about 0, sin 1): the new row 0 is minus
			// the old row 1, and the new row 1 is the old row 0.
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);

			float m00 = cos * this.m00 - sin * this.m10;
			float m10 = sin * this.m00 + cos * this.m10;
			float m01 = cos * this.m01 - sin * this.m11;
			float m11 = sin * this.m01 + cos * this.m11;
			float m02 = cos * this.m02 - sin * this.m12;
			float m12 = sin * this.m02 + cos * this.m12;
			float m03 = cos * this.m03 - sin * this.m13;
			float m13 = sin * this.m03 + cos * this.m13;

			this.m00 = m00;
			this.m10 = m10;
			this.m01 = m01;
			this.m11 = m11;
			this.m02 = m02;
			this.m12 = m12;
			this.m03 = m03;
			this.m13 = m13;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.ao(" + ')');
		}
	}

	/**
	 * Sets the 3x3 part to identity and clears the translation column; the guard argument is not
	 * read.
	 */
	void setIdentity(int guard) {
		try {
			m00 = m11 = m22 = 1.0F;
			m01 = m02 = m03 = m10 = m12 = m13 = m20 = m21 = m23 = 0.0F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.ay(" + ')');
		}
	}

	public Transform() {
		try {
			setIdentity(-1450694311);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.<init>(" + ')');
		}
	}

	/**
	 * Adds to the translation column only, so the offset is applied after any rotation already
	 * stored, not rotated by it.
	 */
	public void translate(float dx, float dy, float dz) {
		m03 += dx;
		m13 += dy;
		m23 += dz;
	}

	public void translateGuarded(float dx, float dy, float dz, int guard) {
		try {
			m03 += dx;
			m13 += dy;
			m23 += dz;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.ad(" + ')');
		}
	}

	public void rotateX(float angle, int guard) {
		try {
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);

			// Mixes rows 1 and 2: new row 1 = cos * row1 - sin * row2, and new row 2 = sin * row1
			// + cos * row2. Row 0 is untouched. Locals hold the results until all eight are
			// computed.
			float m10 = cos * this.m10 - sin * this.m20;
			float m20 = sin * this.m10 + cos * this.m20;
			float m11 = cos * this.m11 - sin * this.m21;
			float m21 = cos * this.m21 + sin * this.m11;
			float m12 = cos * this.m12 - sin * this.m22;
			float m22 = sin * this.m12 + cos * this.m22;
			float m13 = cos * this.m13 - sin * this.m23;
			float m23 = cos * this.m23 + sin * this.m13;
			this.m10 = m10;
			this.m20 = m20;
			this.m11 = m11;
			this.m21 = m21;
			this.m12 = m12;
			this.m22 = m22;
			this.m13 = m13;
			this.m23 = m23;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.ah(" + ')');
		}
	}

	public void rotateY(float angle, int guard) {
		try {
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			// Mixes rows 0 and 2 with the sign of sin reversed compared with rotateX and rotateZ:
			// new row 0 = cos * row0 + sin * row2, and new row 2 = cos * row2 - sin * row0. Row 1
			// is untouched.
			float newM00 = cos * this.m00 + sin * this.m20;
			float newM01 = cos * this.m01 + sin * this.m21;
			float newM02 = cos * this.m02 + sin * this.m22;
			float newM03 = cos * this.m03 + sin * this.m23;
			float newM20 = cos * this.m20 - sin * this.m00;
			float newM21 = cos * this.m21 - sin * this.m01;
			float newM22 = cos * this.m22 - sin * this.m02;
			float newM23 = cos * this.m23 - sin * this.m03;
			this.m00 = newM00;
			this.m20 = newM20;
			this.m01 = newM01;
			this.m21 = newM21;
			this.m02 = newM02;
			this.m22 = newM22;
			this.m03 = newM03;
			this.m23 = newM23;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.az(" + ')');
		}
	}

	public String toText() {
		// Prints three lines of four comma-separated values, one line per row. An identity
		// transform prints 1.0,0.0,0.0,0.0 then 0.0,1.0,0.0,0.0 then 0.0,0.0,1.0,0.0.
		return m00 + "," + m01 + "," + m02 + "," + m03 + "\n" + m10 + "," + m11 + "," + m12 + "," + m13 + "\n" + m20 + "," + m21 + "," + m22 + "," + m23;
	}

	public String toCsvString() {
		return m00 + "," + m01 + "," + m02 + "," + m03 + "\n" + m10 + "," + m11 + "," + m12 + "," + m13 + "\n" + m20 + "," + m21 + "," + m22 + "," + m23;
	}

	public String toAltString() {

		return m00 + "," + m01 + "," + m02 + "," + m03 + "\n" + m10 + "," + m11 + "," + m12 + "," + m13 + "\n" + m20 + "," + m21 + "," + m22 + "," + m23;
	}

	void resetIdentity() {
		m00 = m11 = m22 = 1.0F;
		m01 = m02 = m03 = m10 = m12 = m13 = m20 = m21 = m23 = 0.0F;
	}

	void loadIdentity() {
		m00 = m11 = m22 = 1.0F;
		m01 = m02 = m03 = m10 = m12 = m13 = m20 = m21 = m23 = 0.0F;
	}

	void clearToIdentity() {
		m00 = m11 = m22 = 1.0F;
		m01 = m02 = m03 = m10 = m12 = m13 = m20 = m21 = m23 = 0.0F;
	}

	/**
	 * Same arithmetic as rotateX, without the guard argument or exception wrapping.
	 */
	public void rotateXUnchecked(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);

		float m10 = cos * this.m10 - sin * this.m20;
		float m20 = sin * this.m10 + cos * this.m20;
		float m11 = cos * this.m11 - sin * this.m21;
		float m21 = cos * this.m21 + sin * this.m11;
		float m12 = cos * this.m12 - sin * this.m22;
		float m22 = sin * this.m12 + cos * this.m22;
		float m13 = cos * this.m13 - sin * this.m23;
		float m23 = cos * this.m23 + sin * this.m13;
		this.m10 = m10;
		this.m20 = m20;
		this.m11 = m11;
		this.m21 = m21;
		this.m12 = m12;
		this.m22 = m22;
		this.m13 = m13;
		this.m23 = m23;
	}

	@Override
	public String toString() {
		try {
			return m00 + "," + m01 + "," + m02 + "," + m03 + "\n" + m10 + "," + m11 + "," + m12 + "," + m13 + "\n" + m20 + "," + m21 + "," + m22 + "," + m23;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.toString(" + ')');
		}
	}

	/**
	 * Same arithmetic as rotateY, without the guard argument or exception wrapping.
	 */
	public void rotateYUnchecked(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);

		float newM00 = cos * this.m00 + sin * this.m20;
		float newM01 = cos * this.m01 + sin * this.m21;
		float newM02 = cos * this.m02 + sin * this.m22;
		float newM03 = cos * this.m03 + sin * this.m23;
		float newM20 = cos * this.m20 - sin * this.m00;
		float newM21 = cos * this.m21 - sin * this.m01;
		float newM22 = cos * this.m22 - sin * this.m02;
		float newM23 = cos * this.m23 - sin * this.m03;
		this.m00 = newM00;
		this.m20 = newM20;
		this.m01 = newM01;
		this.m21 = newM21;
		this.m02 = newM02;
		this.m22 = newM22;
		this.m03 = newM03;
		this.m23 = newM23;

	}

	/**
	 * Same result as rotateZ, without the guard argument or exception wrapping.
	 */
	void rotateZUnchecked(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);

		float newM00 = cos * this.m00 - sin * this.m10;
		float newM10 = sin * this.m00 + cos * this.m10;
		float newM01 = cos * this.m01 - sin * this.m11;
		float newM11 = sin * this.m01 + cos * this.m11;
		float newM02 = cos * this.m02 - sin * this.m12;
		float newM12 = sin * this.m02 + cos * this.m12;
		float newM03 = cos * this.m03 - sin * this.m13;
		float newM13 = sin * this.m03 + cos * this.m13;
		this.m00 = newM00;
		this.m10 = newM10;
		this.m01 = newM01;
		this.m11 = newM11;
		this.m02 = newM02;
		this.m12 = newM12;
		this.m03 = newM03;
		this.m13 = newM13;

	}

	public void rotateYAlt(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float newM00 = cos * this.m00 + sin * this.m20;
		float newM01 = cos * this.m01 + sin * this.m21;
		float newM02 = cos * this.m02 + sin * this.m22;
		float newM03 = cos * this.m03 + sin * this.m23;
		float newM20 = cos * this.m20 - sin * this.m00;
		float newM21 = cos * this.m21 - sin * this.m01;
		float newM22 = cos * this.m22 - sin * this.m02;
		float newM23 = cos * this.m23 - sin * this.m03;
		this.m00 = newM00;
		this.m20 = newM20;
		this.m01 = newM01;
		this.m21 = newM21;
		this.m02 = newM02;
		this.m22 = newM22;
		this.m03 = newM03;
		this.m23 = newM23;

	}

	// Values of 999999999 and above are shown as "*"
	static final String formatCapped(int value, int guard) {
		try {
			// Example: 999999998 prints as itself and 999999999 as "*". Negative values always
			// print as numbers.
			return value < 999999999 ? Integer.toString(value) : "*";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.my(" + ')');
		}
	}

	public void offset(float dx, float dy, float dz) {
		m03 += dx;
		m13 += dy;
		m23 += dz;
	}

	public void displace(float dx, float dy, float dz) {
		m03 += dx;
		m13 += dy;
		m23 += dz;
	}

	void rotateZAlt(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);

		float newM00 = cos * this.m00 - sin * this.m10;
		float newM10 = sin * this.m00 + cos * this.m10;
		float newM01 = cos * this.m01 - sin * this.m11;
		float newM11 = sin * this.m01 + cos * this.m11;
		float newM02 = cos * this.m02 - sin * this.m12;
		float newM12 = sin * this.m02 + cos * this.m12;
		float newM03 = cos * this.m03 - sin * this.m13;
		float newM13 = sin * this.m03 + cos * this.m13;
		this.m00 = newM00;
		this.m10 = newM10;
		this.m01 = newM01;
		this.m11 = newM11;
		this.m02 = newM02;
		this.m12 = newM12;
		this.m03 = newM03;
		this.m13 = newM13;

	}

	public void move(float dx, float dy, float dz) {
		m03 += dx;
		m13 += dy;
		m23 += dz;

	}

	void rotateZAlt2(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);

		float newM00 = cos * this.m00 - sin * this.m10;
		float newM10 = sin * this.m00 + cos * this.m10;
		float newM01 = cos * this.m01 - sin * this.m11;
		float newM11 = sin * this.m01 + cos * this.m11;
		float newM02 = cos * this.m02 - sin * this.m12;
		float newM12 = sin * this.m02 + cos * this.m12;
		float newM03 = cos * this.m03 - sin * this.m13;
		float newM13 = sin * this.m03 + cos * this.m13;
		this.m00 = newM00;
		this.m10 = newM10;
		this.m01 = newM01;
		this.m11 = newM11;
		this.m02 = newM02;
		this.m12 = newM12;
		this.m03 = newM03;
		this.m13 = newM13;

	}

	// Packs letters and digits into a base-37 number and strips trailing zero digits
	public static long encodeBase37(CharSequence text, int guard) {
		try {
			// Each character first multiplies the total by 37. Letters then add 1 to 26 regardless
			// of case, digits add 27 to 36, and any other character adds nothing.
			long encoded = 0L;
			int length = text.length();
			for (int index = 0; index < length; index++) {
				// Any guard other than 502696532 makes the call fail. This includes empty input,
				// because the trailing-zero loop checks the guard too.
				if (guard != 502696532) {
					throw new IllegalStateException();
				}
				encoded *= 37L;
				char c = text.charAt(index);
				if (c >= 'A' && c <= 'Z') {
					// Example: "ab" gives 1 after 'a' and 1 * 37 + 2 = 39 after 'b'. 39 is not
					// divisible by 37, so 39 is returned.
					encoded += (long) (1 + c - 65);
				} else if (c >= 'a' && c <= 'z') {
					if (guard != 502696532) {
						throw new IllegalStateException();
					}
					encoded += (long) (1 + c - 97);
				} else if (c >= '0' && c <= '9') {
					if (guard != 502696532) {
						throw new IllegalStateException();
					}
					encoded += (long) (27 + c - 48);
				}
				// Once the total reaches this bound the loop stops, and any remaining characters
				// are ignored.
				if (encoded >= 177917621779460413L) {
					if (guard != 502696532) {
						throw new IllegalStateException();
					}
					break;
				}
			}
			// Strips trailing characters that added nothing, so "a " and "a" both encode to 1. The
			// zero check below is needed because 0 % 37 is 0 and 0 / 37 stays 0, so an empty or
			// all-symbol input would loop forever without it.
			for (; 0L == encoded % 37L; encoded /= 37L) {
				if (guard != 502696532) {
					throw new IllegalStateException();
				}
				if (0L == encoded) {
					break;
				}
				if (guard != 502696532) {
					throw new IllegalStateException();
				}
			}
			return encoded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qp.ay(" + ')');
		}
	}

}
