/*
 * Produces, for each transformation, a C declaration macro preceded by API documentation read from
 * classpath templates with the transformer name filled in. Templates come from one of two maps
 * keyed by (is-deserializer, buffer type): sender-receiver or client-server. Client-server pairs
 * are declared once, from the serializer: its visit finds the mirrored deserializer in the
 * collection given at construction and emits documentation for both plus one macro naming both.
 * The deserializer visits return empty output. Client serializers also get init-function
 * documentation for both names.
 */
package eb.tresos.e2exf.generator.output;

import dreisoft.tresos.lib2.api.util.Pair;

import eb.tresos.e2exf.generator.intermediate.transformations.BufferType;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRSerializer;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A {@link FunctionDeclarationCreator} returns the informations needed to generate a transformer's declaration 
 * as well as its API documentation as comment outside the transformer definition macro.
 */
public class FunctionDeclarationCreator extends OutputCreatorVisitor {
			
	/**
	 * Searched by mirrored name so that a serializer can learn its deserializer's buffer type.
	 */
	private final Collection<E2EXfTransformationFunction> transformations;
	/**
	 * Used as a replaceFirst pattern, so only its first occurrence in a template is substituted.
	 * It contains no regex metacharacters and therefore matches literally.
	 */
	private static final String TRANSFORMER_NAME_PLACEHOLDER = "<TRANSFORMER_NAME>";
	
	public FunctionDeclarationCreator(Collection<E2EXfTransformationFunction> allTransformations, String newLine) {
		super(newLine);
		this.transformations = allTransformations;
	}

	//API Doc maps
	private static final Map<Pair<Boolean, BufferType>, String> SENDER_RECEIVER_API_DOC_MAP;
	/**
	 * The key's Boolean is the is-deserializer flag: FALSE selects an xf template and TRUE an
	 * invXf template. Each map has four entries, one for each flag and buffer type combination.
	 */
	private static final Map<Pair<Boolean, BufferType>, String> CLIENT_SERVER_API_DOC_MAP;
	
	static {
		SENDER_RECEIVER_API_DOC_MAP = new HashMap<>(4);
		SENDER_RECEIVER_API_DOC_MAP.put(new Pair<>(Boolean.FALSE, BufferType.INPLACE), "/resources/apiDoc/senderReceiver/xfInPlace.txt");
		SENDER_RECEIVER_API_DOC_MAP.put(new Pair<>(Boolean.TRUE, BufferType.INPLACE), "/resources/apiDoc/senderReceiver/invXfInPlace.txt");
		SENDER_RECEIVER_API_DOC_MAP.put(new Pair<>(Boolean.FALSE, BufferType.OUTOFPLACE), "/resources/apiDoc/senderReceiver/xfOutOfPlace.txt");
		SENDER_RECEIVER_API_DOC_MAP.put(new Pair<>(Boolean.TRUE, BufferType.OUTOFPLACE), "/resources/apiDoc/senderReceiver/invXfOutOfPlace.txt");
		
		CLIENT_SERVER_API_DOC_MAP = new HashMap<>(4);
		CLIENT_SERVER_API_DOC_MAP.put(new Pair<>(Boolean.FALSE, BufferType.INPLACE), "/resources/apiDoc/clientServer/xfInPlace.txt");
		CLIENT_SERVER_API_DOC_MAP.put(new Pair<>(Boolean.TRUE, BufferType.INPLACE), "/resources/apiDoc/clientServer/invXfInPlace.txt");
		CLIENT_SERVER_API_DOC_MAP.put(new Pair<>(Boolean.FALSE, BufferType.OUTOFPLACE), "/resources/apiDoc/clientServer/xfOutOfPlace.txt");
		CLIENT_SERVER_API_DOC_MAP.put(new Pair<>(Boolean.TRUE, BufferType.OUTOFPLACE), "/resources/apiDoc/clientServer/invXfOutOfPlace.txt");
	}
	
	@Override
	public StringBuilder visit(E2EXfDeserializerWithDisabledEndToEndCheck transformation) {
		// Uses the same inverse template and INVXF declaration macro as an SR deserializer.
		String apiDoc = getSenderReceiverApiDoc(transformation.getName(), Boolean.TRUE, transformation.bufferType, newLine);
		StringBuilder output = new StringBuilder(apiDoc);
		output.append("E2EXF_DECL_FUNC_INVXF_" + transformation.bufferType.toString() + 
				"(" + transformation.getName() + ")" + ";" + newLine);
		return output;
	}

	@Override
	public StringBuilder visit(E2EXfSRSerializer transformation) {
		// FALSE selects the non-inverse sender-receiver template.
		String apiDoc = getSenderReceiverApiDoc(transformation.getName(), Boolean.FALSE, transformation.bufferType, newLine);
		StringBuilder output = new StringBuilder(apiDoc);
		output.append("E2EXF_DECL_FUNC_XF_" + transformation.bufferType.toString() + 
				"(" + transformation.getName() + ")" + ";" + newLine);
		return output;
	}

	@Override
	public StringBuilder visit(E2EXfSRDeserializer transformation) {
		String apiDoc = getSenderReceiverApiDoc(transformation.getName(), Boolean.TRUE, transformation.bufferType, newLine);
		StringBuilder output = new StringBuilder(apiDoc);
		output.append("E2EXF_DECL_FUNC_INVXF_" + transformation.bufferType.toString() + 
				"(" + transformation.getName() + ")" + ";" + newLine);
		return output;
	}
	
	@Override
	public StringBuilder visit(E2EXfServerSerializer transformation) {
		// The paired deserializer is needed for its buffer type, which is used in both the
		// documentation and the macro.
		E2EXfTransformationFunction deserializer = FunctionDefinitionCreator.getMirroredTransformer(transformation.mirroredTransformerName, transformations);
		String apiDoc = getClientServerApiDoc(transformation.getName(), transformation.mirroredTransformerName, transformation.bufferType, deserializer.bufferType, newLine);
		StringBuilder output = new StringBuilder(apiDoc);
		
		// Example: serializer A in place paired with deserializer B out of place gives
		// "E2EXF_SINK_DECL_FUNC(A, <in-place C value>, B, <out-of-place C value>)". Unlike the
		// sender-receiver declarations, no semicolon is appended.
		output.append("E2EXF_SINK_DECL_FUNC(" + String.join(", ", 
				transformation.getName(), transformation.bufferType.toCCodeValue(), 
				transformation.mirroredTransformerName, deserializer.bufferType.toCCodeValue()) + ")" + newLine);
		
		return output;
	}

	@Override
	public StringBuilder visit(E2EXfServerDeserializer transformation) {
		// Deserializers in Server Config are not contained in declaration as their API with mirroredTransformerName is contained in declaration of the Serializers
		return new StringBuilder();
	}
	
	@Override
	public StringBuilder visit(E2EXfClientSerializer transformation) {
		// Same lookup as the server side; the client side differs in the SOURCE prefix and the
		// added init-function documentation.
		E2EXfTransformationFunction deserializer = FunctionDefinitionCreator.getMirroredTransformer(transformation.mirroredTransformerName, transformations);
		String apiDoc = getClientApiWithInitFuncDoc(transformation.getName(), transformation.mirroredTransformerName, transformation.bufferType, deserializer.bufferType, newLine);
		StringBuilder output = new StringBuilder(apiDoc);
		
		output.append("E2EXF_SOURCE_DECL_FUNC(" + String.join(", ", 
				transformation.getName(), transformation.bufferType.toCCodeValue(), 
				transformation.mirroredTransformerName, deserializer.bufferType.toCCodeValue()) + ")" + newLine);
		
		return output;
	}

	@Override
	public StringBuilder visit(E2EXfClientDeserializer transformation) {
		// Deserializers in Client Config are not contained in declaration as their API with mirroredTransformerName is contained in declaration of the Serializers
		return new StringBuilder();
	}
	
	/**
	 * The init template is read once and the deserializer's copy is derived first, while the
	 * placeholder is still present. Output order is serializer doc, deserializer doc, serializer
	 * init doc, deserializer init doc.
	 */
	private static String getClientApiWithInitFuncDoc(String transformerName, String invTransformerName, BufferType bufferType, BufferType invBufferType, String newLine) {
		String serializerInitFunctionDoc = StaticHelpers.getReadInputStream(FunctionDeclarationCreator.class
				.getResourceAsStream("/resources/apiDoc/clientServer/initFunction.txt"), newLine) + newLine;
		
		String deserializerInitFunctionDoc = serializerInitFunctionDoc.replaceFirst(TRANSFORMER_NAME_PLACEHOLDER, invTransformerName);
		serializerInitFunctionDoc = serializerInitFunctionDoc.replaceFirst(TRANSFORMER_NAME_PLACEHOLDER, transformerName);
		
		return getClientServerApiDoc(transformerName, invTransformerName, bufferType, invBufferType, newLine) + serializerInitFunctionDoc + deserializerInitFunctionDoc;
	}
	
	/**
	 * Both halves use the client-server map: FALSE with the serializer's buffer type, and TRUE
	 * with the mirrored deserializer's buffer type.
	 */
	private static String getClientServerApiDoc(String transformerName, String invTransformerName, BufferType bufferType, BufferType invBufferType, String newLine) {
		String serializerApiDoc = getApiDoc(transformerName, Boolean.FALSE, bufferType, CLIENT_SERVER_API_DOC_MAP, newLine);
		String deserializerApiDoc = getApiDoc(invTransformerName, Boolean.TRUE, invBufferType, CLIENT_SERVER_API_DOC_MAP, newLine);
		return serializerApiDoc + deserializerApiDoc;
	}
	
	private static String getSenderReceiverApiDoc(String transformerName, Boolean isDeserializer, BufferType bufferType, String newLine) {
		return getApiDoc(transformerName, isDeserializer, bufferType, SENDER_RECEIVER_API_DOC_MAP, newLine);
	}
	
	/**
	 * The template resource is read again on every call, and one newLine is appended to it before
	 * substitution.
	 */
	private static String getApiDoc(String transformerName, Boolean isDeserializer, BufferType bufferType, Map<Pair<Boolean,BufferType>, String> transformerTypeToDocFileMap, String newLine) {
		// read api doc template
		String apiDocFilePath = transformerTypeToDocFileMap.get(new Pair<>(isDeserializer, bufferType));
		String apiDocTemplate = StaticHelpers.getReadInputStream(FunctionDeclarationCreator.class
				.getResourceAsStream(apiDocFilePath), newLine) + newLine;
		// replace template specific parts
		return apiDocTemplate.replaceFirst(TRANSFORMER_NAME_PLACEHOLDER, transformerName);
	}
	
}
