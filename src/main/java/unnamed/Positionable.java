package unnamed;

/**
 * Something the camera can follow: a position in scene units (x, y) and a plane. getX and the
 * copies getXAlt, getXThird, getXFourth and getXFifth give x; getY and getYAlt, getYThird and
 * getYFourth give y; getPlane and getPlaneAlt give the plane.
 */
public interface Positionable {
    int getPlaneAlt();

    int getY(int unused);

    int getX(int unused);

    int getXAlt();

    int getXThird();

    int getXFourth();

    int getXFifth();

    int getPlane(byte unused);

    int getYAlt();

    int getYThird();

    int getYFourth();
}
