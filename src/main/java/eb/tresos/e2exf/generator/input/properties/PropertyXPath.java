package eb.tresos.e2exf.generator.input.properties;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

/**
 * The adjacent-layer property whose key joins the given parts with dots, e.g.
 * "E2ESM.E2EConfig.1.ConfigParam001.Name", looked up through the data context.
 */
public class PropertyXPath {
	private final DCtxt dCtxt;
	private String path;

	public PropertyXPath(DCtxt dCtxt, String... parts) {
		this.dCtxt = dCtxt;
		setPath(parts);
	}

	public void setPath(String... parts) {
		this.path = String.join(".", parts);
	}

	public boolean isValid() {
		return getXPathValue() != null;
	}

	/** The value, null when the property is not defined. */
	public String getXPathValue() {
		return dCtxt.xpath.get("ecu:get('" + path + "')").var.getString();
	}

	/** The items of a comma-separated value. */
	public String[] getXPathValueList() {
		return dCtxt.xpath.get("ecu:list('" + path + "')").var.getStringList();
	}
}
