/*
 * Empty type; FileModifiedComparator's constructor takes one and ignores it.
 */
package app.cache.file;

public class DummyToken {
}
