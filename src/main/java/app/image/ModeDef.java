/*
 * Source-only annotation declaring four int mode constants, zero through three.
 */
package app.image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModeDef {

    int FIRST = 0;

    int SECOND = 1;

    int THIRD = 2;

    int FOURTH = 3;

}
