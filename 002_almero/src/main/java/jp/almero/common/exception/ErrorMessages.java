/*
 * Constant message prefixes ending in a colon, for appending detail.
 */
package jp.almero.common.exception;

/**
 * ErrorMessages.
 */
public interface ErrorMessages {
		public static final String CANT_READ_FILE="Cannot read file: ";
		public static final String INVALID_CONTENTS="Invalid contents: ";
}
