/* Stand-in for the transformer framework's buffer length type, read from XfrmGeneral/XfrmBufferLengthType. */
package eb.tresos.xfrm.api.generator.intermediate;

import eb.tresos.xfrm.api.generator.input.entity.Cache;

public enum BufferLengthType {
  UINT16("uint16"), UINT32("uint32");

  private final String cType;

  BufferLengthType(final String cType) {
    this.cType = cType;
  }

  /** UINT32 when the parameter says so, else UINT16. */
  public static BufferLengthType from(final Cache input) {
    return input.getRoot().getValue("XfrmGeneral/XfrmBufferLengthType").filter("UINT32"::equalsIgnoreCase).isPresent()
        ? UINT32 : UINT16;
  }

  public String asCType() {
    return cType;
  }
}
