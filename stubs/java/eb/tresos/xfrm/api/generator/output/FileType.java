/* Stand-in for the transformer framework's generated file kinds: folder and extension. */
package eb.tresos.xfrm.api.generator.output;

public enum FileType {
  SRC("src", ".c"), INCLUDE("include", ".h");

  final String folder;
  final String extension;

  FileType(final String folder, final String extension) {
    this.folder = folder;
    this.extension = extension;
  }
}
