package unnamed;

/**
 * Rendering and transforms for models.
 */

public class Renderable extends EntityBase {
	int faceVertexA[];
	static byte scratchBytes[];
	static Renderable EMPTY_MODEL;
	static float vertexScale[];
	int faceType[];
    public int vertexCount = 0;
	int vertexX[];
    int vertexZ[];
    public int faceCount = 0;
    int faceVertexB[];
    int faceVertexC[];
	int faceColor[];
	static char[][] faceBuckets;
	int vertexY[];
	byte faceAlpha2[];
	static boolean faceClipped[];
	short faceTexture[];
	public int boundingSize;
	static int[] bucket10Order;
	int depthListIndices[];
	int vertexGroups[][];
	int faceLabels[][];
	int boundState;
	byte faceInfos[];
	int radius;
    int depthBucketCount;
    int depthOffset;
	static boolean faceCulled[];
	static int screenY[];
	static byte spareBytes[];
	static int cameraX[];
	static int cameraY[];
	static int cameraZ[];
	static char[] bucketFill;
	static int[] bucketFaces[];
	static int[] bucketCounts;
	static int screenX[];
	static int[] bucket11Order;
	public boolean forceFlat;
	static int centerX;
	static int centerY;
	static int centerZ;
	static int allocateVertexArrays[];
	static int sinTable[];
	static int cosTable[];
	int faceGroups[][];
	static int[] bucketDepthSum;
    public byte brightnessLevel;

	// type 0 computes the pivot, 1 translates, 2 rotates about the pivot, 3 scales about the pivot, 5 changes face alpha
    void transformGroup(int type, int in[], int delX, int delY, int delZ) {
		// Group indices at or past the end of the group table are ignored, and types other than 0,
		// 1, 2, 3 and 5 do nothing.
		int inLength = in.length;

		if(type == 0) {
			int verticesUsed = 0;
			// Type 0 stores the pivot in shared static fields that types 2 and 3 read, so it must
			// run before them; e.g. x values 0 and 10 with delX 5 give centerX 10.
			centerX = 0; centerY = 0; centerZ = 0;
		
			for(int i = 0; i < inLength; i++) {
			  	int group = in[i];
		
			  	if(group < vertexGroups.length) {
					int indexes[] = vertexGroups[group];
		
					for(int gIndex = 0; gIndex < indexes.length; gIndex++) {
						int vertex = indexes[gIndex];
						centerX += vertexX[vertex];
						centerY += vertexY[vertex];
						centerZ += vertexZ[vertex];
						verticesUsed++;
					}
			    }
			}
		
			// With no matched vertices, the pivot is just the deltas.
			if (verticesUsed > 0) {
				centerX = centerX / verticesUsed + delX;
				centerY = centerY / verticesUsed + delY;
				centerZ = centerZ / verticesUsed + delZ;
		    } else {
				centerX = delX;
				centerY = delY;
				centerZ = delZ;
		    }
		
			return;
		} else if(type == 1) {		
			for(int i = 0; i < inLength; i++) {
			  	int group = in[i];
			  	
			  	if(group < vertexGroups.length) {
					int indexes[] = vertexGroups[group];
		
					for(int gIndex = 0; gIndex < indexes.length; gIndex++){
						int vertex = indexes[gIndex];
		
						vertexX[vertex] += delX;
						vertexY[vertex] += delY;
						vertexZ[vertex] += delZ;
					
					}
			    }
			}
			return;
		} else if(type == 2) {
			for(int i = 0; i < inLength; i++) {
				int group = in[i];
		
				if(group < vertexGroups.length) {
					int indexes[] = vertexGroups[group];
		
					for(int j = 0; j < indexes.length; j++) {
					    int j1 = indexes[j];
						vertexX[j1] -= centerX;
						vertexY[j1] -= centerY;
						vertexZ[j1]	-= centerZ;
						
						// Only the low 8 bits of each delta are used, scaled by 8, e.g. 64 gives
						// table index 512, so the tables need at least 2041 entries; the rotation
						// order is Z, then X, then Y.
						int defaultInterval = (delX & 0xff) * 8;
						int angleInterval = (delY & 0xff) * 8;
						int distInterval = (delZ & 0xff) * 8;
						
						int heightInterval;
		
						if (distInterval != 0) {
							heightInterval = sinTable[distInterval];
							int j2 = cosTable[distInterval];
							int l2 = vertexY[j1] * heightInterval + vertexX[j1] * j2 >> 16;
							vertexY[j1] = vertexY[j1] * j2 - vertexX[j1] * heightInterval >> 16;
							vertexX[j1] = l2;
						}
			
						if (defaultInterval != 0) {
							heightInterval = sinTable[defaultInterval];
							int k2 = cosTable[defaultInterval];
							int i3 = vertexY[j1] * k2 - vertexZ[j1] * heightInterval >> 16;
							vertexZ[j1] = vertexY[j1] * heightInterval + vertexZ[j1] * k2 >> 16;
							vertexY[j1] = i3;
						}
			
						if (angleInterval != 0) {
							heightInterval = sinTable[angleInterval];
							int l3 = cosTable[angleInterval];
							int i4 = vertexZ[j1] * heightInterval + vertexX[j1] * l3 >> 16;
							vertexZ[j1] = vertexZ[j1] * l3 - vertexX[j1] * heightInterval >> 16;
							vertexX[j1] = i4;
						}
		
						vertexX[j1] += centerX;
						vertexY[j1] += centerY;
						vertexZ[j1] += centerZ;
					}
				}
			}
		
			return;
		} else if(type == 3) {
			for(int i = 0; i < inLength; i++) {
			  int group = in[i];
		
		
				if(group < vertexGroups.length) {
					int indexes[] = vertexGroups[group];
		
					for(int gIndex = 0; gIndex < indexes.length; gIndex++){
						int vertex = indexes[gIndex];
		
						vertexX[vertex] -= centerX;
						vertexY[vertex] -= centerY;
						vertexZ[vertex] -= centerZ;
		
						// 128 means unchanged, so 256 doubles and 64 halves; division truncates
						// toward zero.
						vertexX[vertex] = vertexX[vertex] * delX / 128;
						vertexY[vertex] = vertexY[vertex] * delY / 128;
						vertexZ[vertex] = vertexZ[vertex] * delZ / 128;
		
						vertexX[vertex] += centerX;
						vertexY[vertex] += centerY;
						vertexZ[vertex] += centerZ;
					}
			    }
			}
		
			return;
		} else if(type == 5) {
		
			// Face alpha changes need both face groups and per-face alpha, otherwise nothing
			// happens.
			if(faceGroups == null || faceAlpha2 == null)
				return;
		
			for(int i = 0; i < inLength; i++) {
				int group = in[i];
		
				if(group < faceGroups.length) {
					int indexes[] = faceGroups[group];
		
					for(int gIndex = 0; gIndex < indexes.length; gIndex++) {
						int face = indexes[gIndex];
						
		                // The delta is scaled by 8 and the result clamped to 0..255, e.g. 250 + 2
		                // * 8 gives 255.
		                int transparency = (faceAlpha2[face] & 0xff) + delX * 8;
						if(transparency < 0)
							transparency = 0;
						else if(transparency > 255)
							transparency = 255;
		
						faceAlpha2[face] = (byte)transparency;
					}
			    }
			}
		
			return;
		}
	}
    
	void applyMatrix(int i, Matrix4 matrix) {
        // Y and Z are negated going in and coming out, elements 12 to 14 add the translation with
        // w = 1, and the int cast truncates toward zero.
        float f = (float)vertexX[i];
        float f1 = (float)-vertexY[i];
        float f2 = (float)-vertexZ[i];
        float f3 = 1.0F;
        vertexX[i] = (int)(f * matrix.elements[0] + f1 * matrix.elements[4] + f2 * matrix.elements[8] + f3 * matrix.elements[12]);
        vertexY[i] = -(int)(f * matrix.elements[1] + f1 * matrix.elements[5] + f2 * matrix.elements[9] + f3 * matrix.elements[13]);
        vertexZ[i] = -(int)(f * matrix.elements[2] + f1 * matrix.elements[6] + f2 * matrix.elements[10] + f3 * matrix.elements[14]);
    }
	
	final void renderFaces(boolean checkClipping, boolean dontDraw, boolean flag2, long ID) {
		// Models with 6000 or more depth buckets are skipped without drawing anything.
		if(depthBucketCount >= 6000) {
			return;
		}
	
		// Per-bucket fill counts are shared static state, so they must be zeroed first, or faces
		// from the previous call would be drawn again.
		for(int position = 0; position < depthBucketCount; position++) {
			bucketFill[position] = 0;
		}
	
		int offset = flag2 ? 20 : 5;
	
		for(char face = 0; face < faceCount; face++) {
			if(faceType[face] == -2) {
				continue;
			}
			
			int a = faceVertexA[face];
			int b = faceVertexB[face];
			int c = faceVertexC[face];
			
			int xA = screenX[a];
			int xB = screenX[b];
			int xC = screenX[c];
	
			// A screen X of -5000 on any vertex sends the face through a camera-space test instead
			// of the screen-space winding test below.
			if(checkClipping && (xA == -5000 || xB == -5000 || xC == -5000)) {
				int oXA = cameraX[a];
				int oXB = cameraX[b];
				int oXC = cameraX[c];
				int oYA = cameraY[a];
				int oYB = cameraY[b];
				int oYC = cameraY[c];
				int oZA = cameraZ[a];
				int oZB = cameraZ[b];
				int oZC = cameraZ[c];
				
				int oXAc = oXA - oXB;
				int oXCc = oXC - oXB;
				int oYAc = oYA - oYB;
				int oYCc = oYC - oYB;
				int oZAc = oZA - oZB;
				int oZCc = oZC - oZB;
				// This is B · ((A − B) × (C − B)), the sign of which tells which side of the
				// face's plane the camera origin lies on; only positive faces are flagged and
				// bucketed.
				int dotProd = oXB * (oYAc * oZCc - oZAc * oYCc) + oYB * (oZAc * oXCc - oXAc * oZCc) + oZB * (oXAc * oYCc - oYAc * oXCc);
				
				if(dotProd > 0) {
					faceCulled[face] = true;
					// The bucket is the truncated mean of the three vertex depths plus
					// depthOffset, e.g. depths 100, 110 and 121 with offset 50 give 160; the
					// result must be a valid index into faceBuckets.
					int belongsTo = (allocateVertexArrays[a] + allocateVertexArrays[b] + allocateVertexArrays[c]) / 3 + depthOffset;
					faceBuckets[belongsTo][bucketFill[belongsTo]++] = face;
				}
			} else {
				// Hover testing runs only while dontDraw is still true; the first face that hits
				// clears it, so ID is recorded at most once per call.
				if(dontDraw) {
					int yA = screenY[a];
					int yB = screenY[b];
					int yC = screenY[c];
					boolean hovered;
					
					// the face is hit unless all three vertices lie on one side of the probed point
					int lowY = 1688319745 * ViewMatrix.originZ + offset;
					if(lowY < yA && lowY < yB && lowY < yC) {
						hovered = false;
					} else {
						int highY = -141430718 * ViewMatrix.originZ - offset;
						if(highY > yA && highY > yB && highY > yC) {
							hovered = false;
						} else {
							int lowX = offset + 1903050664 * ViewMatrix.originX;
							if(lowX < xA && lowX < xB && lowX < xC) {
								hovered = false;
							} else {
								int highX = ViewMatrix.originX * 817069503 - offset;
								if(highX > xA && highX > xB && highX > xC) {
									hovered = false;
								} else {
									hovered = true;
								}
							}
						}
					}
					
					if(hovered) {
						ViewMatrix.entries[(ViewMatrix.entryCount += 548901591) * -1009263401 - 1] = ID;
						dontDraw = false;
					}							
				}
				// This is the 2D cross product of the screen edges; only one winding passes, e.g.
				// A(10,0), B(0,0), C(0,10) gives 100 and is kept, while the reversed order is
				// dropped without being bucketed.
				if((xA - xB) * (screenY[c] - screenY[b]) - (screenY[a] - screenY[b]) * (xC - xB) > 0) {
					faceCulled[face] = false;
					int viewportBounds = ViewportMath.getWidth();
					// Only X is checked against the viewport, so a face off the top or bottom is
					// still marked unclipped.
					if(!(xA < 0 || xB < 0 || xC < 0 ||
						xA > viewportBounds || xB > viewportBounds || xC > viewportBounds)) {
						faceClipped[face] = false;
					} else {
						faceClipped[face] = true;
					}		
					
					int belongsTo = (allocateVertexArrays[a] + allocateVertexArrays[b] + allocateVertexArrays[c]) / 3 + depthOffset;
					faceBuckets[belongsTo][bucketFill[belongsTo]++] = face;
				}
			} 
		}
	
		// Without per-face priorities, buckets are drawn from the highest index down, in the order
		// faces were added within a bucket.
		if(faceInfos == null) {
			for(int position = depthBucketCount - 1; position >= 0; position--) {
				char toDraw = bucketFill[position];
		
				if(toDraw > 0) {
					char faces[] = faceBuckets[position];
		
					for(int count = 0; count < toDraw; count++)
						drawFace(faces[count]);
		
				}
			}
	
			return;
		}
	
		// Priorities are 0 to 11, so every faceInfos value must fall in that range.
		for(int priority = 0; priority < 12; priority++) {
			bucketCounts[priority] = 0;
			bucketDepthSum[priority] = 0;
		}
	
		for(int position = depthBucketCount - 1; position >= 0; position--) {
			char count = bucketFill[position];
			if(count > 0) {
				char faces[] = faceBuckets[position];
	
				for(int f = 0; f < count; f++) {
					char faceI = faces[f];
					byte priority = faceInfos[faceI];
					int index = bucketCounts[priority]++;
					bucketFaces[priority][index] = faceI;
					// Priorities below 10 keep only a depth sum for averaging, while 10 and 11
					// keep each face's bucket; since buckets are walked from high to low, these
					// lists are in descending depth order.
					if(priority < 10) {
						bucketDepthSum[priority] += position;
					} else if(priority == 10) {
						bucket10Order[index] = position;
					} else {
						bucket11Order[index] = position;
					}
				}
			}
		}
	
		// Each guard ensures a non-zero divisor; e.g. sums 300 and 100 over counts 2 and 2 give an
		// average of 100.
		int prioZtwo = 0;
	
		if(bucketCounts[1] > 0 || bucketCounts[2] > 0)
			prioZtwo = (bucketDepthSum[1] + bucketDepthSum[2]) / (bucketCounts[1] + bucketCounts[2]);
	
		int prioOnethree = 0;
	
		if(bucketCounts[3] > 0 || bucketCounts[4] > 0)
			prioOnethree = (bucketDepthSum[3] + bucketDepthSum[4]) / (bucketCounts[3] + bucketCounts[4]);
	
		int prioSixEight = 0;
	
		if(bucketCounts[6] > 0 || bucketCounts[8] > 0)
			prioSixEight = (bucketDepthSum[6] + bucketDepthSum[8]) / (bucketCounts[6] + bucketCounts[8]);
	
		// The priority 10 list is consumed first and priority 11 after it; if list 10 is empty,
		// the walk starts directly on list 11.
		int position = 0;
		int currentList = bucketCounts[10];
		int currentBucket[] = bucketFaces[10];
		int currentOrder[] = bucket10Order;
	
		if(position == currentList) {
			position = 0;
			currentList = bucketCounts[11];
			currentBucket = bucketFaces[11];
			currentOrder = bucket11Order;
		}
	
		int offsetLast = 0;
	
		if(position < currentList) {
			offsetLast = currentOrder[position];
		} else {
			// -1000 marks both lists as exhausted and stops every interleaving loop.
			offsetLast = -1000;
		}
	
		// Before priorities 0, 3 and 5 are drawn, any pending priority 10/11 faces deeper than the
		// matching average are drawn first, so those faces fall behind or in front of the grouped
		// priorities by depth.
		for(int priorityLevel = 0; priorityLevel < 10; priorityLevel++) {
	
			while(priorityLevel == 0 && offsetLast > prioZtwo) {
				drawFace(currentBucket[position++]);
				// Switching happens only once, from list 10 to list 11, and never back.
				if(position == currentList && currentBucket != bucketFaces[11]) {
					position = 0;
					currentList = bucketCounts[11];
					currentBucket = bucketFaces[11];
					currentOrder = bucket11Order;
				}
	
				if(position < currentList){
					offsetLast = currentOrder[position];
				} else {
					offsetLast = -1000;
				}
			}
	
			while(priorityLevel == 3 && offsetLast > prioOnethree) {
				drawFace(currentBucket[position++]);
				if(position == currentList && currentBucket != bucketFaces[11]) {
					position = 0;
					currentList = bucketCounts[11];
					currentBucket = bucketFaces[11];
					currentOrder = bucket11Order;
				}
	
				if(position < currentList){
					offsetLast = currentOrder[position];
				} else {
					offsetLast = -1000;
				}
			}
	
			while(priorityLevel == 5 && offsetLast > prioSixEight) {
				drawFace(currentBucket[position++]);
				if(position == currentList && currentBucket != bucketFaces[11]) {
					position = 0;
					currentList = bucketCounts[11];
					currentBucket = bucketFaces[11];
					currentOrder = bucket11Order;
				}
	
				if(position < currentList) {
					offsetLast = currentOrder[position];
				} else {
					offsetLast = -1000;
				}
			}
	
			int currentListLocal = bucketCounts[priorityLevel];
			int currentBucketLocal[] = bucketFaces[priorityLevel];
	
			for(int position2 = 0; position2 < currentListLocal; position2++) {
				drawFace(currentBucketLocal[position2]);
			}
	
		}
	
		// Whatever priority 10/11 faces remain are drawn after all ten lower priorities.
		while(offsetLast != -1000) {
			drawFace(currentBucket[position++]);
	
			if(position == currentList && currentBucket != bucketFaces[11]) {
				position = 0;
				currentBucket = bucketFaces[11];
				currentList = bucketCounts[11];
				currentOrder = bucket11Order;
			}
			if(position < currentList) {
				offsetLast = currentOrder[position];
			} else {
				offsetLast = -1000;
			}
		}
	}
	
	public void rotate90() {
		// This maps (x, z) to (-z, x), so (1, 0) becomes (0, 1), and four calls return to the
		// start.
		for(int i = 0; i < vertexCount; i++) {
			int tmp = vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -tmp;
		}
	
		// Vertices changed, so the cached bounds must be dropped.
		clearBounds();
	}
	
	public void rotateByAngle(int angle) {
		// This rotates in the Y/Z plane only; angle indexes the tables directly.
		int sine = sinTable[angle];
		int cosine = cosTable[angle];
	
		for(int i = 0; i < vertexCount; i++) {
			int cache = vertexY[i] * cosine - vertexZ[i] * sine >> 16;
			vertexZ[i] = vertexY[i] * sine + vertexZ[i] * cosine >> 16;
			vertexY[i] = cache;
		}
	
		clearBounds();
	}
	
	public void translate(int delX, int delY, int delZ) {
		for(int i = 0; i < vertexCount; i++) {
	       vertexX[i] += delX;
		   vertexY[i] += delY;
	       vertexZ[i] += delZ;
		}
	 	
		clearBounds();
	}
	
	// fits the model's vertex heights to the interpolated heightmap under it
	public Renderable shadeFromHeightmap(int heightmap[][], int x, int height, int z, boolean copy, int fadeHeight) {
	   	computeBounds();
	    int xLow = x - radius;
	    int xHigh = x + radius;
		int zLow = z - radius;
	    int zHigh = z + radius;
		
		// The model is changed only when its whole footprint, plus one tile for the +1 lookups,
		// lies inside the heightmap; otherwise it is returned untouched.
		if(xLow >= 0 && xHigh + 128 >> 7 < heightmap.length && zLow >= 0 && zHigh + 128 >> 7 < heightmap[0].length) {
			int tileXLow = xLow >> 7;
			int tileXHigh = xHigh + 127 >> 7;
			int tileZLow = zLow >> 7;
			int tileZHigh = zHigh + 127 >> 7;
			
			// If all four corner tiles already sit at height, no change is needed and the same
			// model is returned.
			if(heightmap[tileXLow][tileZLow] == height && heightmap[tileXHigh][tileZLow] == height
					&& heightmap[tileXLow][tileZHigh] == height && heightmap[tileXHigh][tileZHigh] == height) {
				return this;
			}
			
			Renderable model;
			if(copy) {
				model = new Renderable(this);
				// Reads always come from this model's vertexY, so a copy needs its own array, and
				// in-place mode is still correct because each vertex is read before it is written.
				model.vertexY = new int[model.vertexCount];
			} else {
				model = this;
			}
			
			if(fadeHeight == 0) {
				for(int i = 0; i < model.vertexCount; i++) {
					int worldX = vertexX[i] + x;
					int worldZ = vertexZ[i] + z;
					int fracX = worldX & 0x7f;
					int fracZ = worldZ & 0x7f;
					int tileX = worldX >> 7;
					int tileZ = worldZ >> 7;
					// Bilinear blend over 128-unit tiles, e.g. fracX 64 between heights 0 and 128
					// gives 64.
					int ground = (heightmap[tileX][tileZ] * (128 - fracX) + heightmap[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
							+ (heightmap[tileX][tileZ + 1] * (128 - fracX) + heightmap[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
					model.vertexY[i] = vertexY[i] + ground - height;
				}
			} else {
				for(int i = 0; i < model.vertexCount; i++) {
					int rise = (-vertexY[i] << 16) / (modelHeight * -1363658001);
					if(rise < fadeHeight) {
						int worldX = vertexX[i] + x;
						int worldZ = vertexZ[i] + z;
						int fracX = worldX & 0x7f;
						int fracZ = worldZ & 0x7f;
						int tileX = worldX >> 7;
						int tileZ = worldZ >> 7;
						int ground = (heightmap[tileX][tileZ] * (128 - fracX) + heightmap[tileX + 1][tileZ] * fracX >> 7) * (128 - fracZ)
								+ (heightmap[tileX][tileZ + 1] * (128 - fracX) + heightmap[tileX + 1][tileZ + 1] * fracX >> 7) * fracZ >> 7;
						// The ground offset fades linearly, fully applied at rise 0 and not at all
						// once rise reaches fadeHeight.
						model.vertexY[i] = vertexY[i] + (ground - height) * (fadeHeight - rise) / fadeHeight;
					} else {
						model.vertexY[i] = vertexY[i];
					}
				}
			}
			
			model.clearBounds();
			return model;
		}
		
		return this;
	}
    
		
	public final void projectWithRotation(int axisX, int axisY, int axisZ, int pitch, int offsetX, int offsetY, int offsetZ) {
        if (boundState != 2)
            computeRadiusLazy();
        int projectionCenterX = ViewportMath.getCenterX();
        int projectionCenterY = ViewportMath.getCenterY();
        int sinX = sinTable[axisX];
        int cosX = cosTable[axisX];
        int sinY = sinTable[axisY];
        int cosY = cosTable[axisY];
        int sinZ = sinTable[axisZ];
        int cosZ = cosTable[axisZ];
        int sinV = sinTable[pitch];
        int cosV = cosTable[pitch];
        // ii is the depth of the offset point after pitch, so depth values are relative to the
        // model's origin.
        int ii = offsetY * sinV + offsetZ * cosV >> 16;
        for (int iterator = 0; iterator < vertexCount; iterator++) {
            int refVertexX = vertexX[iterator];
            int refVertexY = vertexY[iterator];
            int refVertexZ = vertexZ[iterator];
            // The rotation order is Z, X, Y, then the offset, then pitch about X.
            if (axisZ != 0) {
                int l1 = refVertexY * sinZ + refVertexX * cosZ >> 16;
                refVertexY = refVertexY * cosZ - refVertexX * sinZ >> 16;
                refVertexX = l1;
            }
            if (axisX != 0) {
                int i2 = refVertexY * cosX - refVertexZ * sinX >> 16;
                refVertexZ = refVertexY * sinX + refVertexZ * cosX >> 16;
                refVertexY = i2;
            }
            if (axisY != 0) {
                int j2 = refVertexZ * sinY + refVertexX * cosY >> 16;
                refVertexZ = refVertexZ * cosY - refVertexX * sinY >> 16;
                refVertexX = j2;
            }
            refVertexX += offsetX;
            refVertexY += offsetY;
            refVertexZ += offsetZ;
            int k2 = refVertexY * cosV - refVertexZ * sinV >> 16;
            refVertexZ = refVertexY * sinV + refVertexZ * cosV >> 16;
            refVertexY = k2;
            allocateVertexArrays[iterator] = refVertexZ - ii;
            screenX[iterator] = projectionCenterX + (refVertexX * ViewportMath.getScale()) / refVertexZ;
            screenY[iterator] = projectionCenterY + (refVertexY * ViewportMath.getScale()) / refVertexZ;
            vertexScale[iterator] = Flags.perspectiveScale(refVertexZ, -1949566486);
            // Camera-space coordinates are kept only for textured models.
            if (faceTexture != null) {
                cameraX[iterator] = refVertexX;
                cameraY[iterator] = refVertexY;
                cameraZ[iterator] = refVertexZ;
            }
        }

        // Any exception from drawing is discarded, so a failed draw ends silently.
        try {
            drawFaces(false, false, false, 0L);
        }

        catch (Exception _ex) {
        }
    }

	// same as projectWithRotation, but divides by a fixed distance instead of each vertex's depth
    public final void projectWithRotationAlt(int axisX, int axisY, int axisZ, int pitch, int offsetX, int offsetY, int offsetZ, int distance) {
        if (boundState != 2)
            computeRadiusLazy();
        int projectionCenterX = ViewportMath.getCenterX();
        int projectionCenterY = ViewportMath.getCenterY();
        int sinX = sinTable[axisX];
        int cosX = cosTable[axisX];
        int sinY = sinTable[axisY];
        int cosY = cosTable[axisY];
        int sinZ = sinTable[axisZ];
        int cosZ = cosTable[axisZ];
        int sinV = sinTable[pitch];
        int cosV = cosTable[pitch];
        int ii = offsetY * sinV + offsetZ * cosV >> 16;
        for (int iterator = 0; iterator < vertexCount; iterator++) {
            int refVertexX = vertexX[iterator];
            int refVertexY = vertexY[iterator];
            int refVertexZ = vertexZ[iterator];
            if (axisZ != 0) {
                int l1 = refVertexY * sinZ + refVertexX * cosZ >> 16;
                refVertexY = refVertexY * cosZ - refVertexX * sinZ >> 16;
                refVertexX = l1;
            }
            if (axisX != 0) {
                int i2 = refVertexY * cosX - refVertexZ * sinX >> 16;
                refVertexZ = refVertexY * sinX + refVertexZ * cosX >> 16;
                refVertexY = i2;
            }
            if (axisY != 0) {
                int j2 = refVertexZ * sinY + refVertexX * cosY >> 16;
                refVertexZ = refVertexZ * cosY - refVertexX * sinY >> 16;
                refVertexX = j2;
            }
            refVertexX += offsetX;
            refVertexY += offsetY;
            refVertexZ += offsetZ;
            int k2 = refVertexY * cosV - refVertexZ * sinV >> 16;
            refVertexZ = refVertexY * sinV + refVertexZ * cosV >> 16;
            refVertexY = k2;
            allocateVertexArrays[iterator] = refVertexZ - ii;
            // Every vertex divides by the same distance, so distance must be non-zero.
            screenX[iterator] = projectionCenterX + (refVertexX * ViewportMath.getScale()) / distance;
            screenY[iterator] = projectionCenterY + (refVertexY * ViewportMath.getScale()) / distance;
            vertexScale[iterator] = Flags.perspectiveScale(distance, -1789754964);
            if (faceTexture != null) {
                cameraX[iterator] = refVertexX;
                cameraY[iterator] = refVertexY;
                cameraZ[iterator] = refVertexZ;
            }
        }

        try {
            drawFaces(false, false, false, 0L);
        }

        catch (Exception _ex) {
        }
    }

	void renderTo(NodeTable vertexLabels, int originalPos) {
		applyVertexLabels(vertexLabels, originalPos);
	}
}
