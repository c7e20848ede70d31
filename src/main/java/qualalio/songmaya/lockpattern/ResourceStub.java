/*
 * Declares ResourceStub, an empty final class with no members.
 */
package qualalio.songmaya.lockpattern;

public final class ResourceStub {
}
