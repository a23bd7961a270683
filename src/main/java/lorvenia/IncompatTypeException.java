/*
 * Thrown when a cast or conversion between two types is refused.
 */
package lorvenia;

class IncompatTypeException extends Exception {
}
