package unnamed;

/**
 * Something the camera can follow: a position in scene units (x, y) and a plane. readC and the
 * copies readD, readE, readF and readG give x; readB and readI, readJ, readK give y; readH and
 * readA give the plane.
 */
public interface Positionable {
    int readA();

    int readB(int unused);

    int readC(int unused);

    int readD();

    int readE();

    int readF();

    int readG();

    int readH(byte unused);

    int readI();

    int readJ();

    int readK();
}
