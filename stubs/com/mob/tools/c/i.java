/**
 * Stand-in for the maker SDK's reflection helper (com.mob.tools.c.i), not to be had: classes are
 * imported by full name (known afterwards by their simple name) or under an alias, then created
 * by that name with constructor arguments.
 */
package com.mob.tools.c;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class i {

	/** A function from T to R. */
	public interface a_2<T, R> {
		R a(T t);
	}

	private static final HashMap<String, Class<?>> imported = new HashMap<String, Class<?>>();

	/** Imports a class; it is then known by its simple name, which is returned. */
	public static String a(String className) throws Throwable {
		Class<?> cls = Class.forName(className);
		synchronized (imported) {
			imported.put(cls.getSimpleName(), cls);
		}
		return cls.getSimpleName();
	}

	/** Imports a class under an alias. */
	public static void a(String alias, String className) throws Throwable {
		Class<?> cls = Class.forName(className);
		synchronized (imported) {
			imported.put(alias, cls);
		}
	}

	/** Creates an instance of an imported class (by name or alias) with the public constructor that takes the arguments. */
	public static Object a(String name, Object... args) throws Throwable {
		Class<?> cls;
		synchronized (imported) {
			cls = imported.get(name);
		}
		if (cls == null) {
			cls = Class.forName(name);
		}
		for (Constructor<?> ctor : cls.getConstructors()) {
			Class<?>[] types = ctor.getParameterTypes();
			if (types.length != args.length) {
				continue;
			}
			boolean fits = true;
			for (int k = 0; k < types.length && fits; k++) {
				fits = args[k] == null ? !types[k].isPrimitive() : box(types[k]).isInstance(args[k]);
			}
			if (fits) {
				return ctor.newInstance(args);
			}
		}
		throw new NoSuchMethodException(cls.getName() + ": no constructor for " + args.length + " argument(s)");
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == float.class) return Float.class;
		if (type == double.class) return Double.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		return Character.class;
	}
}
