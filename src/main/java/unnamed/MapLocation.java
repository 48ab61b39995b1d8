/*
 * Models one 8 by 8 tile chunk of a 64 by 64 world-map area and reads it from byte streams. The
 * readHeader methods fill the location fields from a record whose first byte must equal the
 * decoded RenderConfig.MODE_FULL.mode. A readMapData method then sizes the tile arrays inherited
 * from MapRegionBase. It checks a format byte and four location bytes against regionX, regionY,
 * chunkX and chunkY, and passes 64 tiles to readTile. Every int field is stored times a constant
 * and is multiplied by another constant before use, and only those four fields decide equality and
 * hashing.
 */
package unnamed;

public class MapLocation extends MapRegionBase {

  /**
   * Header fields (see readHeaderFull), kept encoded like SceneObject's: plane (the lowest
   * plane, read as -432409417 * plane), gameX and gameY (the game square the chunk comes from,
   * read as -1971140289 * gameX and 1746108165 * gameY), bodyGroup and bodyFile (group and
   * file of the chunk's tile body in the geography archive, read as -1411211197 * bodyGroup and
   * -921447447 * bodyFile). gameChunkX and gameChunkY give the chunk's place in that square;
   * chunkX and chunkY its place in the area square regionX, regionY.
   */
  int plane;
  int gameX;
  int gameY;
  int bodyGroup;
  int bodyFile;
  int gameChunkY;
  int gameChunkX;
  int chunkX;
  int chunkY;

  /**
   * True when o is a MapLocation with the same four fields. It returns boxed Booleans that unbox to
   * the primitive result.
   */
  public boolean sameLocation(Object o) {
    if (!(o instanceof MapLocation)) {
      return Boolean.FALSE;
    }
    MapLocation localB = (MapLocation) o;
    if (localB.regionX * 780184599 == this.regionX * 780184599) {
      if (localB.regionY * -950004071 == -950004071 * this.regionY) {
        if (this.chunkX * -1757891955 == localB.chunkX * -1757891955) {
          if (this.chunkY * -797559619 == localB.chunkY * -797559619) {
            return Boolean.TRUE;
          }
        }
      }
    }
    return Boolean.FALSE;
  }

  /**
   * Returns the decoded gameChunkX; guard is not read.
   */
  int getDepth(byte guard) {
    return 925829211 * this.gameChunkX;
  }

  @Override
  void readMapData(ByteStream reader, byte guard) {
    try {
      // planeCount is decoded, capped at 4 and re-encoded, so at most four planes of overlays,
      // shapes, rotations and locs are allocated, while underlays always gets one plane. The
      // arrays are replaced before any byte is read, so a read that fails the checks still leaves
      // fresh empty arrays behind.
      this.planeCount = Math.min(this.planeCount * -171903861, 4) * -382676189;
      this.underlays = new short[1][64][64];
      this.overlays = new short[this.planeCount * -171903861][64][64];
      this.tileShapes = new byte[this.planeCount * -171903861][64][64];
      this.rotations = new byte[this.planeCount * -171903861][64][64];
      this.tileLocs = new MapOrigin[this.planeCount * -171903861][64][64][];
      // The format byte must match MapFormat.DEFAULT. With guard of -2 or more this returns quietly
      // instead of throwing.
      if (reader.readUByte((byte) -125) != MapFormat.DEFAULT.id * -1906777519) {
        if (guard >= -2) {
          return;
        }
        throw new IllegalStateException("");
      }
      // The four bytes are compared with the decoded regionX, regionY, chunkX and chunkY, so a
      // readHeader method must have filled those fields before this runs.
      int readRegionX = reader.readUByte((byte) -17);
      int readRegionY = reader.readUByte((byte) -49);
      int readOriginY = reader.readUByte((byte) -92);
      int readLayer = reader.readUByte((byte) -123);
      // Any guard of -2 or more returns or throws here, so tiles are read only when guard is below -2 and
      // all four header bytes match.
      if (780184599 * this.regionX == readRegionX) {
        if (guard >= -2) {
          return;
        }
        if (this.regionY * -950004071 == readRegionY && readOriginY == -1757891955 * this.chunkX) {
          if (guard >= -2) {
            throw new IllegalStateException();
          }
          if (this.chunkY * -797559619 == readLayer) {
            for (int x = 0; x < 8; x++) {
              if (guard >= -2) {
                throw new IllegalStateException();
              }
              for (int y = 0; y < 8; y++) {
                if (guard >= -2) {
                  throw new IllegalStateException();
                }
                // The 8 by 8 tiles are offset by chunkX and chunkY through scaled multipliers.
                this.readTile(x + this.chunkX * -1178233752, y + this.chunkY * -2085509656, reader, (byte) 50);
              }
            }
            return;
          }
          if (guard >= -2) {
            throw new IllegalStateException();
          }
        }
      }
      throw new IllegalStateException("");
    } catch (RuntimeException e) {
      // Any RuntimeException, including the mismatch throws above, leaves here wrapped by
      // ErrorWrapper.wrap.
      throw ErrorWrapper.wrap(e, "lz.ah(" + ')');
    }
  }

  @Override
  public int hashCode() {
    // Multiplication binds tighter than <<, and << tighter than |, so each decoded field is
    // shifted 8 bits more than the one before. Equal locations therefore hash alike. For regionX
    // 3, regionY 5, chunkX 1 and chunkY 2 the result is 3 | 1280 | 65536 | 33554432 = 33621251. A
    // field above 255 overlaps the next field's bits.
    return this.regionX * 780184599 | -950004071 * this.regionY << 8 | this.chunkX * -1757891955 << 16 | this.chunkY * -797559619 << 24;
  }

  int getLayer() {
    return -797559619 * this.chunkY;
  }

  public static int lookupBits(int key, byte guard) {
    try {
      // key & 16383 keeps the low 14 bits, so every key, negative ones too, maps into 0 to 16383;
      // for example, 16385 reads entry 1. guard is not read.
      return ErrorWrapper.lookupTable[key & 16383];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "lz.az(" + ')');
    }
  }

  /**
   * Returns the decoded gameChunkY; guard is not read.
   */
  int getWidthAt(int guard) {
    return gameChunkY * -873636975;
  }

  /**
   * Returns the decoded chunkX; guard is not read.
   */
  int getOriginYAt(int guard) {
    return -1757891955 * chunkX;
  }

  /**
   * Returns the decoded chunkY; guard is not read.
   */
  int getLayerAt(int guard) {
    return -797559619 * chunkY;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof MapLocation)) {
      return false;
    }
    final MapLocation other = (MapLocation) o;
    // plane, gameX, gameY, the game chunk fields and the body fields take no part in the
    // comparison.
    return other.regionX * 780184599 == this.regionX * 780184599 && other.regionY * -950004071 == -950004071 * this.regionY && this.chunkX * -1757891955 == other.chunkX * -1757891955 && this.chunkY * -797559619 == other.chunkY * -797559619;
  }

  /**
   * Runs the same test as equals.
   */
  public boolean sameLocationAlt(final Object o) {
    if (!(o instanceof MapLocation)) {
      return false;
    }
    final MapLocation other = (MapLocation)o;
    return other.regionX * 780184599 == this.regionX * 780184599 && other.regionY * -950004071 == -950004071 * this.regionY && this.chunkX* -1757891955 == other.chunkX * -1757891955 && this.chunkY * -797559619 == other.chunkY * -797559619;
  }

  MapLocation() {
  }

  @Override
  void readMapDataAlt(ByteStream reader) {
    this.planeCount = Math.min(this.planeCount * -171903861, 4) * -382676189;
    this.underlays = new short[1][64][64];
    this.overlays = new short[this.planeCount * -171903861][64][64];
    this.tileShapes = new byte[this.planeCount * -171903861][64][64];
    this.rotations = new byte[this.planeCount * -171903861][64][64];
    this.tileLocs = new MapOrigin[this.planeCount * -171903861][64][64][];
    // Unlike readMapData, there is no guard here, and a mismatch in the format byte or any of the
    // four location bytes throws.
    if (reader.readUByte((byte) -76) != MapFormat.DEFAULT.id * -1906777519) {
      throw new IllegalStateException("");
    }
    int readRegionX = reader.readUByte((byte) -7);
    int readRegionY = reader.readUByte((byte) -97);
    int readOriginY = reader.readUByte((byte) -109);
    int readLayer = reader.readUByte((byte) -111);
    if (780184599 * this.regionX == readRegionX && this.regionY * -950004071 == readRegionY && readOriginY == -1757891955 * this.chunkX && this.chunkY * -797559619 == readLayer) {
      // -1178233752 times the encoded chunkX equals 8 times the decoded chunkX modulo 2^32, and
      // -2085509656 does the same for chunkY. Chunk 3 across therefore writes columns 24 to 31 of
      // the 64-wide grid.
      for (int x = 0; x < 8; x++) {
        for (int y = 0; y < 8; y++) {
          this.readTile(x + -1178233752 * this.chunkX, y + this.chunkY * -2085509656, reader, (byte) 26);
        }
      }
      return;
    }
    throw new IllegalStateException("");
  }

  /**
   * Packs the fields the same way hashCode does; packedKeyScaled, packedKeyMixed, packedKeyCopy
   * and packedKeySecondCopy below return the identical value.
   */
  public int packedKey() {
    return this.regionX * 780184599 | -950004071 * this.regionY << 8 | -1757891955 * this.chunkX << 16 | this.chunkY * -797559619 << 24;
  }

  public int packedKeyScaled() {
    return this.regionX * 780184599 | -950004071 * this.regionY << 8 | -1757891955 * this.chunkX << 16 | this.chunkY * -797559619 << 24;
  }

  public int packedKeyMixed() {
    return this.regionX * 780184599 | -950004071 * this.regionY << 8 | -1757891955 * this.chunkX << 16 | this.chunkY * -797559619 << 24;
  }

  public int packedKeyCopy() {
    return this.regionX * 780184599 | -950004071 * this.regionY << 8 | -1757891955 * this.chunkX << 16 | this.chunkY * -797559619 << 24;
  }

  public int packedKeySecondCopy() {
    return this.regionX * 780184599 | -950004071 * this.regionY << 8 | -1757891955 * this.chunkX << 16 | this.chunkY * -797559619 << 24;
  }

  /**
   * After the mode byte the record reads plane and planeCount bytes, gameX and gameY shorts,
   * gameChunkX and gameChunkY bytes, regionX and regionY shorts, chunkX and chunkY bytes, then
   * bodyGroup and bodyFile ints. Each value is multiplied by its field's storing constant before
   * it is stored.
   */
  void readHeader(ByteStream reader) {
    if (reader.readUByte((byte) -14) != RenderConfig.MODE_FULL.mode * -112446325) {
      throw new IllegalStateException("");
    }

    this.plane = reader.readUByte((byte) -103) * 378480903;
    this.planeCount = reader.readUByte((byte) -26) * -382676189;
    this.gameX = reader.readUShort((byte) 103) * 1171498687;
    this.gameY = reader.readUShort((byte) 56) * -2049018419;
    this.gameChunkX = reader.readUByte((byte) -60) * -642324525;
    this.gameChunkY = reader.readUByte((byte) -51) * 1048888689;
    this.regionX = reader.readUShort((byte) 103) * -475837529;
    this.regionY = reader.readUShort((byte) 71) * -1696080471;
    this.chunkX = reader.readUByte((byte) -80) * -1232117691;
    this.chunkY = reader.readUByte((byte) -80) * 904947349;
    this.bodyGroup = reader.readInt((short) 1354040211) * 73313387;
    this.bodyFile = reader.readInt((short) -1391162508) * 781202521;
  }

  /**
   * Reads the same layout as readHeader and uses the same storing constants.
   */
  void readHeaderAlt(ByteStream reader) {
    if (reader.readUByte((byte) -7) != RenderConfig.MODE_FULL.mode * -112446325) {
      throw new IllegalStateException("");
    }

    this.plane = reader.readUByte((byte) -100) * 378480903;
    this.planeCount = reader.readUByte((byte) -124) * -382676189;
    this.gameX = reader.readUShort((byte) 32) * 1171498687;
    this.gameY = reader.readUShort((byte) 8) * -2049018419;
    this.gameChunkX = reader.readUByte((byte) -64) * -642324525;
    this.gameChunkY = reader.readUByte((byte) -121) * 1048888689;
    this.regionX = reader.readUShort((byte) 118) * -475837529;
    this.regionY = reader.readUShort((byte) 119) * -1696080471;
    this.chunkX = reader.readUByte((byte) -16) * -1232117691;
    this.chunkY = reader.readUByte((byte) 14) * 904947349;
    this.bodyGroup = reader.readInt((short) -553513902) * 73313387;
    this.bodyFile = reader.readInt((short) -1724874000) * 781202521;
  }

  /**
   * Returns the decoded gameChunkX, the same value as getDepth.
   */
  int getDepthUnscaled() {
    return gameChunkX * 925829211;
  }

  /**
   * Returns the decoded gameChunkY, the same value as getWidthAt.
   */
  int getWidth() {
    return gameChunkY * -873636975;
  }

  /**
   * getOriginY and getOriginYAlt both return the decoded chunkX.
   */
  int getOriginY() {
    return -1757891955 * chunkX;
  }

  int getOriginYAlt() {
    return -1757891955 * chunkX;
  }

  /**
   * Returns the decoded chunkY, as getLayer and getLayerAt do.
   */
  int getLayerRaw() {
    return -797559619 * chunkY;
  }

  /**
   * Same layout as readHeader. A mismatch throws IllegalStateException whatever the guard, which the
   * scene readers catch to skip the location.
   */
  void readHeaderFull(ByteStream reader, final short guard) {
    try {
      // guard only picks which exception constructor runs, and both branches throw.
      if (reader.readUByte((byte)(-87)) != RenderConfig.MODE_FULL.mode * -112446325) {
        if (guard <= 255) {
          throw new IllegalStateException();
        }
        throw new IllegalStateException("");
      }

      this.plane = reader.readUByte((byte)(-35)) * 378480903;
      this.planeCount = reader.readUByte((byte)(-99)) * -382676189;
      this.gameX = reader.readUShort((byte)26) * 1171498687;
      this.gameY = reader.readUShort((byte)116) * -2049018419;
      this.gameChunkX = reader.readUByte((byte)(-98)) * -642324525;
      this.gameChunkY = reader.readUByte((byte)(-51)) * 1048888689;
      this.regionX = reader.readUShort((byte)116) * -475837529;
      this.regionY = reader.readUShort((byte)108) * -1696080471;
      this.chunkX = reader.readUByte((byte)(-46)) * -1232117691;
      this.chunkY = reader.readUByte((byte)(-87)) * 904947349;
      this.bodyGroup = reader.readInt((short) 930291906) * 73313387;
      this.bodyFile = reader.readInt((short) -1396095986) * 781202521;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "lz.ay(" + ')');
    }
  }

  /**
   * Drains RequestWorker.completedQueue. Each pass removes the first request while holding the
   * lock on pendingQueue, then releases that lock before passing the request's cache, its key cast
   * to int and its data to the registry's onBlockData with false. It returns on the first null
   * poll, so an empty queue returns at once. The argument is not read.
   */
  public static void processQueue(int ignored) {
    try {
      while (true) {
        PendingRequest request;

        synchronized (RequestWorker.pendingQueue) {
          request = (PendingRequest) RequestWorker.completedQueue.pollFirst();
        }

        if (null == request) {
          return;
        }

        request.registry.onBlockData(request.cache, (int) request.key, request.data, false, (byte) -61);
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "lz.az(" + ')');
    }
  }

  /**
   * Does the same work as readMapDataAlt, folding the four location checks into one negated
   * condition that throws before any tile is read.
   */
  @Override
  void readMapDataV3(ByteStream reader) {
    this.planeCount = Math.min(this.planeCount * -171903861, 4) * -382676189;
    this.underlays = new short[1][64][64];
    this.overlays = new short[this.planeCount * -171903861][64][64];
    this.tileShapes = new byte[this.planeCount * -171903861][64][64];
    this.rotations = new byte[this.planeCount * -171903861][64][64];
    this.tileLocs = new MapOrigin[this.planeCount * -171903861][64][64][];
    if (reader.readUByte((byte) -114) != MapFormat.DEFAULT.id * -1906777519) {
      throw new IllegalStateException("");
    }
    final int readRegionX = reader.readUByte((byte) -27);
    final int readRegionY = reader.readUByte((byte) -24);
    final int readOriginY = reader.readUByte((byte) -17);
    final int readLayer = reader.readUByte((byte) -49);
    if (780184599 * this.regionX != readRegionX || this.regionY * -950004071 != readRegionY || this.chunkX * -1757891955 != readOriginY || this.chunkY * -797559619 != readLayer) {
      throw new IllegalStateException("");
    }
    // i walks columns and j walks rows, with the same chunk offsets as readMapDataAlt.
    for (int i = 0; i < 8; ++i) {
      for (int j = 0; j < 8; ++j) {
        this.readTile(-1178233752 * this.chunkX + i, j + this.chunkY * -2085509656, reader, (byte) 42);
      }
    }
  }
}
