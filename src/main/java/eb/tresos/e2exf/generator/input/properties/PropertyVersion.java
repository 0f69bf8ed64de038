/*
 * Holds one mutable version number: getNextVersion returns a new object one higher and leaves this
 * one alone, whereas increaseVersion raises this one in place.
 */
package eb.tresos.e2exf.generator.input.properties;

/**
 * The version of an adjacent-layer property, counted from 1.
 */
public class PropertyVersion {
	private int version;

	public PropertyVersion(int version) {
		this.version = version;
	}

	public PropertyVersion getNextVersion() {
		return new PropertyVersion(version + 1);
	}

	public void increaseVersion() {
		++version;
	}

	@Override
	public String toString() {
		return Integer.toString(version);
	}
}
