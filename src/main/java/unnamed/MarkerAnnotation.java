package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that holds utility routines shared across the client.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MarkerAnnotation {
}
