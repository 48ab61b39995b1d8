package unnamed;

/** A type whose fixed instances are told apart by an id (Category). */
public interface IdentifiedType {
}
