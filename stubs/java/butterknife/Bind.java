// Stand-in for Butter Knife 7's @Bind annotation (not on Maven Central in a set that fits); the
// app binds views by field name itself, so this only marks fields.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int value();
}
