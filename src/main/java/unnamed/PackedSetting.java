/*
 * A Codec setting holding one int value. Each of its read hooks fills the value from an unsigned
 * short, and each of its write hooks passes it to Sink.removeAt. It keeps the Keyframes given at
 * construction. The class also hosts static helpers: applyBrightness clamps a level to 0 to 255
 * and applies it through Config3.defaultDecoder. evaluateCurve samples a Curve of Keyframe points
 * at a given time, holding or extrapolating outside the keyframe range and caching per-segment
 * cubic coefficients on the curve. loadArchive builds a TextureDefinition from an archive group.
 */
package unnamed;

public class PackedSetting extends Codec {

	int value;

	final Keyframes owner;

	static Source cachedEntry;

	/**
	 * The byte argument is unused; this writes exactly what writeCompact and writeState write.
	 */
	@Override
	void writeWith(Sink target, byte guard) {
		try {
			target.removeAt(this.value * 736475757, -1089096698);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fo.ah(").append(')').toString());
		}
	}

	/**
	 * Example: 300 clamps to 255 and -5 to 0. A level equal to the current one does nothing. When
	 * the current level is 0 and Keyframes has pending work, resetEntityPaths takes the new level
	 * instead of the branches below. A guard not below -1944180299 throws whenever the current
	 * level is 0.
	 */
	static final void applyBrightness(int brightness, int guard) {
		try {
			brightness = Math.min(Math.max(brightness, 0), 255);
			if (brightness != Config3.defaultDecoder.getBrightness((byte)35)) {
				applied: {
					if (Config3.defaultDecoder.getBrightness((byte) -54) == 0) {
						if (guard >= -1944180299) {
							throw new IllegalStateException();
						}

						if (Keyframes.hasPending(-2007114223)) {
							if (guard >= -1944180299) {
								return;
							}

							MovementUpdater.resetEntityPaths(Config3.musicTracks, brightness, (byte)82);
							client.musicPending = false;
							// The labelled break skips both the zero and the non-zero branch but
							// still reaches setBrightness.
							break applied;
						}
					}

					if (0 == brightness) {
						DepthComparator.rebuildTabs(0, 0, (short)29938);
						client.musicPending = false;
					} else {
						PacketFactory.notifyChannels(brightness, -1400630297);
					}
				}

				// Reached only when the level changed, after whichever branch ran.
				Config3.defaultDecoder.setBrightness(brightness, -1119003790);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fo.no(").append(')').toString());
		}
	}

	@Override
	void read(ByteStream src, int guard) {
		try {
			this.value = src.readUShort((byte) 85) * -376742043;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fo.ay(").append(')').toString());
		}
	}

	@Override
	void readExtra(ByteStream src) {
		this.value = src.readUShort((byte) 11) * -376742043;
	}

	@Override
	void readCompact(ByteStream src) {
		this.value = src.readUShort((byte) 75) * -376742043;
	}

	PackedSetting(Keyframes owner) {
		try {
			this.value = 376742043;
			this.owner = owner;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fo.<init>(").append(')').toString());
		}
	}

	@Override
	void writeCompact(Sink target) {
		target.removeAt(this.value * 736475757, -1553114701);
	}

	@Override
	void readPacket(ByteStream src) {
		this.value = src.readUShort((byte) 111) * -376742043;
	}

	/**
	 * Returns 0 for a null curve, a curve with no points, or a time with no point found. Before
	 * the first keyframe, a startCurve of PriorityLevel.ZERO holds the first value and any other
	 * startCurve extrapolates. After the last keyframe, endCurve decides in the same way.
	 */
	static float evaluateCurve(Curve curve, float elapsed, int guard) {
		try {
			if (curve != null) {
				if (curve.getPointCount((byte)5) != 0) {
					if (elapsed < curve.points[0].time * 59770549) {
						if (guard <= -1987394089) {
							throw new IllegalStateException();
						}
						if (PriorityLevel.ZERO == curve.startCurve) {
							if (guard <= -1987394089) {
								throw new IllegalStateException();
							}
							return curve.points[0].value;
						}
						return ByteStore.interpolateCurve(curve, elapsed, true, (byte)92);
					}
					if (elapsed > curve.points[curve.getPointCount((byte)27) - 1].time * 59770549) {
						if (guard <= -1987394089) {
							throw new IllegalStateException();
						}
						if (PriorityLevel.ZERO == curve.endCurve) {
							if (guard <= -1987394089) {
								throw new IllegalStateException();
							}
							return curve.points[curve.getPointCount((byte)107) - 1].value;
						}
						return ByteStore.interpolateCurve(curve, elapsed, false, (byte)92);
					}
					if (curve.constant) {
						if (guard <= -1987394089) {
							throw new IllegalStateException();
						}
						return curve.points[0].value;
					}
					Keyframe point = curve.getPointAt(elapsed, -1934359287);
					boolean isStatic = false;
					boolean isConstant = false;
					if (null != point) {
						if (guard <= -1987394089) {
							throw new IllegalStateException();
						}
						classify: {
							// A point with both tangents 0, or one with no next point, returns its
							// own value. Both tangents at Float.MAX_VALUE, the Keyframe default,
							// mark a step.
							if (0.0F == point.tangentIn) {
								if (guard <= -1987394089) {
									throw new IllegalStateException();
								}
								if (point.tangentOut == 0.0F) {
									if (guard <= -1987394089) {
										throw new IllegalStateException();
									}
									isStatic = true;
									break classify;
								}
							}
							if (point.tangentIn == Float.MAX_VALUE) {
								if (guard <= -1987394089) {
									throw new IllegalStateException();
								}
								if (Float.MAX_VALUE == point.tangentOut) {
									if (guard <= -1987394089) {
										throw new IllegalStateException();
									}
									isConstant = true;
									break classify;
								}
							}
							if (point.next != null) {
								// Coefficients are rebuilt only while dirty is set, then cached in
								// lastHitIndex, pointCount, minSpan, rangeStart and rangeEnd for
								// later calls.
								if (curve.dirty) {
									if (guard <= -1987394089) {
										throw new IllegalStateException();
									}
									float startX = point.time * 59770549;
									float startY = point.value;
									// The inner control points lie one third of the tangent past
									// the start and one third of the next point's slopes before
									// the end.
									float ctrlX1 = startX + point.tangentIn * 0.33333334F;
									float ctrlY1 = startY + point.tangentOut * 0.33333334F;
									float endX = point.next.time * 59770549;
									float endY = point.next.value;
									float ctrlX2 = endX - 0.33333334F * point.next.slopeIn;
									float ctrlY2 = endY - 0.33333334F * point.next.slopeOut;
									if (curve.looping) {
										CurveLoader.fitBezier(curve, startX, ctrlX1, ctrlX2, endX, startY, ctrlY1, ctrlY2, endY, (byte) -9);
									} else if (null != curve) {
										// cubic coefficients of the segment, relative to its start
										curve.lastHitIndex = startX;
										// Example: start (0, 0), end (10, 10) and slope 1 at both
										// ends give dx 10, dy 10 and invDx2 0.01. The cubic and
										// square terms come out 0 and the linear term 1, so the
										// segment is the straight line y = dt.
										float dx = endX - startX;
										float dy = endY - startY;
										float slopeStart = 0.0F;
										float slopeEnd = 0.0F;
										// A control point with no x offset leaves its slope at 0
										// instead of dividing by zero.
										if (ctrlX1 - startX != 0.0F) {
											if (guard <= -1987394089) {
												throw new IllegalStateException();
											}
											slopeStart = (ctrlY1 - startY) / (ctrlX1 - startX);
										}

										if (endX - ctrlX2 != 0.0F) {
											if (guard <= -1987394089) {
												throw new IllegalStateException();
											}
											slopeEnd = (endY - ctrlY2) / (endX - ctrlX2);
										}

										float invDx2 = 1.0F / (dx * dx);
										curve.pointCount = invDx2 * (dx * slopeStart + dx * slopeEnd - dy - dy) / dx;
										curve.minSpan = invDx2 * (3.0F * dy - dx * slopeStart - dx * slopeStart - dx * slopeEnd);
										curve.rangeStart = slopeStart;
										curve.rangeEnd = startY;
									}

									curve.dirty = false;
								}
							} else {
								isStatic = true;
							}
						}

						if (isStatic) {
							if (guard <= -1987394089) {
								throw new IllegalStateException();
							}
							return point.value;
						}
						if (isConstant) {
							if (guard <= -1987394089) {
								throw new IllegalStateException();
							}
							// A step point returns its own value at exactly its time. At other
							// times it returns the next point's value, or its own value when there
							// is no next.
							if (point.time * 59770549 != elapsed) {
								if (guard <= -1987394089) {
									throw new IllegalStateException();
								}
								if (null != point.next) {
									return point.next.value;
								}
							}
							return point.value;
						}
						if (curve.looping) {
							if (guard <= -1987394089) {
								throw new IllegalStateException();
							}
							return AnimThreadFactory.evaluateCurve(curve, elapsed, (byte) -75);
						}
						float result;
						if (null == curve) {
							if (guard <= -1987394089) {
								throw new IllegalStateException();
							}
							result = 0.0F;
						} else {
							// Horner form of pointCount * dt^3 + minSpan * dt^2 + rangeStart * dt
							// + rangeEnd, with dt measured from the segment start.
							float dt = elapsed - curve.lastHitIndex;
							result = dt * ((curve.minSpan + dt * curve.pointCount) * dt + curve.rangeStart) + curve.rangeEnd;
						}

						return result;
					}
					return 0.0F;
				}
				if (guard <= -1987394089) {
					throw new IllegalStateException();
				}
			}
			return 0.0F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fo.ay(").append(')').toString());
		}
	}

	/**
	 * A missing group yields null, and then the guard must exceed 632733812 or the call throws.
	 */
	static TextureDefinition loadArchive(Archive archive, int group, int guard) {
		try {
			byte[] data = archive.readFileOfGroup(group, -1924395524);
			if (data == null) {
				if (guard <= 632733812) {
					throw new IllegalStateException();
				}
				return null;
			}
			return new TextureDefinition(data);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fo.ay(").append(')').toString());
		}
	}

	@Override
	void writeState(Sink target) {
		target.removeAt(this.value * 736475757, 1031964875);
	}
}
