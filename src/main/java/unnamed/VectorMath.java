/*
 * Holds a hierarchy of 4x4 joint matrices read from a ByteStream, with lazily filled caches of
 * derived matrices and per-joint vectors. Each joint's bound matrix is the joint times the
 * parent's bound matrix at the same index, and its local matrix is the inverse of that. A root
 * transform combines with the parent chain into a composed matrix, kept fresh by dirty flags. The
 * root setters mark those flags, and the getters rebuild on the next read. The class also has
 * static helpers for remapping a tile coordinate under rotation and for comparing and sorting
 * Vector2 entries by a chosen column.
 */
package unnamed;

public class VectorMath {
	/**
	 * Transform for this instance, replaced through the root setters, which also mark both caches
	 * stale.
	 */
	Matrix4 root;
	public VectorMath parent;
	/**
	 * Cached product of root and the parent's composed matrix, only valid while dirtyComposed is
	 * false.
	 */
	Matrix4 composed;
	/**
	 * Joints as read by the constructor; the length comes from the count argument, not from
	 * jointCount.
	 */
	final Matrix4[] joints;
	/**
	 * Lazily built joint-times-parent matrices, one slot per joint; a null slot means not yet
	 * computed.
	 */
	Matrix4[] boundJoints;
	/**
	 * Lazily built inverses of the boundJoints entries, filled on first request per index.
	 */
	Matrix4[] localJoints;
	/**
	 * Three floats read after each joint in the stream, stored per joint index.
	 */
	float[][] offsets;
	/**
	 * Set by every root setter and cleared once composed has been recomputed.
	 */
	boolean dirtyComposed;
	static long seed;
	boolean dirtyResult;
	/**
	 * One shared matrix, not one per joint: once built, it is returned for any index until
	 * dirtyResult is set again.
	 */
	Matrix4 result;
	/**
	 * Per-joint values taken from elements 12 to 14 of each joint, filled in place by the rebuild
	 * methods.
	 */
	float[][] positions;
	float[][] rotations;
	public final int jointCount;
	static int instanceCount;
	static final int DEFAULT_LIMIT = 15;
	/**
	 * Per-joint arrays returned by toEulerAnglesChecked on each joint's inverse; the rows
	 * allocated here are replaced.
	 */
	float[][] worldMatrices;

	/**
	 * Shares the boundJoints cache with getOffsetJoint and the other lazy getters, so whichever is
	 * called first fills the slot for all.
	 */
	Matrix4 getBoundJoint(int i) {
		if (null == boundJoints[i]) {
			boundJoints[i] = new Matrix4(getJoint(i, (byte) 72));
			if (null != parent) {
				boundJoints[i].multiplyBy(parent.getOffsetJoint(i, -1929865192), 1178667793);
			} else {
				boundJoints[i].multiplyBy(Matrix4.IDENTITY, 1178667793);
			}
		}

		return boundJoints[i];
	}

	/**
	 * Rebuilds the three per-joint arrays from the current joints; the constructor calls it so the
	 * getters have data right after loading.
	 */
	void rebuildBindPose(int guard) {
		try {
			worldMatrices = new float[joints.length][3];
			positions = new float[joints.length][3];
			rotations = new float[joints.length][3];
			// A pooled scratch matrix is used so that inverting never changes the joint itself; it
			// goes back to the pool after the loop.
			Matrix4 scratch = MapRegionBase.acquireFromPool(2048894951);

			for (int index = 0; index < joints.length; ++index) {
				Matrix4 joint = this.getJoint(index, (byte) 64);
				scratch.set(joint, (byte) 108);
				scratch.invert((short) -22358);
				// The joint's inverse is turned into angle values, so each row describes the
				// inverted joint rather than the joint.
				this.worldMatrices[index] = scratch.toEulerAnglesChecked(-1599317304);
				this.positions[index][0] = joint.elements[12];
				this.positions[index][1] = joint.elements[13];
				this.positions[index][2] = joint.elements[14];
				// The column lengths come from the joint itself, not from the inverted copy.
				this.rotations[index] = joint.getColumnLengths(1982534628);
			}

			// Returns the scratch to the pool; it must not be used after this point.
			scratch.release(1651578534);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ay(" + ')');
		}
	}

	Matrix4 getJoint(int i, byte guard) {
		try {
			return joints[i];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ah(" + ')');
		}
	}

	/**
	 * Recomputes composed only when dirty, recursing up the parent chain, so a deep hierarchy
	 * costs one pass per stale level.
	 */
	Matrix4 getComposed(int guard) {
		try {
			if (this.dirtyComposed) {
				if (guard >= 787504179) {
					throw new IllegalStateException();
				}

				this.composed.set(this.getRoot((byte) 68), (byte) 110);
				if (this.parent != null) {
					if (guard >= 787504179) {
						throw new IllegalStateException();
					}

					// The parent's composed matrix is resolved first, so its own pending root
					// change is applied before being combined here.
					this.composed.multiplyBy(this.parent.getComposed(-350110709), 1178667793);
				}

				// Only this instance's flag is cleared, and a child's composed matrix stays cached
				// until the child's own flag is set.
				this.dirtyComposed = false;
			}

			return this.composed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ae(" + ')');
		}
	}

	/**
	 * Same lazy recompute as getComposed, without the guard check or error wrapping.
	 */
	Matrix4 resolveComposedPose() {
		if (this.dirtyComposed) {
			this.composed.set(this.getRoot((byte) 112), (byte) 111);
			if (this.parent != null) {
				this.composed.multiplyBy(this.parent.getComposed(-271860), 1178667793);
			}

			this.dirtyComposed = false;
		}

		return this.composed;
	}

	/**
	 * Copies the transform into root instead of keeping the reference, and marks both composed and
	 * result as stale.
	 */
	void setRootTransform(Matrix4 transform, int guard) {
		try {
			this.root.set(transform, (byte) 68);
			this.dirtyComposed = true;
			this.dirtyResult = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ad(" + ')');
		}
	}

	Matrix4 getRoot(byte guard) {
		try {
			return this.root;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.an(" + ')');
		}
	}

	float[] getWorldMatrix(int index, int guard) {
		try {
			return this.worldMatrices[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.at(" + ')');
		}
	}

	/**
	 * Builds result from the local joint at index times the composed matrix. Both inputs are
	 * resolved lazily, so the call may rebuild the parent chain and the local inverse.
	 */
	public Matrix4 getBlendedJoint(int index, int guard) {
		try {
			if (this.dirtyResult) {
				if (guard != 370449324) {
					throw new IllegalStateException();
				}

				// Reading the local joint can fill both localJoints and boundJoints for this index
				// as a side effect.
				this.result.set(this.getLocalJointAt(index, -1015358600), (byte) 62);
				this.result.multiplyBy(this.getComposed(-950874663), 1178667793);
				this.dirtyResult = false;
			}

			return this.result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ax(" + ')');
		}
	}

	Matrix4 resolveComposedCopy() {
		if (this.dirtyComposed) {
			this.composed.set(this.getRoot((byte) 81), (byte) 111);
			if (this.parent != null) {
				this.composed.multiplyBy(this.parent.getComposed(357684256), 1178667793);
			}

			this.dirtyComposed = false;
		}

		return this.composed;
	}

	/**
	 * Same cache and result as getLocalJointAt: the inverse of the bound matrix, computed once per
	 * index.
	 */
	Matrix4 getLocalJoint(int index) {
		if (null == this.localJoints[index]) {
			this.localJoints[index] = new Matrix4(this.getOffsetJoint(index, -1883961877));
			this.localJoints[index].invert((short) -3438);
		}

		return this.localJoints[index];
	}

	float[] getRotation(int index, int guard) {
		try {
			return this.rotations[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.au(" + ')');
		}
	}

	/**
	 * Same lazy fill of boundJoints as getOffsetJoint.
	 */
	Matrix4 getSkinnedJoint(int i) {
		if (null == boundJoints[i]) {
			boundJoints[i] = new Matrix4(getJoint(i, (byte) 48));
			if (null != parent) {
				boundJoints[i].multiplyBy(parent.getOffsetJoint(i, -2027053607), 1178667793);
			} else {
				boundJoints[i].multiplyBy(Matrix4.IDENTITY, 1178667793);
			}
		}

		return boundJoints[i];
	}

	/**
	 * Same rebuild as rebuildBindPose, without error wrapping.
	 */
	void rebuildPoseCache() {
		worldMatrices = new float[joints.length][3];
		positions = new float[joints.length][3];
		rotations = new float[joints.length][3];
		Matrix4 scratch = MapRegionBase.acquireFromPool(1571673646);

		for (int index = 0; index < joints.length; ++index) {
			Matrix4 joint = this.getJoint(index, (byte) -74);
			scratch.set(joint, (byte) 80);
			scratch.invert((short) -27870);
			this.worldMatrices[index] = scratch.toEulerAnglesChecked(-1422879376);
			this.positions[index][0] = joint.elements[12];
			this.positions[index][1] = joint.elements[13];
			this.positions[index][2] = joint.elements[14];
			this.rotations[index] = joint.getColumnLengths(1843736714);
		}

		scratch.release(-387230943);
	}

	/**
	 * Same rebuild as rebuildBindPose, without error wrapping.
	 */
	void rebuildRestPose() {
		worldMatrices = new float[joints.length][3];
		positions = new float[joints.length][3];
		rotations = new float[joints.length][3];
		Matrix4 scratch = MapRegionBase.acquireFromPool(1992610363);

		for (int index = 0; index < joints.length; ++index) {
			Matrix4 joint = this.getJoint(index, (byte) -77);
			scratch.set(joint, (byte) 112);
			scratch.invert((short) -13825);
			this.worldMatrices[index] = scratch.toEulerAnglesChecked(1158277741);
			this.positions[index][0] = joint.elements[12];
			this.positions[index][1] = joint.elements[13];
			this.positions[index][2] = joint.elements[14];
			this.rotations[index] = joint.getColumnLengths(2030821422);
		}

		scratch.release(393976268);
	}

	float[] getPosition(int index, int guard) {
		try {
			return this.positions[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ac(" + ')');
		}
	}

	/**
	 * Returns the live root matrix, so changing it directly skips the dirty flags.
	 */
	Matrix4 getRootJoint() {
		return this.root;
	}

	/**
	 * Same lazy fill of boundJoints as getOffsetJoint.
	 */
	Matrix4 getAttachedJoint(int i) {
		if (null == this.boundJoints[i]) {
			this.boundJoints[i] = new Matrix4(this.getJoint(i, (byte) -57));
			if (null != this.parent) {
				this.boundJoints[i].multiplyBy(this.parent.getOffsetJoint(i, -1840967793), 1178667793);
			} else {
				this.boundJoints[i].multiplyBy(Matrix4.IDENTITY, 1178667793);
			}
		}

		return this.boundJoints[i];
	}

	/**
	 * Same lazy fill of boundJoints as getOffsetJoint.
	 */
	Matrix4 getPosedJoint(int i) {
		if (null == boundJoints[i]) {
			boundJoints[i] = new Matrix4(getJoint(i, (byte) -11));
			if (null != parent) {
				boundJoints[i].multiplyBy(parent.getOffsetJoint(i, -1736874321), 1178667793);
			} else {
				boundJoints[i].multiplyBy(Matrix4.IDENTITY, 1178667793);
			}
		}

		return boundJoints[i];
	}

	/**
	 * Direct array read without error wrapping; an out-of-range index throws
	 * ArrayIndexOutOfBoundsException unwrapped.
	 */
	Matrix4 getJointRaw(int i) {
		return joints[i];
	}

	/**
	 * Same lazy fill of boundJoints as getOffsetJoint.
	 */
	Matrix4 getLinkedJoint(int i) {
		if (null == boundJoints[i]) {
			boundJoints[i] = new Matrix4(getJoint(i, (byte) -43));
			if (null != parent) {
				boundJoints[i].multiplyBy(parent.getOffsetJoint(i, -1901458758), 1178667793);
			} else {
				boundJoints[i].multiplyBy(Matrix4.IDENTITY, 1178667793);
			}
		}

		return boundJoints[i];
	}

	/**
	 * Same inverse cache as getLocalJointAt.
	 */
	Matrix4 getLocalJointCopy(int i) {
		if (null == localJoints[i]) {
			localJoints[i] = new Matrix4(getOffsetJoint(i, -1744361276));
			localJoints[i].invert((short) -7991);
		}

		return localJoints[i];
	}

	/**
	 * Same inverse cache as getLocalJointAt.
	 */
	Matrix4 getLocalJointAlt(int i) {
		if (null == localJoints[i]) {
			localJoints[i] = new Matrix4(getOffsetJoint(i, -1714499788));
			localJoints[i].invert((short) -17742);
		}

		return localJoints[i];
	}

	/**
	 * Same rebuild as rebuildBindPose, without error wrapping.
	 */
	void rebuildWorldPose() {
		worldMatrices = new float[joints.length][3];
		positions = new float[joints.length][3];
		rotations = new float[joints.length][3];
		Matrix4 scratch = MapRegionBase.acquireFromPool(1908942250);

		for (int index = 0; index < joints.length; ++index) {
			Matrix4 joint = this.getJoint(index, (byte) 9);
			scratch.set(joint, (byte) 59);
			scratch.invert((short) -31521);
			this.worldMatrices[index] = scratch.toEulerAnglesChecked(-1046629851);
			this.positions[index][0] = joint.elements[12];
			this.positions[index][1] = joint.elements[13];
			this.positions[index][2] = joint.elements[14];
			this.rotations[index] = joint.getColumnLengths(2144317207);
		}

		scratch.release(-366931820);
	}

	/**
	 * Same as setRootTransform, without error wrapping.
	 */
	void applyRootTransform(Matrix4 transform) {
		this.root.set(transform, (byte) 73);
		this.dirtyComposed = true;
		this.dirtyResult = true;
	}

	/**
	 * The stream must hold, for each of count joints, a matrix in the form Matrix4(stream,
	 * readExtra) expects, followed by three floats.
	 */
	public VectorMath(int count, ByteStream stream, boolean readExtra) {
		try {
			this.root = new Matrix4();
			this.dirtyComposed = true;
			this.composed = new Matrix4();
			this.dirtyResult = true;
			this.result = new Matrix4();
			// jointCount is read from the stream before the joints and is not used to size any
			// array here.
			this.jointCount = stream.readShortSigned(-1863322819) * 1786297531;
			this.joints = new Matrix4[count];
			this.boundJoints = new Matrix4[this.joints.length];
			this.localJoints = new Matrix4[this.joints.length];
			this.offsets = new float[this.joints.length][3];

			for (int index = 0; index < this.joints.length; ++index) {
				// Stream order per joint is the matrix and then its three offset floats, so any
				// change must keep this read order.
				this.joints[index] = new Matrix4(stream, readExtra);
				this.offsets[index][0] = stream.readFloat((byte) 38);
				this.offsets[index][1] = stream.readFloat((byte) 18);
				this.offsets[index][2] = stream.readFloat((byte) 55);
			}

			// Called last because it reads every joints slot, which must all be filled by the loop
			// above.
			this.rebuildBindPose(2110556102);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.<init>(" + ')');
		}
	}

	/**
	 * Same as setRootTransform, without error wrapping.
	 */
	void attachRoot(Matrix4 transform) {
		this.root.set(transform, (byte) 116);
		this.dirtyComposed = true;
		this.dirtyResult = true;
	}

	/**
	 * Same as setRootTransform, without error wrapping.
	 */
	void appendRoot(Matrix4 transform) {
		this.root.set(transform, (byte) 57);
		this.dirtyComposed = true;
		this.dirtyResult = true;
	}

	/**
	 * Same as setRootTransform, without error wrapping.
	 */
	void prependRoot(Matrix4 transform) {
		this.root.set(transform, (byte) 42);
		this.dirtyComposed = true;
		this.dirtyResult = true;
	}

	/**
	 * Same lazy recompute as getComposed, without the guard check.
	 */
	Matrix4 resolveComposedTransform() {
		if (this.dirtyComposed) {
			this.composed.set(this.getRoot((byte) 6), (byte) 71);
			if (this.parent != null) {
				this.composed.multiplyBy(this.parent.getComposed(-668371151), 1178667793);
			}

			this.dirtyComposed = false;
		}

		return this.composed;
	}

	/**
	 * Same lazy recompute as getComposed, without the guard check.
	 */
	Matrix4 resolveComposedMatrix() {
		if (this.dirtyComposed) {
			this.composed.set(this.getRoot((byte) 57), (byte) 13);
			if (this.parent != null) {
				this.composed.multiplyBy(this.parent.getComposed(84807399), 1178667793);
			}

			this.dirtyComposed = false;
		}

		return this.composed;
	}

	/**
	 * Inverts a copy of the bound matrix, so the boundJoints entry itself is left unchanged.
	 */
	Matrix4 getLocalJointAt(int index, int guard) {
		try {
			if (null == this.localJoints[index]) {
				this.localJoints[index] = new Matrix4(this.getOffsetJoint(index, -2146983541));
				this.localJoints[index].invert((short) -10791);
			}

			return this.localJoints[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ao(" + ')');
		}
	}

	/**
	 * Maps a coordinate under a quarter-turn rotation. Rotations 0 and 1 pass x or y through, and
	 * rotations 2 and 3 mirror within a span of 7 less the footprint size.
	 */
	public static int rotateTileIndex(int x, int y, int rotation, int width, int height, int flags, byte guard) {
		try {
			// odd flag swaps the footprint dimensions
			if (1 == (flags & 1)) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				int swap = width;
				width = height;
				height = swap;
			}

			// Only the low two bits count, so 5 acts like 1 and -1 acts like 3.
			rotation &= 3;
			if (0 == rotation) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				return x;
			} else if (rotation == 1) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				return y;
			} else if (2 == rotation) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				// Example: x=2, width=3 gives 7-2-2=3.
				return 7 - x - (width - 1);
			} else {
				// Example: flags=1, width=3, height=1, y=4 swaps height to 3 and gives 7-4-2=1.
				return 7 - y - (height - 1);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ay(" + ')');
		}
	}

	/**
	 * Same lazy result build as getBlendedJoint, without the guard check.
	 */
	public Matrix4 getOutputJoint(int i) {
		if (dirtyResult) {
			result.set(getLocalJointAt(i, -242385926), (byte) 29);
			result.multiplyBy(getComposed(-432472923), 1178667793);
			dirtyResult = false;
		}

		return result;
	}

	/**
	 * Same lazy result build as getBlendedJoint, without the guard check.
	 */
	public Matrix4 getOutputJointAlt(int index) {
		if (this.dirtyResult) {
			this.result.set(this.getLocalJointAt(index, -1296773781), (byte) 63);
			this.result.multiplyBy(this.getComposed(226493223), 1178667793);
			this.dirtyResult = false;
		}

		return this.result;
	}

	/**
	 * Direct reads of the per-joint arrays, valid only after a rebuild method has run.
	 */
	float[] getWorldMatrixRow(int index) {
		return this.worldMatrices[index];
	}

	float[] getWorldMatrixAlt(int index) {
		return this.worldMatrices[index];
	}

	float[] getPositionAt(int index) {
		return this.positions[index];
	}

	float[] getPositionAlt(int index) {
		return this.positions[index];
	}

	float[] getRotationAt(int index) {
		return this.rotations[index];
	}

	float[] getRotationAlt(int index) {
		return this.rotations[index];
	}

	/**
	 * Does nothing when Vector2.entries is null; an empty array passes the range 0 to -1.
	 */
	static void sortEntries(int column, boolean ascending, int secondColumn, boolean secondAscending, int guard) {
		try {
			if (null != Vector2.entries) {
				if (guard >= 192623572) {
					throw new IllegalStateException();
				}

				// Sorts the whole array by column first and secondColumn as a tie-breaker, each
				// with its own direction.
				PacketType.sortRange(0, Vector2.entries.length - 1, column, ascending, secondColumn, secondAscending, 1013551658);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ao(" + ')');
		}
	}

	/**
	 * Returns a negative, zero or positive difference for the chosen column. Columns 4 to 7 are
	 * boolean flags where an entry with the flag ranks after one without it, and any other column
	 * compares priority.
	 */
	static int compareEntries(Vector2 first, Vector2 second, int column, boolean ascending, int guard) {
		try {
			if (column == 1) {
				if (guard != -1376899254) {
					throw new IllegalStateException();
				}

				int firstRank = first.rank * -785393975;
				int secondRank = second.rank * -785393975;
				if (!ascending) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					// A rank of -1 is raised to 2001 when descending. For example, ranks -1 and 50
					// give 2001-50=1951, so the missing rank compares high.
					if (-1 == firstRank) {
						if (guard != -1376899254) {
							throw new IllegalStateException();
						}

						firstRank = 2001;
					}

					if (-1 == secondRank) {
						if (guard != -1376899254) {
							throw new IllegalStateException();
						}

						secondRank = 2001;
					}
				}

				return firstRank - secondRank;
			} else if (column == 2) {
				if (guard != -1376899254) {
					throw new IllegalStateException();
				}

				// Plain subtraction of the two levels, so equal levels give 0.
				return first.level * -419021337 - second.level * -419021337;
			} else if (column == 3) {
				if (guard != -1376899254) {
					throw new IllegalStateException();
				}

				// A name equal to "-" is ordered apart from real names; two such names compare
				// equal.
				if (first.name.equals("-")) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					if (second.name.equals("-")) {
						return 0;
					}

					if (ascending) {
						if (guard != -1376899254) {
							throw new IllegalStateException();
						}

						return -1;
					}

					return 1;
				}

				if (second.name.equals("-")) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					if (ascending) {
						if (guard != -1376899254) {
							throw new IllegalStateException();
						}

						return 1;
					}

					return -1;
				}

				// String.compareTo is case-sensitive and compares by character code.
				return first.name.compareTo(second.name);
			} else if (4 == column) {
				if (guard != -1376899254) {
					throw new IllegalStateException();
				}

				int order;
				// Both flagged or both unflagged gives 0; only the first flagged gives 1, and only
				// the second flagged gives -1.
				if (first.hasQuestItemFlag((byte) -76)) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					order = second.hasQuestItemFlag((byte) -26) ? 0 : 1;
				} else if (second.hasQuestItemFlag((byte) -38)) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					order = -1;
				} else {
					order = 0;
				}

				return order;
			} else if (5 == column) {
				int order;
				if (first.isDisabledAt(848046499)) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					if (second.isDisabledAt(1037756531)) {
						if (guard != -1376899254) {
							throw new IllegalStateException();
						}

						order = 0;
					} else {
						order = 1;
					}
				} else if (second.isDisabledAt(-684172988)) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					order = -1;
				} else {
					order = 0;
				}

				return order;
			} else if (column == 6) {
				if (guard != -1376899254) {
					throw new IllegalStateException();
				}

				int order;
				if (first.hasGammaFlag(-726478743)) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					order = second.hasGammaFlag(-726478743) ? 0 : 1;
				} else if (second.hasGammaFlag(-726478743)) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					order = -1;
				} else {
					order = 0;
				}

				return order;
			} else if (column == 7) {
				if (guard != -1376899254) {
					throw new IllegalStateException();
				}

				int order;
				if (first.hasAlphaFlag(-646232155)) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					if (second.hasAlphaFlag(-646232155)) {
						if (guard != -1376899254) {
							throw new IllegalStateException();
						}

						order = 0;
					} else {
						order = 1;
					}
				} else if (second.hasAlphaFlag(-646232155)) {
					if (guard != -1376899254) {
						throw new IllegalStateException();
					}

					order = -1;
				} else {
					order = 0;
				}

				return order;
			} else {
				// Fallback for any column not matched above, including 0 and negatives.
				return first.priority * -32054383 - second.priority * -32054383;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.ae(" + ')');
		}
	}

	/**
	 * Builds and caches the bound matrix for index i as a copy of the joint times the parent's
	 * bound matrix at the same index, so the parent must have at least i+1 joints.
	 */
	Matrix4 getOffsetJoint(int i, int guard) {
		try {
			if (null == this.boundJoints[i]) {
				if (guard >= -1671109183) {
					throw new IllegalStateException();
				}

				this.boundJoints[i] = new Matrix4(this.getJoint(i, (byte) 64));
				if (null != this.parent) {
					if (guard >= -1671109183) {
						throw new IllegalStateException();
					}

					// Recursing through the parent's getOffsetJoint fills the parent's cache too,
					// so each level is built at most once per index.
					this.boundJoints[i].multiplyBy(this.parent.getOffsetJoint(i, -1676388957), 1178667793);
				} else {
					// Multiplying by IDENTITY with no parent keeps the entry equal to the joint
					// while still following the same path.
					this.boundJoints[i].multiplyBy(Matrix4.IDENTITY, 1178667793);
				}
			}

			return this.boundJoints[i];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fc.az(" + ')');
		}
	}

}
