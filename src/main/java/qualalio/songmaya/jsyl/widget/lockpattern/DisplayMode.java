/*
 * Picks the success or error colour in both pattern views.
 */
package qualalio.songmaya.jsyl.widget.lockpattern;

/**
 * How a drawn pattern is coloured: as accepted or as wrong.
 */
public enum DisplayMode {
	Correct, Wrong
}
