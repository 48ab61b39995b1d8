package unnamed;

public class MapOrigin {

  final int id;
  final int type;
  final int rotation;

  static final int MAX_SIZE = 1536;
  static final String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";


  /**
   * A loc on a world-map tile: its id, type and rotation (MapRegionBase.readTile). Each value is
   * stored times its own constant, with int overflow wrapping, so the fields do not hold the raw
   * arguments.
   */
  MapOrigin(int id, int type, int rotation) {
    this.id = id * -1830696125;
    this.type = type * 2087588047;
    this.rotation = rotation * 2027784519;
  }
}
