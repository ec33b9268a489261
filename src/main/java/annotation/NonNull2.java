package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a result that is never null.
 */
@Retention(RetentionPolicy.CLASS)
public @interface NonNull2 {
}
