/*
 * Static argument checks that throw IllegalArgumentException on failure and otherwise return the
 * checked value, so they can be used inline in assignments or constructor calls. Messages are
 * built from the supplied parameter name, for example "size may not be negative".
 */
package cn.tortavan.unzip.rar;

import java.util.Collection;

import org.apache.httpcore.util.TextUtils;

public class Preconditions {

	/**
	 * Zero passes; only values below zero, such as -1, are rejected.
	 */
	public static long checkNotNegative(long parameter, String name) {
		if (parameter < 0) {
			throw new IllegalArgumentException(name + " may not be negative");
		}
		return parameter;
	}

	public static void checkArgument(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * The message is formatted only when the check fails, so passing arguments costs nothing when
	 * the expression holds.
	 */
	public static void checkArgument(
			boolean expression, String messageFormat, Object messageArg) {
		if (!expression) {
			throw new IllegalArgumentException(
					String.format(messageFormat, messageArg));
		}
	}

	public static void checkArgument(
			boolean expression, String messageFormat, Object... messageArgs) {
		if (!expression) {
			throw new IllegalArgumentException(
					String.format(messageFormat, messageArgs));
		}
	}

	/**
	 * Checks run in order null, empty, then containsBlanks, and the first failure decides the
	 * message; a value containing whitespace fails only the last check.
	 */
	public static <T extends CharSequence> T checkNotBlankNorEmpty(
			T parameter, String name) {
		if (parameter == null) {
			throw new IllegalArgumentException(name + " may not be null");
		} else if (parameter.length() == 0) {
			throw new IllegalArgumentException(name + " may not be empty");
		} else if (TextUtils.containsBlanks(parameter)) {
			throw new IllegalArgumentException(name + " may not contain blanks");
		}
		return parameter;
	}

	public static <T extends CharSequence> T checkNotEmpty(T parameter, String name) {

		// Null is tested separately so the message can tell a null value from an empty one.
		if (parameter == null) {
			throw new IllegalArgumentException(name + " may not be null");
		} else if (TextUtils.isEmpty(parameter)) {
			throw new IllegalArgumentException(name + " may not be empty");
		}
		return parameter;
	}

	public static <T extends CharSequence> T checkNotBlank(T parameter, String name) {

		if (parameter == null) {
			throw new IllegalArgumentException(name + " may not be null");
		} else if (TextUtils.isBlank(parameter)) {
			throw new IllegalArgumentException(name + " may not be blank");
		}
		return parameter;
	}

	public static <E, T extends Collection<E>> T checkNotEmptyCollection(T parameter, String name) {

		// Null is rejected before isEmpty is called, so an empty collection gets its own message.
		if (parameter == null) {
			throw new IllegalArgumentException(name + " may not be null");
		} else if (parameter.isEmpty()) {
			throw new IllegalArgumentException(name + " may not be empty");
		}
		return parameter;
	}

	public static int checkNotNegative(int parameter, String name) {

		if (parameter < 0) {
			throw new IllegalArgumentException(name + " may not be negative");
		}
		return parameter;
	}

	public static <T> T checkNotNull(T parameter, String name) {

		if (parameter == null) {
			throw new IllegalArgumentException(name + " may not be null");
		}
		return parameter;
	}

	/**
	 * Zero fails here as well, unlike checkNotNegative.
	 */
	public static int checkPositive(int parameter, String name) {
		if (parameter <= 0) {
			throw new IllegalArgumentException(name + " may not be negative or zero");
		}
		return parameter;
	}

	public static long checkPositive(long parameter, String name) {

		if (parameter <= 0) {
			throw new IllegalArgumentException(name + " may not be negative or zero");
		}
		return parameter;
	}
}
