/*
 * Sets a private or final instance field by reflection, searching only the class given and not its
 * superclasses.
 */
package melvotra.util;

import java.lang.reflect.Field;

public class theUtil {
	public static void assignFinalField(Object t_target, Class<?> t_declaringClass, String t_fieldName, Object t_value) throws Exception {
		Field field = t_declaringClass.getDeclaredField(t_fieldName);
		field.setAccessible(true);
		field.set(t_target, t_value);
	}
}
