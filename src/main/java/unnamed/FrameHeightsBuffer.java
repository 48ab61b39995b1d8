package unnamed;

/**
 * The properties a world type (PlayerState) can carry: primary and secondary, each with an extra
 * variant.
 */
public enum FrameHeightsBuffer {
    PRIMARY,
    PRIMARY_EXTRA,
    SECONDARY,
    SECONDARY_EXTRA
}
