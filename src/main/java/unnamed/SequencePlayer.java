/*
 * Plays one spot-animation sequence as a renderable entity and also holds a few static helpers for
 * the applet, the login session and the camera. The constructor reads the sequence id from the
 * spot-animation definition for sourceId and loads that sequence, or starts finished when the id
 * is -1. The time methods move cursorIndex through the frames and hand each newly reached frame,
 * with tempo and loopStart, to BlockShape.spawnWeightedItem. The three model lookups ask the same
 * definition for the model at cursorIndex, or at -1 once finished, so a time method must run
 * before the next lookup for the model to change. The static methods touch only shared static
 * state, never a player's fields.
 */
package unnamed;

import java.applet.Applet;

public final class SequencePlayer extends EntityBase {

    /**
     * Passed with tempo to spawnWeightedItem on each frame change; never changed after
     * construction.
     */
    int loopStart;
    /**
     * Set once from start + length in the constructor.
     */
    int endOffset;
    int baseTrack;

    /**
     * Once true, every time method returns at once and the model lookups pass -1 instead of the
     * cursor; nothing shown resets it.
     */
    boolean finished;
    int fadeLevel;
    int sourceId;
    /**
     * Null when the constructor found sequence id -1, which is safe only because finished is then
     * true and every reader returns first.
     */
    Location sequenceData;
    /**
     * Frame index for frame-length sequences, or a raw position compared with getBoundsPlain for
     * dynamic ones.
     */
    int cursorIndex;
    /**
     * Time that has not yet used up the current frame; it carries between calls.
     */
    int elapsedTime;
    int tempo;

    public static ClippedSprite defaultSink;
    static final int DEFAULT_LEVEL = 21;


   
    @Override
    protected final Renderable findChild(byte mode) {
        try {
            // Mode 1 throws IllegalStateException whenever the player is not finished, and also
            // when the lookup gives null; other modes return the model or null.
            ObjectDefinition3 definition = LocType.loadSpotAnimation(1789390543 * this.sourceId, (byte) 8);
            final Renderable model;
            if (!this.finished) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }

                model = definition.getTransformedModel(337630113 * this.cursorIndex, -1427565975);
            } else {
                model = definition.getTransformedModel(-1, -1427565975);
            }

            if (null == model) {
                if (mode == 1) {
                    throw new IllegalStateException();
                }

                return null;
            } else {
                return model;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cm.as(" + ')');
        }
    }

    /**
     * Frame-length sequences treat delta as time. Dynamic ones add delta straight to the cursor
     * and end at getTotalSize.
     */
    final void advanceTime(int delta) {
        if (this.finished) {
            return;
        }

        // Leftover time carries into the next call. With lengths 3,5 and delta 4, time 4 passes
        // frame 0 (4 > 3), 1 is left over and frame 1 is kept (1 > 5 fails).
        this.elapsedTime += 757546549 * delta;

        if (!this.sequenceData.isDynamic(259578399)) {
            // The strict > keeps the cursor on a frame whose length exactly equals the accumulated
            // time.
            while (-362503139 * this.elapsedTime > this.sequenceData.frameLengths[this.cursorIndex * 337630113]) {
                this.elapsedTime -= 757546549 * this.sequenceData.frameLengths[this.cursorIndex * 337630113];
                this.cursorIndex += 1665060961;

                // The end check comes before the spawn call, so spawnWeightedItem only ever gets
                // an index inside frames.
                if (337630113 * this.cursorIndex >= this.sequenceData.frames.length) {
                    this.finished = true;
                    return;
                }

                // Called once per frame boundary crossed, so a large delta fires several calls in
                // one update. Example with lengths 3,5,4 and time 9 from frame 0: frame 1 is
                // entered with time 6, then frame 2 with time 1, two calls in all.
                BlockShape.spawnWeightedItem(this.sequenceData, this.cursorIndex * 337630113, 1275497143 * this.tempo, this.loopStart * -89883695, false, 1843839083);
            }

        } else {
            // The dynamic branch ignores elapsedTime and moves the cursor by the whole delta, so
            // it can jump past several positions with a single spawn call.
            this.cursorIndex += 1665060961 * delta;

            if (337630113 * this.cursorIndex >= this.sequenceData.getBoundsPlain(-1479403730)) {
                this.finished = true;
            } else {
                BlockShape.spawnWeightedItem(this.sequenceData, 337630113 * this.cursorIndex, this.tempo * 1275497143, this.loopStart * -89883695, false, 1348938935);
            }
        }
    }

    /**
     * Same frame-length loop and dynamic branch as advanceTime.
     */
    final void skipTime(int delta) {
        if (this.finished) {
            return;
        }

        // Same accumulation as advanceTime, so the two methods can be swapped without changing the
        // cursor path.
        this.elapsedTime += 757546549 * delta;

        if (!this.sequenceData.isDynamic(-861081135)) {
            while (-362503139 * this.elapsedTime > this.sequenceData.frameLengths[this.cursorIndex * 337630113]) {
                this.elapsedTime -= 757546549 * this.sequenceData.frameLengths[this.cursorIndex * 337630113];
                this.cursorIndex += 1665060961;

                if (337630113 * this.cursorIndex >= this.sequenceData.frames.length) {
                    this.finished = true;
                    return;
                }

                BlockShape.spawnWeightedItem(this.sequenceData, this.cursorIndex * 337630113, 1275497143 * this.tempo, this.loopStart * -89883695, false, 1741046143);
            }

        } else {
            this.cursorIndex += 1665060961 * delta;

            if (337630113 * this.cursorIndex >= this.sequenceData.getBoundsPlain(-1649932247)) {
                this.finished = true;
            } else {
                BlockShape.spawnWeightedItem(this.sequenceData, 337630113 * this.cursorIndex, this.tempo * 1275497143, this.loopStart * -89883695, false, 1493949028);
            }
        }
    }

    /**
     * With guard -437976859 this behaves like advanceTime. Any other guard throws when already
     * finished or when the sequence is frame-length; for a dynamic sequence it throws only on
     * reaching the end, and otherwise still spawns.
     */
    final void advanceChecked(int delta, int guard) {
        try {
            if (this.finished) {
                if (guard != -437976859) {
                    throw new IllegalStateException();
                }

            } else {
                this.elapsedTime += 757546549 * delta;

                if (!this.sequenceData.isDynamic(-654758581)) {
                    if (guard != -437976859) {
                        throw new IllegalStateException();
                    }

                    while (-362503139 * this.elapsedTime > this.sequenceData.frameLengths[this.cursorIndex * 337630113]) {
                        if (guard != -437976859) {
                            throw new IllegalStateException();
                        }

                        this.elapsedTime -= 757546549 * this.sequenceData.frameLengths[this.cursorIndex * 337630113];
                        this.cursorIndex += 1665060961;

                        if (337630113 * this.cursorIndex >= this.sequenceData.frames.length) {
                            if (guard != -437976859) {
                                return;
                            }

                            this.finished = true;
                            return;
                        }

                        BlockShape.spawnWeightedItem(this.sequenceData, this.cursorIndex * 337630113, 1275497143 * this.tempo, this.loopStart * -89883695, false, 1416518075);
                    }

                } else {
                    this.cursorIndex += 1665060961 * delta;

                    // The end state is set only after the guard check, so a throwing call leaves
                    // the cursor moved past the end but finished still false.
                    if (337630113 * this.cursorIndex >= this.sequenceData.getBoundsPlain(1310710089)) {
                        if (guard != -437976859) {
                            throw new IllegalStateException();
                        }

                        this.finished = true;
                    } else {
                        BlockShape.spawnWeightedItem(this.sequenceData, 337630113 * this.cursorIndex, this.tempo * 1275497143, this.loopStart * -89883695, false, 1945791376);
                    }

                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cm.ay(" + ')');
        }
    }

    /**
     * Same frame-length loop and dynamic branch as advanceTime, with steps as the delta.
     */
    final void stepForward(int steps) {
        if (this.finished) {
            return;
        }

        // steps is added as time, not as a frame count, so frame-length sequences still need steps
        // greater than a frame's length to leave it.
        this.elapsedTime += 757546549 * steps;

        if (!this.sequenceData.isDynamic(-1335260974)) {
            while (-362503139 * this.elapsedTime > this.sequenceData.frameLengths[this.cursorIndex * 337630113]) {
                this.elapsedTime -= 757546549 * this.sequenceData.frameLengths[this.cursorIndex * 337630113];
                this.cursorIndex += 1665060961;

                if (337630113 * this.cursorIndex >= this.sequenceData.frames.length) {
                    this.finished = true;
                    return;
                }

                BlockShape.spawnWeightedItem(this.sequenceData, this.cursorIndex * 337630113, 1275497143 * this.tempo, this.loopStart * -89883695, false, 1514442350);
            }

        } else {
            this.cursorIndex += 1665060961 * steps;

            if (337630113 * this.cursorIndex >= this.sequenceData.getBoundsPlain(-1162003049)) {
                this.finished = true;
            } else {
                BlockShape.spawnWeightedItem(this.sequenceData, 337630113 * this.cursorIndex, this.tempo * 1275497143, this.loopStart * -89883695, false, 1561916345);
            }
        }
    }

    SequencePlayer(int sourceIdArg, int baseTrackArg, int tempoArg, int loopStartArg, int fadeLevelArg, int start, int length) {
        try {

            // The cursor starts at frame 0 with no time used up, so the first update measures from
            // the start of the sequence.
            this.cursorIndex = 0;
            this.elapsedTime = 0;
            this.finished = false;
            // fields are stored scaled by fixed multipliers
            this.sourceId = sourceIdArg * 1655461935;
            this.baseTrack = baseTrackArg * 2454639;
            this.tempo = 1183740679 * tempoArg;
            this.loopStart = -617890511 * loopStartArg;
            this.fadeLevel = 1239575021 * fadeLevelArg;
            // The sum is taken before scaling, so an int overflow in start + length carries into
            // the stored value.
            this.endOffset = (length + start) * -1501508789;
            // The definition is looked up by the freshly stored sourceId, so sourceId must be
            // assigned first.
            int seqId = LocType.loadSpotAnimation(1789390543 * this.sourceId, (byte) 8).sequenceId * 425218609;

            // Sequence id -1 means no sequence: sequenceData stays null and the player starts
            // finished.
            if (-1 != seqId) {
                this.finished = false;
                this.sequenceData = Location.loadDefinition(seqId);
            } else {
                this.finished = true;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cm.<init>(" + ')');
        }
    }

    /**
     * Same structure as advanceTime, except the frame-length loop steps the cursor back; passing
     * the first frame ends the sequence.
     */
    final void rewindTime(int delta) {
        if (this.finished) {
            return;
        }

        this.elapsedTime += 757546549 * delta;

        if (!this.sequenceData.isDynamic(207545394)) {
            // The loop compares time against the length of the frame being left, before the cursor
            // moves. Example with lengths 3,5, cursor 1 and time 6: 6 > 5 leaves 1 and moves to
            // frame 0, then 1 > 3 fails.
            while (-362503139 * this.elapsedTime > this.sequenceData.frameLengths[this.cursorIndex * 337630113]) {
                this.elapsedTime -= 757546549 * this.sequenceData.frameLengths[this.cursorIndex * 337630113];
                this.cursorIndex -= 1665060961;

                // From frame 0, one more step gives -1, which ends the sequence before any array
                // is read with it.
                if (337630113 * this.cursorIndex < 0 || 337630113 * this.cursorIndex >= this.sequenceData.frames.length) {
                    this.finished = true;
                    return;
                }

                BlockShape.spawnWeightedItem(this.sequenceData, this.cursorIndex * 337630113, 1275497143 * this.tempo, this.loopStart * -89883695, false, 1721692921);
            }

        } else {
            // Only the frame-length branch runs backward; the dynamic branch moves the cursor
            // forward as advanceTime does.
            this.cursorIndex += 1665060961 * delta;

            if (337630113 * this.cursorIndex >= this.sequenceData.getBoundsPlain(805333638)) {
                this.finished = true;
            } else {
                BlockShape.spawnWeightedItem(this.sequenceData, 337630113 * this.cursorIndex, this.tempo * 1275497143, this.loopStart * -89883695, false, 1569026198);
            }
        }
    }

    @Override
    protected final Renderable findDefaultChild() {
        ObjectDefinition3 definition = LocType.loadSpotAnimation(1789390543 * this.sourceId, (byte) 8);
        final Renderable model;
        if (!this.finished) {
            // Same lookup as findChild, with no mode check, so it never throws on its own.
            model = definition.getTransformedModel(337630113 * this.cursorIndex, -1427565975);
        } else {
            model = definition.getTransformedModel(-1, -1427565975);
        }

        if (null == model) {
            return null;
        } else {
            return model;
        }
    }

    @Override
    protected final Renderable findFallbackChild() {
        ObjectDefinition3 definition = LocType.loadSpotAnimation(1789390543 * this.sourceId, (byte) 8);
        final Renderable model;
        if (!this.finished) {
            // Same lookup as findDefaultChild, so both fallbacks give the same model for the same
            // state.
            model = definition.getTransformedModel(337630113 * this.cursorIndex, -1427565975);
        } else {
            model = definition.getTransformedModel(-1, -1427565975);
        }

        if (null == model) {
            return null;
        } else {
            return model;
        }
    }

    /**
     * A null osName leaves the stored name unchanged. A non-null name with guard 8 throws before it
     * is stored.
     */
    public static void initApplet(Applet applet, String osName, byte guard) {
        try {
            // The applet is stored before the guard check, so it stays set even when the call then
            // throws.
            AppletBrowser.applet = applet;

            if (null != osName) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }

                AppletBrowser.osName = osName;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cm.ay(" + ')');
        }
    }

    /**
     * The third parameter is never read. The token is stored as given, and the session id is
     * scaled like the other stored ints.
     */
    static void setSession(int sessionId, String token, int unused) {
        try {
            LoginState.token = token;
            LoginState.sessionId = sessionId * -862285127;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cm.bw(" + ')');
        }
    }

    // Clamps the target to 128..383 and eases the current value and the 11-bit yaw toward their targets.
    static final void adjustCamera(int target, int yaw, int guard) {
        try {
            // With guard -967318237, a target outside 128..383 returns with pitch and yaw
            // unchanged, and most later branches throw instead of updating.
            if (target < 128) {
                if (guard == -967318237) {
                    return;
                }

                target = 128;
            } else if (target > 383) {
                if (guard == -967318237) {
                    return;
                }

                target = 383;
            }
            if (CameraPitch.value * 340683139 < target) {
                if (guard == -967318237) {
                    throw new IllegalStateException();
                }

                // The step is a fixed counter term plus turnRate/1000 of the gap. With a counter
                // term of 2, a turn rate term of 100, pitch 200 and target 300, the step is 2 +
                // 100*100/1000 = 12, giving 212.
                CameraPitch.value += 157478187 * (Mode.counter * -286042239 + -171839523 * TurnConfig.turnRate * (target - 340683139 * CameraPitch.value) / 1000);
                // The fixed counter term can carry the value past the target when the gap is
                // small, so it is clamped to the target.
                if (340683139 * CameraPitch.value > target) {
                    CameraPitch.value = target * 157478187;
                }
            } else if (CameraPitch.value * 340683139 > target) {
                CameraPitch.value -= ((CameraPitch.value * 340683139 - target) * (TurnConfig.turnRate * -171839523) / 1000 + -286042239 * Mode.counter) * 157478187;
                if (340683139 * CameraPitch.value < target) {
                    if (guard == -967318237) {
                        throw new IllegalStateException();
                    }

                    CameraPitch.value = target * 157478187;
                }
            }
            // The yaw is masked to 0..2047, a full turn in this range.
            int masked = yaw & 0x7ff;
            int yawDelta = masked - 433204117 * ObjectRenderer.lastUpdateTick;
            // The gap is wrapped into -1024..1024 so the camera turns the short way. Example:
            // target 100 and current 2000 give -1900, wrapped to 148.
            if (yawDelta > 1024) {
                if (guard == -967318237) {
                    throw new IllegalStateException();
                }

                yawDelta -= 2048;
            } else if (yawDelta < -1024) {
                if (guard == -967318237) {
                    throw new IllegalStateException();
                }

                yawDelta += 2048;
            }
            if (yawDelta > 0) {
                if (guard == -967318237) {
                    return;
                }

                ObjectRenderer.lastUpdateTick += -1159608387 * (-171839523 * TurnConfig.turnRate * yawDelta / 1000 + -286042239 * Mode.counter);
                // The new yaw is masked back into 0..2047 before it is stored, so crossing 0 or
                // 2047 wraps around.
                ObjectRenderer.lastUpdateTick = (ObjectRenderer.lastUpdateTick * 433204117 & 0x7ff) * -1159608387;
            } else if (yawDelta < 0) {
                if (guard == -967318237) {
                    throw new IllegalStateException();
                }

                ObjectRenderer.lastUpdateTick -= (-yawDelta * (TurnConfig.turnRate * -171839523) / 1000 + Mode.counter * -286042239) * -1159608387;
                ObjectRenderer.lastUpdateTick = (ObjectRenderer.lastUpdateTick * 433204117 & 0x7ff) * -1159608387;
            }
            // This gap is measured after the step and wrapped the same way; if its sign is
            // opposite to yawDelta, the step passed the target.
            int yawRemainder = masked - ObjectRenderer.lastUpdateTick * 433204117;
            if (yawRemainder > 1024) {
                if (guard == -967318237) {
                    throw new IllegalStateException();
                }

                yawRemainder -= 2048;
            } else if (yawRemainder < -1024) {
                if (guard == -967318237) {
                    throw new IllegalStateException();
                }

                yawRemainder += 2048;
            }
            // snap to the target when the step overshot it
            if (yawRemainder < 0) {
                if (guard == -967318237) {
                    throw new IllegalStateException();
                }

                // Example: target 10, yaw 0, a step of 14 gives yaw 14 and a gap of -4, so yaw is
                // set to exactly 10.
                if (yawDelta > 0) {
                    ObjectRenderer.lastUpdateTick = masked * -1159608387;

                    return;
                }

                if (guard == -967318237) {
                    throw new IllegalStateException();
                }
            }
            // A gap of zero, or a negative gap after a negative step, means the target is reached
            // or not yet passed, so nothing more is done.
            if (yawRemainder <= 0) {
                return;
            }

            if (guard == -967318237) {
                throw new IllegalStateException();
            }

            if (yawDelta >= 0) {
                return;
            }

            if (guard == -967318237) {
                throw new IllegalStateException();
            }

            // This handles a negative step that passed the target, the mirror of the case at the
            // snap above.
            ObjectRenderer.lastUpdateTick = masked * -1159608387;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cm.hh(" + ')');
        }
    }

}
