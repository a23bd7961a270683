/*
 * Thrown when a value cast allowed by the type rules is not performed.
 */
package lorvenia;

class NotSupportedException extends Exception {
}
