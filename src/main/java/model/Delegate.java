package model;

/**
 * The object a holder delegates to; declares nothing of its own.
 */
public interface Delegate {
}
