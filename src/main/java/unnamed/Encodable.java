/*
 * Declares two accessors that each return an int code, one taking a byte.
 */
package unnamed;

public interface Encodable {

	int getCodeFor(byte b);

	public abstract int getCode();
}
