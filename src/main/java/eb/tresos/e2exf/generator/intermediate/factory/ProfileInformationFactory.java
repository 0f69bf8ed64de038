/*
 * Builds the ProfileInformation for one end-to-end protected signal. It reads the profile's
 * parameters from the system description, passes them through a variant-specific processing step,
 * and pairs the result with the profile and its behavior. create is a template method:
 * SystemDescriptionParameterReader.read always runs first, so doParameterProcessing only sees
 * parameters that were already found or defaulted by the reader. There are three shared variants:
 * a general one running the maxDeltaCounter and maxDeltaCounterInit checkers, and client-side and
 * server-side receive variants that each run one side-specific maxDeltaCounter checker.
 */
package eb.tresos.e2exf.generator.intermediate.factory;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationComSpecProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationISignalProps;

import eb.tresos.e2exf.generator.input.properties.ProfileProperties;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameterReader;
import eb.tresos.e2exf.generator.intermediate.profileconfig.checks.ClientSideMaxDeltaCounterChecker;
import eb.tresos.e2exf.generator.intermediate.profileconfig.checks.MaxDeltaCounterChecker;
import eb.tresos.e2exf.generator.intermediate.profileconfig.checks.MaxDeltaCounterInitChecker;
import eb.tresos.e2exf.generator.intermediate.profileconfig.checks.ServerSideMaxDeltaCounterChecker;
import eb.tresos.xfrm.api.generator.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

public abstract class ProfileInformationFactory {

    /**
     * None of the variants has fields, and each call builds its own checkers from the call's
     * context and profile, so these singletons can be shared between calls.
     */
    public static final ProfileInformationFactory FACTORY = new ProfileInformationFactoryImpl();
    
    public static final ProfileInformationFactory CLIENT_RX_FACTORY = new ClientProfileInformationFactoryImpl();

    public static final ProfileInformationFactory SERVER_RX_FACTORY = new ServerProfileInformationFactoryImpl();
    
    /**
     * Receives the reader's parameters in reading order and returns the collection stored in the
     * ProfileInformation. It is called with the same profile that ends up in the result.
     */
    protected abstract Collection<SystemDescriptionParameter> doParameterProcessing(final Context context, final Profile profile, final Collection<SystemDescriptionParameter> parameters);

    public ProfileInformation create(final Context context,
            final ProfileProperties profileProps, final IEndToEndTransformationDescription description,
            final IEndToEndTransformationISignalProps signalProps, final Optional<IEndToEndTransformationComSpecProps> comspecProps) {
        // The profile from profileProps is used both for the checkers and for the result, so
        // checks and generated code always refer to the same profile.
        final Collection<SystemDescriptionParameter> profileConfigParameters = doParameterProcessing(context,
                profileProps.getProfile(),
                SystemDescriptionParameterReader.read(context, profileProps.getProperties(), 
                        description, signalProps, comspecProps));
        // A description without a profile behavior is stored as PRE_R4_2 instead of null.
        final EndToEndProfileBehaviorEnum profileBehavior = Optional.ofNullable(description.getProfileBehavior())
                .orElse(EndToEndProfileBehaviorEnum.PRE_R4_2);
        return new ProfileInformation(profileProps.getProfile(), profileBehavior, profileConfigParameters);
    }

    private static class ClientProfileInformationFactoryImpl extends ProfileInformationFactory {
        @Override
        public Collection<SystemDescriptionParameter> doParameterProcessing(final Context context, final Profile profile, final Collection<SystemDescriptionParameter> parameters) {
            // A new list is built because execute may return a replacement element. The output
            // keeps one entry per input, in the same order.
            final Collection<SystemDescriptionParameter> output = new ArrayList<>(parameters.size());
            // The checker reports through the given context and decides by the given profile.
            final ClientSideMaxDeltaCounterChecker maxDeltaCounterEnforcer = new ClientSideMaxDeltaCounterChecker(context, profile);
            for (final SystemDescriptionParameter parameter : parameters) {
                output.add(maxDeltaCounterEnforcer.execute(parameter));
            }
            return output;
        }
    }
    
    private static class ServerProfileInformationFactoryImpl extends ProfileInformationFactory {
        @Override
        public Collection<SystemDescriptionParameter> doParameterProcessing(final Context context, final Profile profile, final Collection<SystemDescriptionParameter> parameters) {
            final Collection<SystemDescriptionParameter> output = new ArrayList<>(parameters.size());
            // Same as the client variant, but the elements pass through the server-side checker
            // instead.
            final ServerSideMaxDeltaCounterChecker maxDeltaCounterEnforcer = new ServerSideMaxDeltaCounterChecker(context, profile);
            for (final SystemDescriptionParameter parameter : parameters) {
                output.add(maxDeltaCounterEnforcer.execute(parameter));
            }
            return output;
        }
    }
    
    private static class ProfileInformationFactoryImpl extends ProfileInformationFactory {
        @Override
        public Collection<SystemDescriptionParameter> doParameterProcessing(final Context context, final Profile profile, final Collection<SystemDescriptionParameter> parameters) {
            // Both checkers are created once per call and applied to every parameter.
            final MaxDeltaCounterChecker maxDeltaCounterChecker = new MaxDeltaCounterChecker(context, profile);
            final MaxDeltaCounterInitChecker maxDeltaCounterInitChecker = new MaxDeltaCounterInitChecker(context, profile);
            // Unlike the client and server variants, this loop does not collect what execute
            // returns. The collection handed back is the same one that was passed in.
            for (final SystemDescriptionParameter parameter : parameters) {
                //Adapt maxDeltaCounter
                maxDeltaCounterChecker.execute(parameter);
                //Adapt maxDeltaCounterInit
                maxDeltaCounterInitChecker.execute(parameter);
                
            }
            return parameters;
        }
    }
}
