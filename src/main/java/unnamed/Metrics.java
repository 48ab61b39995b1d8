/*
 * Declares eleven int-returning methods, three of which take one argument.
 */
package unnamed;

public interface Metrics {

	int readA();
	int applyValueB(int value);
	int readC(int value);
	int readD();
	int readE();
	int readF();
	int readG();
	int readH(byte value);
	int readI();
	int readJ();
	int readK();
}
