package eb.tresos.e2exf.generator.intermediate.factory;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;

import java.util.Collection;

/*
 * just a container for the information needed by the code generation part
 * of the transformer (header template & configuration generation)
 */
class ProfileInformation {

    /**
     * The fields are final, but the collection is stored as passed in, so later changes the caller
     * makes to it remain visible through this object.
     */
    public final Profile profile;
    public final EndToEndProfileBehaviorEnum behavior;
    public final Collection<SystemDescriptionParameter> configuration;

    public ProfileInformation(Profile profile,
            EndToEndProfileBehaviorEnum behavior,
            Collection<SystemDescriptionParameter> configuration) {
        this.profile = profile;
        this.behavior = behavior;
        this.configuration = configuration;
    }

}
