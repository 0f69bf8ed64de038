/*
 * Static lookups that walk chains of optional references from one transformer implementation
 * mapping to its end-to-end description or source ID.
 */
package eb.tresos.e2exf.generator.input;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationDescription;

import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;

import java.util.Optional;

public class DataModelHelper {
	private DataModelHelper() {
	}

	/**
	 * Follows the technology reference to its target and keeps the description only if it is
	 * end-to-end; empty at any missing link.
	 */
	public static Optional<IEndToEndTransformationDescription> getEndToEndTransformationDescription(
			XfrmImplementationMappingCache mapping) {
		return mapping.getXfrmTransformationTechnologyRef().flatMap(DatabaseReference::getTarget)
				.map(
						transformationTechnology -> transformationTechnology
								.getTransformationDescription())
				.filter(description -> description instanceof IEndToEndTransformationDescription)
				.map(description -> (IEndToEndTransformationDescription) description);
	}

	/**
	 * Yields 0 when any link is absent or the source ID is null.
	 */
	public static Long getSourceId(XfrmImplementationMappingCache mapping) {
		return mapping.getXfrmSignal().flatMap(m -> m.getXfrmSignalChoice())
				.flatMap(s -> s.getTransformationISignalProps()).map(props -> props.getSourceId())
				.orElse(0L);
	}

}
