package unnamed;

/**
 * A 3D vector of floats, taken from a shared pool and given back with release. The pool size is
 * kept scaled (read as -311402611 * poolSize); users take from the pool under its lock.
 */
public class PooledItem {

	static PooledItem[] pool = new PooledItem[100];
	static int poolSize = 0;

	/** Unit vectors along x and y, used as fixed axes; never changed. */
	static final PooledItem IDENTITY = new PooledItem(1.0F, 0.0F, 0.0F);
	static final PooledItem ORIGIN = new PooledItem(0.0F, 1.0F, 0.0F);

	float x;
	float y;
	float z;

	PooledItem() {
	}

	PooledItem(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	PooledItem(PooledItem other) {
		this.copyFrom(other, (byte) 0);
	}

	/** Gives the vector back to the pool; a full pool lets it go. */
	void release(byte guard) {
		synchronized (pool) {
			if (-311402611 * poolSize < pool.length) {
				pool[-311402611 * poolSize] = this;
				poolSize += -1109132475;
			}
		}
	}

	void reset(byte guard) {
		this.x = 0.0F;
		this.y = 0.0F;
		this.z = 0.0F;
	}

	void set(float x, float y, float z, int guard) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	void setVector(int x, int y, int z, int guard) {
		this.set(x, y, z, guard);
	}

	void copyFrom(PooledItem other, byte guard) {
		this.set(other.x, other.y, other.z, 0);
	}

	void set(PooledItem other, byte guard) {
		this.copyFrom(other, guard);
	}

	/** Adds other to this vector. */
	void multiply(PooledItem other, int guard) {
		this.x += other.x;
		this.y += other.y;
		this.z += other.z;
	}

	/** Subtracts other from this vector. */
	void combine(PooledItem other, int guard) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	/** Replaces this vector by its cross product with other (this x other). */
	void subtract(PooledItem other, int guard) {
		float cx = this.y * other.z - this.z * other.y;
		float cy = this.z * other.x - this.x * other.z;
		float cz = this.x * other.y - this.y * other.x;
		this.set(cx, cy, cz, guard);
	}

	void scale(float factor, int guard) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	float dot(PooledItem other, int guard) {
		return this.x * other.x + this.y * other.y + this.z * other.z;
	}

	float length(byte guard) {
		return (float) Math.sqrt((double) (this.x * this.x + this.y * this.y + this.z * this.z));
	}

	/** Scales the vector to length 1; a zero vector stays zero. */
	void apply(int guard) {
		float length = this.length((byte) 0);
		if (length != 0.0F) {
			this.scale(1.0F / length, guard);
		}
	}

	boolean matches(PooledItem other, byte guard) {
		return this.x == other.x && this.y == other.y && this.z == other.z;
	}

	public String toString() {
		return this.x + ", " + this.y + ", " + this.z;
	}
}
