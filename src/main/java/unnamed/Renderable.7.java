package unnamed;

/**
 * Model with vertex and face arrays plus transforms that act on vertices in place. Every transform
 * ends with clearBounds so cached bounds are rebuilt before the next draw.
 */
public class Renderable extends EntityBase {

	/**
	 * Scratch buffers filled per vertex by the projection methods. They are static, so they must
	 * be at least vertexCount long and only one model can be projected at a time.
	 */
	static int[] screenX;
	static int[] screenY;
	static int[] vertexDepth;
	static float[] vertexScale;
	static int[] cameraX;
	static int[] cameraY;
	static int[] cameraZ;
	static byte[] faceShading;
	static byte[] scratchBytes;
	static int[] scratchInts;
	static Renderable sharedModel;
	static Resource firstResource;
	static Resource secondResource;
	static Resource thirdResource;

	static boolean perspectiveCorrect = false;

	// Transform origin, reset before each animation frame is applied
	static int centerX;
	static int centerY;
	static int centerZ;

	static int[] sinTable;
	static int[] cosTable;
	public int vertexCount = 0;
	public int faceCount = 0;
	public byte lightAmbient;
	public byte priority = 0;
	public byte animFlag;

	int boundState;

	int radius;

	int extent;
	public int boundingSize;


	BoundingBox2 bounds;

	public boolean forceFlat;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColor;
	int[] faceAlpha;
	int[] faceType;

	byte[] faceColorIndex;
	byte[] faceAlpha2;

	byte[] faceAltIndex;
	short[] faceTexture;

	int[] altVertexA;
	int[] altVertexB;
	int[] altVertexC;

	int[][] vertexGroups;
	int[][] alphaGroups;

	/**
	 * Rotates about the X axis. Products are shifted right by 16, so table entries act as values
	 * scaled by 65536; an entry of 65536 stands for 1.0.
	 */
	public void rotateAroundX(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int v = 0; v < vertexCount; v++) {
			// newY is held in a temporary so the Z update on the next line still reads the old Y.
			int newY = vertexY[v] * cos - vertexZ[v] * sin >> 16;
			vertexZ[v] = vertexY[v] * sin + vertexZ[v] * cos >> 16;
			vertexY[v] = newY;
		}
		clearBounds();
	}

	public void translate(int offsetX, int offsetY, int offsetZ) {
		for (int v = 0; v < vertexCount; v++) {
			vertexX[v] += offsetX;
			vertexY[v] += offsetY;
			vertexZ[v] += offsetZ;
		}
		clearBounds();
	}

	/**
	 * Negating X and Z with Y kept turns the model 180 degrees about the vertical axis.
	 */
	public void negate() {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] = -vertexX[i];
			vertexZ[i] = -vertexZ[i];
		}
		clearBounds();
	}

	/**
	 * Maps (x, z) to (z, -x); for example x=10, z=0 becomes x=0, z=-10.
	 */
	public void rotate90() {
		for (int i = 0; i < vertexCount; i++) {
			int oldX = vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -oldX;
		}
		clearBounds();
	}

	public void rotateQuarter() {
		for (int i = 0; i < vertexCount; i++) {
			int oldX = vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -oldX;
		}
		clearBounds();
	}

	/**
	 * Maps (x, z) to (-z, x), the inverse of rotate90; for example x=10, z=0 becomes x=0, z=10.
	 */
	public void rotate270() {
		for (int i = 0; i < vertexCount; i++) {
			int oldZ = vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -oldZ;
		}
		clearBounds();
	}

	/**
	 * 128 is the unit scale: 128 keeps a coordinate, 256 doubles it and 64 halves it. Integer
	 * division truncates toward zero, so 3 * 64 / 128 gives 1.
	 */
	public void scale(int scaleX, int scaleY, int scaleZ) {
		for (int v = 0; v < vertexCount; v++) {
			vertexX[v] = vertexX[v] * scaleX / 128;
			vertexY[v] = vertexY[v] * scaleY / 128;
			vertexZ[v] = vertexZ[v] * scaleZ / 128;
		}
		clearBounds();
	}

	public void resize(int scaleX, int scaleY, int scaleZ) {
		for (int v = 0; v < vertexCount; v++) {
			vertexX[v] = vertexX[v] * scaleX / 401830213;
			vertexY[v] = vertexY[v] * scaleY / -815116440;
			vertexZ[v] = vertexZ[v] * scaleZ / -1025871372;
		}
		clearBounds();
	}

	/**
	 * Applies labelled frame data only when sub data 11 is present, and texture brightness only
	 * when the animator has alpha frames.
	 */
	public void animate(FrameContext animator, int frameId) {
		Checksum config = animator.checksum;
		if (config.getSubDataFor((byte) 11) != null) {
			config.getSubDataFor((byte) 11).prepare(animator, frameId, (byte) 1);
			applyFrameLabels(config.getSubDataFor((byte) 11),
					animator.getSlot(-636705817));
		}
		if (animator.hasAlphaFrames(-1967924794)) {
			applyTextureBrightness(animator, frameId);
		}
		clearBounds();
	}

	/**
	 * No-op for models without vertex groups or when frameId is -1.
	 */
	public void applyFrame(ModelLoader frame, int frameId) {
		if (vertexGroups == null) {
			return;
		}

		if (frameId == -1) {
			return;
		}

		FrameData anim = frame.entries[frameId];
		Checksum config = anim.config;

		centerX = 0;
		centerY = 0;
		centerZ = 0;

		// Group transforms are applied in entry order. Each one starts from the result of the one
		// before, so the order matters.
		for (int i = 0; i < anim.count; ++i) {
			int index = anim.sourceIndices[i];
			transformGroup(config.values[index], config.valueTables[index], anim.mainValues[i],
					anim.secondaryValues[i], anim.tertiaryValues[i]);
		}

		clearBounds();
	}

	/**
	 * Walks the linked list of groups from bounds. Returns null when no group matches.
	 */
	BoundingBox2 findGroup(int id) {
		for (BoundingBox2 group = bounds; group != null; group = group.next) {
			if (group.groupId * 1086242221 == id) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Culls against the bounding sphere, optionally tests the pointer for picking, then projects
	 * every vertex and draws the faces.
	 */
	void projectAndDraw(int rotation, int sinPitch, int cosPitch, int sinYaw, int cosYaw, int worldX, int worldY, int worldZ, long uid) {
		if (boundState != 1) {
			computeCylinderBounds();
		}

		computeBounds(rotation);

		// Rotates the model origin by camera yaw and then pitch to get its view-space depth.
		int z = cosYaw * worldZ - sinYaw * worldX >> 16;
		int depth = worldY * sinPitch + z * cosPitch >> 16;
		int radius = (this.radius) * cosPitch >> 16;
		int depthPlusRadius = depth + radius;
		// Draws only if some part of the sphere lies beyond depth 50 and the centre lies inside
		// the far plane.
		if (depthPlusRadius > 50 && depth < RenderDistance.getFarPlane()) {
			int x = sinYaw * worldZ + cosYaw * worldX >> 16;
			// Screen bounds are divided by the farthest depth (depth + radius). The sphere is
			// rejected only when even this extent lies fully outside a clip edge.
			int minX = (x - (this.radius)) * ViewportMath.getZoom();
			if (minX / depthPlusRadius >= ViewportMath.getClipRight()) {
				return;
			}

			int maxX = (x + (this.radius)) * ViewportMath.getZoom();
			if (maxX / depthPlusRadius <= ViewportMath.getClipLeft()) {
				return;
			}

			int y = worldY * cosPitch - z * sinPitch >> 16;
			int extentOffset = ((this.radius)) * sinPitch >> 16;
			int maxY = (y + (extentOffset + ((this.extent) * cosPitch >> 16))) * ViewportMath.getZoom();
			if (maxY / depthPlusRadius <= ViewportMath.getClipTop()) {
				return;
			}

			int minY = (y - (extentOffset + ((height * -1363658001) * cosPitch >> 16))) * ViewportMath.getZoom();
			if (minY / depthPlusRadius >= ViewportMath.getClipBottom()) {
				return;
			}

			int nearOffset = radius + ((height * -1363658001) * sinPitch >> 16);
			boolean clipped = false;
			boolean nearClipped = false;
			// Set when the nearest part of the model comes within 50 of the camera. It is passed
			// on through useAltBuffer to projectVertex.
			if (depth - nearOffset <= 50) {
				nearClipped = true;
			}

			boolean useAltBuffer = nearClipped || faceTexture != null;
			int mouseX = EntityManager.getLocalIndex(585853899);
			int mouseY = (ViewMatrix.mouseY) * 1688319745;
			boolean hovered = LoginState.isViewportHovered(68278695);
			// A uid of 0, or one with bit 16 set, is never pickable.
			boolean pickable = 0L != uid;
			if (pickable) {
				pickable = (int) (uid >>> 16 & 1L) == 0;
			}

			boolean picked = false;
			if (pickable && hovered) {
				boolean intersects = false;
				if (perspectiveCorrect) {
					if (!LoginState.isViewportHovered(384011801)) {
						intersects = false;
					} else {
						// Builds the pick ray for this camera before the box test reads its
						// fields.
						ItemListener.computePickRay(sinPitch, cosPitch, sinYaw, cosYaw, (byte) -84);
						BoundingBox2 box = this.getBoundingBox(rotation);
						int boxX = worldX + box.offsetX * -999433467;
						int boxY = box.offsetY * -1443786081 + worldY;
						int boxZ = -1400987047 * box.offsetZ + worldZ;
						int sizeX = -1660098557 * box.extentX;
						int sizeY = box.extentY * -816988281;
						int sizeZ = box.extentZ * 1447957023;

						int deltaX = ViewMatrix.rayCenterX * -1882311153 - boxX;
						int deltaY = -1458099025 * SymbolChecker.rayCenterY - boxY;
						int deltaZ = GameState.rayCenterZ * 875404857 - boxZ;

						// Separating-axis test between the pick ray and the bounding box
						if (Math.abs(deltaX) > sizeX + RegionLoader.rayAbsDirX * 1399333337) {
							intersects = false;
						} else if (Math.abs(deltaY) > sizeY + -242649963 * TimeComparator.rayAbsDirY) {
							intersects = false;
						} else if (Math.abs(deltaZ) > sizeZ + ActorComparator.rayAbsDirZ * -2006159767) {
							intersects = false;
						} else if (Math.abs(-1791953063 * ValueAdapter.rayDirY * deltaZ - -300118987 * CollisionMap2.rayDirZ * deltaY)
								> ActorComparator.rayAbsDirZ * -2006159767 * sizeY + sizeZ * (-242649963 * TimeComparator.rayAbsDirY)) {
							intersects = false;
						} else if (Math.abs(-300118987 * CollisionMap2.rayDirZ * deltaX - ViewMatrix.rayDirX * 1552819489 * deltaZ)
								> sizeZ * (1399333337 * RegionLoader.rayAbsDirX) + -2006159767 * ActorComparator.rayAbsDirZ * sizeX) {
							intersects = false;
						} else if (Math.abs(ViewMatrix.rayDirX * 1552819489 * deltaY - deltaX * (-1791953063 * ValueAdapter.rayDirY))
								> sizeX * (-242649963 * TimeComparator.rayAbsDirY) + RegionLoader.rayAbsDirX * 1399333337 * sizeY) {
							intersects = false;
						} else {
							intersects = true;
						}
					}
				} else {
					// Depth is clamped to at least 50 so the nearer divisor can never be zero or
					// tiny.
					int topXDepth = depth - radius;
					if (topXDepth <= 50) {
						topXDepth = 50;
					}

					int p1x;
					int p2x;
					// The sign of the centre picks which edge is divided by the near depth and
					// which by the far depth, so the rectangle covers the sphere's widest screen
					// extent on both sides.
					if (x > 0) {
						p1x = minX / depthPlusRadius;
						p2x = maxX / topXDepth;
					} else {
						p2x = maxX / depthPlusRadius;
						p1x = minX / topXDepth;
					}

					int p1y;
					int p2y;
					if (y > 0) {
						p1y = minY / depthPlusRadius;
						p2y = maxY / topXDepth;
					} else {
						p2y = maxY / depthPlusRadius;
						p1y = minY / topXDepth;
					}

					// The pointer position is made relative to the viewport centre to match the
					// projected coordinates.
					int mx = mouseX - ViewportMath.getCenterX();
					int my = mouseY - ViewportMath.getCenterY();
					if (mx > p1x && mx < p2x && my > p1y && my < p2y) {
						intersects = true;
					}

				}

				if (intersects) {
					// With forceFlat, the uid is appended to pickedUids right away: the count is
					// advanced first, then the slot before it is written. Otherwise the hit goes
					// to drawFaces as picked.
					if (forceFlat) {
						ViewMatrix.pickedUids[(ViewMatrix.pickedCount += 667211495) * -1009263401 - 1] = uid;
					} else {
						picked = true;
					}
				}
			}

			int originX = ViewportMath.getCenterX();
			int originY = ViewportMath.getCenterY();
			int sinRot = 0;
			int cosRot = 0;
			if (rotation != 0) {
				sinRot = sinTable[rotation];
				cosRot = cosTable[rotation];
			}

			for (int i = 0; i < this.vertexCount; ++i) {
				int vx = vertexX[i];
				int vy = vertexY[i];
				int vz = vertexZ[i];
				// The model's own rotation turns it about its origin before the world offset is
				// added. Camera yaw and then pitch follow.
				if (rotation != 0) {
					int tempX = vz * sinRot + vx * cosRot >> 16;
					vz = vz * cosRot - vx * sinRot >> 16;
					vx = tempX;
				}

				vx += worldX;
				vy += worldY;
				vz += worldZ;
				int rx = vz * sinYaw + vx * cosYaw >> 16;
				int rz = vz * cosYaw - vx * sinYaw >> 16;
				clipped |= projectVertex(i, rx, vy * cosPitch - rz * sinPitch >> 16, vy * sinPitch + rz * cosPitch >> 16,
						depth, originX, originY, useAltBuffer);
			}

			// Any exception from drawing is caught and dropped, so only this model's faces are
			// skipped and the caller continues.
			try {
				drawFaces(clipped, picked, forceFlat, uid);
			} catch (Exception e) {
			}

		}
	}

	Renderable() {
		boundingSize = 0;
		forceFlat = false;
	}

	/**
	 * Array fields are copied by reference, so transforming the copy's vertices also changes the
	 * template's. radius, extent, bounds and boundState are not copied; they start at defaults and
	 * are recomputed lazily.
	 */
	Renderable(Renderable template) {
		boundingSize = 0;
		forceFlat = false;
		vertexCount = template.vertexCount;
		faceCount = template.faceCount;
		boundingSize = template.boundingSize;
		vertexX = template.vertexX;
		vertexY = template.vertexY;
		vertexZ = template.vertexZ;
		faceVertexA = template.faceVertexA;
		faceVertexB = template.faceVertexB;
		faceVertexC = template.faceVertexC;
		faceColor = template.faceColor;
		faceAlpha = template.faceAlpha;
		faceType = template.faceType;
		faceColorIndex = template.faceColorIndex;
		faceAlpha2 = template.faceAlpha2;
		faceAltIndex = template.faceAltIndex;
		faceTexture = template.faceTexture;
		priority = template.priority;
		altVertexA = template.altVertexA;
		altVertexB = template.altVertexB;
		altVertexC = template.altVertexC;
		vertexGroups = template.vertexGroups;
		alphaGroups = template.alphaGroups;
		forceFlat = template.forceFlat;
	}

	/**
	 * Replaces the vertex and face arrays with zeroed ones of the given sizes. The alt arrays are
	 * only allocated when altCount is positive; otherwise they are left as they were.
	 */
	void allocate(int vertexCount, int faceCount, int altCount) {
		vertexX = new int[vertexCount];
		vertexY = new int[vertexCount];
		vertexZ = new int[vertexCount];
		faceVertexA = new int[faceCount];
		faceVertexB = new int[faceCount];
		faceVertexC = new int[faceCount];
		faceColor = new int[faceCount];
		faceAlpha = new int[faceCount];
		faceType = new int[faceCount];
		if (altCount > 0) {
			altVertexA = new int[altCount];
			altVertexB = new int[altCount];
			altVertexC = new int[altCount];
		}
	}

	/**
	 * Projects with rotations about Z, then X, then Y, then translation, then camera pitch. The
	 * bounding radius is computed first unless boundState is already 2.
	 */
	public final void projectFaceFlat(int rotX, int rotY, int rotZ, int pitch, int offsetX, int offsetY, int offsetZ) {
		if (this.boundState != 2) {
			this.computeRadiusLazy();
		}

		int originX = ViewportMath.getCenterX();
		int originY = ViewportMath.getCenterY();
		int sinX = sinTable[rotX];
		int cosX = cosTable[rotX];
		int sinY = sinTable[rotY];
		int cosY = cosTable[rotY];
		int sinZ = sinTable[rotZ];
		int cosZ = cosTable[rotZ];
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		// Depth of the offset point, subtracted below so vertexDepth is relative to the model's
		// origin.
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for (int v = 0; this.vertexCount > v; ++v) {
			int x = this.vertexX[v];
			int y = this.vertexY[v];
			int z = this.vertexZ[v];
			int tmp;
			if (rotZ != 0) {
				tmp = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = tmp;
			}

			if (rotX != 0) {
				tmp = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = tmp;
			}

			if (rotY != 0) {
				tmp = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = tmp;
			}

			x += offsetX;
			y += offsetY;
			z += offsetZ;
			tmp = y * cosPitch - z * sinPitch >> 16;
			int depth = y * sinPitch + z * cosPitch >> 16;
			y = tmp;
			// Screen position divides by each vertex's own depth, which must be nonzero.
			Renderable.vertexDepth[v] = depth - depthOffset;
			Renderable.screenX[v] = originX + x * ViewportMath.getZoom() / depth;
			Renderable.screenY[v] = originY + y * ViewportMath.getZoom() / depth;
			Renderable.vertexScale[v] = DepthUtil.toFloatDepth(depth, -1825463054);
			// Camera-space coordinates are only stored for textured models, so cameraX/Y/Z hold
			// stale values for untextured ones.
			if (this.faceTexture != null) {
				Renderable.cameraX[v] = x;
				Renderable.cameraY[v] = y;
				Renderable.cameraZ[v] = depth;
			}
		}

		try {
			this.drawFaces(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	/**
	 * Same projection as projectFaceFlat.
	 */
	public final void projectFaceGouraud(int rotX, int rotY, int rotZ, int pitch, int offsetX, int offsetY, int offsetZ) {
		if (this.boundState != 2) {
			this.computeRadiusLazy();
		}

		int originX = ViewportMath.getCenterX();
		int originY = ViewportMath.getCenterY();
		int sinX = sinTable[rotX];
		int cosX = cosTable[rotX];
		int sinY = sinTable[rotY];
		int cosY = cosTable[rotY];
		int sinZ = sinTable[rotZ];
		int cosZ = cosTable[rotZ];
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for (int v = 0; this.vertexCount > v; ++v) {
			int x = this.vertexX[v];
			int y = this.vertexY[v];
			int z = this.vertexZ[v];
			int tmp;
			if (rotZ != 0) {
				tmp = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = tmp;
			}

			if (rotX != 0) {
				tmp = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = tmp;
			}

			if (rotY != 0) {
				tmp = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = tmp;
			}

			x += offsetX;
			y += offsetY;
			z += offsetZ;
			tmp = y * cosPitch - z * sinPitch >> 16;
			int depth = y * sinPitch + z * cosPitch >> 16;
			y = tmp;
			Renderable.vertexDepth[v] = depth - depthOffset;
			Renderable.screenX[v] = originX + x * ViewportMath.getZoom() / depth;
			Renderable.screenY[v] = originY + y * ViewportMath.getZoom() / depth;
			Renderable.vertexScale[v] = DepthUtil.toFloatDepth(depth, -1507308511);
			if (this.faceTexture != null) {
				Renderable.cameraX[v] = x;
				Renderable.cameraY[v] = y;
				Renderable.cameraZ[v] = depth;
			}
		}

		try {
			this.drawFaces(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	/**
	 * Same projection as projectFaceFlat.
	 */
	public final void projectFaceTextured(int rotX, int rotY, int rotZ, int pitch, int offsetX, int offsetY, int offsetZ) {
		if (this.boundState != 2) {
			this.computeRadiusLazy();
		}

		int originX = ViewportMath.getCenterX();
		int originY = ViewportMath.getCenterY();
		int sinX = sinTable[rotX];
		int cosX = cosTable[rotX];
		int sinY = sinTable[rotY];
		int cosY = cosTable[rotY];
		int sinZ = sinTable[rotZ];
		int cosZ = cosTable[rotZ];
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for (int v = 0; this.vertexCount > v; ++v) {
			int x = this.vertexX[v];
			int y = this.vertexY[v];
			int z = this.vertexZ[v];
			int tmp;
			if (rotZ != 0) {
				tmp = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = tmp;
			}

			if (rotX != 0) {
				tmp = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = tmp;
			}

			if (rotY != 0) {
				tmp = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = tmp;
			}

			x += offsetX;
			y += offsetY;
			z += offsetZ;
			tmp = y * cosPitch - z * sinPitch >> 16;
			int depth = y * sinPitch + z * cosPitch >> 16;
			y = tmp;
			Renderable.vertexDepth[v] = depth - depthOffset;
			Renderable.screenX[v] = originX + x * ViewportMath.getZoom() / depth;
			Renderable.screenY[v] = originY + y * ViewportMath.getZoom() / depth;
			Renderable.vertexScale[v] = DepthUtil.toFloatDepth(depth, 1581784658);
			if (this.faceTexture != null) {
				Renderable.cameraX[v] = x;
				Renderable.cameraY[v] = y;
				Renderable.cameraZ[v] = depth;
			}
		}

		try {
			this.drawFaces(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	/**
	 * Like projectFaceFlat, but every vertex is divided by fixedDepth instead of its own depth,
	 * giving a uniform scale. fixedDepth must be nonzero.
	 */
	public final void projectFaceScaled(int rotX, int rotY, int rotZ, int pitch, int offsetX, int offsetY, int offsetZ, int fixedDepth) {
		if (this.boundState != 2) {
			this.computeRadiusLazy();
		}

		int originX = ViewportMath.getCenterX();
		int originY = ViewportMath.getCenterY();
		int sinX = sinTable[rotX];
		int cosX = cosTable[rotX];
		int sinY = sinTable[rotY];
		int cosY = cosTable[rotY];
		int sinZ = sinTable[rotZ];
		int cosZ = cosTable[rotZ];
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for (int v = 0; this.vertexCount > v; ++v) {
			int x = this.vertexX[v];
			int y = this.vertexY[v];
			int z = this.vertexZ[v];
			int tmp;
			if (rotZ != 0) {
				tmp = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = tmp;
			}

			if (rotX != 0) {
				tmp = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = tmp;
			}

			if (rotY != 0) {
				tmp = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = tmp;
			}

			x += offsetX;
			y += offsetY;
			z += offsetZ;
			tmp = y * cosPitch - z * sinPitch >> 16;
			int depth = y * sinPitch + z * cosPitch >> 16;
			y = tmp;
			Renderable.vertexDepth[v] = depth - depthOffset;
			// With zoom 512 and fixedDepth 256, x=100 lands 200 pixels right of centre whatever
			// its real depth.
			Renderable.screenX[v] = originX + x * ViewportMath.getZoom() / fixedDepth;
			Renderable.screenY[v] = originY + y * ViewportMath.getZoom() / fixedDepth;
			Renderable.vertexScale[v] = DepthUtil.toFloatDepth(fixedDepth, -1303979530);
			if (this.faceTexture != null) {
				Renderable.cameraX[v] = x;
				Renderable.cameraY[v] = y;
				Renderable.cameraZ[v] = depth;
			}
		}

		try {
			this.drawFaces(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	/**
	 * Same projection as projectFaceScaled, with the same nonzero requirement on fixedDepth.
	 */
	public final void projectFaceShaded(int rotX, int rotY, int rotZ, int pitch, int offsetX, int offsetY, int offsetZ, int fixedDepth) {
		if (this.boundState != 2) {
			this.computeRadiusLazy();
		}

		int originX = ViewportMath.getCenterX();
		int originY = ViewportMath.getCenterY();
		int sinX = sinTable[rotX];
		int cosX = cosTable[rotX];
		int sinY = sinTable[rotY];
		int cosY = cosTable[rotY];
		int sinZ = sinTable[rotZ];
		int cosZ = cosTable[rotZ];
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for (int v = 0; this.vertexCount > v; ++v) {
			int x = this.vertexX[v];
			int y = this.vertexY[v];
			int z = this.vertexZ[v];
			int tmp;
			if (rotZ != 0) {
				tmp = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = tmp;
			}

			if (rotX != 0) {
				tmp = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = tmp;
			}

			if (rotY != 0) {
				tmp = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = tmp;
			}

			x += offsetX;
			y += offsetY;
			z += offsetZ;
			tmp = y * cosPitch - z * sinPitch >> 16;
			int depth = y * sinPitch + z * cosPitch >> 16;
			y = tmp;
			Renderable.vertexDepth[v] = depth - depthOffset;
			Renderable.screenX[v] = originX + x * ViewportMath.getZoom() / fixedDepth;
			Renderable.screenY[v] = originY + y * ViewportMath.getZoom() / fixedDepth;
			Renderable.vertexScale[v] = DepthUtil.toFloatDepth(fixedDepth, -367606907);
			if (this.faceTexture != null) {
				Renderable.cameraX[v] = x;
				Renderable.cameraY[v] = y;
				Renderable.cameraZ[v] = depth;
			}
		}

		try {
			this.drawFaces(false, false, false, 0L);
		} catch (Exception e) {
		}

	}

	/**
	 * Same projection as projectFaceScaled, with the same nonzero requirement on fixedDepth.
	 */
	public final void projectFaceLit(int rotX, int rotY, int rotZ, int pitch, int offsetX, int offsetY, int offsetZ, int fixedDepth) {
		if (this.boundState != 2) {
			this.computeRadiusLazy();
		}

		int originX = ViewportMath.getCenterX();
		int originY = ViewportMath.getCenterY();
		int sinX = sinTable[rotX];
		int cosX = cosTable[rotX];
		int sinY = sinTable[rotY];
		int cosY = cosTable[rotY];
		int sinZ = sinTable[rotZ];
		int cosZ = cosTable[rotZ];
		int sinPitch = sinTable[pitch];
		int cosPitch = cosTable[pitch];
		int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

		for (int v = 0; this.vertexCount > v; ++v) {
			int x = this.vertexX[v];
			int y = this.vertexY[v];
			int z = this.vertexZ[v];
			int tmp;
			if (rotZ != 0) {
				tmp = y * sinZ + x * cosZ >> 16;
				y = y * cosZ - x * sinZ >> 16;
				x = tmp;
			}

			if (rotX != 0) {
				tmp = y * cosX - z * sinX >> 16;
				z = y * sinX + z * cosX >> 16;
				y = tmp;
			}

			if (rotY != 0) {
				tmp = z * sinY + x * cosY >> 16;
				z = z * cosY - x * sinY >> 16;
				x = tmp;
			}

			x += offsetX;
			y += offsetY;
			z += offsetZ;
			tmp = y * cosPitch - z * sinPitch >> 16;
			int depth = y * sinPitch + z * cosPitch >> 16;
			y = tmp;
			Renderable.vertexDepth[v] = depth - depthOffset;
			Renderable.screenX[v] = originX + x * ViewportMath.getZoom() / fixedDepth;
			Renderable.screenY[v] = originY + y * ViewportMath.getZoom() / fixedDepth;
			Renderable.vertexScale[v] = DepthUtil.toFloatDepth(fixedDepth, -864586131);
			if (this.faceTexture != null) {
				Renderable.cameraX[v] = x;
				Renderable.cameraY[v] = y;
				Renderable.cameraZ[v] = depth;
			}

		}

		try {
			this.drawFaces(false, false, false, 0L);
		} catch (Exception e) {
		}

	}
}
