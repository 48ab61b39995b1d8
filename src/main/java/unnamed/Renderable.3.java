package unnamed;

/**
 * Every static array here is scratch space shared by all models. Per-vertex arrays are indexed by
 * vertex and per-face arrays by face, so one model must finish drawFaces before another model
 * projects its vertices.
 */
public class Renderable extends EntityBase
{
	int[] faceVertexA;
	static byte[] scratchBytes;
	static Renderable EMPTY_MODEL;
	static float[] vertexScale;
	int[] faceType;
	static Matrix4 alphaStream;
	static Matrix4 cacheB;
	public int vertexCount = 0;
	int[] vertexX;
	public short levelLimit;
	int[] vertexZ;
	public int faceCount = 0;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColor;
	int[] faceAlpha;
	static char[][] faceBuckets;
	int[] vertexY;
	byte[] faceAlpha2;
	static boolean[] faceClipped;
	short[] faceTexture;
	static int[] bucket10Order;
	static boolean perspectiveCorrect;
	int boundState;
	byte[] faceColorIndex;
	int radius;
	int depthBucketCount;
	int depthOffset;
	BoundingBox2 bounds;
	static final int maxDepthBuckets = 6500;
	int extent;
	static boolean[] faceCulled;
	static int[] screenY;
	static byte[] faceShading;
	static int[] cameraX;
	static int[] cameraY;
	static int[] cameraZ;
	static char[] bucketFill;
	static int[][] bucketFaces;
	static int[] bucketCounts;
	static int[] screenX;
	static int[] bucket11Order;
	public boolean forceFlat;
	static Matrix4 cacheC;
	static int[] allocateVertexArrays;
	static int[] sinTable;
	static int[] cosTable;
	int[][] alphaGroups;
	static int[] bucketDepthSum;
	public byte brightnessLevel;
	static float[] projectedXYZ;

	void drawRotatedModel(int pitch, int sinPitch, int cosPitch, int sinYaw, int cosYaw, int offsetX, int offsetY, int offsetZ, long id) {
		if(boundState != 1) {
			computeBounds();
		}

		computeRotatedBounds(pitch);
		int rotX = offsetZ * cosYaw - offsetX * sinYaw >> 16;
		int depth = offsetY * sinPitch + rotX * cosPitch >> 16;
		int pitchRadius = radius * cosPitch >> 16;
		int depthFar = depth + pitchRadius;
		// The model is drawn only if its far side is past depth 50 and its centre is nearer than
		// the far plane.
		if(depthFar > 50 && depth < Viewport.getFarPlane()) {
			int sideX = offsetZ * sinYaw + offsetX * cosYaw >> 16;
			// Each nested test compares one projected edge of the bounding radius with one clip
			// edge. Failing any of them skips the whole draw.
			int leftNum = (sideX - radius) * Rasterizer.getFocalLength();
			if(leftNum / depthFar < Rasterizer.getClipLeft()) {
				int rightNum = (sideX + radius) * Rasterizer.getFocalLength();
				if(rightNum / depthFar > Rasterizer.getClipRight()) {
					int sideY = offsetY * cosPitch - rotX * sinPitch >> 16;
					int radiusY = radius * sinPitch >> 16;
					int topNum = (sideY + (radiusY + (extent * cosPitch >> 16))) * Rasterizer.getFocalLength();
					if(topNum / depthFar > Rasterizer.getClipTop()) {
						int bottomNum = (sideY - (radiusY + (state * -1363658001 * cosPitch >> 16))) * Rasterizer.getFocalLength();
						if(bottomNum / depthFar < Rasterizer.getClipBottom()) {
							int depthSpread = pitchRadius + (state * -1363658001 * sinPitch >> 16);
							boolean anyVisible = false;
							boolean nearClip = false;
							// If the nearest possible point is within 50, vertices must keep
							// camera coordinates for near clipping. Textured models always keep
							// them.
							if(depth - depthSpread <= 50) {
								nearClip = true;
							}

							boolean forceClip = nearClip || faceTexture != null;
							int localIndex = EntityManager.getLocalIndex(585853899);
							int viewOriginZ = ViewMatrix.originZ * 1688319745;
							boolean ready = LoginState.isFlagSet(576064000);
							// Only a nonzero id with bit 16 clear can be picked.
							boolean useFlag = 0L != id;
							if(useFlag) {
								useFlag = 1 != (int)(id >>> 16 & 1L);
							}

							boolean recordFlag = false;
							if(useFlag && ready) {
								boolean picked = false;
								// With perspectiveCorrect set, picking tests the mouse ray segment
								// against the rotated box. Otherwise it tests the mouse point
								// against a projected screen rectangle.
								if(perspectiveCorrect) {
									boolean hit;
									if(!LoginState.isFlagSet(300797476)) {
										hit = false;
									} else {
										MouseRay.transformToView(sinPitch, cosPitch, sinYaw, cosYaw, (byte)-3);
										BoundingBox2 box = this.getRotatedBounds(pitch);
										int boxX = offsetX + box.centerX * -999433467;
										int boxY = box.centerY * -1443786081 + offsetY;
										int boxZ = -1400987047 * box.centerZ + offsetZ;
										int halfX = -1660098557 * box.halfSizeX;
										int halfY = box.halfSizeY * -816988281;
										int halfZ = box.halfSizeZ * 1447957023;
										int deltaX = ViewMatrix.rayCenterX * -1882311153 - boxX;
										int deltaY = -1458099025 * MouseRayY.centerY - boxY;
										int deltaZ = MouseRayZ.centerZ * 875404857 - boxZ;
										// separating axis test of the mouse ray segment against the box
										if(Math.abs(deltaX) > halfX + MouseRayAbsX.absDirX * 1399333337) {
											hit = false;
										} else if(Math.abs(deltaY) > halfY + -242649963 * MouseRayAbsY.absDirY) {
											hit = false;
										} else if(Math.abs(deltaZ) > halfZ + MouseRayAbsZ.absDirZ * -2006159767) {
											hit = false;
										} else if(Math.abs(-1791953063 * MouseRayDirY.dirY * deltaZ - -300118987 * MouseRayDirZ.dirZ * deltaY)
												> MouseRayAbsZ.absDirZ * -2006159767 * halfY + halfZ * (-242649963 * MouseRayAbsY.absDirY)) {
											hit = false;
										} else if(Math.abs(-300118987 * MouseRayDirZ.dirZ * deltaX - ViewMatrix.rayDirX * 1552819489 * deltaZ)
												> halfZ * (1399333337 * MouseRayAbsX.absDirX) + -2006159767 * MouseRayAbsZ.absDirZ * halfX) {
											hit = false;
										} else if(Math.abs(ViewMatrix.rayDirX * 1552819489 * deltaY - deltaX * (-1791953063 * MouseRayDirY.dirY))
												> halfX * (-242649963 * MouseRayAbsY.absDirY) + MouseRayAbsX.absDirX * 1399333337 * halfY) {
											hit = false;
										} else {
											hit = true;
										}
									}

									picked = hit;
								} else {
									int nearDepth = depth - pitchRadius;
									// This clamp keeps the divisor at least 50. For example, depth
									// 60 with pitchRadius 30 gives 30, which becomes 50.
									if(nearDepth <= 50) {
										nearDepth = 50;
									}

									int minX;
									int maxX;
									// The edge farther from the screen centre is divided by the
									// nearer depth, where it projects widest, so the rectangle
									// errs on the large side.
									if(sideX > 0) {
										minX = leftNum / depthFar;
										maxX = rightNum / nearDepth;
									} else {
										maxX = rightNum / depthFar;
										minX = leftNum / nearDepth;
									}

									int minY;
									int maxY;
									if(sideY > 0) {
										minY = bottomNum / depthFar;
										maxY = topNum / nearDepth;
									} else {
										maxY = topNum / depthFar;
										minY = bottomNum / nearDepth;
									}

									int centerXDelta = localIndex - Rasterizer.getCenterX();
									int centerYDelta = viewOriginZ - Rasterizer.getCenterY();
									if(centerXDelta > minX && centerXDelta < maxX && centerYDelta > minY && centerYDelta < maxY) {
										picked = true;
									}
								}

								if(picked) {
									// With forceFlat set, a pick records the id at once. Otherwise
									// drawFaces decides per face.
									if(forceFlat) {
										ViewMatrix.entries[(ViewMatrix.entryCount += 667211495) * -1009263401 - 1] = id;
									} else {
										recordFlag = true;
									}
								}
							}

							int viewCenterX = Rasterizer.getCenterX();
							int viewCenterY = Rasterizer.getCenterY();
							int sinSel = 0;
							int cosSel = 0;
							// pitch indexes sinTable and cosTable. This extra rotation in the x/z
							// plane is skipped at 0.
							if(pitch != 0) {
								sinSel = sinTable[pitch];
								cosSel = cosTable[pitch];
							}

							for(int v = 0; v < this.vertexCount; ++v) {
								int vx = this.vertexX[v];
								int vy = this.vertexY[v];
								int vz = this.vertexZ[v];
								int tmp;
								if(pitch != 0) {
									tmp = vz * sinSel + vx * cosSel >> 16;
									vz = vz * cosSel - vx * sinSel >> 16;
									vx = tmp;
								}

								vx += offsetX;
								vy += offsetY;
								vz += offsetZ;
								// The trig arguments are 16-bit fixed point, so each product is
								// shifted right by 16. For example, a cosine of 65536 leaves the
								// value unchanged.
								tmp = vz * sinYaw + vx * cosYaw >> 16;
								vz = vz * cosYaw - vx * sinYaw >> 16;
								vx = tmp;
								tmp = vy * cosPitch - vz * sinPitch >> 16;
								vz = vy * sinPitch + vz * cosPitch >> 16;
								vy = tmp;
								anyVisible |= projectVertex(v, vx, vy, vz, depth, viewCenterX, viewCenterY, forceClip);
							}

							// Any exception from drawFaces is swallowed, so the frame goes on even
							// if this model is only partly drawn.
							try {
								this.drawFaces(anyVisible, recordFlag, forceFlat, id);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
	}

	@Override
	void applyEffect(int pitch, Matrix4 base, int x, int y, int z, long id) {
		if(this.boundState != 1) {
			this.computeBounds();
		}

		this.computeRotatedBounds(pitch);
		Triplet trip = new Triplet();
		// 0.0030679614 is 2π/2048, so pitch counts 2048 steps per full turn. For example, 512
		// becomes π/2.
		trip.head.setRotationX(pitch * 0.0030679614F, 0.0F, 0.0F, 1013631898);
		trip.tail.set(1.0F, 1.0F, 1.0F, -223304683);
		trip.body.set(x, y, z, 232916155);
		Matrix4 transform = MapRegionBase.acquireFromPool(1672891412);
		transform.setFromTransform(trip, 1871949262);
		transform.multiplyBy(base, 1178667793);
		// The transformed model origin gives the reference depth that projectVertex subtracts from
		// each vertex.
		int depth = (int)transform.transformedZShort(0.0F, 0.0F, 0.0F, (short)-1353);
		boolean anyVisible = false;
		// Here near clipping is judged with depthOffset instead of the rotated radius used by
		// drawRotatedModel.
		boolean forceClip = depth - this.depthOffset <= 50 || this.faceTexture != null;
		int viewCenterX = Rasterizer.getCenterX();
		int viewCenterY = Rasterizer.getCenterY();

		for(int v = 0; v < this.vertexCount; ++v) {
			transform.transformInto(this.vertexX[v], this.vertexY[v], this.vertexZ[v], projectedXYZ, -2004997863);
			anyVisible |= this.projectVertex(v, (int)projectedXYZ[0], (int)projectedXYZ[1], (int)projectedXYZ[2], depth, viewCenterX, viewCenterY, forceClip);
		}

		boolean ready = LoginState.isFlagSet(905060007);
		if(ready) {
			boolean hasId = id != 0L;
			if(hasId) {
				hasId = 1 != (int)(id >>> 16 & 1L);
			}

			ready = hasId;
		}

		// No mouse pre-test is done here, so every eligible id goes to the per-face test in
		// drawFaces.
		boolean recordFlag = ready;
		trip.resetAll(-841889556);
		// The matrix goes back to the pool once all vertices are projected. drawFaces does not use
		// it.
		transform.release(-161623806);

		try {
			this.drawFaces(anyVisible, recordFlag, this.forceFlat, id);
		} catch (Exception e) {
		}

	}

	boolean projectVertex(int v, int x, int y, int z, int depth, int centerX, int centerY, boolean forceClip) {
		// This stores the vertex depth relative to the model origin. drawFaces averages three of
		// these and adds depthOffset to pick a depth bucket.
		allocateVertexArrays[v] = z - depth;
		if(forceClip) {
			cameraX[v] = x;
			cameraY[v] = y;
			cameraZ[v] = z;
		}

		// A vertex nearer than 50 is not projected. screenX gets the sentinel -5000, and the true
		// return makes drawFaces take the camera-space near-clip path for faces that touch it.
		if(z >= 50) {
			screenX[v] = centerX + x * Rasterizer.getFocalLength() / z;
			screenY[v] = centerY + y * Rasterizer.getFocalLength() / z;
			vertexScale[v] = Flags.scaleForDepth(z, -1168260421);
			return false;
		} else {
			screenX[v] = -5000;
			return true;
		}
	}

	final void drawFaces(boolean anyVisible, boolean needsRecord, boolean highDetail, long id) {
		// Models with 6000 or more depth buckets are not drawn at all.
		if(this.depthBucketCount >= 6000) {
			return;
		}

		// Only buckets below depthBucketCount are cleared, and only those are read back below.
		for(int i = 0; i < this.depthBucketCount; ++i) {
			bucketFill[i] = 0;
		}

		int margin = highDetail ? 20 : 5;

		int bucket;
		// Face indices are stored in char buckets, so each index must fit in 16 unsigned bits.
		for(char face = 0; face < this.faceCount; ++face) {
			if(this.faceType[face] != -2) {
				int vA = this.faceVertexA[face];
				int vB = this.faceVertexB[face];
				int vC = this.faceVertexC[face];
				int sA = screenX[vA];
				int sB = screenX[vB];
				int sC = screenX[vC];
				// This branch reads cameraX, cameraY and cameraZ, which projectVertex fills only
				// when forceClip was set.
				if(anyVisible && (sA == -5000 || sB == -5000 || sC == -5000)) {
					int xA = cameraX[vA];
					int xB = cameraX[vB];
					int xC = cameraX[vC];
					int yA = cameraY[vA];
					int yB = cameraY[vB];
					int yC = cameraY[vC];
					int zA = cameraZ[vA];
					int zB = cameraZ[vB];
					int zC = cameraZ[vC];
					int dX1 = xA - xB;
					int dX2 = xC - xB;
					int dY1 = yA - yB;
					int dY2 = yC - yB;
					int dZ1 = zA - zB;
					int dZ2 = zC - zB;
					int normalX = dY1 * dZ2 - dZ1 * dY2;
					int normalY = dZ1 * dX2 - dX1 * dZ2;
					int normalZ = dX1 * dY2 - dY1 * dX2;
					// This is a back-face test on the camera-space normal (cross product of the
					// two edges from B), dotted with B's position. Faces that pass are marked
					// faceCulled, so drawFace routes them to drawClippedFace.
					if(xB * normalX + yB * normalY + zB * normalZ > 0) {
						faceCulled[face] = true;
						bucket = (allocateVertexArrays[vA] + allocateVertexArrays[vB] + allocateVertexArrays[vC]) / 3 + this.depthOffset;
						faceBuckets[bucket][bucketFill[bucket]++] = face;
					}
				} else {
					// At most one id entry is recorded per model draw, because needsRecord is
					// cleared after the first face that lies under the mouse.
					if(needsRecord) {
						int yA = screenY[vA];
						int yB = screenY[vB];
						int yC = screenY[vC];
						int plusMargin = 1688319745 * ViewMatrix.originZ + margin;
						boolean underMouse = true;
						// A face is rejected when all three vertices lie on the same side of the
						// band of plus or minus margin around the mouse position. The margin is 20
						// when highDetail is set and 5 otherwise.
						if(plusMargin < yA && plusMargin < yB && plusMargin < yC) {
							underMouse = false;
						} else {
							int minusMargin = 1688319745 * ViewMatrix.originZ - margin;
							if(minusMargin > yA && minusMargin > yB && minusMargin > yC) {
								underMouse = false;
							} else {
								plusMargin = margin + 817069503 * ViewMatrix.originX;
								if(plusMargin < sA && plusMargin < sB && plusMargin < sC) {
									underMouse = false;
								} else {
									minusMargin = 817069503 * ViewMatrix.originX - margin;
									if(minusMargin > sA && minusMargin > sB && minusMargin > sC) {
										underMouse = false;
									}
								}
							}
						}

						if(underMouse) {
							ViewMatrix.entries[(ViewMatrix.entryCount += 667211495) * -1009263401 - 1] = id;
							needsRecord = false;
						}
					}

					// This is the screen-space winding test. Only faces whose signed area is
					// positive are bucketed; the rest are dropped without drawing.
					if((sA - sB) * (screenY[vC] - screenY[vB]) - (screenY[vA] - screenY[vB]) * (sC - sB) > 0) {
						faceCulled[face] = false;
						int width = Rasterizer.getWidth();
						// Any x outside 0..width sets faceClipped. drawFace copies that flag into
						// Rasterizer.state.flatShading.
						if(sA >= 0 && sB >= 0 && sC >= 0 && sA <= width && sB <= width && sC <= width) {
							faceClipped[face] = false;
						} else {
							faceClipped[face] = true;
						}

						bucket = (allocateVertexArrays[vA] + allocateVertexArrays[vB] + allocateVertexArrays[vC]) / 3 + this.depthOffset;
						faceBuckets[bucket][bucketFill[bucket]++] = face;
					}
				}
			}
		}

		if(this.faceColorIndex == null) {
			// Buckets are walked from the highest relative depth down, so farther faces are drawn
			// first and nearer ones paint over them.
			for(bucket = this.depthBucketCount - 1; bucket >= 0; --bucket) {
				char size = bucketFill[bucket];
				if(size > 0) {
					char[] faceIdx = faceBuckets[bucket];

					for(int n = 0; n < size; ++n) {
						this.drawFace(faceIdx[n]);
					}
				}
			}
		} else {
			for(int kind = 0; kind < 12; ++kind) {
				bucketCounts[kind] = 0;
				bucketDepthSum[kind] = 0;
			}

			for(bucket = this.depthBucketCount - 1; bucket >= 0; --bucket) {
				char size = bucketFill[bucket];
				if(size > 0) {
					char[] faceIdx = faceBuckets[bucket];

					for(int n = 0; n < size; ++n) {
						char face = faceIdx[n];
						// faceColorIndex must stay within 0..11. Kinds 0..9 only add up their
						// bucket depth, while kinds 10 and 11 keep each face's own bucket in order
						// so they can be merged by depth.
						byte kind = this.faceColorIndex[face];
						int slot = bucketCounts[kind]++;
						bucketFaces[kind][slot] = face;
						if(kind < 10) {
							bucketDepthSum[kind] += bucket;
						} else if(kind == 10) {
							bucket10Order[slot] = bucket;
						} else {
							bucket11Order[slot] = bucket;
						}
					}
				}
			}

			int avgDepth12 = 0;
			// Each average is guarded against a zero count. For example, kinds 1 and 2 with counts
			// 2 and 1 and depth sums 30 and 12 give (30+12)/3 = 14.
			if(bucketCounts[1] > 0 || bucketCounts[2] > 0) {
				avgDepth12 = (bucketDepthSum[1] + bucketDepthSum[2]) / (bucketCounts[1] + bucketCounts[2]);
			}

			int avgDepth34 = 0;
			if(bucketCounts[3] > 0 || bucketCounts[4] > 0) {
				avgDepth34 = (bucketDepthSum[3] + bucketDepthSum[4]) / (bucketCounts[3] + bucketCounts[4]);
			}

			int avgDepth68 = 0;
			if(bucketCounts[6] > 0 || bucketCounts[8] > 0) {
				avgDepth68 = (bucketDepthSum[6] + bucketDepthSum[8]) / (bucketCounts[6] + bucketCounts[8]);
			}

			// faces of kinds 10 and 11 are interleaved with the others by depth
			int mid = 0;
			int count = bucketCounts[10];
			int[] pending = bucketFaces[10];
			int[] pendingDepth = bucket10Order;
			// Kind 10 faces are consumed before kind 11. If there are no kind 10 faces, this
			// switches straight to kind 11.
			if(mid == count) {
				mid = 0;
				count = bucketCounts[11];
				pending = bucketFaces[11];
				pendingDepth = bucket11Order;
			}

			int nextDepth;
			if(mid < count) {
				nextDepth = pendingDepth[mid];
			} else {
				// -1000 means nothing is pending. Bucket depths and averages are never negative,
				// so no while test can pass on it.
				nextDepth = -1000;
			}

			for(int kind = 0; kind < 10; ++kind) {
				// Pending kind 10 and 11 faces deeper than the kind 1 and 2 average are drawn
				// before kind 0. The same rule applies before kind 3 against kinds 3 and 4, and
				// before kind 5 against kinds 6 and 8.
				while(kind == 0 && nextDepth > avgDepth12) {
					this.drawFace(pending[mid++]);
					if(mid == count && pending != bucketFaces[11]) {
						mid = 0;
						count = bucketCounts[11];
						pending = bucketFaces[11];
						pendingDepth = bucket11Order;
					}

					if(mid < count) {
						nextDepth = pendingDepth[mid];
					} else {
						nextDepth = -1000;
					}
				}

				while(kind == 3 && nextDepth > avgDepth34) {
					this.drawFace(pending[mid++]);
					if(mid == count && pending != bucketFaces[11]) {
						mid = 0;
						count = bucketCounts[11];
						pending = bucketFaces[11];
						pendingDepth = bucket11Order;
					}

					if(mid < count) {
						nextDepth = pendingDepth[mid];
					} else {
						nextDepth = -1000;
					}
				}

				while(kind == 5 && nextDepth > avgDepth68) {
					this.drawFace(pending[mid++]);
					if(mid == count && pending != bucketFaces[11]) {
						mid = 0;
						count = bucketCounts[11];
						pending = bucketFaces[11];
						pendingDepth = bucket11Order;
					}

					if(mid < count) {
						nextDepth = pendingDepth[mid];
					} else {
						nextDepth = -1000;
					}
				}

				int kindCount = bucketCounts[kind];
				int[] kindFaces = bucketFaces[kind];

				for(int n = 0; n < kindCount; ++n) {
					this.drawFace(kindFaces[n]);
				}
			}

			// Whatever remains of kinds 10 and 11 is drawn after kinds 0..9.
			while(nextDepth != -1000) {
				this.drawFace(pending[mid++]);
				if(mid == count && pending != bucketFaces[11]) {
					mid = 0;
					pending = bucketFaces[11];
					count = bucketCounts[11];
					pendingDepth = bucket11Order;
				}

				if(mid < count) {
					nextDepth = pendingDepth[mid];
				} else {
					nextDepth = -1000;
				}
			}
		}

	}

	final void drawFace(int face) {
		// Faces marked in the near-clip path are drawn in camera space. All other faces are drawn
		// from the projected screen arrays.
		if(faceCulled[face]) {
			this.drawClippedFace(face);
		} else {
			int vA = this.faceVertexA[face];
			int vB = this.faceVertexB[face];
			int vC = this.faceVertexC[face];
			Rasterizer.state.flatShading = faceClipped[face];
			if(this.faceAlpha2 == null) {
				Rasterizer.state.textureIndex = 0;
			} else {
				// A per-face value of -1 is replaced by 253 before being masked to 0..255.
				Rasterizer.state.textureIndex = (this.faceAlpha2[face] == -1 ? 253 : this.faceAlpha2[face]) & 255;
			}

			this.rasterizeFace(face, screenY[vA], screenY[vB], screenY[vC], screenX[vA], screenX[vB], screenX[vC], vertexScale[vA], vertexScale[vB], vertexScale[vC], this.faceColor[face], this.faceAlpha[face], this.faceType[face]);
		}
	}

	public void reset() {
		// Clearing boundState makes the next draw recompute the bounds.
		this.boundState = 0;
		this.bounds = null;
	}

	/**
	 * This matches drawRotatedModel step for step, apart from the flag numbers passed to
	 * LoginState.isFlagSet and MouseRay.transformToView.
	 */
	void drawRotatedModelCached(int pitch, int sinPitch, int cosPitch, int sinYaw, int cosYaw, int offsetX, int offsetY, int offsetZ, long id) {
		if(boundState != 1) {
			computeBounds();
		}

		computeRotatedBounds(pitch);
		int rotX = offsetZ * cosYaw - offsetX * sinYaw >> 16;
		int depth = offsetY * sinPitch + rotX * cosPitch >> 16;
		int pitchRadius = radius * cosPitch >> 16;
		int depthFar = depth + pitchRadius;
		if (depthFar > 50 && depth < Viewport.getFarPlane()) {
			int sideX = offsetZ * sinYaw + offsetX * cosYaw >> 16;
			int leftNum = (sideX - radius) * Rasterizer.getFocalLength();
			if (leftNum / depthFar < Rasterizer.getClipLeft()) {
				int rightNum = (sideX + radius) * Rasterizer.getFocalLength();
				if (rightNum / depthFar > Rasterizer.getClipRight()) {
					int sideY = offsetY * cosPitch - rotX * sinPitch >> 16;
					int radiusY = radius * sinPitch >> 16;
					int topNum = (sideY + (radiusY + (extent * cosPitch >> 16)))
							* Rasterizer.getFocalLength();
					if (topNum / depthFar > Rasterizer.getClipTop()) {
						int bottomNum = (sideY - (radiusY + (state * -1363658001 * cosPitch >> 16))) * Rasterizer.getFocalLength();
						if (bottomNum / depthFar < Rasterizer.getClipBottom()) {
							int depthSpread = pitchRadius + (state * -1363658001 * sinPitch >> 16);
							boolean anyVisible = false;
							boolean nearClip = false;
							if (depth - depthSpread <= 50) {
								nearClip = true;
							}

							boolean forceClip;
							if (!nearClip && faceTexture == null) {
								forceClip = false;
							} else {
								forceClip = true;
							}

							int localIndex = EntityManager.getLocalIndex(585853899);
							int viewOriginZ = ViewMatrix.originZ * 1688319745;
							boolean ready = LoginState
									.isFlagSet(1163278460);
							boolean useFlag = 0L != id;
							if (useFlag) {
								useFlag = 1 != (int) (id >>> 16 & 1L);
							}

							boolean recordFlag = false;
							if (useFlag && ready) {
								boolean picked = false;
								if (perspectiveCorrect) {
									boolean hit;
									if (!LoginState
											.isFlagSet(2046469484)) {
										hit = false;
									} else {
										MouseRay.transformToView(sinPitch, cosPitch, sinYaw, cosYaw, (byte) -22);
										BoundingBox2 box = getRotatedBounds(pitch);
										int boxX = offsetX + box.centerX * -999433467;
										int boxY = box.centerY * -1443786081 + offsetY;
										int boxZ = -1400987047 * box.centerZ + offsetZ;
										int halfX = -1660098557 * box.halfSizeX;
										int halfY = box.halfSizeY * -816988281;
										int halfZ = box.halfSizeZ * 1447957023;
										int deltaX = ViewMatrix.rayCenterX * -1882311153 - boxX;
										int deltaY = -1458099025 * MouseRayY.centerY - boxY;
										int deltaZ = MouseRayZ.centerZ * 875404857 - boxZ;
										// separating axis test of the mouse ray segment against the box
										if (Math.abs(deltaX) > halfX + MouseRayAbsX.absDirX * 1399333337) {
											hit = false;
										} else if (Math.abs(deltaY) > halfY + -242649963 * MouseRayAbsY.absDirY) {
											hit = false;
										} else if (Math.abs(deltaZ) > halfZ + MouseRayAbsZ.absDirZ * -2006159767) {
											hit = false;
										} else if (Math.abs(-1791953063 * MouseRayDirY.dirY * deltaZ - -300118987 * MouseRayDirZ.dirZ * deltaY)
												> MouseRayAbsZ.absDirZ * -2006159767 * halfY + halfZ * (-242649963 * MouseRayAbsY.absDirY)) {
											hit = false;
										} else if (Math.abs(-300118987 * MouseRayDirZ.dirZ * deltaX - ViewMatrix.rayDirX * 1552819489 * deltaZ)
												> halfZ * (1399333337 * MouseRayAbsX.absDirX) + -2006159767 * MouseRayAbsZ.absDirZ * halfX) {
											hit = false;
										} else if (Math.abs(ViewMatrix.rayDirX * 1552819489 * deltaY - deltaX * (-1791953063 * MouseRayDirY.dirY))
												> halfX * (-242649963 * MouseRayAbsY.absDirY) + MouseRayAbsX.absDirX * 1399333337 * halfY) {
											hit = false;
										} else {
											hit = true;
										}
									}

									picked = hit;
								} else {
									int nearDepth = depth - pitchRadius;
									if (nearDepth <= 50) {
										nearDepth = 50;
									}

									int minX;
									int maxX;
									if (sideX > 0) {
										minX = leftNum / depthFar;
										maxX = rightNum / nearDepth;
									} else {
										maxX = rightNum / depthFar;
										minX = leftNum / nearDepth;
									}

									int minY;
									int maxY;
									if (sideY > 0) {
										minY = bottomNum / depthFar;
										maxY = topNum / nearDepth;
									} else {
										maxY = topNum / depthFar;
										minY = bottomNum / nearDepth;
									}

									int centerXDelta = localIndex - Rasterizer.getCenterX();
									int centerYDelta = viewOriginZ
											- Rasterizer.getCenterY();
									if (centerXDelta > minX && centerXDelta < maxX
											&& centerYDelta > minY && centerYDelta < maxY) {
										picked = true;
									}
								}

								if (picked) {
									if (forceFlat) {
										ViewMatrix.entries[(ViewMatrix.entryCount += 667211495)
												* -1009263401 - 1] = id;
									} else {
										recordFlag = true;
									}
								}
							}

							int viewCenterX = Rasterizer.getCenterX();
							int viewCenterY = Rasterizer.getCenterY();
							int sinSel = 0;
							int cosSel = 0;
							if (pitch != 0) {
								sinSel = sinTable[pitch];
								cosSel = cosTable[pitch];
							}

							int v;
							for (v = 0; v < vertexCount; ++v) {
								int vx = vertexX[v];
								int vy = vertexY[v];
								int vz = vertexZ[v];
								if (pitch != 0) {
									int rotated = vz * sinSel + vx * cosSel >> 16;
									vz = vz * cosSel - vx * sinSel >> 16;
									vx = rotated;
								}

								vx += offsetX;
								vy += offsetY;
								vz += offsetZ;
								int tmp = vz * sinYaw + vx * cosYaw >> 16;
								vz = vz * cosYaw - vx * sinYaw >> 16;
								vx = tmp;
								tmp = vy * cosPitch - vz * sinPitch >> 16;
								vz = vy * sinPitch + vz * cosPitch >> 16;
								vy = tmp;
								anyVisible |= projectVertex(v, vx, vy,
										vz, depth, viewCenterX, viewCenterY, forceClip);
							}

							try {
								drawFaces(anyVisible, recordFlag, forceFlat, id);
							} catch (Exception e) {
								;
							}

						}
					}
				}
			}
		}
	}

	void applyVertexShade(CurveLoader loader, int frame) {
		Checksum checksum = loader.checksum;

		for(int index = 0; index < checksum.count * -757861280; ++index) {
			// Only entries whose value is 5 are applied, and only to models that have both
			// alphaGroups and faceAlpha2.
			if(checksum.values[index] == 5 && loader.curves != null && loader.curves[index] != null && loader.curves[index][0] != null && this.alphaGroups != null && this.faceAlpha2 != null) {
				Curve curve = loader.curves[index][0];
				int[] groups = checksum.valueTables[index];

				for(int g = 0; g < groups.length; ++g) {
					int group = groups[g];
					// Group numbers past the end of alphaGroups are skipped.
					if(group < this.alphaGroups.length) {
						int[] faces = this.alphaGroups[group];

						for(int f = 0; f < faces.length; ++f) {
							int faceIndex = faces[f];
							int alpha = (int)((this.faceAlpha2[faceIndex] & 0x93aeafa1) + curve.sampleAt(frame, (byte)-41) * 255.0F);
							// Negative results are clamped to 0 before being narrowed to a byte.
							if(alpha < 0) {
								alpha = 0;
							} else if(alpha > 20355697) {
								alpha = 686747408;
							}

							this.faceAlpha2[faceIndex] = (byte)alpha;
						}
					}
				}
			}
		}

	}
}
