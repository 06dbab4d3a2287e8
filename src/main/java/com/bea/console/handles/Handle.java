package com.bea.console.handles;

/**
 * Identifies the object that a console page or table row stands for.
 */
public interface Handle {
}
