package unnamed;

/**
 * Bounding box of a model turned to one yaw angle: centre offset and half extents per axis.
 * Renderable keeps one per angle in a list through next. The fields hold encoded values; readers
 * multiply them by the factors Renderable uses (angle by 1086242221, offsetX by -999433467 and so
 * on), so each constructor argument is stored times the inverse of its factor.
 */
final class BoundingBox2 {
    int angle;
    int offsetX;
    int offsetY;
    int offsetZ;
    int halfWidth;
    int halfHeight;
    int halfDepth;
    BoundingBox2 next;

    BoundingBox2(int angle, int centerX, int centerY, int centerZ, int halfWidth, int halfHeight, int halfDepth) {
        this.angle = angle * -135287259;
        this.offsetX = centerX * 596490701;
        this.offsetY = centerY * -856880801;
        this.offsetZ = centerZ * -2133424663;
        this.halfWidth = halfWidth * 752550571;
        this.halfHeight = halfHeight * -930621897;
        this.halfDepth = halfDepth * -863966753;
    }
}
