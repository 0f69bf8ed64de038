/*
 * Builds the end-to-end transformer objects that the generator emits for each transformer
 * implementation mapping: sender-receiver or client-server, serializing or deserializing. It
 * checks the configuration along the way and reports each problem through context.message. The
 * public createTransformer resolves the BSW module entry and the transformation technology. A
 * chain of private createTransformer overloads then checks the technology's place in the data
 * transformation chain, the single serializer, the header shift and the header length. Only then
 * does it dispatch, by signal kind and data mapping type, to the SR or CS builders. The fields are
 * set once at construction and only read afterwards; most rejections end in an empty Optional,
 * while some checks only report and let creation continue.
 */
package eb.tresos.e2exf.generator.intermediate.factory;

import dreisoft.tresos.lib2.api.util.Pair;
import dreisoft.tresos.tresosdb.api.model.DataModelAccess;
import dreisoft.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces.IBswModuleEntry;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IClientServerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IDataMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ITriggerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IBufferProperties;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IDataTransformation;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationComSpecProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationISignalProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.TransformerClassEnum;

import eb.tresos.e2exf.generator.input.DataModelHelper;
import eb.tresos.e2exf.generator.input.properties.ProfileProperties;
import eb.tresos.e2exf.generator.input.properties.Properties;
import eb.tresos.e2exf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.ProfileName;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameterReader;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRSerializer;
import eb.tresos.xfrm.api.auxiliary.MultiMap;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;
import eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmSignalCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmSignalChoiceCache;
import eb.tresos.xfrm.api.generator.intermediate.EndToEndTransformationComSpecPropsRetriever;
import eb.tresos.xfrm.api.generator.intermediate.SafeTransformation;
import eb.tresos.xfrm.api.generator.intermediate.TransformationTechnologyProtocol;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Creates transformers based on passed data.
 */
public final class TransformationFunctionFactory {
  /**
   * Every status in this class is reported through its message object; it is also handed on to
   * SafeTransformation, SystemDescriptionParameterReader and the ProfileInformation factories.
   */
  private final Context context;
  /**
   * All implementation mappings; getAndCheckMirroredTransformer scans them to find the mapping
   * whose signal is the call or return partner of the current one.
   */
  private final Collection<XfrmImplementationMappingCache> xfrmImplementationMappings;
  /**
   * Gives the data mappings of a system signal; the types of those mappings decide between the
   * sender-receiver and client-server builders.
   */
  private final MultiMap<ISystemSignal, IDataMapping> signalToDataMapping;
  /**
   * Supplies a mapping's ComSpec props, from which both the disable-end-to-end-check flag and the
   * first enabled ComSpec are derived.
   */
  private final EndToEndTransformationComSpecPropsRetriever e2eComSpecPropsretriever;
  /**
   * Looks up profile properties by profile name and provides the state machine properties that are
   * read for inverse transformers.
   */
  private final Properties propertyCache;

  /**
   * Stores the collaborators as given, assigning references without checks, so the mapping
   * collection and multimap must be filled before any createTransformer call.
   */
  public TransformationFunctionFactory(
      Context context,
      Collection<XfrmImplementationMappingCache> xfrmImplementationMappings,
      MultiMap<ISystemSignal, IDataMapping> signalToDataMapping,
      EndToEndTransformationComSpecPropsRetriever e2eComSpecPropsretriever,
      Properties propertyCache) {
    this.context = context;
    this.xfrmImplementationMappings = xfrmImplementationMappings;
    this.signalToDataMapping = signalToDataMapping;
    this.e2eComSpecPropsretriever = e2eComSpecPropsretriever;
    this.propertyCache = propertyCache;
  }

  /**
   * Creates the transformer for the given mapping.
   *
   * @param isInverseTransformer true if inverse transformer shall be created, otherwise false
   * @param mapping transformer mapping object
   * @return {@link Optional} with transformer or an empty {@link Optional} if transformer was not
   *     created.
   */
  public Optional<E2EXfTransformationFunction> createTransformer(
      boolean isInverseTransformer, XfrmImplementationMappingCache mapping) {
    // The flag picks the inverse (deserializing) or the forward BSW module entry reference, and
    // the same flag is passed down the whole chain of overloads.
    Optional<DatabaseReference<IBswModuleEntry>> bswRef =
        isInverseTransformer
            ? mapping.getXfrmInvTransformerBswModuleEntryRef()
            : mapping.getXfrmTransformerBswModuleEntryRef();

    // The result stays empty, and no message is sent, when the mapping has no reference at all;
    // only a reference that cannot be resolved is reported.
    Optional<E2EXfTransformationFunction> output = Optional.empty();
    if (bswRef.isPresent()) {
      Optional<IBswModuleEntry> bswm = bswRef.get().getTarget();
      if (bswm.isPresent()) {
        // Only a resolved module entry reaches the next overload, whose short name later becomes
        // the transformer's name.
        output = createTransformer(isInverseTransformer, mapping, bswm.get());
      } else {
        // The message names both the unresolved reference and the mapping, so the configuration
        // entry can be located.
        context.message.notify(
            GeneratorOperationStatus.FAILED_TO_GET_BSW_ENTRY(
                bswRef.get().getName(), mapping.getName()));
      }
    }

    return output;
  }

  /**
   * Resolves the mapping's transformation technology reference; an absent reference or target
   * gives an empty result without a message from this method.
   */
  private Optional<E2EXfTransformationFunction> createTransformer(
      boolean isInverseTransformer, XfrmImplementationMappingCache mapping, IBswModuleEntry bsw) {
    return mapping
        .getXfrmTransformationTechnologyRef()
        .flatMap(DatabaseReference::getTarget)
        .flatMap(
            transformer -> createTransformer(isInverseTransformer, mapping, bsw, transformer));
  }

  /**
   * Runs the checks in a fixed order: technology in chain, one serializer, header shift, then
   * header length. A transformer is built only if all pass, and each failing check ends the
   * sequence, so later checks are not reported for that mapping.
   */
  private Optional<E2EXfTransformationFunction> createTransformer(
      boolean isInverseTransformer,
      XfrmImplementationMappingCache mapping,
      IBswModuleEntry bsw,
      ITransformationTechnology transformer) {
    // The cast requires the technology's valid transformation description to be an end-to-end
    // description; any other description type throws ClassCastException here.
    IEndToEndTransformationDescription e2eTransformationDesc =
        (IEndToEndTransformationDescription) transformer.getValidTransformationDescription();
    IBufferProperties bufferProperties = transformer.getValidBufferProperties();

    Optional<E2EXfTransformationFunction> output = Optional.empty();
    // An absent chain ends the method with an empty result and no message from this method.
    Optional<IDataTransformation> xfChainOpt = SafeTransformation.getXfChain(mapping, context);
    if (xfChainOpt.isPresent()) {
      IDataTransformation xfChain = xfChainOpt.get();
      // The technology being built must be one of the chain's transformers; otherwise the mapping,
      // chain and technology names are reported.
      if (xfChain.getTransformerChains().contains(transformer)) {
        Optional<ITransformationTechnology> serializer =
            getSerializingTransformerFromTheChain(context, xfChain, mapping.getName());
        if (serializer.isPresent()) {
          // Both header checks compare this protocol string with the SOMEIP and COM_BASED protocol
          // names.
          String serializingProtocol = serializer.get().getValidProtocol();

          // The shift is validated before the profile lookup, so a bad shift skips both the lookup
          // and the header length check.
          if (isUpperHeaderBitsToShiftValid(e2eTransformationDesc, serializingProtocol, context)) {
            ProfileProperties profileProps =
                propertyCache.getProfileProperties(e2eTransformationDesc.getValidProfileName());
            // The profile name from here selects the expected header length in
            // isHeaderLengthValid.
            Profile profile = profileProps.getProfile();
            if (isHeaderLengthValid(
                bufferProperties, profile.getName(), serializingProtocol, context)) {
              // Building continues from the mapping's signal choice; a missing signal or choice
              // yields an empty result without a message.
              output =
                  mapping
                      .getXfrmSignal()
                      .flatMap(XfrmSignalCache::getXfrmSignalChoice)
                      .flatMap(
                          signalChoiceCache ->
                              createTransformer(
                                  isInverseTransformer,
                                  mapping,
                                  signalChoiceCache,
                                  bsw,
                                  e2eTransformationDesc,
                                  bufferProperties,
                                  profileProps));
            }
          }
        }
      } else {
        // Reported when the technology is not in the chain; the result stays empty.
        context.message.notify(
            eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                .MISSING_TRANSFORMATION_TECHNOLOGY_IN_TRANSFORMER_CHAIN(
                    mapping.getName(), xfChain.getShortName(), transformer.getShortName()));
      }
    }

    return output;
  }

  /**
   * Requires the upper header bits to shift to be a multiple of eight, then pins it per protocol:
   * 64 for SOMEIP and 0 for COM_BASED. Any other protocol passes with any multiple of eight, e.g.
   * 32. A value of 12 fails the first test, is reported as not a multiple of eight and never
   * reaches the protocol check.
   */
  private static boolean isUpperHeaderBitsToShiftValid(
      IEndToEndTransformationDescription e2eDescritpion,
      String serializingProtocol,
      Context context) {
    boolean isValid = isMultipleOfEight(e2eDescritpion.getUpperHeaderBitsToShift());

    if (isValid) {
      if (TransformationTechnologyProtocol.SOMEIP.toString().equals(serializingProtocol)) {
        long expectedValue = 64;
        isValid =
            assertValueOfUpperHeaderBitsToShift(
                expectedValue, e2eDescritpion, serializingProtocol, context);
      } else if (TransformationTechnologyProtocol.COM_BASED.toString().equals(serializingProtocol)) {
        long expectedValue = 0;
        isValid =
            assertValueOfUpperHeaderBitsToShift(
                expectedValue, e2eDescritpion, serializingProtocol, context);
      }
    } else {
      context.message.notify(
          eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
              .UPPER_HEADER_BITS_TO_SHIFT_MULTIPLE_OF_EIGHT(
                  e2eDescritpion.getValidTransformationTechnology().getShortName(),
                  e2eDescritpion.getUpperHeaderBitsToShift()));
    }

    return isValid;
  }

  /**
   * Compares the configured shift with the expected value and passes the result with
   * INVALID_UPPER_HEADER_BITS_TO_SHIFT to assertTrue. The comparison itself is returned, not
   * assertTrue's result; e.g. SOMEIP with a shift of 56 returns false.
   */
  private static boolean assertValueOfUpperHeaderBitsToShift(
      long expectedValue,
      IEndToEndTransformationDescription e2eDescritpion,
      String serializingProtocol,
      Context context) {
    boolean isValid = expectedValue == e2eDescritpion.getUpperHeaderBitsToShift();
    context.message.assertTrue(
        isValid,
        eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
            .INVALID_UPPER_HEADER_BITS_TO_SHIFT(
                e2eDescritpion.getUpperHeaderBitsToShift(),
                expectedValue,
                e2eDescritpion.getValidTransformationTechnology().getShortName(),
                serializingProtocol));
    return isValid;
  }

  /**
   * Validates the buffer header length like the shift: first a multiple of eight, then equality
   * with the value expected for this protocol and profile. When no expectation exists, such as a
   * SOMEIP profile not listed below or a protocol other than SOMEIP and COM_BASED, any multiple of
   * eight is accepted.
   */
  private static boolean isHeaderLengthValid(
      IBufferProperties properties,
      String profileName,
      String serializingProtocol,
      Context context) {
    // Only the owning technology's short name is taken, for use in the messages.
    String parentTransformationTechnology =
        properties.getValidTransformationTechnology().getShortName();
    long configuredHeaderLength = properties.getHeaderLength();
    boolean isValid = isMultipleOfEight(configuredHeaderLength);
    if (isValid) {
      Optional<Pair<Long, String>> expectedHeaderLengthAndConstraint =
          getExpectedHeaderLengthAndConstraintID(serializingProtocol, profileName);

      if (expectedHeaderLengthAndConstraint.isPresent()) {
        long expectedHeaderLength = expectedHeaderLengthAndConstraint.get().getFirst();
        String constraintID = expectedHeaderLengthAndConstraint.get().getLast();
        // E.g. SOMEIP with PROFILE_05 expects 24, so a configured 32 fails and is reported
        // together with the constraint ID constr_3151.
        isValid = configuredHeaderLength == expectedHeaderLength;

        context.message.assertTrue(
            isValid,
            eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus.INVALID_HEADER_LENGTH(
                parentTransformationTechnology,
                configuredHeaderLength,
                expectedHeaderLength,
                serializingProtocol,
                profileName,
                constraintID));
      }
    } else {
      context.message.notify(
          eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
              .HEADER_LENGTH_MULTIPLE_OF_EIGHT(
                  parentTransformationTechnology, configuredHeaderLength));
    }
    return isValid;
  }

  /**
   * Tests by remainder, so 0 counts as a multiple, and negative values such as -16 pass too, since
   * Java's % yields 0 for them.
   */
  private static boolean isMultipleOfEight(long input) {
    return ((input % 8) == 0);
  }

  /**
   * Returns the expected header length paired with the constraint ID that INVALID_HEADER_LENGTH
   * reports. COM_BASED expects 0 for every profile, and SOMEIP expects a length chosen by profile
   * name. Any other protocol, or a SOMEIP profile not named here, gives empty, and the caller then
   * skips the equality check.
   */
  private static final Optional<Pair<Long, String>> getExpectedHeaderLengthAndConstraintID(
          final String serializingProtocol, final String profileName) {
    Optional<Pair<Long, String>> output = Optional.empty();

    if (TransformationTechnologyProtocol.COM_BASED.toString().equals(serializingProtocol)) {
      output = Optional.of(new Pair<Long, String>(Long.valueOf(0), "constr_3152"));
    } else if (TransformationTechnologyProtocol.SOMEIP.toString().equals(serializingProtocol)) {
      String someipXfConstraintID = "constr_3151";
      // Profile names are matched with exact, case-sensitive equals against the ProfileName
      // constants' toString values; PROFILE_44 and PROFILE_44m are separate entries with different
      // lengths.
      if (ProfileName.PROFILE_01.toString().equals(profileName)
          || ProfileName.PROFILE_02.toString().equals(profileName)
          || ProfileName.PROFILE_11.toString().equals(profileName)
          || ProfileName.PROFILE_PRN.toString().equals(profileName)
          || ProfileName.PROFILE_JLR.toString().equals(profileName)) {
        // E.g. PROFILE_01 under SOMEIP expects 16, so only a header length of exactly 16 passes.
        output = Optional.of(new Pair<Long, String>(Long.valueOf(16), someipXfConstraintID));
      } else if (ProfileName.PROFILE_04.toString().equals(profileName)
          || ProfileName.PROFILE_44.toString().equals(profileName)) {
        output = Optional.of(new Pair<Long, String>(Long.valueOf(96), someipXfConstraintID));
      } else if (ProfileName.PROFILE_44m.toString().equals(profileName)) {
        output = Optional.of(new Pair<Long, String>(Long.valueOf(128), someipXfConstraintID));
      } else if (ProfileName.PROFILE_05.toString().equals(profileName)) {
        output = Optional.of(new Pair<Long, String>(Long.valueOf(24), someipXfConstraintID));
      } else if (ProfileName.PROFILE_06.toString().equals(profileName)) {
        output = Optional.of(new Pair<Long, String>(Long.valueOf(40), someipXfConstraintID));
      } else if (ProfileName.PROFILE_07.toString().equals(profileName)) {
        output = Optional.of(new Pair<Long, String>(Long.valueOf(160), someipXfConstraintID));
      }
    }

    return output;
  }

  /**
   * Collects the chain's transformers whose class is SERIALIZER into a HashSet and returns the
   * single one. Zero or several serializers are reported with the count, and the result stays
   * empty. Because a set is used, entries that are equal under equals count only once.
   */
  private static Optional<ITransformationTechnology> getSerializingTransformerFromTheChain(
      Context context, IDataTransformation xfChain, String xfrmMappingShortName) {
    Optional<ITransformationTechnology> output = Optional.empty();

    final TransformerClassEnum requiredTransformerClass = TransformerClassEnum.SERIALIZER;
    Predicate<ITransformationTechnology> filterCondition =
        transformer -> requiredTransformerClass.equals(transformer.getTransformerClass());

    Set<ITransformationTechnology> serializers =
        xfChain.getTransformerChains().stream()
            .filter(filterCondition)
            .collect(Collectors.toCollection(HashSet::new));

    // This comparison goes to assertTrue, and its return value decides whether the set's element
    // is taken.
    boolean isNumberOfSerializersValid = serializers.size() == 1;

    // exactly one serializer is expected in the transformer chain
    if (context.message.assertTrue(
        isNumberOfSerializersValid,
        eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
            .INVALID_NUMBER_OF_SERIALIZERS_IN_TRANSFORMER_CHAIN(
                xfrmMappingShortName,
                xfChain.getShortName(),
                requiredTransformerClass.getStringValue(),
                serializers.size()))) {
        output = Optional.of(serializers.iterator().next());
    }

    return output;
  }

  /**
   * Derives the shared inputs: ISignal props, ComSpec props, the disable flag, state machine
   * parameters, header shift and entry name. It then dispatches: a signal group always gets a
   * sender-receiver transformer, and a single signal goes to the SR or CS builder according to its
   * data mapping types.
   */
  private Optional<E2EXfTransformationFunction> createTransformer(
      boolean isInverseTransformer,
      XfrmImplementationMappingCache mapping,
      XfrmSignalChoiceCache signalChoice,
      IBswModuleEntry bsw,
      IEndToEndTransformationDescription description,
      IBufferProperties buffer,
      ProfileProperties profileProps) {

    Optional<E2EXfTransformationFunction> output = Optional.empty();
    Optional<IEndToEndTransformationISignalProps> signalProps =
        signalChoice.getTransformationISignalProps();

    if (signalProps.isPresent()) {
      Collection<IEndToEndTransformationComSpecProps> comSpecProps =
          e2eComSpecPropsretriever.getIEndToEndTransformationComSpecProps(mapping);

      // The flag selects E2EXfDeserializerWithDisabledEndToEndCheck for SR inverse transformers
      // and leaves filteredComSpecProps empty.
      final boolean isDisableEndToEndCheck = SafeTransformation.isDisableEndToEndCheck(comSpecProps);
      final Optional<IEndToEndTransformationComSpecProps> filteredComSpecProps =
          filterEndToEndComSpecProps(isDisableEndToEndCheck, comSpecProps);

      IEndToEndTransformationISignalProps sigProps = signalProps.get();
      // State machine parameters are read only for inverse transformers; forward transformers
      // receive an empty list.
      Collection<SystemDescriptionParameter> stateMachineParameters =
          isInverseTransformer
              ? SystemDescriptionParameterReader.read(
                  context,
                  propertyCache.getSmProperties(),
                  description,
                  sigProps,
                  filteredComSpecProps)
              : Collections.emptyList();
      final long upperHeaderBitsToShift = description.getUpperHeaderBitsToShift();
      final String bswModuleEntryName = bsw.getShortName();

      // A signal group reports client-server-only parameters if set but still builds an SR
      // transformer, and it skips the method profile check that single signals get in
      // createSRTransformerForSignal.
      if (signalChoice.isISignalGroupRefChoice()) {
        if (mapping.getXfrmCSTransactionHandleImplementationDataTypeRef().isPresent()
            || mapping.getXfrmTransformerClassExtractProtocolHeaderFields().isPresent()) {
          context.message.notify(
              eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                  .CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SIGNAL_GROUPS(
                      mapping.getName()));
        }
        ProfileInformation profileInfo =
            ProfileInformationFactory.FACTORY.create(
                context, profileProps, description, sigProps, filteredComSpecProps);
        output =
            Optional.of(
                createSRTransformer(
                    isInverseTransformer,
                    isDisableEndToEndCheck,
                    buffer,
                    upperHeaderBitsToShift,
                    bswModuleEntryName,
                    profileInfo,
                    stateMachineParameters));
      } else {
        // A single signal needs both the referenced ISignal and its system signal; each missing
        // piece is passed to assertTrue, and the result then stays empty.
        Optional<IISignal> isig = getReferencedISignal(mapping);
        // Proceed only if transformer's signal ref is set
        if (context.message.assertTrue(
            isig.isPresent(),
            GeneratorOperationStatus.FAILED_TO_GET_SIGNAL_REF(
                "XfrmSignalRef", mapping.getName()))) {
          Optional<ISystemSignal> sysSig = isig.map(IISignal::getSystemSignal);
          if (context.message.assertTrue(
              sysSig.isPresent(),
              GeneratorOperationStatus.FAILED_TO_GET_SYSD_ELEMENT(
                  "SystemSignal", isig.get().getShortName(), mapping.getName()))) {
            ISystemSignal transformedSystemSignal = sysSig.get();
            // All data mappings of the system signal are fetched, and their common type decides
            // the communication kind.
            Collection<IDataMapping> dataMappings =
                signalToDataMapping.get(transformedSystemSignal);

            IISignal transformerISignal = isig.get();
            // Sender-receiver and trigger mappings share the SR path. A mix of types, e.g. one
            // sender-receiver and one client-server mapping, falls to the final branch, which
            // reports that all mappings must be of one type.
            if (StaticHelpers.areAllInstanceOf(dataMappings, ISenderReceiverToSignalMapping.class)
                || StaticHelpers.areAllInstanceOf(dataMappings, ITriggerToSignalMapping.class)) {
              ProfileInformation profileInfo =
                  ProfileInformationFactory.FACTORY.create(
                      context, profileProps, description, sigProps, filteredComSpecProps);
              output =
                  createSRTransformerForSignal(
                      context,
                      isInverseTransformer,
                      mapping,
                      transformerISignal,
                      isDisableEndToEndCheck,
                      buffer,
                      upperHeaderBitsToShift,
                      bswModuleEntryName,
                      profileInfo,
                      stateMachineParameters);
            } else if (StaticHelpers.areAllInstanceOf(
                dataMappings, IClientServerToSignalMapping.class)) {
              // The source ID comes from the ISignal props; of the transformers built below, only
              // the client ones use it.
              output =
                  createCSTransformer(
                      dataMappings,
                      isInverseTransformer,
                      mapping,
                      transformerISignal,
                      isDisableEndToEndCheck,
                      buffer,
                      upperHeaderBitsToShift,
                      bswModuleEntryName,
                      profileProps,
                      description,
                      sigProps,
                      filteredComSpecProps,
                      stateMachineParameters,
                      sigProps.getSourceId());
            } else {
              context.message.notify(
                  GeneratorOperationStatus.FAILED_TO_GET_SYSD_MAPPING(
                      "DataMapping",
                      DataModelAccess.getASPath(sysSig.get()),
                      mapping.getName()
                          + ". The DataMappings must all be of the same type. Either SenderReceiverToSignalMapping, ClientServerToSignalMapping or"
                          + " TriggerToSignalMapping"));
            }
          }
        }
      }
    } else {
      // Without end-to-end ISignal props nothing is built, and the mapping name is reported.
      context.message.notify(
          eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
              .END_TO_END_TRANSFORMATION_ISIGNAL_PROPS_NOT_FOUND(
                  mapping.getName()));
    }

    return output;
  }

  /**
   * Reports client-server parameters set on a sender-receiver mapping but carries on. A method
   * profile, however, is reported and returns empty, because this path builds only for non-method
   * profiles.
   */
  private static Optional<E2EXfTransformationFunction> createSRTransformerForSignal(
          final Context context,
          boolean isInverseTransformer,
          final XfrmImplementationMappingCache mapping,
          final IISignal iSignal,
          boolean isDisableEndToEndCheck,
          IBufferProperties buffer,
          long upperHeaderBitsToShift,
          final String bswModuleEntryName,
          ProfileInformation profileInfo,
          Collection<SystemDescriptionParameter> stateMachineParameters) {
    Optional<E2EXfTransformationFunction> output = Optional.empty();
    if (mapping.getXfrmCSTransactionHandleImplementationDataTypeRef().isPresent()
        || mapping.getXfrmTransformerClassExtractProtocolHeaderFields().isPresent()) {
        context.message.notify(eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                .CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SENDER_RECEIVER_COMMUNICATION(
                mapping.getName(),
                DataModelAccess.getASPath(iSignal)));
    }

    if (profileInfo.profile.isMethodProfile) {
      context.message.notify(eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
              .METHOD_PROFILE_USED_IN_SENDER_RECEIVER_COMMUNICATION(
              mapping.getName(),
              profileInfo.profile.getName()));
    } else {
      output =
            Optional.of(
                createSRTransformer(
                    isInverseTransformer,
                    isDisableEndToEndCheck,
                    buffer,
                    upperHeaderBitsToShift,
                    bswModuleEntryName,
                    profileInfo,
                    stateMachineParameters));
    }

    return output;
  }

  /**
   * Chooses the SR class. An inverse transformer with a disabled check gets
   * E2EXfDeserializerWithDisabledEndToEndCheck, which takes only buffer and shift data, not
   * profileInfo or state machine parameters. Other inverse transformers get E2EXfSRDeserializer
   * with everything, and forward ones get E2EXfSRSerializer without state machine parameters.
   */
  private static E2EXfTransformationFunction createSRTransformer(
      boolean isInverseTransformer,
      boolean isDisableEndToEndCheck,
      IBufferProperties bufferProperties,
      long upperHeaderBitsToShift,
      String bswModuleEntryName,
      ProfileInformation profileInfo,
      Collection<SystemDescriptionParameter> stateMachineParameters) {
    E2EXfTransformationFunction output;
    if (isInverseTransformer) {
      if (isDisableEndToEndCheck) {
        output =
            new E2EXfDeserializerWithDisabledEndToEndCheck(
                bswModuleEntryName,
                bufferProperties.getInPlace(),
                bufferProperties.getHeaderLength(),
                upperHeaderBitsToShift);
      } else {
        output =
            new E2EXfSRDeserializer(
                bswModuleEntryName,
                bufferProperties.getInPlace(),
                bufferProperties.getHeaderLength(),
                upperHeaderBitsToShift,
                profileInfo.behavior,
                profileInfo.profile,
                profileInfo.configuration,
                stateMachineParameters);
      }
    } else {
      output =
          new E2EXfSRSerializer(
              bswModuleEntryName,
              bufferProperties.getInPlace(),
              bufferProperties.getHeaderLength(),
              upperHeaderBitsToShift,
              profileInfo.behavior,
              profileInfo.profile,
              profileInfo.configuration);
    }

    return output;
  }

  /**
   * Builds a client or server transformer for a method profile, tied to the name of its mirrored
   * partner mapping. The first data mapping stands for all of them, and hasPPort on it decides
   * server versus client. The inverse flag then picks the deserializer or the serializer.
   */
  private Optional<E2EXfTransformationFunction> createCSTransformer(
      Collection<IDataMapping> dataMappings,
      boolean isInverseTransformer,
      XfrmImplementationMappingCache mapping,
      IISignal iSignal,
      boolean isDisableEndToEndCheck,
      IBufferProperties bufferProperties,
      long upperHeaderBitsToShift,
      String bswModuleEntryName,
      ProfileProperties profileProps,
      IEndToEndTransformationDescription description,
      IEndToEndTransformationISignalProps signalProps,
      Optional<IEndToEndTransformationComSpecProps> comspecProps,
      Collection<SystemDescriptionParameter> stateMachineParameters,
      final long sourceId) {

    Optional<E2EXfTransformationFunction> output = Optional.empty();

    if (profileProps.getProfile().isMethodProfile) {
      // The cast holds because the caller routes here only when all mappings are
      // IClientServerToSignalMapping; next() requires the collection to hold at least one mapping.
      IClientServerToSignalMapping dataMapping =
          (IClientServerToSignalMapping) dataMappings.iterator().next();

        // Both the transaction handle type and the protocol header field extraction are expected;
        // a missing one is reported, but creation continues.
        if (!mapping.getXfrmCSTransactionHandleImplementationDataTypeRef().isPresent()
                || !mapping.getXfrmTransformerClassExtractProtocolHeaderFields().isPresent()) {
            context.message.notify(eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                    .CLIENT_SERVER_PARAMETERS_NOT_ENABLED(
                    mapping.getName(),
                    DataModelAccess.getASPath(iSignal)));
        }

      // Without a mirrored partner mapping nothing is built, and the signal and data mapping paths
      // are reported.
      Optional<String> mirroredTransformerName =
          getAndCheckMirroredTransformer(iSignal.getSystemSignal(), dataMapping, mapping);
      if (mirroredTransformerName.isPresent()) {
        boolean isServer = StaticHelpers.hasPPort(dataMapping);

        if (isServer) {
          if (isInverseTransformer) {
              // An inverse server transformer with a disabled end-to-end check is only reported; a
              // normal server deserializer is still built.
              if (isDisableEndToEndCheck) {
                  context.message.notify(eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                          .CLIENT_SERVER_INV_TRANSFORMER_WITH_DISABLED_END_TO_END_CHECK(
                          mapping.getName(),
                          DataModelAccess.getASPath(iSignal),
                          "server"));
              }
            // The receiving sides use SERVER_RX_FACTORY and CLIENT_RX_FACTORY, while both
            // serializers use the generic FACTORY.
            ProfileInformation profileInfo =
                ProfileInformationFactory.SERVER_RX_FACTORY.create(
                    context, profileProps, description, signalProps, comspecProps);

            output =
                Optional.of(
                    new E2EXfServerDeserializer(
                        bswModuleEntryName,
                        bufferProperties.getInPlace(),
                        bufferProperties.getHeaderLength(),
                        upperHeaderBitsToShift,
                        profileInfo.behavior,
                        profileInfo.profile,
                        profileInfo.configuration,
                        mirroredTransformerName.get()));
          } else {
            ProfileInformation profileInfo =
                ProfileInformationFactory.FACTORY.create(
                    context, profileProps, description, signalProps, comspecProps);

            output =
                Optional.of(
                    new E2EXfServerSerializer(
                        bswModuleEntryName,
                        bufferProperties.getInPlace(),
                        bufferProperties.getHeaderLength(),
                        upperHeaderBitsToShift,
                        profileInfo.behavior,
                        profileInfo.profile,
                        profileInfo.configuration,
                        mirroredTransformerName.get()));
          }
        } else {
          if (isInverseTransformer) {
              // As on the server side, a disabled check is only reported here, and the client
              // deserializer is still built.
              if (isDisableEndToEndCheck) {
                  context.message.notify(eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                          .CLIENT_SERVER_INV_TRANSFORMER_WITH_DISABLED_END_TO_END_CHECK(
                          mapping.getName(),
                          DataModelAccess.getASPath(iSignal),
                          "client"));
              }

            // The client deserializer also receives the source ID and the state machine
            // parameters, and the client serializer receives the source ID; server transformers
            // receive neither.
            ProfileInformation profileInfo =
                ProfileInformationFactory.CLIENT_RX_FACTORY.create(
                    context, profileProps, description, signalProps, comspecProps);

            output =
                Optional.of(
                    new E2EXfClientDeserializer(
                        bswModuleEntryName,
                        bufferProperties.getInPlace(),
                        bufferProperties.getHeaderLength(),
                        upperHeaderBitsToShift,
                        profileInfo.behavior,
                        profileInfo.profile,
                        profileInfo.configuration,
                        mirroredTransformerName.get(),
                        sourceId,
                        stateMachineParameters));
          } else {
            ProfileInformation profileInfo =
                ProfileInformationFactory.FACTORY.create(
                    context, profileProps, description, signalProps, comspecProps);

            output =
                Optional.of(
                    new E2EXfClientSerializer(
                        bswModuleEntryName,
                        bufferProperties.getInPlace(),
                        bufferProperties.getHeaderLength(),
                        upperHeaderBitsToShift,
                        profileInfo.behavior,
                        profileInfo.profile,
                        profileInfo.configuration,
                        mirroredTransformerName.get(),
                        sourceId));
          }
        }
      } else {
        context.message.notify(
            eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                .MIRRORED_CLIENT_TRANFROMER_NAME_NOT_FOUND(
                    mapping.getName(),
                    DataModelAccess.getASPath(iSignal.getSystemSignal()),
                    DataModelAccess.getASPath(dataMapping)));
      }
    } else {
      // A non-method profile used for client-server communication is reported, and the result
      // stays empty.
      context.message.notify(
          eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
              .NON_METHOD_PROFILE_USED_IN_CLIENT_SERVER_COMMUNICATION(
                  mapping.getName(), profileProps.getProfile().getName()));
    }
    return output;
  }

  /**
   * Finds the first mapping whose ISignal's system signal is the same object as the paired call or
   * return signal, and returns that mapping's name. Before stopping, it compares that partner with
   * the current mapping for profile name, source ID and partition. Each mismatch is only reported,
   * so the name is returned anyway.
   */
  private Optional<String> getAndCheckMirroredTransformer(
      ISystemSignal transformedSystemSignal,
      IClientServerToSignalMapping dataMapping,
      XfrmImplementationMappingCache currentTransformerMapping) {
    // For a return signal the partner is the call signal; for any other signal the return signal
    // is taken.
    ISystemSignal pairedSystemSignal =
        getPairedSystemSignalFromClientServerToSignalMapping(transformedSystemSignal, dataMapping);

    String currentTransformerPartition =
        GeneratorPartitionHandler.getPartitionNameFromCache(currentTransformerMapping);
    Optional<String> currentProfileName =
        DataModelHelper.getEndToEndTransformationDescription(currentTransformerMapping)
            .map(d -> d.getProfileName());
    Long currentSourceId = DataModelHelper.getSourceId(currentTransformerMapping);
    Optional<String> mirroredTransformer = Optional.empty();

    for (XfrmImplementationMappingCache cache : xfrmImplementationMappings) {
      Optional<IISignal> iSignal = getReferencedISignal(cache);

      // The match uses reference identity, not equals; the null test stops a mapping without a
      // system signal from matching a null paired signal.
      if (iSignal.isPresent()
          && iSignal.get().getSystemSignal() != null
          && iSignal.get().getSystemSignal() == pairedSystemSignal) {
        mirroredTransformer = Optional.of(cache.getName());
      } else {
        continue;
      }

      // Absent profile names appear as N/A in the mismatch message.
      Optional<String> mirroredProfileName =
          DataModelHelper.getEndToEndTransformationDescription(cache).map(d -> d.getProfileName());
      // A paired client serializer and deserializer must use the same profile
      if (!(StaticHelpers.areObjectsEqual(currentProfileName, mirroredProfileName))) {
        context.message.notify(
            eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                .CLIENT_TRANSFORMERS_USE_DIFFERENT_PROFILES(
                    DataModelAccess.getASPath(transformedSystemSignal),
                    currentTransformerMapping.getName(),
                    DataModelAccess.getASPath(pairedSystemSignal),
                    cache.getName(),
                    currentProfileName.orElse("N/A"),
                    mirroredProfileName.orElse("N/A")));
      }

      // A paired client serializer and deserializer must use the same source ID
      Long mirroredSourceId = DataModelHelper.getSourceId(cache);
      // The Long values are compared with equals, so two IDs of equal value match even when they
      // are different boxed objects.
      if (!(currentSourceId.equals(mirroredSourceId))) {
        context.message.notify(
            eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                .CLIENT_TRANSFORMERS_USE_DIFFERENT_SOURCE_ID(
                    DataModelAccess.getASPath(transformedSystemSignal),
                    currentTransformerMapping.getName(),
                    DataModelAccess.getASPath(pairedSystemSignal),
                    cache.getName(),
                    currentSourceId.toString(),
                    mirroredSourceId.toString()));
      }

      // Paired transformer mappings transformers must be assigned to same partition
      String mirroredTransformerPartition = GeneratorPartitionHandler.getPartitionNameFromCache(cache);
      // Partition names are compared with String equals against the current mapping's partition.
      if(!currentTransformerPartition.equals(mirroredTransformerPartition)) {
        context.message.notify(
            eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus
                .CLIENT_TRANSFORMERS_ASSIGNED_TO_DIFFERENT_PARTITIONS(
                    DataModelAccess.getASPath(transformedSystemSignal),
                    currentTransformerMapping.getName(),
                    DataModelAccess.getASPath(pairedSystemSignal),
                    cache.getName(),
                    currentTransformerPartition,
                    mirroredTransformerPartition));
      }

      // Only the first matching mapping is checked and returned; later matches are ignored.
      break;
    }

    return mirroredTransformer;
  }

  /**
   * Follows signal, signal choice, signal reference and finally its target; a missing link at any
   * step gives empty.
   */
  private static Optional<IISignal> getReferencedISignal(XfrmImplementationMappingCache mapping) {
    return mapping
        .getXfrmSignal()
        .flatMap(XfrmSignalCache::getXfrmSignalChoice)
        .flatMap(XfrmSignalChoiceCache::getXfrmSignalRef)
        .flatMap(DatabaseReference::getTarget);
  }

  /**
   * E.g. a mapping whose transformed signal is the return signal is paired with the call signal,
   * and a call signal is paired with the return signal; the comparison is by reference.
   */
  private static ISystemSignal getPairedSystemSignalFromClientServerToSignalMapping(
      ISystemSignal transformedSystemSignal, IClientServerToSignalMapping dataMapping) {
    if (transformedSystemSignal == dataMapping.getValidReturnSignal()) {
      return dataMapping.getValidCallSignal();
    } else {
      return dataMapping.getValidReturnSignal();
    }
  }

  /**
   * Returns empty when the check is disabled. Otherwise it returns the first props whose disable
   * flag is valid and false, so props without a valid flag are skipped; when several qualify, the
   * collection's order decides which one is used.
   */
  private static Optional<IEndToEndTransformationComSpecProps> filterEndToEndComSpecProps(
      final boolean disableEndToEndCheck,
      final Collection<IEndToEndTransformationComSpecProps> props) {
    Optional<IEndToEndTransformationComSpecProps> output = Optional.empty();
    if (!disableEndToEndCheck) {
      output =
          props.stream()
              .filter(x -> x.isDisableEndToEndCheckValid())
              .filter(x -> !x.getDisableEndToEndCheck())
              .findFirst();
    }
    return output;
  }
}
