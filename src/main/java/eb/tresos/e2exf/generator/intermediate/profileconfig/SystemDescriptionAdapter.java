/*
 * Bundles one property with the three system description sources into a single object. This lets
 * the reader's lookup functions, which take only a context and one further argument, receive all
 * four. The reader creates a new instance for every search location it tries. comSpecProps stays
 * an Optional because the com-spec source may be absent.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationComSpecProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationISignalProps;

import eb.tresos.e2exf.generator.input.properties.E2ESystemDescriptionProperty;

import java.util.Optional;

class SystemDescriptionAdapter {

    public final IEndToEndTransformationDescription description;
    public final IEndToEndTransformationISignalProps signalProps;
    public final Optional<IEndToEndTransformationComSpecProps> comSpecProps;
    public final E2ESystemDescriptionProperty prop;
    
    SystemDescriptionAdapter(
            final E2ESystemDescriptionProperty prop, 
            final IEndToEndTransformationDescription description, 
            final IEndToEndTransformationISignalProps signalProps, 
            final Optional<IEndToEndTransformationComSpecProps> comSpecProps) {
        this.prop = prop;
        this.description = description;
        this.signalProps = signalProps;
        this.comSpecProps = comSpecProps;
    }
}
