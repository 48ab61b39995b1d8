/*
 * Stores a 4×4 float matrix in a 16-element array and provides in-place setters, arithmetic, point
 * transforms and Euler-angle extraction. A point (x, y, z) maps to x·e0 + y·e4 + z·e8 + e12 for
 * its first coordinate, so the array is read column by column, with translation in elements 12–14
 * and the bottom row in 3, 7, 11 and 15. The setters cover identity, zero, scale, quaternion
 * rotation, affine copy and stream decoding; the arithmetic covers add, multiply and invert.
 * Nearly every mutator overwrites the receiver's own array, so a caller that still needs the old
 * value must first copy it with set or copyFrom. Many operations exist in several identical forms.
 * Those that take a trailing guard argument, the constructors and the Object overrides route
 * runtime failures through ErrorWrapper.wrap, while the rest let them propagate. Matrices handed
 * back through release, recycle or recycleAlt are written into a shared static array, and that
 * array object is also the lock for those updates.
 */
package unnamed;

import java.util.Arrays;

public final class Matrix4 {

	/**
	 * Used only in the capacity test of release, recycle and recycleAlt, together with poolCount,
	 * and assigned only in the static block.
	 */
	static int poolLimit;
	/**
	 * Shared store for handed-back matrices. Its array object is the monitor every pool update
	 * locks on, so reassigning the field while callers may release would split them across
	 * different locks.
	 */
	static Matrix4[] pool;

	/**
	 * Kept in a scaled form: every read multiplies it by a fixed constant before comparing or
	 * indexing, and each store subtracts another fixed constant. Its raw value is therefore never
	 * used directly as an array index.
	 */
	static int poolCount;
	public static final int MAX_POOL = 80;
	/**
	 * Always sixteen entries after any constructor runs. Copies, multiplies and the fixed-index
	 * methods all assume that length, so a shorter array fails with an index exception.
	 */
	public float[] elements;
	/**
	 * Built last in the static block by the no-argument constructor, so it starts as the identity.
	 */
	public static final Matrix4 IDENTITY;

	static final int SIZE_HINT = 30;
	/**
	 * As a double this equals the 9.999999747378752E-5 literal that the text formatters use as
	 * their cutoff for printing zero.
	 */
	static final float EPSILON = 0.0001F;

	/**
	 * Writes 0 into all sixteen entries, including element 15. On the result transformPoint
	 * divides by a w of 0, so 0 × Infinity makes every coordinate NaN.
	 */
	public void setZero(byte guard) {
		try {
			this.elements[0] = 0.0F;
			this.elements[1] = 0.0F;
			this.elements[2] = 0.0F;
			this.elements[3] = 0.0F;
			this.elements[4] = 0.0F;
			this.elements[5] = 0.0F;
			this.elements[6] = 0.0F;
			this.elements[7] = 0.0F;
			this.elements[8] = 0.0F;
			this.elements[9] = 0.0F;
			this.elements[10] = 0.0F;
			this.elements[11] = 0.0F;
			this.elements[12] = 0.0F;
			this.elements[13] = 0.0F;
			this.elements[14] = 0.0F;
			this.elements[15] = 0.0F;
		} catch (RuntimeException e) {
			// A failure here, such as a null or short array, is rethrown as whatever
			// ErrorWrapper.wrap returns for the exception and the given label string. Every
			// wrapped method in this class handles failures the same way.
			throw ErrorWrapper.wrap(e, "qe.ae(" + ')');
		}

	}

	/**
	 * Allocates a fresh 16-float array and fills it with the identity, so a new matrix leaves
	 * points unchanged.
	 */
	public Matrix4() {
		try {
			this.elements = new float[16];
			this.setIdentity((byte) -2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.<init>(" + ')');
		}

	}

	/**
	 * Allocates its own array before copying, so later writes to either matrix do not affect the
	 * other. A null other fails inside set and is wrapped there and again here.
	 */
	public Matrix4(Matrix4 other) {
		try {
			this.elements = new float[16];
			this.set(other, (byte) 48);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.<init>(" + ')');
		}

	}

	/**
	 * Decodes through readFromStream with a guard of 97. That value is above the cutoff of 69
	 * checked there, so both the compact and the full 16-float layouts are actually read.
	 */
	public Matrix4(ByteStream stream, boolean compact) {
		try {
			this.elements = new float[16];
			this.readFromStream(stream, compact, (byte) 97);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.<init>(" + ')');
		}

	}

	/**
	 * Applies the full matrix, including the bottom row, and divides the result by the resulting
	 * w. Example: identity with element 15 set to 2 gives w = 2 and invW = 0.5, so (2, 4, 6)
	 * becomes (1, 2, 3).
	 */
	public PooledItem transformPoint(float x, float y, float z) {

		// A w of exactly 0 makes invW infinite under float rules instead of throwing, so each
		// coordinate comes out infinite or NaN.
		float invW = 1.0F / (x * this.elements[3] + y * this.elements[7] + z * this.elements[11] + this.elements[15]);
		float resultX = invW * (x * this.elements[0] + y * this.elements[4] + z * this.elements[8] + this.elements[12]);
		float resultY = invW * (x * this.elements[1] + y * this.elements[5] + z * this.elements[9] + this.elements[13]);
		float resultZ = invW * (x * this.elements[2] + y * this.elements[6] + z * this.elements[10] + this.elements[14]);
		return new PooledItem(resultX, resultY, resultZ);
	}

	/**
	 * Same identity fill as setIdentity, but with no wrapper around failures.
	 */
	void loadIdentity() {
		this.elements[0] = 1.0F;
		this.elements[1] = 0.0F;
		this.elements[2] = 0.0F;
		this.elements[3] = 0.0F;
		this.elements[4] = 0.0F;
		this.elements[5] = 1.0F;
		this.elements[6] = 0.0F;
		this.elements[7] = 0.0F;
		this.elements[8] = 0.0F;
		this.elements[9] = 0.0F;
		this.elements[10] = 1.0F;
		this.elements[11] = 0.0F;
		this.elements[12] = 0.0F;
		this.elements[13] = 0.0F;
		this.elements[14] = 0.0F;
		this.elements[15] = 1.0F;
	}

	/**
	 * Returns only the second coordinate of the transform, with no division by w. Example: a pure
	 * translation of (0, 5, 0) turns y = 1 into 6.
	 */
	public float transformedY(float x, float y, float z) {
		float result = x * this.elements[1] + y * this.elements[5] + z * this.elements[9] + this.elements[13];
		return result;
	}

	/**
	 * Writes all sixteen entries, so any earlier rotation, scale, translation or perspective row
	 * is discarded. setDiagonal and setScale3 rely on this reset before placing their diagonal.
	 */
	void setIdentity(byte guard) {
		try {
			this.elements[0] = 1.0F;
			this.elements[1] = 0.0F;
			this.elements[2] = 0.0F;
			this.elements[3] = 0.0F;
			this.elements[4] = 0.0F;
			this.elements[5] = 1.0F;
			this.elements[6] = 0.0F;
			this.elements[7] = 0.0F;
			this.elements[8] = 0.0F;
			this.elements[9] = 0.0F;
			this.elements[10] = 1.0F;
			this.elements[11] = 0.0F;
			this.elements[12] = 0.0F;
			this.elements[13] = 0.0F;
			this.elements[14] = 0.0F;
			this.elements[15] = 1.0F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.an(" + ')');
		}

	}

	/**
	 * Stores this matrix into the shared array only when the scaled test on poolCount and
	 * poolLimit passes; otherwise the call does nothing. The lock on the pool array makes the
	 * count update and the slot write one step for concurrent callers. A guard equal to 398256254
	 * throws IllegalStateException, which is then wrapped.
	 */
	public void release(int guard) {
		try {
			synchronized (pool) {
				if (poolCount * 2031211881 < -1557335651 * poolLimit - 1) {
					if (guard == 398256254) {
						throw new IllegalStateException();
					}

					// The compound assignment runs before the multiplication, so the slot index
					// comes from the already adjusted count.
					pool[2031211881 * (poolCount -= 1817441575) - 1] = this;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ah(" + ')');
		}
	}

	/**
	 * Copies all sixteen values from other into this matrix's own array. System.arraycopy handles
	 * the same array on both sides, so passing this matrix leaves it unchanged.
	 */
	public void set(Matrix4 other, byte guard) {
		try {
			System.arraycopy(other.elements, 0, this.elements, 0, 16);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ax(" + ')');
		}

	}

	/**
	 * Delegates to setDiagonal with one value on all three axes, so translation is cleared and
	 * element 15 becomes 1. Example: a scale of 2 maps (1, 1, 1) to (2, 2, 2).
	 */
	public void setScale(float scale, int guard) {
		try {
			this.setDiagonal(scale, scale, scale, 1853963433);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.at(" + ')');
		}

	}

	/**
	 * Same computation as transformedY.
	 */
	public float transformedYSafe(float x, float y, float z) {

		float result = x * this.elements[1] + y * this.elements[5] + z * this.elements[9] + this.elements[13];
		return result;
	}

	/**
	 * Adds other into this matrix entry by entry, over elements.length entries. Passing this
	 * matrix doubles every entry. A guard of 199646240 or more throws IllegalStateException, which
	 * is wrapped, before any entry changes.
	 */
	public void add(Matrix4 other, int guard) {
		try {
			for (int i = 0; i < this.elements.length; ++i) {
				if (guard >= 199646240) {
					throw new IllegalStateException();
				}

				this.elements[i] += other.elements[i];
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.au(" + ')');
		}
	}

	/**
	 * Resets to identity first, so translation and off-diagonal terms are zeroed and element 15 is
	 * 1 before x, y and z go onto the diagonal. Example: setDiagonal(2, 3, 4) maps (1, 1, 1) to
	 * (2, 3, 4).
	 */
	public void setDiagonal(float x, float y, float z, int guard) {
		try {
			this.setIdentity((byte) -60);
			this.elements[0] = x;
			this.elements[5] = y;
			this.elements[10] = z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ac(" + ')');
		}

	}

	/**
	 * Builds a rotation from the quaternion in transform.head and a translation from
	 * transform.body. It writes all sixteen entries. The rows use ww + xx − yy − zz style sums and
	 * not 1 − 2(...) forms, so a quaternion of squared length k scales the 3×3 part by k. Example:
	 * w = z = √0.5 gives element 0 = 0, element 1 = 1, element 4 = −1 and element 10 = 1, so the x
	 * axis maps onto y.
	 */
	public void setFromTransform(Triplet transform, int guard) {
		try {
			// All ten products are taken from the quaternion before any entry is written.
			float ww = transform.head.w * transform.head.w;
			float wx = transform.head.w * transform.head.x;
			float wy = transform.head.w * transform.head.y;
			float wz = transform.head.w * transform.head.z;
			float xx = transform.head.x * transform.head.x;
			float xy = transform.head.x * transform.head.y;
			float xz = transform.head.x * transform.head.z;
			float yy = transform.head.y * transform.head.y;
			float yz = transform.head.z * transform.head.y;
			float zz = transform.head.z * transform.head.z;
			this.elements[0] = xx + ww - zz - yy;
			this.elements[1] = wz + (xy + (xy + wz));
			this.elements[2] = xz - wy - wy + xz;
			this.elements[4] = xy + (xy - wz - wz);
			this.elements[5] = ww + yy - xx - zz;
			this.elements[6] = wx + (wx + yz + yz);
			this.elements[8] = wy + xz + xz + wy;
			this.elements[9] = yz - wx - wx + yz;
			this.elements[10] = ww + zz - yy - xx;
			// Clears the bottom row apart from element 15, which is set to 1 below, so
			// transformPoint's divide by w is a divide by 1.
			this.elements[3] = this.elements[7] = this.elements[11] = 0.0F;
			this.elements[12] = transform.body.x;
			this.elements[13] = transform.body.y;
			this.elements[14] = transform.body.z;
			this.elements[15] = 1.0F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.aq(" + ')');
		}

	}

	/**
	 * Uses the same quaternion-to-rotation sums as setFromTransform but writes only the nine
	 * rotation entries. Translation, the bottom row and element 15 keep whatever values they had,
	 * so call setIdentity first if the rest must be clean.
	 */
	public void setFromQuaternion(BufferPool2 rotation, byte guard) {
		try {
			float ww = rotation.w * rotation.w;
			float wx = rotation.x * rotation.w;
			float wy = rotation.w * rotation.y;
			float wz = rotation.w * rotation.z;
			float xx = rotation.x * rotation.x;
			float xy = rotation.x * rotation.y;
			float xz = rotation.z * rotation.x;
			float yy = rotation.y * rotation.y;
			float yz = rotation.z * rotation.y;
			float zz = rotation.z * rotation.z;
			this.elements[0] = ww + xx - zz - yy;
			this.elements[1] = xy + (xy + wz) + wz;
			this.elements[2] = xz - wy - wy + xz;
			this.elements[4] = xy + (xy - wz - wz);
			this.elements[5] = ww + yy - xx - zz;
			this.elements[6] = yz + (yz + wx) + wx;
			this.elements[8] = xz + (xz + wy) + wy;
			this.elements[9] = yz - wx - wx + yz;
			this.elements[10] = ww + zz - yy - xx;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.af(" + ')');
		}

	}

	/**
	 * Places each affine field mRC at index column × 4 + row. The translation column m03, m13 and
	 * m23 lands in 12–14, and the bottom row is forced to (0, 0, 0, 1).
	 */
	public void setFromAffine(Transform affine, int guard) {
		try {
			this.elements[0] = affine.m00;
			this.elements[1] = affine.m10;
			this.elements[2] = affine.m20;
			this.elements[3] = 0.0F;
			this.elements[4] = affine.m01;
			this.elements[5] = affine.m11;
			this.elements[6] = affine.m21;
			this.elements[7] = 0.0F;
			this.elements[8] = affine.m02;
			this.elements[9] = affine.m12;
			this.elements[10] = affine.m22;
			this.elements[11] = 0.0F;
			this.elements[12] = affine.m03;
			this.elements[13] = affine.m13;
			this.elements[14] = affine.m23;
			this.elements[15] = 1.0F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.aa(" + ')');
		}
	}

	/**
	 * Passes start offset 0 and the given length through to Slot.checksum. The matrix contents
	 * take no part.
	 */
	public static int hashBytes(byte[] data, int length, int guard) {
		try {
			return Slot.checksum(data, 0, length, (byte) 3);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ba(" + ')');
		}

	}

	// Replaces this matrix with its inverse (adjugate divided by the determinant).
	public void invert(short guard) {
		try {
			// A determinant of 0 does not throw: 1/0 gives Infinity, so every entry becomes
			// infinite or NaN.
			float invDet = 1.0F / this.determinant(-53543580);
			// All sixteen cofactors go into locals before any entry is overwritten, because each
			// formula reads the original values. Example: diagonal (2, 3, 4, 1) has determinant
			// 24, and inv0 = 3·4·1 / 24 = 0.5.
			float inv0 = (elements[7] * elements[9] * elements[14] + (elements[13] * (elements[11] * elements[6]) + (elements[5] * elements[10] * elements[15] - elements[11] * elements[5] * elements[14] - elements[6] * elements[9] * elements[15])) - elements[10] * elements[7] * elements[13]) * invDet;
			float inv1 = invDet * (elements[10] * -elements[1] * elements[15] + elements[14] * (elements[1] * elements[11]) + elements[15] * (elements[9] * elements[2]) - elements[11] * elements[2] * elements[13] - elements[14] * (elements[3] * elements[9]) + elements[3] * elements[10] * elements[13]);
			float inv2 = (elements[3] * elements[5] * elements[14] + (elements[2] * elements[7] * elements[13] + (elements[15] * (elements[6] * elements[1]) - elements[7] * elements[1] * elements[14] - elements[15] * (elements[2] * elements[5]))) - elements[3] * elements[6] * elements[13]) * invDet;
			float inv3 = (elements[6] * elements[3] * elements[9] + (elements[5] * elements[2] * elements[11] + (-elements[1] * elements[6] * elements[11] + elements[7] * elements[1] * elements[10]) - elements[7] * elements[2] * elements[9] - elements[10] * (elements[3] * elements[5]))) * invDet;
			float inv4 = invDet * (elements[12] * (elements[10] * elements[7]) + (elements[8] * elements[6] * elements[15] + (elements[4] * elements[11] * elements[14] + elements[15] * (-elements[4] * elements[10])) - elements[12] * (elements[11] * elements[6]) - elements[14] * (elements[8] * elements[7])));
			float inv5 = (elements[12] * (elements[2] * elements[11]) + (elements[15] * (elements[0] * elements[10]) - elements[14] * (elements[11] * elements[0]) - elements[8] * elements[2] * elements[15]) + elements[14] * (elements[3] * elements[8]) - elements[10] * elements[3] * elements[12]) * invDet;
			float inv6 = invDet * (elements[3] * elements[6] * elements[12] + (elements[2] * elements[4] * elements[15] + (elements[15] * (elements[6] * -elements[0]) + elements[7] * elements[0] * elements[14]) - elements[12] * (elements[2] * elements[7]) - elements[14] * (elements[4] * elements[3])));
			float inv7 = invDet * (elements[4] * elements[3] * elements[10] + (elements[8] * (elements[7] * elements[2]) + (elements[0] * elements[6] * elements[11] - elements[7] * elements[0] * elements[10] - elements[2] * elements[4] * elements[11])) - elements[8] * (elements[6] * elements[3]));
			float inv8 = invDet * (elements[5] * elements[11] * elements[12] + (elements[4] * elements[9] * elements[15] - elements[13] * (elements[11] * elements[4]) - elements[5] * elements[8] * elements[15]) + elements[8] * elements[7] * elements[13] - elements[12] * (elements[9] * elements[7]));
			float inv9 = invDet * (elements[12] * (elements[9] * elements[3]) + (elements[15] * (elements[8] * elements[1]) + (elements[11] * elements[0] * elements[13] + elements[15] * (-elements[0] * elements[9])) - elements[1] * elements[11] * elements[12] - elements[3] * elements[8] * elements[13]));
			float inv10 = invDet * (elements[15] * (elements[5] * elements[0]) - elements[13] * (elements[0] * elements[7]) - elements[4] * elements[1] * elements[15] + elements[7] * elements[1] * elements[12] + elements[13] * (elements[4] * elements[3]) - elements[3] * elements[5] * elements[12]);
			float inv11 = invDet * (elements[11] * (elements[1] * elements[4]) + (elements[5] * -elements[0] * elements[11] + elements[9] * (elements[0] * elements[7])) - elements[7] * elements[1] * elements[8] - elements[3] * elements[4] * elements[9] + elements[3] * elements[5] * elements[8]);
			float inv12 = (elements[14] * (elements[5] * elements[8]) + (elements[10] * elements[4] * elements[13] + elements[9] * -elements[4] * elements[14]) - elements[12] * (elements[5] * elements[10]) - elements[6] * elements[8] * elements[13] + elements[6] * elements[9] * elements[12]) * invDet;
			float inv13 = invDet * (elements[14] * (elements[0] * elements[9]) - elements[13] * (elements[10] * elements[0]) - elements[14] * (elements[8] * elements[1]) + elements[10] * elements[1] * elements[12] + elements[13] * (elements[2] * elements[8]) - elements[12] * (elements[2] * elements[9]));
			float inv14 = (elements[5] * elements[2] * elements[12] + (elements[5] * -elements[0] * elements[14] + elements[13] * (elements[0] * elements[6]) + elements[14] * (elements[4] * elements[1]) - elements[12] * (elements[1] * elements[6]) - elements[2] * elements[4] * elements[13])) * invDet;
			float inv15 = invDet * (elements[1] * elements[6] * elements[8] + (elements[10] * (elements[0] * elements[5]) - elements[0] * elements[6] * elements[9] - elements[10] * (elements[4] * elements[1])) + elements[9] * (elements[2] * elements[4]) - elements[2] * elements[5] * elements[8]);
			this.elements[0] = inv0;
			this.elements[1] = inv1;
			this.elements[2] = inv2;
			this.elements[3] = inv3;
			this.elements[4] = inv4;
			this.elements[5] = inv5;
			this.elements[6] = inv6;
			this.elements[7] = inv7;
			this.elements[8] = inv8;
			this.elements[9] = inv9;
			this.elements[10] = inv10;
			this.elements[11] = inv11;
			this.elements[12] = inv12;
			this.elements[13] = inv13;
			this.elements[14] = inv14;
			this.elements[15] = inv15;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.al(" + ')');
		}
	}

	/**
	 * Full 24-term permutation expansion of the 4×4 determinant. Example: identity gives 1 from
	 * the e0·e5·e10·e15 term alone. Diagonal (2, 3, 4, 1) gives 24, and a zero diagonal entry
	 * gives 0.
	 */
	float determinant(int guard) {
		try {
			return elements[3] * elements[5] * elements[8] * elements[14] + (elements[7] * elements[2] * elements[8] * elements[13] + (elements[5] * elements[2] * elements[11] * elements[12]
					+ (elements[12] * (elements[7] * elements[1] * elements[10]) + (elements[8] * (elements[6] * elements[1]) * elements[15] + (elements[13]
					* (elements[11] * (elements[6] * elements[0])) + (elements[15] * (elements[10] * (elements[5] * elements[0]))
					- elements[14] * (elements[11] * (elements[5] * elements[0])) - elements[6] * elements[0] * elements[9] * elements[15])
					+ elements[0] * elements[7] * elements[9] * elements[14] - elements[0] * elements[7] * elements[10] * elements[13]
					- elements[10] * (elements[1] * elements[4]) * elements[15] + elements[14] * (elements[4] * elements[1] * elements[11]))
					- elements[11] * (elements[1] * elements[6]) * elements[12] - elements[8] * (elements[1] * elements[7]) * elements[14])
					+ elements[15] * (elements[4] * elements[2] * elements[9]) - elements[13] * (elements[4] * elements[2] * elements[11])
					- elements[8] * (elements[5] * elements[2]) * elements[15])) - elements[9] * (elements[2] * elements[7]) * elements[12]
					- elements[3] * elements[4] * elements[9] * elements[14] + elements[4] * elements[3] * elements[10] * elements[13])
					- elements[10] * (elements[3] * elements[5]) * elements[12] - elements[13] * (elements[6] * elements[3] * elements[8])
					+ elements[12] * (elements[9] * (elements[3] * elements[6]));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ak(" + ')');
		}
	}

	/**
	 * Writes the transformed x, y and z into out without dividing by w, so out must hold at least
	 * three floats. When out is longer, the raw w also goes into out[3]. A guard of 16777215 or
	 * more throws, wrapped, only on that fourth-slot path.
	 */
	public void transformInto(float x, float y, float z, float[] out, int guard) {
		try {
			out[0] = z * this.elements[8] + (x * this.elements[0] + y * this.elements[4]) + this.elements[12];
			out[1] = this.elements[13] + (z * this.elements[9] + (y * this.elements[5] + x * this.elements[1]));
			out[2] = y * this.elements[6] + x * this.elements[2] + z * this.elements[10] + this.elements[14];
			if (out.length > 3) {
				if (guard >= 16777215) {
					throw new IllegalStateException();
				}

				out[3] = this.elements[15] + (y * this.elements[7] + x * this.elements[3] + z * this.elements[11]);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ag(" + ')');
		}
	}

	/**
	 * Same projective transform and w divide as transformPoint, with failures wrapped.
	 */
	public PooledItem transformToVec3(float x, float y, float z, int guard) {
		try {
			float invW = 1.0F / (x * this.elements[3] + y * this.elements[7] + z * this.elements[11] + this.elements[15]);
			float resultX = invW * (x * this.elements[0] + y * this.elements[4] + z * this.elements[8] + this.elements[12]);
			float resultY = invW * (x * this.elements[1] + y * this.elements[5] + z * this.elements[9] + this.elements[13]);
			float resultZ = invW * (x * this.elements[2] + y * this.elements[6] + z * this.elements[10] + this.elements[14]);
			return new PooledItem(resultX, resultY, resultZ);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.aw(" + ')');
		}
	}

	/**
	 * Returns only the third coordinate of the transform, without dividing by w.
	 */
	public float transformedZ(float x, float y, float z) {

		float result = x * this.elements[2] + y * this.elements[6] + z * this.elements[10] + this.elements[14];
		return result;
	}

	/**
	 * Same computation as transformedY, with failures wrapped.
	 */
	public float transformedYByte(float x, float y, float z, byte guard) {
		try {
			float result = x * this.elements[1] + y * this.elements[5] + z * this.elements[9] + this.elements[13];
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ar(" + ')');
		}
	}

	/**
	 * Treating index row × 4 + column, this stores this·other. Under the transform layout above,
	 * that applies this first and other second. Example: this = translate (1, 0, 0) and other =
	 * scale 2 give element 0 = 2 and element 12 = 2, so the origin maps to (2, 0, 0).
	 */
	public void multiplyBy(Matrix4 other, int guard) {
		try {
			// All sixteen results are computed before any write, so passing this matrix as other
			// correctly squares it.
			float r0 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + this.elements[2] * other.elements[8] + this.elements[3] * other.elements[12];
			float r1 = this.elements[0] * other.elements[1] + this.elements[1] * other.elements[5] + this.elements[2] * other.elements[9] + this.elements[3] * other.elements[13];
			float r2 = this.elements[0] * other.elements[2] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + this.elements[3] * other.elements[14];
			float r3 = this.elements[0] * other.elements[3] + this.elements[1] * other.elements[7] + this.elements[2] * other.elements[11] + this.elements[3] * other.elements[15];
			float r4 = this.elements[4] * other.elements[0] + this.elements[5] * other.elements[4] + this.elements[6] * other.elements[8] + this.elements[7] * other.elements[12];
			float r5 = this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9] + this.elements[7] * other.elements[13];
			float r6 = this.elements[4] * other.elements[2] + this.elements[5] * other.elements[6] + this.elements[6] * other.elements[10] + this.elements[7] * other.elements[14];
			float r7 = this.elements[4] * other.elements[3] + this.elements[5] * other.elements[7] + this.elements[6] * other.elements[11] + this.elements[7] * other.elements[15];
			float r8 = this.elements[8] * other.elements[0] + this.elements[9] * other.elements[4] + this.elements[10] * other.elements[8] + this.elements[11] * other.elements[12];
			float r9 = this.elements[8] * other.elements[1] + this.elements[9] * other.elements[5] + this.elements[10] * other.elements[9] + this.elements[11] * other.elements[13];
			float r10 = this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6] + this.elements[10] * other.elements[10] + this.elements[11] * other.elements[14];
			float r11 = this.elements[8] * other.elements[3] + this.elements[9] * other.elements[7] + this.elements[10] * other.elements[11] + this.elements[11] * other.elements[15];
			float r12 = this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4] + this.elements[14] * other.elements[8] + this.elements[15] * other.elements[12];
			float r13 = this.elements[12] * other.elements[1] + this.elements[13] * other.elements[5] + this.elements[14] * other.elements[9] + this.elements[15] * other.elements[13];
			float r14 = this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6] + this.elements[14] * other.elements[10] + this.elements[15] * other.elements[14];
			float r15 = this.elements[12] * other.elements[3] + this.elements[13] * other.elements[7] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];
			this.elements[0] = r0;
			this.elements[1] = r1;
			this.elements[2] = r2;
			this.elements[3] = r3;
			this.elements[4] = r4;
			this.elements[5] = r5;
			this.elements[6] = r6;
			this.elements[7] = r7;
			this.elements[8] = r8;
			this.elements[9] = r9;
			this.elements[10] = r10;
			this.elements[11] = r11;
			this.elements[12] = r12;
			this.elements[13] = r13;
			this.elements[14] = r14;
			this.elements[15] = r15;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.as(" + ')');
		}
	}

	/**
	 * Formats the array as four tab-separated lines of four values each.
	 */
	@Override
	public String toString() {
		try {
			StringBuilder builder = new StringBuilder();
			this.toEulerAnglesChecked(-1423946208);
			this.toEulerAnglesXyz(144401204);

			for (int row = 0; row < 4; ++row) {
				for (int column = 0; column < 4; ++column) {
					if (column > 0) {
						builder.append("\t");
					}

					// Reads the array in storage order. Each printed line is therefore one column
					// of the transform, and the translation 12–14 shows on the fourth line.
					float value = this.elements[row * 4 + column];
					// Math.sqrt(value * value) is the magnitude, so anything below about 1e-4
					// prints as 0.0, and −0.0 also becomes 0.0. Example: 0.00005 prints 0.0, while
					// 0.0002 prints 2.0E-4.
					if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
						value = 0.0F;
					}

					builder.append(value);
				}

				builder.append("\n");
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.toString(" + ')');
		}
	}

	/**
	 * Same value as hashCode.
	 */
	public int hashElements() {
		return 31 + Arrays.hashCode(this.elements);
	}

	@Override
	public boolean equals(Object obj) {
		try {
			if (!(obj instanceof Matrix4)) {
				return false;
			} else {
				Matrix4 other = (Matrix4) obj;

				for (int i = 0; i < 16; ++i) {
					if (this.elements[i] != other.elements[i]) {
						return false;
					}
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.equals(" + ')');
		}
	}

	/**
	 * Wraps each of the first three columns (entries 0–2, 4–6 and 8–10) in a PooledItem and
	 * returns what its length method reports. Translation and the bottom row take no part.
	 */
	public float[] getColumnLengths(int guard) {
		try {
			float[] lengths = new float[3];
			PooledItem column0 = new PooledItem(this.elements[0], this.elements[1], this.elements[2]);
			PooledItem column1 = new PooledItem(this.elements[4], this.elements[5], this.elements[6]);
			PooledItem column2 = new PooledItem(this.elements[8], this.elements[9], this.elements[10]);
			lengths[0] = column0.length((byte) 0);
			lengths[1] = column1.length((byte) 0);
			lengths[2] = column2.length((byte) 0);
			return lengths;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ap(" + ')');
		}
	}

	/**
	 * Decodes the same two layouts as readFromStream, without the guard checks and without
	 * wrapping failures.
	 */
	void readFrom(ByteStream stream, boolean compact) {
		if (compact) {
			Transform affine = new Transform();
			// Three signed shorts are converted by SlotState.toAngle and applied to a fresh
			// Transform as X, then Y, then Z rotations. This is the order in which they are read
			// from the stream.
			affine.rotateX(SlotState.toAngle(stream.readShortSigned(-1863322819), -197353260), -62247449);
			affine.rotateY(SlotState.toAngle(stream.readShortSigned(-1863322819), -104656698), 1579656363);
			affine.rotateZ(SlotState.toAngle(stream.readShortSigned(-1863322819), -1853705197), -1441601204);
			// Java evaluates arguments left to right, so the three translation shorts are consumed
			// as x, then y, then z.
			affine.translateGuarded(stream.readShortSigned(-1863322819), stream.readShortSigned(-1863322819), stream.readShortSigned(-1863322819), 945458138);
			this.setFromAffine(affine, -1829204569);
		} else {
			// The full layout is sixteen floats in storage order, element 0 first.
			for (int i = 0; i < 16; ++i) {
				this.elements[i] = stream.readFloat((byte) 97);
			}

		}
	}

	/**
	 * Same test as equals, without wrapping failures.
	 */
	public boolean isEqualTo(Object obj) {
		if (!(obj instanceof Matrix4)) {
			return false;
		} else {
			Matrix4 other = (Matrix4) obj;

			for (int i = 0; i < 16; ++i) {
				if (this.elements[i] != other.elements[i]) {
					return false;
				}
			}

			return true;
		}
	}

	@Override
	public int hashCode() {
		try {
			return 31 + Arrays.hashCode(this.elements);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.hashCode(" + ')');
		}
	}

	/**
	 * Same as transformInto without the guard check or wrapper.
	 */
	public void transformInto3(float x, float y, float z, float[] out) {

		out[0] = z * this.elements[8] + (x * this.elements[0] + y * this.elements[4]) + this.elements[12];
		out[1] = this.elements[13] + (z * this.elements[9] + (y * this.elements[5] + x * this.elements[1]));
		out[2] = y * this.elements[6] + x * this.elements[2] + z * this.elements[10] + this.elements[14];
		if (out.length > 3) {
			out[3] = this.elements[15] + (y * this.elements[7] + x * this.elements[3] + z * this.elements[11]);
		}

	}

	/**
	 * Derives three angles from the rotation part. angles[0] = −asin(e6), and then two atan2 calls
	 * read the remaining entries. Example: identity gives (−0.0, 0, 0). Entry 6 outside [−1, 1]
	 * makes asin return NaN. The cosine test then fails, so the fallback branch runs with
	 * angles[0] left as NaN.
	 */
	public float[] toEulerAngles() {
		float[] angles = new float[3];
		angles[0] = (float) (-Math.asin(this.elements[6]));
		// The cosine falls to 0.005 or below only when angles[0] is within about 0.005 radians of
		// ±π/2. There the two atan2 pairs would be near 0/0, so one combined angle is taken
		// instead.
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			double m2 = this.elements[2];
			double m10 = this.elements[10];
			double m4 = this.elements[4];
			double m5 = this.elements[5];
			angles[1] = (float) Math.atan2(m2, m10);
			angles[2] = (float) Math.atan2(m4, m5);
		} else {
			double m1 = this.elements[1];
			double m0 = this.elements[0];
			// In this fallback branch the sign of entry 6 chooses the sign of angles[1], and
			// angles[2] is pinned to 0. Example: e6 = 1 gives angles[0] = −π/2 and angles[1] =
			// −atan2(e1, e0).
			if (this.elements[6] < 0.0F) {
				angles[1] = (float) Math.atan2(m1, m0);
			} else {
				angles[1] = (float) (-Math.atan2(m1, m0));
			}

			angles[2] = 0.0F;
		}

		return angles;
	}

	/**
	 * Same as transformInto3.
	 */
	public void transformInto2(float x, float y, float z, float[] out) {

		out[0] = z * this.elements[8] + (x * this.elements[0] + y * this.elements[4]) + this.elements[12];
		out[1] = this.elements[13] + (z * this.elements[9] + (y * this.elements[5] + x * this.elements[1]));
		out[2] = y * this.elements[6] + x * this.elements[2] + z * this.elements[10] + this.elements[14];
		if (out.length > 3) {
			out[3] = this.elements[15] + (y * this.elements[7] + x * this.elements[3] + z * this.elements[11]);
		}

	}

	/**
	 * Same value as hashCode.
	 */
	public int hashElementsB() {
		return 31 + Arrays.hashCode(this.elements);
	}

	/**
	 * Writes all sixteen entries directly, and unlike setDiagonal it takes element 15 from w.
	 * Example: w = 0 leaves a matrix whose determinant is 0 and whose transformPoint results are
	 * NaN or infinite.
	 */
	public void setDiagonalScale(float x, float y, float z, float w, int guard) {
		try {
			this.elements[0] = x;
			this.elements[1] = this.elements[2] = this.elements[3] = this.elements[4] = 0.0F;
			this.elements[5] = y;
			this.elements[6] = this.elements[7] = this.elements[8] = this.elements[9] = 0.0F;
			this.elements[10] = z;
			this.elements[11] = 0.0F;
			this.elements[12] = this.elements[13] = this.elements[14] = 0.0F;
			this.elements[15] = w;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.av(" + ')');
		}

	}

	/**
	 * Same text as toString, without wrapping failures.
	 */
	public String describe() {
		StringBuilder builder = new StringBuilder();
		this.toEulerAnglesChecked(-1871377908);
		this.toEulerAnglesXyz(-360466633);

		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				if (column > 0) {
					builder.append("\t");
				}

				float value = this.elements[row * 4 + column];
				if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
					value = 0.0F;
				}

				builder.append(value);
			}

			builder.append("\n");
		}

		return builder.toString();
	}

	/**
	 * Returns only the first coordinate of the transform, without dividing by w. Failures are
	 * wrapped.
	 */
	public float transformedXInt(float x, float y, float z, int guard) {
		try {
			float result = x * this.elements[0] + y * this.elements[4] + z * this.elements[8] + this.elements[12];
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ai(" + ')');
		}
	}

	/**
	 * Same text as toString, without wrapping failures.
	 */
	public String describeB() {
		StringBuilder builder = new StringBuilder();
		this.toEulerAnglesChecked(-1675962823);
		this.toEulerAnglesXyz(1493470840);

		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				if (column > 0) {
					builder.append("\t");
				}

				float value = this.elements[row * 4 + column];
				if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
					value = 0.0F;
				}

				builder.append(value);
			}

			builder.append("\n");
		}

		return builder.toString();
	}

	/**
	 * Same pool store as release, minus the guard check and wrapper.
	 */
	public void recycle() {
		synchronized (pool) {
			if (poolCount * 2031211881 < -1557335651 * poolLimit - 1) {

				pool[2031211881 * (poolCount -= 1817441575) - 1] = this;
			}

		}
	}

	/**
	 * Same text as toString, without wrapping failures.
	 */
	public String describeC() {
		StringBuilder builder = new StringBuilder();
		this.toEulerAnglesChecked(1219834029);
		this.toEulerAnglesXyz(-152273947);

		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				if (column > 0) {
					builder.append("\t");
				}

				float value = this.elements[row * 4 + column];
				if (Math.sqrt(value * value) < 9.999999747378752E-5D) {
					value = 0.0F;
				}

				builder.append(value);
			}

			builder.append("\n");
		}

		return builder.toString();
	}

	/**
	 * Same computation as transformedY.
	 */
	public float transformedYD(float x, float y, float z) {

		float result = x * this.elements[1] + y * this.elements[5] + z * this.elements[9] + this.elements[13];
		return result;
	}

	/**
	 * Same angle extraction as toEulerAnglesXyz, without the guard checks or wrapper.
	 */
	float[] toEulerAnglesB() {
		float[] angles = new float[3];
		double cos;
		if (this.elements[2] < 0.999D && this.elements[2] > -0.999D) {
			angles[1] = (float) (-Math.asin(this.elements[2]));
			cos = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(this.elements[6] / cos, this.elements[10] / cos);
			angles[2] = (float) Math.atan2(this.elements[1] / cos, this.elements[0] / cos);
		} else {

			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(this.elements[2], 0.0D);
			angles[2] = (float) Math.atan2(-this.elements[9], this.elements[5]);
		}

		return angles;
	}

	/**
	 * Same angles as toEulerAngles. A guard of 472754515 throws IllegalStateException, which is
	 * wrapped, in the main branch and in the fallback branch where entry 6 is negative.
	 */
	public float[] toEulerAnglesChecked(int guard) {
		try {
			float[] angles = new float[3];
			angles[0] = (float) (-Math.asin(this.elements[6]));
			if (Math.abs(Math.cos(angles[0])) > 0.005D) {
				if (guard == 472754515) {
					throw new IllegalStateException();
				}

				double m2 = this.elements[2];
				double m10 = this.elements[10];
				double m4 = this.elements[4];
				double m5 = this.elements[5];
				angles[1] = (float) Math.atan2(m2, m10);
				angles[2] = (float) Math.atan2(m4, m5);
			} else {
				double m1 = this.elements[1];
				double m0 = this.elements[0];
				if (this.elements[6] < 0.0F) {
					if (guard == 472754515) {
						throw new IllegalStateException();
					}

					angles[1] = (float) Math.atan2(m1, m0);
				} else {
					angles[1] = (float) (-Math.atan2(m1, m0));
				}

				angles[2] = 0.0F;
			}

			return angles;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ad(" + ')');
		}
	}

	/**
	 * Same computation as toEulerAngles.
	 */
	public float[] toEulerAnglesC() {
		float[] angles = new float[3];
		angles[0] = (float) (-Math.asin(this.elements[6]));
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			double m2 = this.elements[2];
			double m10 = this.elements[10];
			double m4 = this.elements[4];
			double m5 = this.elements[5];
			angles[1] = (float) Math.atan2(m2, m10);
			angles[2] = (float) Math.atan2(m4, m5);
		} else {
			double m1 = this.elements[1];
			double m0 = this.elements[0];
			if (this.elements[6] < 0.0F) {
				angles[1] = (float) Math.atan2(m1, m0);
			} else {
				angles[1] = (float) (-Math.atan2(m1, m0));
			}

			angles[2] = 0.0F;
		}

		return angles;
	}

	/**
	 * Same computation as toEulerAngles.
	 */
	public float[] toEulerAnglesD() {
		float[] angles = new float[3];
		angles[0] = (float) (-Math.asin(this.elements[6]));
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			double m2 = this.elements[2];
			double m10 = this.elements[10];
			double m4 = this.elements[4];
			double m5 = this.elements[5];
			angles[1] = (float) Math.atan2(m2, m10);
			angles[2] = (float) Math.atan2(m4, m5);
		} else {
			double m1 = this.elements[1];
			double m0 = this.elements[0];
			if (this.elements[6] < 0.0F) {
				angles[1] = (float) Math.atan2(m1, m0);
			} else {
				angles[1] = (float) (-Math.atan2(m1, m0));
			}

			angles[2] = 0.0F;
		}

		return angles;
	}

	/**
	 * Same computation as toEulerAngles.
	 */
	public float[] toEulerAnglesE() {
		float[] angles = new float[3];
		angles[0] = (float) (-Math.asin(this.elements[6]));
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			double m2 = this.elements[2];
			double m10 = this.elements[10];
			double m4 = this.elements[4];
			double m5 = this.elements[5];
			angles[1] = (float) Math.atan2(m2, m10);
			angles[2] = (float) Math.atan2(m4, m5);
		} else {
			double m1 = this.elements[1];
			double m0 = this.elements[0];
			if (this.elements[6] < 0.0F) {
				angles[1] = (float) Math.atan2(m1, m0);
			} else {
				angles[1] = (float) (-Math.atan2(m1, m0));
			}

			angles[2] = 0.0F;
		}

		return angles;
	}

	/**
	 * Same as setDiagonalScale, without the wrapper.
	 */
	public void setDiagonalW(float x, float y, float z, float w) {

		this.elements[0] = x;
		this.elements[1] = this.elements[2] = this.elements[3] = this.elements[4] = 0.0F;
		this.elements[5] = y;
		this.elements[6] = this.elements[7] = this.elements[8] = this.elements[9] = 0.0F;
		this.elements[10] = z;
		this.elements[11] = 0.0F;
		this.elements[12] = this.elements[13] = this.elements[14] = 0.0F;
		this.elements[15] = w;
	}

	/**
	 * Same identity fill as setIdentity.
	 */
	void loadIdentityB() {
		this.elements[0] = 1.0F;
		this.elements[1] = 0.0F;
		this.elements[2] = 0.0F;
		this.elements[3] = 0.0F;
		this.elements[4] = 0.0F;
		this.elements[5] = 1.0F;
		this.elements[6] = 0.0F;
		this.elements[7] = 0.0F;
		this.elements[8] = 0.0F;
		this.elements[9] = 0.0F;
		this.elements[10] = 1.0F;
		this.elements[11] = 0.0F;
		this.elements[12] = 0.0F;
		this.elements[13] = 0.0F;
		this.elements[14] = 0.0F;
		this.elements[15] = 1.0F;
	}

	/**
	 * Same test as equals, without wrapping failures.
	 */
	public boolean isSameAs(Object obj) {
		if (!(obj instanceof Matrix4)) {
			return false;
		} else {
			Matrix4 other = (Matrix4) obj;

			for (int i = 0; i < 16; ++i) {
				if (this.elements[i] != other.elements[i]) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Same as setZero, without the wrapper.
	 */
	public void clearAll() {
		this.elements[0] = 0.0F;
		this.elements[1] = 0.0F;
		this.elements[2] = 0.0F;
		this.elements[3] = 0.0F;
		this.elements[4] = 0.0F;
		this.elements[5] = 0.0F;
		this.elements[6] = 0.0F;
		this.elements[7] = 0.0F;
		this.elements[8] = 0.0F;
		this.elements[9] = 0.0F;
		this.elements[10] = 0.0F;
		this.elements[11] = 0.0F;
		this.elements[12] = 0.0F;
		this.elements[13] = 0.0F;
		this.elements[14] = 0.0F;
		this.elements[15] = 0.0F;
	}

	/**
	 * Same as setZero, without the wrapper.
	 */
	public void clearAllB() {
		this.elements[0] = 0.0F;
		this.elements[1] = 0.0F;
		this.elements[2] = 0.0F;
		this.elements[3] = 0.0F;
		this.elements[4] = 0.0F;
		this.elements[5] = 0.0F;
		this.elements[6] = 0.0F;
		this.elements[7] = 0.0F;
		this.elements[8] = 0.0F;
		this.elements[9] = 0.0F;
		this.elements[10] = 0.0F;
		this.elements[11] = 0.0F;
		this.elements[12] = 0.0F;
		this.elements[13] = 0.0F;
		this.elements[14] = 0.0F;
		this.elements[15] = 0.0F;
	}

	/**
	 * Same sixteen-value copy as set, with failures left unwrapped.
	 */
	public void copyFrom(Matrix4 other) {
		System.arraycopy(other.elements, 0, this.elements, 0, 16);
	}

	/**
	 * Same sixteen-value copy as set, with failures left unwrapped.
	 */
	public void copyFromB(Matrix4 other) {
		System.arraycopy(other.elements, 0, this.elements, 0, 16);
	}

	/**
	 * Overwrites this matrix from the stream. Compact input is six signed shorts (three angles,
	 * then a translation) turned into an affine transform; full input is sixteen floats. The
	 * caller must know which layout the stream holds, because the two consume different amounts.
	 */
	void readFromStream(ByteStream stream, boolean compact, byte guard) {
		try {
			if (compact) {
				// A guard of 69 or less throws before any short is read, so the stream position is
				// untouched.
				if (guard <= 69) {
					throw new IllegalStateException();
				}

				Transform affine = new Transform();
				affine.rotateX(SlotState.toAngle(stream.readShortSigned(-1863322819), -1385881134), -62247449);
				affine.rotateY(SlotState.toAngle(stream.readShortSigned(-1863322819), -1219361155), -660757449);
				affine.rotateZ(SlotState.toAngle(stream.readShortSigned(-1863322819), -1655504139), -2120399841);
				affine.translateGuarded(stream.readShortSigned(-1863322819), stream.readShortSigned(-1863322819), stream.readShortSigned(-1863322819), 798821609);
				this.setFromAffine(affine, -2081763328);
			} else {
				for (int i = 0; i < 16; ++i) {
					// In the full layout the same cutoff stops the loop before the first read,
					// leaving every entry and the stream unchanged.
					if (guard <= 69) {
						break;
					}

					this.elements[i] = stream.readFloat((byte) 82);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.az(" + ')');
		}
	}

	/**
	 * Same sixteen-value copy as set, with failures left unwrapped.
	 */
	public void copyFromC(Matrix4 other) {
		System.arraycopy(other.elements, 0, this.elements, 0, 16);
	}

	/**
	 * Same as setScale: uniform diagonal, translation cleared.
	 */
	public void setUniform(float scale) {
		this.setDiagonal(scale, scale, scale, 33924221);
	}

	/**
	 * Same as setScale: uniform diagonal, translation cleared.
	 */
	public void setUniformA(float scale) {
		this.setDiagonal(scale, scale, scale, -108568242);
	}

	/**
	 * Same as setScale: uniform diagonal, translation cleared.
	 */
	public void setUniformB(float scale) {
		this.setDiagonal(scale, scale, scale, 150173189);
	}

	/**
	 * Same result as setDiagonal, done inline.
	 */
	public void setScale3(float x, float y, float z) {
		this.setIdentity((byte) -104);
		this.elements[0] = x;
		this.elements[5] = y;
		this.elements[10] = z;
	}

	/**
	 * Same result as setDiagonal, done inline.
	 */
	public void setScale3B(float x, float y, float z) {
		this.setIdentity((byte) 19);
		this.elements[0] = x;
		this.elements[5] = y;
		this.elements[10] = z;
	}

	/**
	 * Same entry-by-entry addition as add, without the guard check or wrapper.
	 */
	public void addInPlace(Matrix4 other) {
		for (int i = 0; i < this.elements.length; ++i) {
			this.elements[i] += other.elements[i];
		}

	}

	/**
	 * Same entry-by-entry addition as add, without the guard check or wrapper.
	 */
	public void addInPlaceB(Matrix4 other) {
		for (int i = 0; i < this.elements.length; ++i) {
			this.elements[i] += other.elements[i];
		}

	}

	/**
	 * Same value as hashCode.
	 */
	public int hashElementsC() {
		return 31 + Arrays.hashCode(this.elements);
	}

	/**
	 * Same entry-by-entry addition as add, without the guard check or wrapper.
	 */
	public void addInPlaceC(Matrix4 other) {
		for (int i = 0; i < this.elements.length; ++i) {
			this.elements[i] += other.elements[i];
		}

	}

	/**
	 * Same product as multiplyBy: this is applied first and other second, and self-multiplication
	 * is correct.
	 */
	public void multiplyInPlace(Matrix4 other) {
		float r0 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + this.elements[2] * other.elements[8] + this.elements[3] * other.elements[12];
		float r1 = this.elements[0] * other.elements[1] + this.elements[1] * other.elements[5] + this.elements[2] * other.elements[9] + this.elements[3] * other.elements[13];
		float r2 = this.elements[0] * other.elements[2] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + this.elements[3] * other.elements[14];
		float r3 = this.elements[0] * other.elements[3] + this.elements[1] * other.elements[7] + this.elements[2] * other.elements[11] + this.elements[3] * other.elements[15];
		float r4 = this.elements[4] * other.elements[0] + this.elements[5] * other.elements[4] + this.elements[6] * other.elements[8] + this.elements[7] * other.elements[12];
		float r5 = this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9] + this.elements[7] * other.elements[13];
		float r6 = this.elements[4] * other.elements[2] + this.elements[5] * other.elements[6] + this.elements[6] * other.elements[10] + this.elements[7] * other.elements[14];
		float r7 = this.elements[4] * other.elements[3] + this.elements[5] * other.elements[7] + this.elements[6] * other.elements[11] + this.elements[7] * other.elements[15];
		float r8 = this.elements[8] * other.elements[0] + this.elements[9] * other.elements[4] + this.elements[10] * other.elements[8] + this.elements[11] * other.elements[12];
		float r9 = this.elements[8] * other.elements[1] + this.elements[9] * other.elements[5] + this.elements[10] * other.elements[9] + this.elements[11] * other.elements[13];
		float r10 = this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6] + this.elements[10] * other.elements[10] + this.elements[11] * other.elements[14];
		float r11 = this.elements[8] * other.elements[3] + this.elements[9] * other.elements[7] + this.elements[10] * other.elements[11] + this.elements[11] * other.elements[15];
		float r12 = this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4] + this.elements[14] * other.elements[8] + this.elements[15] * other.elements[12];
		float r13 = this.elements[12] * other.elements[1] + this.elements[13] * other.elements[5] + this.elements[14] * other.elements[9] + this.elements[15] * other.elements[13];
		float r14 = this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6] + this.elements[14] * other.elements[10] + this.elements[15] * other.elements[14];
		float r15 = this.elements[12] * other.elements[3] + this.elements[13] * other.elements[7] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];
		this.elements[0] = r0;
		this.elements[1] = r1;
		this.elements[2] = r2;
		this.elements[3] = r3;
		this.elements[4] = r4;
		this.elements[5] = r5;
		this.elements[6] = r6;
		this.elements[7] = r7;
		this.elements[8] = r8;
		this.elements[9] = r9;
		this.elements[10] = r10;
		this.elements[11] = r11;
		this.elements[12] = r12;
		this.elements[13] = r13;
		this.elements[14] = r14;
		this.elements[15] = r15;
	}

	/**
	 * Same product as multiplyBy: this is applied first and other second, and self-multiplication
	 * is correct.
	 */
	public void multiplyInPlaceB(Matrix4 other) {
		float r0 = this.elements[0] * other.elements[0] + this.elements[1] * other.elements[4] + this.elements[2] * other.elements[8] + this.elements[3] * other.elements[12];
		float r1 = this.elements[0] * other.elements[1] + this.elements[1] * other.elements[5] + this.elements[2] * other.elements[9] + this.elements[3] * other.elements[13];
		float r2 = this.elements[0] * other.elements[2] + this.elements[1] * other.elements[6] + this.elements[2] * other.elements[10] + this.elements[3] * other.elements[14];
		float r3 = this.elements[0] * other.elements[3] + this.elements[1] * other.elements[7] + this.elements[2] * other.elements[11] + this.elements[3] * other.elements[15];
		float r4 = this.elements[4] * other.elements[0] + this.elements[5] * other.elements[4] + this.elements[6] * other.elements[8] + this.elements[7] * other.elements[12];
		float r5 = this.elements[4] * other.elements[1] + this.elements[5] * other.elements[5] + this.elements[6] * other.elements[9] + this.elements[7] * other.elements[13];
		float r6 = this.elements[4] * other.elements[2] + this.elements[5] * other.elements[6] + this.elements[6] * other.elements[10] + this.elements[7] * other.elements[14];
		float r7 = this.elements[4] * other.elements[3] + this.elements[5] * other.elements[7] + this.elements[6] * other.elements[11] + this.elements[7] * other.elements[15];
		float r8 = this.elements[8] * other.elements[0] + this.elements[9] * other.elements[4] + this.elements[10] * other.elements[8] + this.elements[11] * other.elements[12];
		float r9 = this.elements[8] * other.elements[1] + this.elements[9] * other.elements[5] + this.elements[10] * other.elements[9] + this.elements[11] * other.elements[13];
		float r10 = this.elements[8] * other.elements[2] + this.elements[9] * other.elements[6] + this.elements[10] * other.elements[10] + this.elements[11] * other.elements[14];
		float r11 = this.elements[8] * other.elements[3] + this.elements[9] * other.elements[7] + this.elements[10] * other.elements[11] + this.elements[11] * other.elements[15];
		float r12 = this.elements[12] * other.elements[0] + this.elements[13] * other.elements[4] + this.elements[14] * other.elements[8] + this.elements[15] * other.elements[12];
		float r13 = this.elements[12] * other.elements[1] + this.elements[13] * other.elements[5] + this.elements[14] * other.elements[9] + this.elements[15] * other.elements[13];
		float r14 = this.elements[12] * other.elements[2] + this.elements[13] * other.elements[6] + this.elements[14] * other.elements[10] + this.elements[15] * other.elements[14];
		float r15 = this.elements[12] * other.elements[3] + this.elements[13] * other.elements[7] + this.elements[14] * other.elements[11] + this.elements[15] * other.elements[15];
		this.elements[0] = r0;
		this.elements[1] = r1;
		this.elements[2] = r2;
		this.elements[3] = r3;
		this.elements[4] = r4;
		this.elements[5] = r5;
		this.elements[6] = r6;
		this.elements[7] = r7;
		this.elements[8] = r8;
		this.elements[9] = r9;
		this.elements[10] = r10;
		this.elements[11] = r11;
		this.elements[12] = r12;
		this.elements[13] = r13;
		this.elements[14] = r14;
		this.elements[15] = r15;
	}

	/**
	 * Same nine-entry rotation write as setFromQuaternion. Translation and the bottom row are left
	 * as they were.
	 */
	public void setRotationFromQuaternion(BufferPool2 rotation) {
		float ww = rotation.w * rotation.w;
		float wx = rotation.x * rotation.w;
		float wy = rotation.w * rotation.y;
		float wz = rotation.w * rotation.z;
		float xx = rotation.x * rotation.x;
		float xy = rotation.x * rotation.y;
		float xz = rotation.z * rotation.x;
		float yy = rotation.y * rotation.y;
		float yz = rotation.z * rotation.y;
		float zz = rotation.z * rotation.z;
		this.elements[0] = ww + xx - zz - yy;
		this.elements[1] = xy + (xy + wz) + wz;
		this.elements[2] = xz - wy - wy + xz;
		this.elements[4] = xy + (xy - wz - wz);
		this.elements[5] = ww + yy - xx - zz;
		this.elements[6] = yz + (yz + wx) + wx;
		this.elements[8] = xz + (xz + wy) + wy;
		this.elements[9] = yz - wx - wx + yz;
		this.elements[10] = ww + zz - yy - xx;
	}

	/**
	 * Same nine-entry rotation write as setFromQuaternion. Translation and the bottom row are left
	 * as they were.
	 */
	public void setRotationFromQuaternionB(BufferPool2 rotation) {
		float ww = rotation.w * rotation.w;
		float wx = rotation.x * rotation.w;
		float wy = rotation.w * rotation.y;
		float wz = rotation.w * rotation.z;
		float xx = rotation.x * rotation.x;
		float xy = rotation.x * rotation.y;
		float xz = rotation.z * rotation.x;
		float yy = rotation.y * rotation.y;
		float yz = rotation.z * rotation.y;
		float zz = rotation.z * rotation.z;
		this.elements[0] = ww + xx - zz - yy;
		this.elements[1] = xy + (xy + wz) + wz;
		this.elements[2] = xz - wy - wy + xz;
		this.elements[4] = xy + (xy - wz - wz);
		this.elements[5] = ww + yy - xx - zz;
		this.elements[6] = yz + (yz + wx) + wx;
		this.elements[8] = xz + (xz + wy) + wy;
		this.elements[9] = yz - wx - wx + yz;
		this.elements[10] = ww + zz - yy - xx;
	}

	/**
	 * Same value as hashCode.
	 */
	public int hashElementsD() {
		return 31 + Arrays.hashCode(this.elements);
	}

	/**
	 * Same affine copy as setFromAffine, without the wrapper.
	 */
	public void setFromAffineA(Transform affine) {
		this.elements[0] = affine.m00;
		this.elements[1] = affine.m10;
		this.elements[2] = affine.m20;
		this.elements[3] = 0.0F;
		this.elements[4] = affine.m01;
		this.elements[5] = affine.m11;
		this.elements[6] = affine.m21;
		this.elements[7] = 0.0F;
		this.elements[8] = affine.m02;
		this.elements[9] = affine.m12;
		this.elements[10] = affine.m22;
		this.elements[11] = 0.0F;
		this.elements[12] = affine.m03;
		this.elements[13] = affine.m13;
		this.elements[14] = affine.m23;
		this.elements[15] = 1.0F;
	}

	/**
	 * Same affine copy as setFromAffine, without the wrapper.
	 */
	public void setFromAffineB(Transform affine) {
		this.elements[0] = affine.m00;
		this.elements[1] = affine.m10;
		this.elements[2] = affine.m20;
		this.elements[3] = 0.0F;
		this.elements[4] = affine.m01;
		this.elements[5] = affine.m11;
		this.elements[6] = affine.m21;
		this.elements[7] = 0.0F;
		this.elements[8] = affine.m02;
		this.elements[9] = affine.m12;
		this.elements[10] = affine.m22;
		this.elements[11] = 0.0F;
		this.elements[12] = affine.m03;
		this.elements[13] = affine.m13;
		this.elements[14] = affine.m23;
		this.elements[15] = 1.0F;
	}

	/**
	 * Same affine copy as setFromAffine, without the wrapper.
	 */
	public void setFromAffineC(Transform affine) {
		this.elements[0] = affine.m00;
		this.elements[1] = affine.m10;
		this.elements[2] = affine.m20;
		this.elements[3] = 0.0F;
		this.elements[4] = affine.m01;
		this.elements[5] = affine.m11;
		this.elements[6] = affine.m21;
		this.elements[7] = 0.0F;
		this.elements[8] = affine.m02;
		this.elements[9] = affine.m12;
		this.elements[10] = affine.m22;
		this.elements[11] = 0.0F;
		this.elements[12] = affine.m03;
		this.elements[13] = affine.m13;
		this.elements[14] = affine.m23;
		this.elements[15] = 1.0F;
	}

	/**
	 * Same 24-term expansion as determinant, without the wrapper.
	 */
	float determinantB() {
		return elements[3] * elements[5] * elements[8] * elements[14] + (elements[7] * elements[2] * elements[8] * elements[13] + (elements[5] * elements[2] * elements[11] * elements[12]
				+ (elements[12] * (elements[7] * elements[1] * elements[10]) + (elements[8] * (elements[6] * elements[1]) * elements[15] + (elements[13]
				* (elements[11] * (elements[6] * elements[0])) + (elements[15] * (elements[10] * (elements[5] * elements[0]))
				- elements[14] * (elements[11] * (elements[5] * elements[0])) - elements[6] * elements[0] * elements[9] * elements[15])
				+ elements[0] * elements[7] * elements[9] * elements[14] - elements[0] * elements[7] * elements[10] * elements[13]
				- elements[10] * (elements[1] * elements[4]) * elements[15] + elements[14] * (elements[4] * elements[1] * elements[11]))
				- elements[11] * (elements[1] * elements[6]) * elements[12] - elements[8] * (elements[1] * elements[7]) * elements[14])
				+ elements[15] * (elements[4] * elements[2] * elements[9]) - elements[13] * (elements[4] * elements[2] * elements[11])
				- elements[8] * (elements[5] * elements[2]) * elements[15])) - elements[9] * (elements[2] * elements[7]) * elements[12]
				- elements[3] * elements[4] * elements[9] * elements[14] + elements[4] * elements[3] * elements[10] * elements[13])
				- elements[10] * (elements[3] * elements[5]) * elements[12] - elements[13] * (elements[6] * elements[3] * elements[8])
				+ elements[12] * (elements[9] * (elements[3] * elements[6]));
	}

	/**
	 * Same 24-term expansion as determinant, without the wrapper.
	 */
	float determinantC() {
		return elements[3] * elements[5] * elements[8] * elements[14] + (elements[7] * elements[2] * elements[8] * elements[13] + (elements[5] * elements[2] * elements[11] * elements[12]
				+ (elements[12] * (elements[7] * elements[1] * elements[10]) + (elements[8] * (elements[6] * elements[1]) * elements[15] + (elements[13]
				* (elements[11] * (elements[6] * elements[0])) + (elements[15] * (elements[10] * (elements[5] * elements[0]))
				- elements[14] * (elements[11] * (elements[5] * elements[0])) - elements[6] * elements[0] * elements[9] * elements[15])
				+ elements[0] * elements[7] * elements[9] * elements[14] - elements[0] * elements[7] * elements[10] * elements[13]
				- elements[10] * (elements[1] * elements[4]) * elements[15] + elements[14] * (elements[4] * elements[1] * elements[11]))
				- elements[11] * (elements[1] * elements[6]) * elements[12] - elements[8] * (elements[1] * elements[7]) * elements[14])
				+ elements[15] * (elements[4] * elements[2] * elements[9]) - elements[13] * (elements[4] * elements[2] * elements[11])
				- elements[8] * (elements[5] * elements[2]) * elements[15])) - elements[9] * (elements[2] * elements[7]) * elements[12]
				- elements[3] * elements[4] * elements[9] * elements[14] + elements[4] * elements[3] * elements[10] * elements[13])
				- elements[10] * (elements[3] * elements[5]) * elements[12] - elements[13] * (elements[6] * elements[3] * elements[8])
				+ elements[12] * (elements[9] * (elements[3] * elements[6]));
	}

	/**
	 * Same 24-term expansion as determinant, without the wrapper.
	 */
	float determinantD() {
		return elements[3] * elements[5] * elements[8] * elements[14] + (elements[7] * elements[2] * elements[8] * elements[13] + (elements[5] * elements[2] * elements[11] * elements[12]
				+ (elements[12] * (elements[7] * elements[1] * elements[10]) + (elements[8] * (elements[6] * elements[1]) * elements[15] + (elements[13]
				* (elements[11] * (elements[6] * elements[0])) + (elements[15] * (elements[10] * (elements[5] * elements[0]))
				- elements[14] * (elements[11] * (elements[5] * elements[0])) - elements[6] * elements[0] * elements[9] * elements[15])
				+ elements[0] * elements[7] * elements[9] * elements[14] - elements[0] * elements[7] * elements[10] * elements[13]
				- elements[10] * (elements[1] * elements[4]) * elements[15] + elements[14] * (elements[4] * elements[1] * elements[11]))
				- elements[11] * (elements[1] * elements[6]) * elements[12] - elements[8] * (elements[1] * elements[7]) * elements[14])
				+ elements[15] * (elements[4] * elements[2] * elements[9]) - elements[13] * (elements[4] * elements[2] * elements[11])
				- elements[8] * (elements[5] * elements[2]) * elements[15])) - elements[9] * (elements[2] * elements[7]) * elements[12]
				- elements[3] * elements[4] * elements[9] * elements[14] + elements[4] * elements[3] * elements[10] * elements[13])
				- elements[10] * (elements[3] * elements[5]) * elements[12] - elements[13] * (elements[6] * elements[3] * elements[8])
				+ elements[12] * (elements[9] * (elements[3] * elements[6]));
	}

	/**
	 * Same 24-term expansion as determinant, without the wrapper.
	 */
	float determinantE() {
		return elements[3] * elements[5] * elements[8] * elements[14] + (elements[7] * elements[2] * elements[8] * elements[13] + (elements[5] * elements[2] * elements[11] * elements[12]
				+ (elements[12] * (elements[7] * elements[1] * elements[10]) + (elements[8] * (elements[6] * elements[1]) * elements[15] + (elements[13]
				* (elements[11] * (elements[6] * elements[0])) + (elements[15] * (elements[10] * (elements[5] * elements[0]))
				- elements[14] * (elements[11] * (elements[5] * elements[0])) - elements[6] * elements[0] * elements[9] * elements[15])
				+ elements[0] * elements[7] * elements[9] * elements[14] - elements[0] * elements[7] * elements[10] * elements[13]
				- elements[10] * (elements[1] * elements[4]) * elements[15] + elements[14] * (elements[4] * elements[1] * elements[11]))
				- elements[11] * (elements[1] * elements[6]) * elements[12] - elements[8] * (elements[1] * elements[7]) * elements[14])
				+ elements[15] * (elements[4] * elements[2] * elements[9]) - elements[13] * (elements[4] * elements[2] * elements[11])
				- elements[8] * (elements[5] * elements[2]) * elements[15])) - elements[9] * (elements[2] * elements[7]) * elements[12]
				- elements[3] * elements[4] * elements[9] * elements[14] + elements[4] * elements[3] * elements[10] * elements[13])
				- elements[10] * (elements[3] * elements[5]) * elements[12] - elements[13] * (elements[6] * elements[3] * elements[8])
				+ elements[12] * (elements[9] * (elements[3] * elements[6]));
	}

	/**
	 * Same affine copy as setFromAffine, without the wrapper.
	 */
	public void setFromAffineD(Transform affine) {
		this.elements[0] = affine.m00;
		this.elements[1] = affine.m10;
		this.elements[2] = affine.m20;
		this.elements[3] = 0.0F;
		this.elements[4] = affine.m01;
		this.elements[5] = affine.m11;
		this.elements[6] = affine.m21;
		this.elements[7] = 0.0F;
		this.elements[8] = affine.m02;
		this.elements[9] = affine.m12;
		this.elements[10] = affine.m22;
		this.elements[11] = 0.0F;
		this.elements[12] = affine.m03;
		this.elements[13] = affine.m13;
		this.elements[14] = affine.m23;
		this.elements[15] = 1.0F;
	}

	/**
	 * Same pool store as release, minus the guard check and wrapper.
	 */
	public void recycleAlt() {
		synchronized (pool) {
			if (poolCount * 2031211881 < -1557335651 * poolLimit - 1) {

				pool[2031211881 * (poolCount -= 1817441575) - 1] = this;
			}

		}
	}

	/**
	 * Extracts three angles keyed on entry 2: angles[1] = −asin(e2), then angles[0] and angles[2]
	 * come from atan2 over entries 6/10 and 1/0. A guard of −535027951 or less throws, wrapped,
	 * whenever entry 2 is below 0.999. Example: e2 = 0.5 gives angles[1] ≈ −0.5236 and a cosine ≈
	 * 0.866.
	 */
	float[] toEulerAnglesXyz(int guard) {
		try {
			float[] angles = new float[3];
			double cos;
			// Both bounds must hold for the main branch. A NaN entry fails both comparisons and
			// goes to the fallback.
			if (this.elements[2] < 0.999D) {
				if (guard <= -535027951) {
					throw new IllegalStateException();
				}

				if (this.elements[2] > -0.999D) {
					if (guard <= -535027951) {
						throw new IllegalStateException();
					}

					angles[1] = (float) (-Math.asin(this.elements[2]));
					cos = Math.cos(angles[1]);
					// Inside the ±0.999 range the cosine is positive, so dividing both atan2
					// arguments by it leaves the angle unchanged.
					angles[0] = (float) Math.atan2(this.elements[6] / cos, this.elements[10] / cos);
					angles[2] = (float) Math.atan2(this.elements[1] / cos, this.elements[0] / cos);
					return angles;
				}
			}

			// Fallback at or beyond ±0.999: angles[0] is 0, and atan2(e2, 0) gives ±π/2 by the
			// sign of entry 2. angles[2] takes the remaining rotation from entries 9 and 5.
			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(this.elements[2], 0.0D);
			angles[2] = (float) Math.atan2(-this.elements[9], this.elements[5]);
			return angles;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.ao(" + ')');
		}
	}

	/**
	 * Same as getColumnLengths, without the wrapper.
	 */
	public float[] getColumnLengthsB() {
		float[] lengths = new float[3];
		PooledItem column0 = new PooledItem(this.elements[0], this.elements[1], this.elements[2]);
		PooledItem column1 = new PooledItem(this.elements[4], this.elements[5], this.elements[6]);
		PooledItem column2 = new PooledItem(this.elements[8], this.elements[9], this.elements[10]);
		lengths[0] = column0.length((byte) 0);
		lengths[1] = column1.length((byte) 0);
		lengths[2] = column2.length((byte) 0);
		return lengths;
	}

	/**
	 * Returns only the first coordinate of the transform, without dividing by w.
	 */
	public float transformedX(float x, float y, float z) {

		float result = x * this.elements[0] + y * this.elements[4] + z * this.elements[8] + this.elements[12];
		return result;
	}

	/**
	 * Same computation as transformedX.
	 */
	public float transformedXCopy(float x, float y, float z) {

		float result = x * this.elements[0] + y * this.elements[4] + z * this.elements[8] + this.elements[12];
		return result;
	}

	/**
	 * Same angle extraction as toEulerAnglesXyz, without the guard checks or wrapper.
	 */
	float[] toEulerAnglesF() {
		float[] angles = new float[3];
		double cos;
		if (this.elements[2] < 0.999D && this.elements[2] > -0.999D) {
			angles[1] = (float) (-Math.asin(this.elements[2]));
			cos = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(this.elements[6] / cos, this.elements[10] / cos);
			angles[2] = (float) Math.atan2(this.elements[1] / cos, this.elements[0] / cos);
		} else {

			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(this.elements[2], 0.0D);
			angles[2] = (float) Math.atan2(-this.elements[9], this.elements[5]);
		}

		return angles;
	}

	/**
	 * Same entry-by-entry addition as add, without the guard check or wrapper.
	 */
	public void addInPlaceD(Matrix4 other) {
		for (int i = 0; i < this.elements.length; ++i) {
			this.elements[i] += other.elements[i];
		}

	}

	/**
	 * Same computation as transformedY.
	 */
	public float transformedYE(float x, float y, float z) {

		float result = x * this.elements[1] + y * this.elements[5] + z * this.elements[9] + this.elements[13];
		return result;
	}

	/**
	 * Same angle extraction as toEulerAnglesXyz, without the guard checks or wrapper.
	 */
	float[] toEulerAnglesG() {
		float[] angles = new float[3];
		double cos;
		if (this.elements[2] < 0.999D && this.elements[2] > -0.999D) {
			angles[1] = (float) (-Math.asin(this.elements[2]));
			cos = Math.cos(angles[1]);
			angles[0] = (float) Math.atan2(this.elements[6] / cos, this.elements[10] / cos);
			angles[2] = (float) Math.atan2(this.elements[1] / cos, this.elements[0] / cos);
		} else {

			angles[0] = 0.0F;
			angles[1] = (float) Math.atan2(this.elements[2], 0.0D);
			angles[2] = (float) Math.atan2(-this.elements[9], this.elements[5]);
		}

		return angles;
	}

	/**
	 * Same computation as transformedZ.
	 */
	public float transformedZB(float x, float y, float z) {

		float result = x * this.elements[2] + y * this.elements[6] + z * this.elements[10] + this.elements[14];
		return result;
	}

	/**
	 * Same sixteen-value copy as set, with failures left unwrapped.
	 */
	public void copyFromD(Matrix4 other) {
		System.arraycopy(other.elements, 0, this.elements, 0, 16);
	}

	/**
	 * Same computation as transformedZ, with failures wrapped.
	 */
	public float transformedZShort(float x, float y, float z, short guard) {
		try {
			float result = x * this.elements[2] + y * this.elements[6] + z * this.elements[10] + this.elements[14];
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qe.am(" + ')');
		}
	}

	/**
	 * Same as getColumnLengths, without the wrapper.
	 */
	public float[] getColumnLengthsC() {
		float[] lengths = new float[3];
		PooledItem column0 = new PooledItem(this.elements[0], this.elements[1], this.elements[2]);
		PooledItem column1 = new PooledItem(this.elements[4], this.elements[5], this.elements[6]);
		PooledItem column2 = new PooledItem(this.elements[8], this.elements[9], this.elements[10]);
		lengths[0] = column0.length((byte) 0);
		lengths[1] = column1.length((byte) 0);
		lengths[2] = column2.length((byte) 0);
		return lengths;
	}

	/**
	 * Same value as hashCode.
	 */
	public int hashElementsE() {
		return 31 + Arrays.hashCode(this.elements);
	}

	static {
		pool = new Matrix4[0];
		poolLimit = -1887750476;
		// The pool array that remains, and that release, recycle and recycleAlt lock on, has 100
		// slots.
		pool = new Matrix4[100];
		poolCount = 0;
		// Built only after the pool fields are set.
		IDENTITY = new Matrix4();
	}
}
