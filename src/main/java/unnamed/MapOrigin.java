package unnamed;

public class MapOrigin {

  final int originX;
  final int originY;
  final int originZ;

  static final int MAX_SIZE = 1536;
  static final String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";


  /**
   * Each coordinate is stored times its own constant, with int overflow wrapping, so the fields do
   * not hold the raw arguments.
   */
  MapOrigin(int originX, int originY, int originZ) {
    this.originX = originX * -1830696125;
    this.originY = originY * 2087588047;
    this.originZ = originZ * 2027784519;
  }
}
